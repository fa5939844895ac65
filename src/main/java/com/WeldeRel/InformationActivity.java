package com.WeldeRel;

import android.app.Activity;

public class InformationActivity extends Activity {
}
