/*
 * Shows the about screen and, when back is pressed, reopens the screen that launched it. Before
 * starting this activity, callers put a short code in the shared GlobalVariables footer link;
 * ContactDetailsActivity, for example, writes "CD". onBackPressed reads that code, clears it and
 * starts the activity that matches it. A code with no branch, including the empty string, gets
 * only the default back behaviour.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.BELDAREX.R;

public class AboutActivity extends Activity{
	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.about);
	}
	public void btnShlok_Click(View v)
	{
		// The address comes from a string resource, so the link can change without a code change.
		// ACTION_VIEW lets the system choose an app that can open it.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_Shlok)));
		startActivity(browserIntent);
	}
	@Override
    public void onBackPressed() {			    	 		
			// The default handling finishes this activity first. The branches below then start the
			// recorded screen as a new activity.
			super.onBackPressed();			
			// Each branch clears the code before it starts its activity, so a later back press
			// here, with nothing recorded, does not reopen that screen again. For example, "CL" is
			// reset to "" and ContactsListActivity opens.
			if(GlobalVariables.getMenu_footerLink().equals("M"))
			{
				GlobalVariables.setMenu_footerLink("");			
				Intent intent = new Intent(this,MenuOptionsActivity.class);
				startActivity(intent);
			}
			else if(GlobalVariables.getMenu_footerLink().equals("E"))
			{
				GlobalVariables.setMenu_footerLink("");			
				Intent intent = new Intent(this,EventsListActivity.class);
				startActivity(intent);
			}
			else if(GlobalVariables.getMenu_footerLink().equals("L"))
			{
				GlobalVariables.setMenu_footerLink("");			
				Intent intent = new Intent(this,LoginActivity.class);
				startActivity(intent);
			}
			else if(GlobalVariables.getMenu_footerLink().equals("EN"))
			{
				GlobalVariables.setMenu_footerLink("");			
				Intent intent = new Intent(this,EnterpriseActivity.class);
				startActivity(intent);
			}
			else if(GlobalVariables.getMenu_footerLink().equals("H"))
			{
				GlobalVariables.setMenu_footerLink("");			
				Intent intent = new Intent(this,HallSearchActivity.class);
				startActivity(intent);
			}
			else if(GlobalVariables.getMenu_footerLink().equals("EX"))
			{
				GlobalVariables.setMenu_footerLink("");			
				Intent intent = new Intent(this,ExhibitorListActivity.class);
				startActivity(intent);
			}
			else if(GlobalVariables.getMenu_footerLink().equals("PR"))
			{
				GlobalVariables.setMenu_footerLink("");			
				Intent intent = new Intent(this,ProfileActivity.class);
				startActivity(intent);
			}
			else if(GlobalVariables.getMenu_footerLink().equals("ME"))
			{
				GlobalVariables.setMenu_footerLink("");			
				Intent intent = new Intent(this,MeetingDetailsActivity.class);
				startActivity(intent);
			}
			else if(GlobalVariables.getMenu_footerLink().equals("S"))
			{
				GlobalVariables.setMenu_footerLink("");			
				Intent intent = new Intent(this,StatisticsActivity.class);
				startActivity(intent);
			}
			else if(GlobalVariables.getMenu_footerLink().equals("PO"))
			{
				GlobalVariables.setMenu_footerLink("");			
				Intent intent = new Intent(this,ProfileOperationActivity.class);
				startActivity(intent);
			}
			else if(GlobalVariables.getMenu_footerLink().equals("CL"))
			{
				GlobalVariables.setMenu_footerLink("");			
				Intent intent = new Intent(this,ContactsListActivity.class);
				startActivity(intent);
			}
			else if(GlobalVariables.getMenu_footerLink().equals("CD"))
			{
				GlobalVariables.setMenu_footerLink("");			
				Intent intent = new Intent(this,ContactDetailsActivity.class);
				startActivity(intent);
			}
    	}
}
