package com.WeldeRel;

import android.app.Activity;

public class HallSearchActivity extends Activity {
}
