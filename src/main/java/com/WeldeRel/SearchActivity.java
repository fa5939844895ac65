/*
 * Stores the text typed into txtSearch in GlobalVariables and opens ExhibitorListActivity; the
 * back button just finishes this screen.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.BELDAREX.R;

public class SearchActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
	}

	public void btnBack_Click(View v) {
		finish();
	}

	public void btnSearch_Click(View v) {
		EditText txtSearch = (EditText) findViewById(R.id.txtSearch);
		// The term goes through GlobalVariables rather than an Intent extra, so the next screen
		// has to read it from there.
		GlobalVariables.setSearch_Text(txtSearch.getText().toString());

		Intent intent = new Intent(this, ExhibitorListActivity.class);
		startActivity(intent);

	}
}
