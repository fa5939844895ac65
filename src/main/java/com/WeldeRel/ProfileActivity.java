/*
 * Shows and saves the visitor profile for the current event: name, mobile, optional email,
 * description and an optional link to one exhibitor. onCreate loads the event's exhibitor list
 * into lstExhibitors, clears the shared exhibitor selection in GlobalVariables, and then refills
 * the form from any stored profile. The toggle and the spinner listener keep GlobalVariables' profile
 * exhibitor ID and name in step with the screen, and buttonAction reads them back. A save runs
 * validation, a network check, the remote save, a ticket PDF download and then the local database
 * save, in that order; the view-pass button opens the downloaded PDF.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.BELDAREX.R;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProfileActivity extends Activity {
	EditText txtProfileName;
	EditText txtProfileMobile;
	EditText txtProfileEmailAddress;
	EditText txtProfileDescription;
	Spinner spinner;
	/**
	 * Remote data source; buttonAction sends the profile through it before anything is written to
	 * the local database.
	 */
	DataSource ds = new DataSource();
	DatabaseHandler db;
	Exhibitor exhibitor;
	ToggleButton toggleButton;
	TextView lblexhibitorname;
	TextView exhibitorname;
	TextView lblProfileNote;
	private static final int MENU_PROFILE1 = Menu.FIRST;
	LinearLayout UpdateLayout;
	/**
	 * Exhibitor list for the current event, loaded once in onCreate. The spinner adapter is built
	 * from this same list, so a spinner position equals an index here, which getdrpdwnPosition
	 * relies on.
	 */
	ArrayList<Exhibitor> lstExhibitors;
	/**
	 * Ticket URL from the latest save, kept so its last path segment can name the local PDF file.
	 */
	String TicketPDFURL;
	
	public void onCreate(Bundle savedInstanceState) {
		 	super.onCreate(savedInstanceState);
	        setContentView(R.layout.profile);
	        TextView lblTitle = (TextView)findViewById(R.id.lblTitle);
	        lblTitle.setText(GlobalVariables.getApplicationTitle());
	        
	        txtProfileName = (EditText)findViewById(R.id.txtProfileName);
	        txtProfileMobile = (EditText)findViewById(R.id.txtProfileMobile);
			txtProfileMobile.setRawInputType(Configuration.KEYBOARD_12KEY);
			
			txtProfileEmailAddress = (EditText)findViewById(R.id.txtProfileEmailAddress);
			txtProfileEmailAddress.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
			txtProfileDescription = (EditText)findViewById(R.id.txtProfileDescription); 
			toggleButton = (ToggleButton) findViewById(R.id.btntoggle);
			lblexhibitorname = (TextView) findViewById(R.id.lblexhibitorname);
			exhibitorname = (TextView) findViewById(R.id.exhibitorname);
			lblProfileNote = (TextView) findViewById(R.id.lblProfileNote);
			
			spinner = (Spinner) findViewById(R.id.spinner);
			UpdateLayout =(LinearLayout) findViewById(R.id.UpdateLayout);
			
			// The database handler must exist before the exhibitor list and the stored profile are
			// read below.
			db = new DatabaseHandler(this);
			
			
			lstExhibitors = db.getAllExhibitors(GlobalVariables.getID_Events(),"","T");
			
			
			// Puts the screen in the unlinked state and zeroes the shared exhibitor selection, so
			// a value left over from an earlier screen is never saved by mistake;
			// loadExistSettings then overrides this if a profile is stored.
			lblexhibitorname.setVisibility(View.GONE);
			exhibitorname.setVisibility(View.GONE);
			spinner.setVisibility(View.GONE);
			lblProfileNote.setVisibility(View.GONE);
			toggleButton.setChecked(false);
			UpdateLayout.setVisibility(View.GONE);
			GlobalVariables.setProfileExhibitorID(0);
			GlobalVariables.setProfileExhibitorName("");
			txtProfileEmailAddress.setText("");
			txtProfileEmailAddress.setEnabled(true);
			txtProfileEmailAddress.setTextColor(Color.BLACK);
			
			// Must run after lstExhibitors is filled, because the linked branch builds the dropdown
			// from it and looks up the saved exhibitor's position in it.
			loadExistSettings();
			
			toggleButton.setOnClickListener(new View.OnClickListener() {
	 			public void onClick(View v) {
	 					// Checked means the profile is linked to an exhibitor: the email box is
	 					// cleared and locked, and the spinner listener fills it with the chosen
	 					// exhibitor's email.
	 					if(toggleButton.isChecked())
	 					{
	 						lblexhibitorname.setVisibility(View.VISIBLE);
	 						exhibitorname.setVisibility(View.VISIBLE);
	 						spinner.setVisibility(View.VISIBLE);
	 						lblProfileNote.setVisibility(View.VISIBLE);
	 						loadExhibitorDropDown();
	 						lblexhibitorname.setText("");
	 						lblexhibitorname.setTextColor(Color.BLACK);
	 						lblexhibitorname.setEnabled(false);
	 						txtProfileEmailAddress.setText("");
	 						txtProfileEmailAddress.setTextColor(Color.BLACK);
	 						txtProfileEmailAddress.setEnabled(false);
	 					}
	 					else
	 					{
	 						lblexhibitorname.setVisibility(View.GONE);
	 						exhibitorname.setVisibility(View.GONE);
	 						spinner.setVisibility(View.GONE);
	 						lblProfileNote.setVisibility(View.GONE);
	 						// Unlinking also zeroes the shared exhibitor ID and name, so
	 						// buttonAction stores no exhibitor.
	 						GlobalVariables.setProfileExhibitorID(0);
	 						GlobalVariables.setProfileExhibitorName("");
	 						txtProfileEmailAddress.setText("");
	 						txtProfileEmailAddress.setEnabled(true);
	 						txtProfileEmailAddress.setTextColor(Color.BLACK);	
	 					}
	 				
	 					

	 			}
	 		});
			
	}
	/**
	 * Looks up the profile stored for this device and event; when there is none, the reset state
	 * from onCreate stays. When there is one, it restores the visitor ID, the toggle and spinner
	 * state, and the text fields.
	 */
	public  void loadExistSettings() {
		ProfileSettings objProfileSettings = db.getProfileById(GlobalVariables.getDeviceNumber(), GlobalVariables.getID_Events());

		if (objProfileSettings != null) {
			// The stored visitor ID is a long and is narrowed to int for GlobalVariables.
			int visitorid = (int) objProfileSettings.getVisitorID();
			GlobalVariables.setVisitorId(visitorid);
			// An exhibitor ID of 0 marks a profile with no linked exhibitor.
			if (objProfileSettings.getExhibitorID() == 0) {
				lblexhibitorname.setVisibility(View.GONE);
				exhibitorname.setVisibility(View.GONE);
				spinner.setVisibility(View.GONE);
				lblProfileNote.setVisibility(View.GONE);
				txtProfileEmailAddress.setEnabled(true);
				toggleButton.setChecked(false);
			}
			else
			{
				lblexhibitorname.setVisibility(View.VISIBLE);
 				exhibitorname.setVisibility(View.VISIBLE);
 				spinner.setVisibility(View.VISIBLE);
 				lblProfileNote.setVisibility(View.VISIBLE);
 				toggleButton.setChecked(true);
 				lblexhibitorname.setEnabled(false);
				txtProfileEmailAddress.setEnabled(false);
				loadExhibitorDropDown();
				// Selects the saved exhibitor by its index in lstExhibitors, for example ID 42 stored
				// at index 3 gives position 3.
				spinner.setSelection(getdrpdwnPosition(objProfileSettings.getExhibitorID()));
			} 
			lblexhibitorname.setTextColor(Color.BLACK);
			txtProfileEmailAddress.setTextColor(Color.BLACK);
			txtProfileName.setText(objProfileSettings.getName());
			txtProfileMobile.setText(objProfileSettings.getMobileNumber());
			txtProfileEmailAddress.setText(objProfileSettings.getEmailAddress());
			txtProfileDescription.setText(objProfileSettings.getDescription());
			lblexhibitorname.setText(objProfileSettings.getExhibitorName());
			// Copying the saved exhibitor into the globals lets a save that never touches the
			// spinner keep the same exhibitor.
			GlobalVariables.setProfileExhibitorID(objProfileSettings.getExhibitorID());
			GlobalVariables.setProfileExhibitorName(objProfileSettings.getExhibitorName());
		}
	}
	
	public void btnMnuCntrl_Click(View v)
	{
		UpdateLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Linear search for the first exhibitor with this ID; it returns its index in lstExhibitors, or
	 * -1 when no exhibitor matches.
	 */
	public int getdrpdwnPosition(int exhibitorID) {
		int position=-1;
		for (int i = 0; i < lstExhibitors.size(); i++) {
			if (lstExhibitors.get(i).getId()==exhibitorID) {
				position=i;
				break;
			}
		}
		return position;

	}
	/**
	 * Builds a fresh adapter over lstExhibitors each time and starts at the first entry. Every
	 * selection writes the exhibitor's ID and name to GlobalVariables and puts its name and email into the
	 * form.
	 */
	public void loadExhibitorDropDown() {
		Dropdownlist adapter = new Dropdownlist(
				this.getApplicationContext(), lstExhibitors);
		spinner.setAdapter(adapter);
		spinner.setSelection(0);
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				exhibitor = (Exhibitor) parent.getItemAtPosition(pos);
				GlobalVariables.setProfileExhibitorID(exhibitor.ID);
				GlobalVariables.setProfileExhibitorName(exhibitor.exhibitorName);
				lblexhibitorname.setText(exhibitor.getExhibitorName());
				txtProfileEmailAddress.setText(exhibitor.getEmailId());
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Only the cached exhibitor is cleared; the global ID and name keep the last
				// selection.
				exhibitor = null;
			}
		});
	}
	public void btnBack_Click(View v)
	{
		this.finish();
	}
	public void btnTextBox_Click(View v)
	{
		UpdateLayout.setVisibility(View.GONE);
	}
	
	public void btnPanel_Click(View v)
	{
		UpdateLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Saves only when validation passes and a connected network exists; otherwise the user sees
	 * the validation alert or a no-network toast.
	 */
	public void btnUpdate_Click(View v)
	{
		UpdateLayout.setVisibility(View.GONE);
		if (validateControls()) {
			if (isNetworkAvailable())
				buttonAction();
			else
				Toast.makeText(getApplicationContext(),getString(R.string.msg_NoNetwork), 10).show();
		}
	}
	public void btnViewPass_Click(View v)
	{
		UpdateLayout.setVisibility(View.GONE);
		loadTicketPdf();
	}
	public void btnAbout_Click(View v)
	{
		GlobalVariables.setMenu_footerLink("PR");
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only MENU_PROFILE1 triggers a save, with the same checks as the update button; every
		// item is reported as handled.
		switch (item.getItemId()) {
		case MENU_PROFILE1:
			if (validateControls()) {
				if (isNetworkAvailable())
					buttonAction();
				else
					Toast.makeText(getApplicationContext(),getString(R.string.msg_NoNetwork), 10).show();
			}
			return true;
		}

		return true;
	}

	/**
	 * Collects the form into a new ProfileSettings for this device, event and visitor, with
	 * IsActivate always 0.
	 */
	public void buttonAction() {
		final ProfileSettings objProfileSettings = new ProfileSettings();
		objProfileSettings.setName(txtProfileName.getText().toString());
		objProfileSettings.setMobileNumber(txtProfileMobile.getText().toString());
		objProfileSettings.setEmailAddress(txtProfileEmailAddress.getText().toString());
		objProfileSettings.setDescription(txtProfileDescription.getText().toString());
		objProfileSettings.setExhibitorID(GlobalVariables.getProfileExhibitorID());
		objProfileSettings.setExhibitorName(lblexhibitorname.getText().toString());
		objProfileSettings.setUDDINumber(GlobalVariables.getDeviceNumber());
		objProfileSettings.setIsActivate(0);
		objProfileSettings.setEventID(GlobalVariables.getID_Events());
		objProfileSettings.setVisitorID(GlobalVariables.getVisitorId());
		// When the toggle is off, any exhibitor left in the globals is dropped, so an unlinked
		// profile is stored with ID 0 and an empty name.
		if(toggleButton.isChecked()==false)
		{
			objProfileSettings.setExhibitorID(0);
			objProfileSettings.setExhibitorName("");
			
		}
		
		
		
		// The remote save comes first; its result decides below whether the profile is also
		// written locally. The server and the ticket are reached off the UI thread.
		new Thread() {
			public void run() {
				Boolean blnSetProfileSettingsWS = ds.addProfileSettings(objProfileSettings);
				Boolean blnSetProfileSettings = false;
				// The visitor ID and ticket URL are read from GlobalVariables right after this call, so
				// this call must run before those two reads.
				ds.getProfileInformation(objProfileSettings.getName(), objProfileSettings.getMobileNumber(), objProfileSettings.getEmailAddress(), objProfileSettings.getDescription(), GlobalVariables.getID_Events(),GlobalVariables.getID_Enterprise(), GlobalVariables.getVisitorId());
				objProfileSettings.setVisitorID(GlobalVariables.getVisitorId());
				objProfileSettings.setTicketPdfURL(GlobalVariables.getVisitorTicketPdfURL());
				// Download the visitor's ticket PDF into the app's Pdf folder
				if(objProfileSettings.getTicketPdfURL()!=null)
				{
					String strpath =  Environment.getExternalStorageDirectory().getAbsolutePath();
					// The ticket is stored under the app's folder on external storage, in a Pdf subfolder;
					// loadTicketPdf builds the same path to find the file again.
					String Directory = strpath+"/Android/data/"+getPackageName()+"/Pdf/";
					FileOperations.CreateFolder(Directory);
					 TicketPDFURL = objProfileSettings.getTicketPdfURL();

				    // The file name is the last segment after "/", for example "tickets/2044/pass.pdf"
				    // gives "pass.pdf".
				    String[] strFileName = TicketPDFURL.split("/");
				    if (strFileName.length > 0) {
						String fileName = strFileName[strFileName.length - 1];
						FileOperations.DownloadPdfFromHttpToLocal(
								getApplicationContext(), Directory, TicketPDFURL,fileName);
				    }
				}	

				// The local database is written only after a successful remote save, and the success toast
				// needs both saves to succeed.
				if (blnSetProfileSettingsWS) {
					blnSetProfileSettings = db.addProfileSettings(objProfileSettings);
				}
				if (blnSetProfileSettings){
					runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(getApplicationContext(), "PROFILE SAVED SUCCESSFULLY",20).show();
						}
					});
				}
			}
		}.start();
	}
	/**
	 * Counts as available only when an active network exists and reports connected; no active
	 * network gives false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return (activeNetworkInfo != null && activeNetworkInfo.isConnected());
	}

	/**
	 * The name is required; an empty or blank email passes, because email is optional, and a
	 * non-empty email must match isEmailValid. Each failure shows an alert and returns false.
	 */
	public boolean validateControls(){
		boolean isValid = false;
		if (txtProfileName.getText().toString().trim().equals("")) {
			alertForValidation(getString(R.string.msg_ProfileNameRequired));
		}
		else if (txtProfileEmailAddress.getText().toString().trim().equals("")) {
			isValid = true;
		}
		else if (!isEmailValid(txtProfileEmailAddress.getText().toString().trim())) {
			alertForValidation(getString(R.string.msg_ProfileValidEmail));
		}
		else
			isValid = true;
	
	return isValid;
}
	public void alertForValidation(String message)
	{ AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	 builder.setTitle(R.string.lbl_ProfileSettings_title);
	    	 builder.setMessage(message)
	         .setCancelable(false)
	         .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog, int id) {
	             }
	         });
	  AlertDialog alert = builder.create();      
	  alert.show();
	}
	
	
	public boolean isEmailValid(String email) {
        boolean isValid = false;
        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent activity_MenuOptions = new Intent(this,
				MenuOptionsActivity.class);
		startActivity(activity_MenuOptions);
	}
	
	 /**
	  * Opens the ticket PDF for this device's stored profile. It shows "No Information Found" when
	  * there is no profile, no ticket URL, or no downloaded file at the expected path.
	  */
	 public void loadTicketPdf() {
		 ProfileSettings objProfileSettings = db.getProfileById(GlobalVariables.getDeviceNumber(), GlobalVariables.getID_Events());
	 	 if (objProfileSettings != null) {
	 	 String ticketURL =  objProfileSettings.getTicketPdfURL();
	 		if (ticketURL!=null && !ticketURL.equals("")) {
				String strpath = Environment
						.getExternalStorageDirectory().getAbsolutePath();
				String[] strFileName = ticketURL.split("/");

				if (strFileName.length > 0) {
					String fileName = strFileName[strFileName.length - 1];
					File file = new File(strpath + "/Android/data/"
							+ this.getPackageName() + "/Pdf/" + fileName);
					// Only a file that is already downloaded is shown; nothing is fetched here.
					if (file.exists()) {
						viewPdf(file);
					} else {
						messageToast();
					}
				} else {
					messageToast();
				}
			} else {
				messageToast();
			}
		} else {
			messageToast();
		}
	}

	public void viewPdf(File file) {
		// The PDF is passed as a file URI to any app that can view "application/pdf". When no such
		// app exists, an alert appears in place of a crash.
		Uri path = Uri.fromFile(file);
		Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
		pdfIntent.setDataAndType(path, "application/pdf");
		pdfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		try {
			startActivity(pdfIntent);
		} catch (ActivityNotFoundException e) {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					this);
			alertDialogBuilder.setTitle("      NO PDF READER FOUND");
			alertDialogBuilder
					.setMessage(
							"No PDF Reader installed in your device. Please download from Playstore")
					.setCancelable(false)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();

								}
							});

			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();
		}
	}

	public void messageToast() {
		Toast.makeText(this, "No Information Found",
				Toast.LENGTH_LONG).show();
	}

}
