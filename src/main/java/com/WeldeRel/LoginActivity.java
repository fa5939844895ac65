package com.WeldeRel;

import android.app.Activity;

public class LoginActivity extends Activity {
}
