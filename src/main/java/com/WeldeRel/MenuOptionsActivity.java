/*
 * Menu screen for one event that sends button taps to other screens, opens a locally saved
 * floor-plan PDF, and runs the update flow. The update flow starts in CheckVersion_Progress, which
 * checks connectivity and runs getVersionDetails on a worker thread. That thread posts message 2
 * to the handler, and on the UI thread CheckVersion then either opens the store link or calls
 * SynchronizeToServer. SynchronizeToServer runs Synchronize on another thread and posts message 1
 * so the new timestamp is shown. The progress dialog, newVersion, formattedDateTime and
 * synchronize fields are shared between these threads and the handler. Most navigation handlers
 * finish this activity after starting the next one.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.BELDAREX.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class MenuOptionsActivity extends Activity {
	TextView lblLastUpdates;
	DatabaseHandler db;
	Synchronize synchronize;
	/**
	 * One dialog field serves both the version check and the synchronization, so each flow
	 * dismisses whichever dialog was shown last.
	 */
	ProgressDialog progress;
	DataSource objDataSource;
	/**
	 * Written by Synchronize on the worker thread before message 1 is sent, and read by handler
	 * case 1 to build the last-update label.
	 */
	String formattedDateTime;
	String formattedDateTime2;
	String Floorplan_path;
	boolean result;
	/**
	 * Set by getVersionDetails and read by CheckVersion; it stays false until a version check
	 * completes without an exception.
	 */
	boolean newVersion;
	private static final int MENU_PROFILE = Menu.FIRST;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		db = new DatabaseHandler(this);
		synchronize = db.getSynchronize(GlobalVariables.getID_Events());
		lblLastUpdates = (TextView) findViewById(R.id.lblLastUpdates);
		// A null sync record means this event has never been synchronized, so an update check
		// starts straight away instead of showing a last-update date.
		if (synchronize == null) {
			CheckVersion_Progress();
		} else {

			lblLastUpdates.setText(Html.fromHtml("<small>" + "<b><font color='#000000'>" + getString(R.string.msg_LastUpdates)
					+ "</font></b></small>" + "<small>" + " <b><i> <font color='#000000'> [" + synchronize.getLastModifiedDate() + "]</i></b></font></small>"));
		}

		if (GlobalVariables.getMenu_footerLink().equals("UP")) {
			// The flag is cleared before the dialog is built, so the prompt appears only once per
			// time the flag is set to "UP".
			GlobalVariables.setMenu_footerLink("");
			// Custom Dialog
			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.alertbox);
			dialog.setTitle("Update Available");

			TextView text = (TextView) dialog.findViewById(R.id.text);
			text.setText("New Data is available. Please Update your App ");

			Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// OK starts the same connectivity, version check and synchronize flow as the
					// synchronize button.
					CheckVersion_Progress();
					dialog.dismiss();
				}
			});
			Button dialogButton1 = (Button) dialog.findViewById(R.id.dialogButtonCANCEL);
			dialogButton1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	public void btnExhibitor_Click(View v) {
		GlobalVariables.setSearch_Text("");
		GlobalVariables.setIsExhibitor(true);
		GlobalVariables.setIsSpeaker(false);
		Intent intent = new Intent(this, ExhibitorListActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnfloorplan_click(View v) {
		loadFloorplan();
	}

	/**
	 * Uses the last path segment of the stored PDF path as the file name and looks for it under
	 * <external storage>/Android/data/<package>/Pdf/, the folder Synchronize downloads into. For
	 * example, "files/plan.pdf" becomes "plan.pdf". Every missing step (no record, empty path, no
	 * segment, no file) ends in the same toast.
	 */
	public void loadFloorplan() {
		DynamicMessages objDynamicMessages = db.getpdfpath(GlobalVariables.getID_Events());
		if (objDynamicMessages != null) {
			Floorplan_path = objDynamicMessages.getPdf_path();
			if (Floorplan_path != null && !Floorplan_path.isEmpty()) {
				String strpath = Environment.getExternalStorageDirectory().getAbsolutePath();
				String strFileName[] = Floorplan_path.split("/");
				// split drops trailing empty strings, so this only fails when the path is made
				// entirely of slashes: "/" splits to an empty array.
				if (strFileName.length > 0) {
					String fileName = strFileName[strFileName.length - 1];
					File file = new File(strpath+ "/Android/data/" + getPackageName()+ "/Pdf/" + fileName);
					if (file.exists())
						viewPdf(file);
					else
						messageToast();
				} else
					messageToast();
			} else
				messageToast();
		} else
			messageToast();

	}

	/**
	 * Asks the system for any app that views application/pdf from a file Uri.
	 * ActivityNotFoundException means no such app exists, and an alert is shown instead.
	 */
	public void viewPdf(File file) {
		Uri path = Uri.fromFile(file);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(path, "application/pdf");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			startActivity(intent);

		} catch (ActivityNotFoundException e) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MenuOptionsActivity.this);
			// set title
			alertDialogBuilder.setTitle("      NO PDF READER FOUND");

			// set dialog message
			alertDialogBuilder.setMessage("No PDF Reader installed in your device. Please download from Playstore").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
					dialog.cancel();
				}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}

	}

	public void messageToast() {
		Toast.makeText(this, "No Information Found", Toast.LENGTH_LONG).show();
	}

	/**
	 * The exhibitor, conference and speaker buttons open the same list screen and differ only in
	 * the two global flags: true/false, false/false and false/true. The search text is reset each
	 * time.
	 */
	public void btnConference_Click(View v) {
		GlobalVariables.setSearch_Text("");
		GlobalVariables.setIsExhibitor(false);
		GlobalVariables.setIsSpeaker(false);
		Intent intent = new Intent(this, ExhibitorListActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnSpeaker_Click(View v) {
		GlobalVariables.setSearch_Text("");
		GlobalVariables.setIsExhibitor(false);
		GlobalVariables.setIsSpeaker(true);
		Intent intent = new Intent(this, ExhibitorListActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnContacts_Click(View v) {
		Intent intent = new Intent(this, ContactsListActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnScan_Click(View v) {
		// The profile is looked up by device number and event. Scanning is only reached when a
		// profile already exists; otherwise the user is sent to the profile screen first.
		ProfileSettings profile = db.getProfileById(GlobalVariables.getDeviceNumber(), GlobalVariables.getID_Events());
		if (profile == null) {
			Intent intent = new Intent(this, ProfileActivity.class);
			startActivity(intent);
			finish();
			Toast.makeText(getApplicationContext(), "Please Update your Profile before Scanning", Toast.LENGTH_LONG).show();
		} else {
			Intent intent = new Intent(this, ScanningCodeActivity.class);
			startActivity(intent);
			finish();
		}
	}

	public void btnSearch_Click(View v) {
		Intent intent = new Intent(this, SearchActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnSynchronize_Click(View v) {
		CheckVersion_Progress();
	}

	public void btnVisitPlan_Click(View v) {
		Intent intent = new Intent(this, VisitPlanActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnMeetings_Click(View v) {
		// Shows a toast and navigates nowhere.
		Toast.makeText(getApplicationContext(), "Will be Updated Soon", Toast.LENGTH_SHORT).show();
	}

	public void btnInformation_Click(View v) {
		Intent intent = new Intent(this, InformationActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnBack_Click(View v) {
		finish();
	}

	public void btnProfile_Click(View v) {
		Intent intent = new Intent(this, ProfileActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnAbout_Click(View v) {
		// Sets the footer link to "M" before opening the about screen, using the same global that
		// onCreate checks for "UP".
		GlobalVariables.setMenu_footerLink("M");
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * The dialog is shown on the UI thread, then the network and database work runs on a new
	 * thread. Success posts message 1. Failure or an exception posts message 3, which dismisses
	 * the dialog and says so; the label keeps its previous date.
	 */
	public void SynchronizeToServer() {
		progress = ProgressDialog.show(this, "", getString(R.string.msg_Updating));
		new Thread() {
			public void run() {
				try {
					boolean result = Synchronize();
					if (result) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(3);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(3);
				}
			}
		}.start();
	}

	/**
	 * Created during construction on the UI thread, so handleMessage runs there even though the
	 * worker threads send the messages.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: // Synchronize
				lblLastUpdates.setText(Html.fromHtml("<small> " + "<b><font color='#000000'>" + getString(R.string.msg_LastUpdates)
						+ "</font></b></small>" + "<small>" + " <b><i> <font color='#000000'> [" + formattedDateTime + "]</i></b></font></small>"));
				progress.dismiss();
				break;
			case 2: // Checking Version {From Play store}
				progress.dismiss();
				// Version check results always continue into CheckVersion, which decides between
				// the store link and synchronization.
				CheckVersion();
				break;
			case 3: // Synchronize failed
				progress.dismiss();
				Toast.makeText(getApplicationContext(), getString(R.string.msg_NoNetwork), Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	/**
	 * Runs on a worker thread. It wipes this event's folder and the PDF folder, reloads messages
	 * and the PDF, then reloads exhibitors. Only when the exhibitor load succeeds does it record
	 * the sync date and start the logo download service. The return value is that exhibitor
	 * result.
	 */
	public boolean Synchronize() {
		// Delete Existing Files
		FileOperations.DeleteEventFolder(getApplicationContext(), GlobalVariables.getID_Events());
		FileOperations.DeletePdfFolder(getApplicationContext());
		// Create Database Instance
		db = new DatabaseHandler(this);

		// Create DataSource Instance for new object
		objDataSource = new DataSource();

		// Obtain Dynamic Messages
		// Messages are fetched by enterprise ID, while the PDF lookup and exhibitors below use the
		// event ID.
		ArrayList<DynamicMessages> objMessages = objDataSource.GetMessages(GlobalVariables.getID_Enterprise());
		db.addDynamicMessages(objMessages);

		// Download PDF
		DynamicMessages objDynamicMessages = db.getpdfpath(GlobalVariables.getID_Events());
		if (objDynamicMessages != null) {
			String strpath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String Directory = strpath + "/Android/data/" + getPackageName() + "/Pdf/";
			// The folder must be created again because DeletePdfFolder removed it above.
			FileOperations.CreateFolder(Directory);

			Floorplan_path = objDynamicMessages.getPdf_path();
			// A message with no PDF path has nothing to download.
			String strFileName[] = Floorplan_path == null ? new String[0] : Floorplan_path.split("/");
			if (strFileName.length > 0) {
				String fileName = strFileName[strFileName.length - 1];
				FileOperations.DownloadPdfFromHttpToLocal(getApplicationContext(), Directory, Floorplan_path, fileName);
			}
		}
		// The exhibitor list is requested with an empty second argument, and its stored result
		// gates every step that follows.
		result = db.addExhibitors(objDataSource.getExhibitorList(GlobalVariables.getID_Events(), ""), GlobalVariables.getID_Events(), getApplicationContext());

		if (result) {
			// obtain current date
			Calendar c = Calendar.getInstance();
			// This display string is saved in the sync record and shown by handler case 1.
			SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
			formattedDateTime = df.format(c.getTime());

			// Set Synchronize
			Synchronize objSynchronize = new Synchronize();
			objSynchronize.setEventID(GlobalVariables.getID_Events());
			objSynchronize.setLastModifiedDate(formattedDateTime);
			// Obtain Date for Update Check
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			formattedDateTime2 = df1.format(c.getTime());
			LatestVersionDetails.setDate(formattedDateTime2);

			// Add Modified Date
			db.addModifiedDate();

			// Update Sync Info
			synchronize = db.getSynchronize(GlobalVariables.getID_Events());
			// Inserts on the first sync and updates afterwards, so each event keeps a single sync
			// record.
			if (synchronize == null) {
				db.addSynchronize(objSynchronize);
			} else {
				db.UpdateSynchronize(objSynchronize);
			}
			// For existing exhibitors List We download exhibitor Logo
			Intent i = new Intent(this, BackgroundService.class);
			// The service receives the event ID and the SYNC_EXHIBITORLOGO type to fetch logos for
			// the exhibitors just stored.
			i.putExtra("EVENTID", GlobalVariables.getID_Events());
			i.putExtra("INTENTTYPE", "SYNC_EXHIBITORLOGO");
			startService(i); // Background service started
		}

		return result;
	}

	/**
	 * Sends the current time in yyyy-MM-dd'T'HH:mm:ss form to the data source and stores its
	 * answer in newVersion. Returns true only when no exception was thrown; on an exception
	 * newVersion keeps its earlier value.
	 */
	public boolean getVersionDetails() {
		boolean result = false;
		try {
			// Create DataSource Instance for new object
			DataSource objDataSource = new DataSource();
			// obtain present time date
			Calendar c = Calendar.getInstance();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
			formattedDateTime2 = df.format(c.getTime());

			newVersion = objDataSource.CheckVersion(formattedDateTime2);
			result = true;
		} catch (Exception ex) {

		}
		return result;
	}

	public void CheckVersion() {
		// When a new version exists, the store page opens and synchronization is skipped for this
		// run.
		if (newVersion) {
			Toast.makeText(getApplicationContext(), "New Version Available", Toast.LENGTH_LONG).show();

			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVariables.getGooglePlayLink(getPackageName())));
			startActivity(browserIntent);
		} else {
			SynchronizeToServer();
		}
	}

	public void CheckVersion_Progress() {
		// A check or synchronization already under way is not started a second time, as when the
		// update prompt's OK comes during the first open's own update.
		if (progress != null && progress.isShowing()) {
			return;
		}
		// When offline, only an alert is shown and no thread starts.
		if (isNetworkAvailable()) {
			progress = ProgressDialog.show(this, "", "Checking For Updates...");
			new Thread() {
				public void run() {
					try {
						getVersionDetails();
						// A failed version check posts message 2 as well, so synchronization still
						// follows it as long as newVersion is false.
						handler.sendEmptyMessage(2);
					} catch (Exception e) {
						progress.dismiss();
					}
				}
			}.start();
		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MenuOptionsActivity.this);
			// set title
			alertDialogBuilder.setTitle("           Network Error");

			// set dialog message
			alertDialogBuilder.setMessage(getString(R.string.msg_NoNetwork)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}
	}

	// Check for internet access
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which is treated the same
		// as disconnected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a single menu entry, matched by MENU_PROFILE in onOptionsItemSelected.
		menu.add(0, MENU_PROFILE, 0, getString(R.string.btn_Profile));
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_PROFILE:
			Intent intent = new Intent(this, ProfileActivity.class);
			startActivity(intent);
			finish();
			break;
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// With no event type set, Back returns to the events list. Otherwise a confirmation dialog
		// appears, and Yes finishes this activity.
		if (GlobalVariables.getID_EventType() == null) {
			super.onBackPressed();
			Intent intent = new Intent(this, EventsListActivity.class);
			startActivity(intent);
			finish();
		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MenuOptionsActivity.this);
			// set title
			alertDialogBuilder.setTitle("                    Exit");

			// set dialog message
			alertDialogBuilder.setMessage("Are you sure to exit?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					MenuOptionsActivity.this.finish();
				}
			}).setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
					dialog.cancel();
				}

			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		}
	}
}
