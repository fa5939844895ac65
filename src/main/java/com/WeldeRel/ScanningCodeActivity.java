/*
 * Scans one QR code with ZBar and routes it by content: a MECARD or vCard tagged "#SHLOK#" and
 * VISITOR, one tagged "#SHLOK#" and EXHIBITOR, a 32 to 36 character code, or anything else.
 * Visitor codes fill the NAME, ORG, EMAIL and MOBILE fields and the visitor ID, then addProfile
 * creates a profile remotely and then locally. Exhibitor codes set the global exhibitor ID, then
 * exhibitorDetail requires an existing profile, finds the exhibitor in the local list and calls
 * addFavourites, which also records an information exchange. The remaining length band is stored
 * as a GUID contact, and every handled path ends by opening another activity.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.BELDAREX.R;

import java.util.ArrayList;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class ScanningCodeActivity extends Activity {

	static {
		// Runs once at class initialisation, ahead of any ImageScanner use.
		System.loadLibrary("iconv");
	}

	private Camera mCamera;
	private CameraPreview mPreview;
	private Handler autoFocusHandler;

	ImageScanner scanner;
	ArrayList<Exhibitor> ExhibitorList = new ArrayList<Exhibitor>();
	ArrayList<Favourite> Favouritelist = new ArrayList<Favourite>();
	DataSource objdatasource = new DataSource();
	ProfileSettings objprofile = new ProfileSettings();
	Favourite favourite = new Favourite();
	/**
	 * Holds the text of the last symbol decoded, and every branch of the frame callback reads it.
	 */
	String strQRcode = "";

	int ExhibitorID;

	private boolean previewing = true;
	/**
	 * Written only when a match is found, so a true from an earlier call is still returned if a
	 * later search fails.
	 */
	boolean result = false;
	/**
	 * Starts true and is set false when the exhibitor is already a favourite; nothing shown sets
	 * it back to true.
	 */
	boolean newFavourite = true;
	/**
	 * Filled from the scanned visitor card and copied into the new profile by addProfile.
	 */
	String NAME = "";
	String EMAIL = "";
	String MOBILE = "";
	String ORG = "";

	int visitorID;
	DatabaseHandler db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		getWindow().setFormat(PixelFormat.UNKNOWN);
		db = new DatabaseHandler(this);

		CameraInit();
	}

	public void CameraInit() {
		// Set portrait mode on camera
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		autoFocusHandler = new Handler();
		mCamera = getCameraInstance();

		scanner = new ImageScanner();
		// Scans every third row and column, favouring speed over small or distant codes.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);

		mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
		FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
		preview.addView(mPreview);

	}

	@Override
	public void onPause() {
		super.onPause();
		releaseCamera();

	}

	@Override
	public void onResume() {
		super.onResume();
		// onPause released the camera: a new one starts with a new preview surface.
		if (mCamera == null) {
			((FrameLayout) findViewById(R.id.cameraPreview)).removeAllViews();
			previewing = true;
			CameraInit();
		}
	}

	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open();
		} catch (Exception e) {

		}
		return c;
	}

	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			if (previewing)
				mCamera.autoFocus(autoFocusCB);
		}
	};

	PreviewCallback previewCb = new PreviewCallback() {

		public void onPreviewFrame(byte[] data, Camera camera) {

			Camera.Parameters parameters = camera.getParameters();
			Size size = parameters.getPreviewSize();

			// The luminance plane at the start of an NV21 preview frame is read as Y800 greyscale.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);
			int result = scanner.scanImage(barcode);

			if (result != 0) {
				// Stopping the callback here keeps later frames from running the routing below a
				// second time.
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();

				SymbolSet syms = scanner.getResults();

				for (Symbol sym : syms) {
					strQRcode = sym.getData();
				}
				// Visitor and exhibitor codes are '#'-separated: field 0 carries the ID on one of
				// its lines and, for visitors, field 3 carries the contact lines.
				String arrQRCode[] = strQRcode.split("#");
				// Each card branch needs its card marker, "#SHLOK#" and a role word, so a card
				// without "#SHLOK#" falls to the length test and then to the invalid message.
				try {
				if (strQRcode.contains("MECARD:")
						&& strQRcode.contains("#SHLOK#")
						&& strQRcode.contains("VISITOR")) {

					String str = arrQRCode[0];
					String[] strarr = str.split("\n");
					String stri = arrQRCode[3];
					String[] striarr = stri.split("\n");
					String[] Name;
					String[] Org;
					String[] Email;
					String[] Tel;
					// Field 3 must have at least four lines in the order name, org, email, tel,
					// each split at ':', so "N:Asha" gives Name[1] = "Asha" and a value containing
					// ':' keeps only the part before it.
					Name = striarr[0].split(":");
					Org = striarr[1].split(":");
					Email = striarr[2].split(":");
					Tel = striarr[3].split(":");

					// The tests look at the whole field 3, not at each line, so the values are
					// taken by line position.
					if (stri.contains("N:")) {
						NAME = Name[1];
					}
					if (stri.contains("EMAIL")) {
						EMAIL = Email[1];
					}
					if (stri.contains("ORG")) {
						ORG = Org[1];
					}
					if (stri.contains("TEL")) {
						MOBILE = Tel[1];
					}
					// In a MECARD the ID is the second line of field 0; a line that is not a
					// number makes parseInt throw, and the card is invalid.
					String visitorid = strarr[1].trim();

					visitorID = Integer.parseInt(visitorid);
					GlobalVariables.setVisitorId(visitorID);
					addProfile();
				} else if (strQRcode.contains("BEGIN:VCARD")
						&& strQRcode.contains("#SHLOK#")
						&& strQRcode.contains("VISITOR")) {
					String str = arrQRCode[0];
					String[] strarr = str.split("\n");
					String stri = arrQRCode[3];
					String[] striarr = stri.split("\n");
					String[] Name;
					String[] Org;
					String[] Email;
					String[] Tel;
					Name = striarr[0].split(":");
					Org = striarr[1].split(":");
					Email = striarr[2].split(":");
					Tel = striarr[3].split(":");

					if (stri.contains("N:")) {
						NAME = Name[1];
					}
					if (stri.contains("EMAIL")) {
						EMAIL = Email[1];
					}
					if (stri.contains("ORG")) {
						ORG = Org[1];
					}
					if (stri.contains("TEL")) {
						MOBILE = Tel[1];
					}

					// In a vCard the ID is taken from the third line of field 0 instead of the
					// second.
					String visitorid = strarr[2].trim();

					visitorID = Integer.parseInt(visitorid);
					GlobalVariables.setVisitorId(visitorID);
					addProfile();
				} else if (strQRcode.contains("MECARD:")
						&& strQRcode.contains("#SHLOK#")
						&& strQRcode.contains("EXHIBITOR")) {

					String str = arrQRCode[0];
					// As with visitors, a MECARD carries the exhibitor ID on the second line of
					// field 0 and a vCard on the third.
					String exhiid = str.split("\n")[1].trim();

					ExhibitorID = Integer.parseInt(exhiid);
					GlobalVariables.setProfileExhibitorID(ExhibitorID);
					exhibitorDetail();
				} else if (strQRcode.contains("BEGIN:VCARD")
						&& strQRcode.contains("#SHLOK#")
						&& strQRcode.contains("EXHIBITOR")) {
					String str = arrQRCode[0];
					String exhiid = str.split("\n")[2].trim();

					ExhibitorID = Integer.parseInt(exhiid);
					GlobalVariables.setProfileExhibitorID(ExhibitorID);
					exhibitorDetail();
				} else if (strQRcode.length() >= 32 && strQRcode.length() <= 36) {
					GlobalVariables.setGUID(strQRcode);
					boolean Savestatus;
					// A GUID already stored is not inserted again and counts as saved, so scanning
					// the same contact twice gives the same message.
					if (!db.isGUIDExist(strQRcode)) {
						Savestatus = db.addcontactGUid(GlobalVariables.getGUID());
					} else {
						Savestatus = true;
					}
					// When the insert fails, no message is shown and no screen is opened.
					if (Savestatus) { // indicates data saved in local db
						Toast.makeText(getApplicationContext(), "Contact Retreived and Saved in My-Contacts", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(ScanningCodeActivity.this, MenuOptionsActivity.class);

						startActivity(intent);
						finish();
					}

				} else {
					Toast.makeText(getApplicationContext(),
							"InVALID QRCODE", 20).show();
					Intent intent = new Intent(ScanningCodeActivity.this,
							MenuOptionsActivity.class);
					startActivity(intent);
					finish();
				}
				} catch (NumberFormatException | ArrayIndexOutOfBoundsException ex) {
					// A tagged card whose ID line is not a number, or that lacks fields, is invalid
					// too.
					Toast.makeText(getApplicationContext(),
							"InVALID QRCODE", 20).show();
					Intent intent = new Intent(ScanningCodeActivity.this,
							MenuOptionsActivity.class);
					startActivity(intent);
					finish();
				}

			}
		}
	};

	// Mimic continuous auto-focusing
	AutoFocusCallback autoFocusCB = new AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	private void releaseCamera() {
		if (mCamera != null) {
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * The profile is looked up by device number and event. With a network and no profile, it is
	 * sent to DataSource first, off the UI thread, and saved locally only if that call returns
	 * true; otherwise the user is told and goes back to the menu. An existing profile just opens
	 * ProfileActivity, and offline goes back to the menu without finishing this screen.
	 */
	public void addProfile() {
		ProfileSettings profile = db.getProfileById(
				GlobalVariables.getDeviceNumber(),
				GlobalVariables.getID_Events());
		if (isNetworkAvailable()) {
			if (profile == null) {

				objprofile.Name = NAME;
				objprofile.MobileNumber = MOBILE;
				objprofile.EmailAddress = EMAIL;
				objprofile.Description = "";
				// Takes whatever exhibitor ID is in GlobalVariables, because a visitor card does
				// not set one.
				objprofile.ExhibitorID = GlobalVariables.getProfileExhibitorID();
				objprofile.ExhibitorName = "";
				objprofile.UDDINumber = GlobalVariables.getDeviceNumber();
				objprofile.IsActivate = 0;
				objprofile.TradeFairID = GlobalVariables.getID_Events();
				objprofile.VisitorID = GlobalVariables.getVisitorId();

				new Thread() {
					public void run() {
						final Boolean serviceStatus = objdatasource
								.addProfileSettings(objprofile);
						runOnUiThread(new Runnable() {
							public void run() {
								if (serviceStatus == true) {
									db.addProfileSettings(objprofile);
									Toast.makeText(getApplicationContext(),
											"Profile Saved Successfully", 20).show();
									Intent intent = new Intent(ScanningCodeActivity.this,
											ProfileActivity.class);
									startActivity(intent);
									finish();
								} else {
									Toast.makeText(getApplicationContext(),
											"Profile not saved, please try again", 20).show();
									Intent intent = new Intent(ScanningCodeActivity.this,
											MenuOptionsActivity.class);
									startActivity(intent);
									finish();
								}
							}
						});
					}
				}.start();

			} else {
				Toast.makeText(getApplicationContext(),
						"Profile Already Available.", 20).show();
				Intent intent = new Intent(this,
						ProfileActivity.class);
				startActivity(intent);
				finish();

			}
		} else {
			Intent intent = new Intent(this, MenuOptionsActivity.class);
			startActivity(intent);

			Toast.makeText(getApplicationContext(),
					getString(R.string.msg_NoNetwork), 10).show();
		}

	}

	/**
	 * Passes the profile's name, mobile, email and description, with the event, enterprise and
	 * visitor IDs from GlobalVariables, to DataSource.
	 */
	public void getProfileInformation() {
		objdatasource.getProfileInformation(objprofile.Name,
				objprofile.MobileNumber, objprofile.EmailAddress,
				objprofile.Description, GlobalVariables.getID_Events(),
				GlobalVariables.getID_Enterprise(),
				GlobalVariables.getVisitorId());
	}

	/**
	 * Adds the scanned exhibitor to the favourites only when isNewFavourite finds it absent, and
	 * the favourite row is written only if the exhibitor row was updated. The exchange then goes
	 * to the server when online, off the UI thread, and to the local table otherwise.
	 */
	public void addFavourites() {
		if (isNewFavourite()) {
			boolean blnResult;
			blnResult = db.UpdateExhibitorIsFavourite(
					GlobalVariables.getProfileExhibitorID(), true);

			if (blnResult) {
				favourite.setID_Event(GlobalVariables.getID_Events());
				favourite.setID_Exhibitor(GlobalVariables
						.getProfileExhibitorID());
				favourite.setExhibitorName(GlobalVariables
						.getProfileExhibitorName());
				favourite.setIsExhibitor(true);
				db.addFavourite(this.favourite);

			}

		}
		if (isNetworkAvailable()) {
			new Thread() {
				public void run() {
					addexchangeInfo();
				}
			}.start();

		} else {
			// exhibitorDetail calls this only after finding a profile, so profile is not null
			// here.
			ProfileSettings profile = db.getProfileById(
					GlobalVariables.getDeviceNumber(),
					GlobalVariables.getID_Events());
			int visitorid = (int) profile.getVisitorID();

			InformationExchange objInfoExchange = new InformationExchange();
			objInfoExchange.setVisitorID(visitorid);
			objInfoExchange.setExhibitorID(GlobalVariables
					.getProfileExhibitorID());
			db.addInformationExchange(objInfoExchange);
		}

	}

	private boolean isNetworkAvailable() {

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		// True only when there is an active network and it reports connected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();

	}

	/**
	 * Sends the visitor and exhibitor pair through DataSource. A pair the server did not record is
	 * stored locally, as offline, for the contacts update to send; a missing profile is swallowed.
	 */
	public void addexchangeInfo() {
		try {
			ProfileSettings profile = db.getProfileById(
					GlobalVariables.getDeviceNumber(),
					GlobalVariables.getID_Events());
			int visitorid = (int) profile.getVisitorID();
			if (!objdatasource.getExchangeInformation(visitorid,
					GlobalVariables.getProfileExhibitorID())) {
				InformationExchange objInfoExchange = new InformationExchange();
				objInfoExchange.setVisitorID(visitorid);
				objInfoExchange.setExhibitorID(GlobalVariables
						.getProfileExhibitorID());
				db.addInformationExchange(objInfoExchange);
			}
		} catch (Exception e) {

		}
	}

	public void exhibitorDetail() {
		ProfileSettings profile = db.getProfileById(
				GlobalVariables.getDeviceNumber(),
				GlobalVariables.getID_Events());
		// A profile must exist first, because addFavourites reads the visitor ID from it.
		if (profile == null) {
			Toast.makeText(getApplicationContext(), "Please Update your Profile before proceeding", 20).show();
			Intent intent = new Intent(this, ProfileActivity.class);
			startActivity(intent);
			finish();
		} else {
			// The favourite and the exchange are recorded before the detail screen opens, and
			// GlobalVariables.setExhibitor in getExhibitorData supplies what that screen shows.
			if (getExhibitorData()) {
				addFavourites();
				Intent intent = new Intent(this,
						ExhibitorDetailActivity.class);
				intent.putExtra("OPENER", "SCAN");
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(getApplicationContext(),
						"Invalid QR-CODE, please try again", 20).show();
				Intent intent = new Intent(this,
						MenuOptionsActivity.class);
				startActivity(intent);
				finish();
			}

		}

	}

	public boolean getExhibitorData() {

		try {
			// Loads all of the event's exhibitors and stops at the first whose ID equals the
			// scanned one, publishing its name and object through GlobalVariables.
			ExhibitorList = db.getAllExhibitors(
					GlobalVariables.getID_Events(), "", "T");
			for (int i = 0; i < ExhibitorList.size(); i++) {
				if (ExhibitorList.get(i).getId() == GlobalVariables
						.getProfileExhibitorID()) {
					// Only the in-memory list entry is flagged here; the database update happens
					// later in addFavourites.
					ExhibitorList.get(i).setIsFavourite(true);
					GlobalVariables.setIsExhibitor(true);
					GlobalVariables.setProfileExhibitorName(ExhibitorList
							.get(i).getExhibitorName());
					GlobalVariables.setExhibitor(ExhibitorList.get(i));
					result = true;
					break;
				}
			}
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		}
		return result;
	}

	public boolean isNewFavourite() {

		try {
			// Returns false when any favourite for the event has the scanned exhibitor's ID: for
			// favourites with IDs 4 and 7 and exhibitor 7, the result is false.
			Favouritelist = db.getAllFavourites(GlobalVariables
					.getID_Events());
			for (int i = 0; i < Favouritelist.size(); i++) {
				if (Favouritelist.get(i).getID_Exhibitor() == GlobalVariables
						.getProfileExhibitorID()) {
					newFavourite = false;

				}
			}
		} catch (Exception e) {
			Log.e("error", e.getMessage());
		}
		return newFavourite;
	}

	public boolean isNumeric(String pValue) {
		return pValue.matches("[0-9]+");
	}

	// Declaring the back functionality
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back always returns to MenuOptionsActivity and finishes this screen.
		Intent i = new Intent(this, MenuOptionsActivity.class);
		startActivity(i);
		finish();
	}

}
