package com.WeldeRel;

import android.app.Activity;

public class SpeakerDetailsActivity extends Activity {
}
