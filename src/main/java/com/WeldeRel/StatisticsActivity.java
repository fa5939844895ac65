/*
 * Declares no members, so it behaves as a plain platform Activity.
 */
package com.WeldeRel;

import android.app.Activity;

public class StatisticsActivity extends Activity {
}
