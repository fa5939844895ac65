package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.BELDAREX.R;

/**
 * Static information screen; back returns to the menu, which finished itself on opening this one.
 */
public class InformationActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.information);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(this, MenuOptionsActivity.class);
		startActivity(intent);
	}
}
