package com.WeldeRel;

import android.app.Activity;

public class ExhibitorDetailActivity extends Activity {
}
