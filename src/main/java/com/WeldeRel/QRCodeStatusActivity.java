/*
 * Shows the result of a QR scan, passed as the STATUS extra, as a coloured status panel. A plain
 * value gives green for "true", red for "false" or an empty string, and yellow for anything else.
 * A value of the form "status#date" uses the part before "#" the same way and shows the part after
 * it as the last visited date. Tapping the panel, or pressing back, opens the scan screen again.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BELDAREX.R;

public class QRCodeStatusActivity extends Activity {
	LinearLayout scanlinlayout;
	TextView lblScanStatus;
	TextView lblLastVisitedDate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrscanstatus);
		this.scanlinlayout = (LinearLayout) findViewById(R.id.scanlinlayout);
		this.lblScanStatus = (TextView) findViewById(R.id.lblScanStatus);
		this.lblLastVisitedDate = (TextView) findViewById(R.id.lblLastVisitedDate);
		init();
	}

	private void init() {
		// The STATUS extra is required; toString turns whatever value was passed into the text
		// that is parsed below.
		String result = getIntent().getExtras().get("STATUS").toString();
		String[] arrResult = null;
		// A "#" marks a result that carries a last-visited date.
		if (result.contains("#"))
			arrResult = result.split("#");
		else {
			this.lblLastVisitedDate.setVisibility(View.GONE);
			if (result.equalsIgnoreCase("true")) {
				this.scanlinlayout.setBackgroundColor(Color.GREEN);
				this.lblScanStatus.setText("Scanned Successfully !");
			}else if(result.equalsIgnoreCase("false")) {
				this.scanlinlayout.setBackgroundColor(Color.RED);
				this.lblScanStatus.setText("Already Visited !");
			}else if(result.equals("")){
				this.scanlinlayout.setBackgroundColor(Color.RED);
				this.lblScanStatus.setText("Error occured while scanning!");
			}
			else {
				this.scanlinlayout.setBackgroundColor(Color.YELLOW);
				this.lblScanStatus.setText("Invalid QRCode!");
			}
		}

		// String.split drops trailing empty parts, so "true#" gives a single element and neither
		// block sets the status text or colour.
		if (arrResult!=null && arrResult.length > 1) {
			this.lblLastVisitedDate.setVisibility(View.VISIBLE);
			if (arrResult[0].equalsIgnoreCase("true")) {
				this.scanlinlayout.setBackgroundColor(Color.GREEN);
				this.lblScanStatus.setText("Scanned Successfully !");
				this.lblLastVisitedDate.setText(String.format("Last Visited Date: %s", arrResult[1]));
			}else if(arrResult[0].equalsIgnoreCase("false")) {
				this.scanlinlayout.setBackgroundColor(Color.RED);
				this.lblScanStatus.setText("Already Visited !");
				this.lblLastVisitedDate.setText(String.format("Last Visited Date: %s", arrResult[1]));
			}else {
				this.scanlinlayout.setBackgroundColor(Color.YELLOW);
				this.lblLastVisitedDate.setVisibility(View.GONE);
				this.lblScanStatus.setText("Invalid QRCode !");
			}
		}
	
		// Tapping anywhere on the status panel starts a new scan, which takes this screen's place.
		scanlinlayout.setOnClickListener(new View.OnClickListener() {  
		      public void onClick(View v) {
		    	  Intent activity_QRScan = new Intent(QRCodeStatusActivity.this,QRScanActivity.class);
			  	  startActivity(activity_QRScan);
			  	  finish();
		      }
		});
    }
	@Override
	public void onBackPressed() {
		// The default back handling runs first, then the scan screen is started, and finish ends
		// this screen.
		super.onBackPressed();
		Intent activity_QRScan = new Intent(QRCodeStatusActivity.this,
				QRScanActivity.class);
		startActivity(activity_QRScan);
		this.finish();
	}
}
