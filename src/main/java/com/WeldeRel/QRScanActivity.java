/*
 * Reads QR codes from the live camera preview with ZBar and records a visitor's visit to the
 * current hall. CameraInit opens the camera and attaches a CameraPreview that feeds frames to
 * previewCb and focus results to autoFocusCB. The first frame that decodes stops the preview, and
 * the text is reduced to a visitor ID. A numeric ID is saved as a VisitorTrackingDetails through
 * DataSource, and QRCodeStatusActivity opens with the returned status, or with "Invalid"
 * otherwise. The previewing flag is shared by the frame callback, the focus loop and
 * releaseCamera, and onPause clears it so no further autofocus is requested; onResume opens the
 * camera again.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.BELDAREX.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class QRScanActivity extends Activity {

	static {
		// Runs once when the class is initialised, so the native library is loaded before any
		// scanner object is created.
		System.loadLibrary("iconv");
	}

	private Camera mCamera;
	private CameraPreview mPreview;
	private Handler autoFocusHandler;

	TextView scanText;

	ImageScanner scanner;

	private static final int MENU_LOGOUT = Menu.FIRST;

	DatabaseHandler db;

	/**
	 * Starts true so the focus loop runs from the first callback, and is set false once a code is
	 * read or the camera is released.
	 */
	private boolean previewing = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.qrscan);
		CameraInit();

	}

	public void CameraInit() {

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		autoFocusHandler = new Handler();
		mCamera = getCameraInstance();

		// Instance barcode scanner
		scanner = new ImageScanner();
		// Scans every third column and every third row instead of every line, which is faster but
		// may miss small codes.
		scanner.setConfig(0, Config.X_DENSITY, 3);
		scanner.setConfig(0, Config.Y_DENSITY, 3);

		mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
		FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
		preview.addView(mPreview);

		scanText = (TextView) findViewById(R.id.scanText);
		db = new DatabaseHandler(this);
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
			// cannot get camera or does not exist
		}
		// Null when Camera.open throws, for example when no camera exists or another app holds it.
		return c;
	}

	private Runnable doAutoFocus = new Runnable() {
		public void run() {
			if (previewing) {
				mCamera.autoFocus(autoFocusCB);
			}
		}
	};

	PreviewCallback previewCb = new PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {

			Camera.Parameters parameters = camera.getParameters();
			Size size = parameters.getPreviewSize();

			// Preview frames default to NV21, whose first width*height bytes are the luminance
			// plane, so ZBar can read them as Y800 greyscale.
			Image barcode = new Image(size.width, size.height, "Y800");
			barcode.setData(data);

			int result = scanner.scanImage(barcode);

			// scanImage returns the number of symbols found, so zero means keep waiting for the
			// next frame.
			if (result != 0) {
				// Frames stop here so that one code produces only one tracking record and one
				// screen launch.
				previewing = false;
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();

				SymbolSet syms = scanner.getResults();
				String strQRcode = "";
				for (Symbol sym : syms) {
					// When several symbols are decoded, only the last one's text is kept.
					strQRcode = sym.getData();
				}

				if (strQRcode.contains("MECARD:")
						|| strQRcode.contains("BEGIN:VCARD")) {
					if (strQRcode.contains("#SHLOK#")) {
						// For a MECARD this keeps the second line and for a vCard the third, which
						// is where the '#'-joined payload is expected.
						strQRcode = SplitQRCode(strQRcode);
					}
				}
				// The ID is the text before the first '#', so "123#SHLOK#..." gives "123".
				String arrQRCode[] = strQRcode.split("#");
				if (arrQRCode.length >= 1) {

					// Fetching device time
					Calendar c = Calendar.getInstance();
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					String formattedDateTime = df.format(c.getTime());
					SimpleDateFormat df1 = new SimpleDateFormat("HH:mm:ss");
					// Joins the date and the time with a literal T, giving the yyyy-MM-ddTHH:mm:ss
					// form stored with the record.
					formattedDateTime = String.format("%sT%s", formattedDateTime, df1.format(c.getTime()));

					VisitorTrackingDetails objVisitorTrackingDetails = new VisitorTrackingDetails();
					objVisitorTrackingDetails.setDeviceNumber(GlobalVariables.getDeviceNumber());
					objVisitorTrackingDetails.setID_Halls((int) GlobalVariables.getHallDetails().getID());
					objVisitorTrackingDetails.setID_TradeFair((int) GlobalVariables.getEventData().getID());

					// Only an ID made entirely of ASCII digits, within the int range, gets a record;
					// an empty, mixed or longer field leads to the "Invalid" status.
					if (isNumeric(arrQRCode[0])) {
						objVisitorTrackingDetails.setID_Visitor(Integer.parseInt(arrQRCode[0]));
						objVisitorTrackingDetails.setCreateDateTime(formattedDateTime);
						objVisitorTrackingDetails.setSyncStatus(false);

						final DataSource objDataSource = new DataSource();
						final Intent intent = new Intent(QRScanActivity.this,
								QRCodeStatusActivity.class);
						// The server is called off the UI thread; the status screen, which takes
						// this screen's place, opens on it.
						new Thread() {
							public void run() {
								String status = objDataSource.SaveVisitorTracking(objVisitorTrackingDetails);
								intent.putExtra("STATUS", status);
								runOnUiThread(new Runnable() {
									public void run() {
										startActivity(intent);
										finish();
									}
								});
							}
						}.start();
					} else {
						Intent intent = new Intent(QRScanActivity.this,
								QRCodeStatusActivity.class);
						intent.putExtra("STATUS", "Invalid");
						startActivity(intent);
						finish();
					}

				} else {
					Intent intent = new Intent(QRScanActivity.this,
							QRScanActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}

	};

	// Mimic continuous auto-focusing
	AutoFocusCallback autoFocusCB = new AutoFocusCallback() {
		public void onAutoFocus(boolean success, Camera camera) {
			// Asks for focus again after one second, which keeps the camera focusing while
			// previewing stays true.
			autoFocusHandler.postDelayed(doAutoFocus, 1000);
		}
	};

	private void releaseCamera() {
		// The null check lets onPause run more than once without touching a released camera.
		if (mCamera != null) {
			previewing = false;
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_LOGOUT, 0, "LogOut").setIcon(
				R.drawable.mnu_userlogout);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_LOGOUT:
			// Clears the logged-in user before opening LoginActivity.
			GlobalVariables.setUserDetails(null);
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Splits on newlines and picks the line by card type; when neither marker is present it falls
	 * through to the final return.
	 */
	public String SplitQRCode(String pQrCode) {

		String arrCode[] = pQrCode.split("\n");
		if (arrCode.length > 0) {
			// A card with too few lines, such as a one-line MECARD, falls through as well.
			if (pQrCode.contains("MECARD:") && arrCode.length > 1)
				return arrCode[1];
			else if (pQrCode.contains("BEGIN:VCARD") && arrCode.length > 2)
				return arrCode[2];
		}
		return arrCode.toString();
	}

	public boolean isNumeric(String pValue) {
		try {
			// Digits only, and few enough for an int: a longer number, such as a product number,
			// is no visitor ID.
			return pValue.matches("[0-9]+") && Integer.parseInt(pValue) >= 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back always leads to HallSearchActivity, and this screen is finished so it is not left
		// on the stack.
		Intent i = new Intent(this, HallSearchActivity.class);
		startActivity(i);
		finish();
	}

}
