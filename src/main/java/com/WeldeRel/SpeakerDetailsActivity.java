/*
 * Fills the title from GlobalVariables' application title and the name from the Exhibitor held
 * there. Designation and profile rows go through ExhibitorDetailActivity.setRow, each with its
 * container and label. On back, it sets the footer link and starts ExhibitorListActivity again.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.BELDAREX.R;

/**
 * Shows the speaker held in GlobalVariables: name, designation and profile, blank rows hidden.
 */
public class SpeakerDetailsActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speakersdetail);
		((TextView) findViewById(R.id.lblTitle)).setText(GlobalVariables.getApplicationTitle());
		// The speaker is held as an Exhibitor, so its exhibitor name is the name shown.
		Exhibitor objExhibitor = GlobalVariables.getExhibitor();
		((TextView) findViewById(R.id.lblApplicationName)).setText(objExhibitor.getExhibitorName());
		ExhibitorDetailActivity.setRow(this, R.id.rellayout_designation, R.id.lblDesignation, objExhibitor.getDesignation());
		ExhibitorDetailActivity.setRow(this, R.id.rellayout_summary, R.id.lblSummary, objExhibitor.getExhibitorProfile());
	}

	@Override
	public void onBackPressed() {
		// "ExhiDetails" makes the reopened list restore its search.
		super.onBackPressed();
		GlobalVariables.setMenu_footerLink("ExhiDetails");
		Intent intent = new Intent(this, ExhibitorListActivity.class);
		startActivity(intent);
	}
}
