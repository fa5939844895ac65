package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.BELDAREX.R;

/**
 * Shows the exhibitor or conference held in GlobalVariables and hides each row whose value is
 * blank.
 */
public class ExhibitorDetailActivity extends Activity {
	TextView lblSiteURL;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exhibitordetail);
		((TextView) findViewById(R.id.lblTitle)).setText(GlobalVariables.getApplicationTitle());
		lblSiteURL = (TextView) findViewById(R.id.lblSiteURL);
		lblSiteURL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String SiteURL = lblSiteURL.getText().toString();
				if (!SiteURL.toUpperCase().matches("HTTPS?://.*")) {
					SiteURL = String.format("http://%s", SiteURL);
				}
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SiteURL));
				startActivity(browserIntent);
			}
		});
		loadExhibitorDetail();
	}

	@Override
	public void onBackPressed() {
		// Opened by a list: "ExhiDetails" makes the reopened list restore its search. Opened by a
		// scan: the scan closed itself and the menu, so the menu opens. My Favourites lies beneath.
		super.onBackPressed();
		String opener = getIntent().getStringExtra("OPENER");
		if (opener == null) {
			GlobalVariables.setMenu_footerLink("ExhiDetails");
			Intent intent = new Intent(this, ExhibitorListActivity.class);
			startActivity(intent);
		} else if (opener.equals("SCAN")) {
			Intent intent = new Intent(this, MenuOptionsActivity.class);
			startActivity(intent);
		}
	}

	public void loadExhibitorDetail() {
		Exhibitor objExhibitor = GlobalVariables.getExhibitor();
		((TextView) findViewById(R.id.lblApplicationName)).setText(objExhibitor.getExhibitorName());
		setRow(this, R.id.rellayout_stallno, R.id.lblStallNo, objExhibitor.getStallNo());
		setRow(this, R.id.rellayout_summary, R.id.lblSummary, objExhibitor.getExhibitorProfile());
		setRow(this, R.id.rellayout_products, R.id.lblProducts, objExhibitor.getProducts());
		setRow(this, R.id.rellayout_contactperson, R.id.lblContactPerson, objExhibitor.getContactPerson());
		setRow(this, R.id.rellayout_city, R.id.lblCity, objExhibitor.getCity());
		setRow(this, R.id.rellayout_state, R.id.lblState, objExhibitor.getState());
		setRow(this, R.id.rellayout_country, R.id.lblCountry, objExhibitor.getCountry());
		setRow(this, R.id.rellayout_siteurl, R.id.lblSiteURL, objExhibitor.getWebSite());
		setRow(this, R.id.rellayout_contactemail, R.id.lblContactEmail, objExhibitor.getEmailId());
		setRow(this, R.id.exhirellayout_landline, R.id.exhilblLandLine, objExhibitor.getPhoneNo());

		// The logo shows only once the background service has stored it locally.
		ImageView imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		if (objExhibitor.getCompanyLogo_Local().equals(""))
			imgCompanyLogo.setVisibility(View.GONE);
		else
			imgCompanyLogo.setImageBitmap(BitmapFactory.decodeFile(objExhibitor.getCompanyLogo_Local()));
	}

	/* Sets the value of one row; hides the row whose value is empty */
	static void setRow(Activity a, int rowID, int lblID, String value) {
		((TextView) a.findViewById(lblID)).setText(value);
		if (value.trim().equals(""))
			a.findViewById(rowID).setVisibility(View.GONE);
	}
}
