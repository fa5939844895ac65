/*
 * Shows the contact stored in GlobalVariables on a details screen and hides each row whose value
 * is blank. Tapping the website field opens it in a browser. onCreate attaches the website click
 * handler in init, then fills the labels in loadContactDetail. The back key returns to the
 * contacts list, and the about button records "CD" so the about screen can come back here.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.BELDAREX.R;

public class ContactDetailsActivity extends Activity{
	TextView lblApplicationName;
	DatabaseHandler db;
	TextView lblContactwebsite;
	Contacts objContacts;
	ScrollView scrollview; 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactdetails);
		((TextView) findViewById(R.id.lblTitle)).setText(GlobalVariables.getApplicationTitle());
		init();
		scrollview = (ScrollView)findViewById(R.id.Scrollview);
		scrollview.setVerticalScrollBarEnabled(false);
		scrollview.setHorizontalScrollBarEnabled(false);		
		loadContactDetail();
	}
	public void init()
	{
		lblApplicationName=(TextView)findViewById(R.id.lblApplicationName);
		
		db=new DatabaseHandler(this);
		
		lblContactwebsite=(TextView)findViewById(R.id.lbl_Contactwebsite);
		// The listener reads the label's text at click time, so it opens whatever
		// loadContactDetail put there. An empty label does nothing.
		lblContactwebsite.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View arg0) {				
				if(!lblContactwebsite.getText().toString().equals("")){
					String SiteURL=lblContactwebsite.getText().toString();
					if(!SiteURL.toUpperCase().matches("HTTPS?://.*")){
						SiteURL=String.format("http://%s", SiteURL);
					}
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SiteURL));
					startActivity(browserIntent);
				}
			}
		});
	}	
	public void btnBack_Click(View v)
	{
		// Unlike the back key, this only finishes the screen and does not start the contacts list.
		finish();
	}
	@Override
	public void onBackPressed() {
    	 // After this screen finishes, a new ContactsListActivity is started instead of relying on
    	 // the back stack.
    	 super.onBackPressed();
    	 Intent intent = new Intent(this,ContactsListActivity.class);
			startActivity(intent);
    }
	public void btnAbout_Click(View v){
		// "CD" tells AboutActivity's back handling to reopen this screen.
		GlobalVariables.setMenu_footerLink("CD");
		Intent intent = new Intent(this,AboutActivity.class);
		startActivity(intent);
	}
	public void loadContactDetail(){
		// Reads the contact last stored in GlobalVariables, so the caller has to set it before
		// starting this activity.
		objContacts=GlobalVariables.getContacts();
		TextView lblcontactname=(TextView)findViewById(R.id.lbl_ContactName);
		TextView lblemailid=(TextView)findViewById(R.id.lbl_ContactEmail);
		TextView lblmobile=(TextView)findViewById(R.id.lbl_ContactMobile);		
		TextView lblcompany=(TextView)findViewById(R.id.lbl_ContactsCompany);
		TextView lbldesignation=(TextView)findViewById(R.id.lbl_ContactDesignation);
		TextView lblwebsite=(TextView)findViewById(R.id.lbl_Contactwebsite);
		
		lblcontactname.setText(objContacts.getContactName());
		lblemailid.setText(objContacts.getContactEmail());
		lblmobile.setText(objContacts.getContactMobile());		
		lblcompany.setText(objContacts.getContactCompany());
		lbldesignation.setText(objContacts.getContactDesignation());
		lblwebsite.setText(objContacts.getContactWebsite());
		
		// hide the rows whose value is empty
		if(lblcontactname.getText().toString().trim().equals(""))
		{
			RelativeLayout rowName=(RelativeLayout)findViewById(R.id.rellayout_ContactName);
			rowName.setVisibility(View.GONE);
		}
		if(lblemailid.getText().toString().trim().equals(""))
		{
			RelativeLayout rowEmail=(RelativeLayout)findViewById(R.id.rellayout_ContactEmail);
			rowEmail.setVisibility(View.GONE);
		}
		if(lblmobile.getText().toString().trim().equals(""))
		{
			RelativeLayout rowMobile=(RelativeLayout)findViewById(R.id.rellayout_ContactMobile);
			rowMobile.setVisibility(View.GONE);
		}
		if(lblcompany.getText().toString().trim().equals(""))
		{
			RelativeLayout rowCompany=(RelativeLayout)findViewById(R.id.rellayout_ContactsCompany);
			rowCompany.setVisibility(View.GONE);
		}
		if(lbldesignation.getText().toString().trim().equals(""))
		{
			RelativeLayout rowDesignation=(RelativeLayout)findViewById(R.id.rellayout_ContactDesignation);
			rowDesignation.setVisibility(View.GONE);
		}
		if(lblwebsite.getText().toString().trim().equals(""))
		{
			RelativeLayout rowWebsite=(RelativeLayout)findViewById(R.id.rellayout_Contactwebsite);
			rowWebsite.setVisibility(View.GONE);
		}
	}	
	
}
