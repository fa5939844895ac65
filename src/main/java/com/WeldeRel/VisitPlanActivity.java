package com.WeldeRel;

import android.app.Activity;

public class VisitPlanActivity extends Activity {
}
