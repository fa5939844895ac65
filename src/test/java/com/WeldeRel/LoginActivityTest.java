/*
 * Drives the scanning flow end to end against the test server from ServerTestCase: login, the
 * enterprise list, the event list in the same ListView, hall choice, QR scan and the coloured
 * status screen. The helpers chain these screens: next takes the intent the last screen started
 * and builds that activity from it, login waits for a toast or a started screen, and scan shows a
 * code and waits for the status screen. The server is made unreachable by setting the
 * http.proxyPort property to 1, and the device is taken offline by clearing the shadow's active
 * network.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.BELDAREX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ServerTestCase {

	/**
	 * getNextStartedActivity consumes the intent. Building the activity from that same intent
	 * keeps any extras the previous screen put on it.
	 */
	private <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private String login(LoginActivity activity, String user, String password) throws Exception {
		// The reset means the wait below only sees a toast from this click. A login that starts a
		// screen without a toast returns null.
		ShadowToast.reset();
		((EditText) activity.findViewById(R.id.txtUserName)).setText(user);
		((EditText) activity.findViewById(R.id.txtPassword)).setText(password);
		activity.findViewById(R.id.btnLogin).performClick();
		// The outcome arrives later, so the helper polls. It uses peek rather than get, so that
		// next() can still take the started intent afterwards.
		waitUntil(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private void waitForList(ListView lst, String first) throws Exception {
		// The enterprise list and the event list share one ListView, so the first item's name is
		// what tells one finished load from the next.
		waitUntil(() -> lst.getAdapter() != null && ((ListViewData) lst.getAdapter().getItem(0)).getName().equals(first));
	}

	/* Shows the scanner the QR code and returns the status screen it opens */
	private QRCodeStatusActivity scan(QRScanActivity scanner, String text) throws Exception {
		showQRCode(scanner, text);
		// peek leaves the intent in place for next() to consume on the following line.
		waitUntil(() -> shadowOf(scanner).peekNextStartedActivity() != null);
		return next(scanner, QRCodeStatusActivity.class);
	}

	/**
	 * A null date means lblLastVisitedDate must not be visible. Otherwise its text must equal the
	 * date exactly.
	 */
	private void assertStatus(QRCodeStatusActivity status, int color, String text, String date) {
		assertEquals(color, ((ColorDrawable) status.findViewById(R.id.scanlinlayout).getBackground()).getColor());
		assertEquals(text, ((TextView) status.findViewById(R.id.lblScanStatus)).getText().toString());
		TextView lblDate = (TextView) status.findViewById(R.id.lblLastVisitedDate);
		assertEquals(date, lblDate.getVisibility() == View.VISIBLE ? lblDate.getText().toString() : null);
	}

	@Test
	public void loginEnterpriseEventHallScanRecordsTheVisit() throws Exception {
		// With the device number empty, the visit recorded below carries "device-1" as
		// DeviceNumber, so the value is taken from the ANDROID_ID set here.
		GlobalVariables.setDeviceNumber("");
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		login(login, "scanner", "scan123");
		assertEquals("scanner", GlobalVariables.getUserDetails().getUserName());

		EnterpriseActivity enterprise = next(login, EnterpriseActivity.class);
		ListView lst = (ListView) enterprise.findViewById(R.id.drpEnterprise);
		waitForList(lst, "Welde Fairs");
		assertEquals(2, lst.getAdapter().getCount());
		// Offline, opening the screen or an enterprise says so, and the enterprises stay chosen from
		ConnectivityManager connectivity = enterprise.getSystemService(ConnectivityManager.class);
		// The current network is kept so it can be restored after the offline checks.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		ShadowToast.reset();
		// A fresh EnterpriseActivity opened while offline must toast msg_NoNetwork on its own,
		// without any click.
		Robolectric.buildActivity(EnterpriseActivity.class).setup();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(enterprise.getString(R.string.msg_NoNetwork), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// An offline tap on the second enterprise only toasts, and the title stays "Enterprises",
		// so the list has not switched to events.
		lst.performItemClick(null, 1, 0);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(enterprise.getString(R.string.msg_NoNetwork), ShadowToast.getTextOfLatestToast());
		assertEquals("Enterprises", ((TextView) enterprise.findViewById(R.id.lblApplicationName)).getText().toString());
		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Back online, tapping the first enterprise loads its three events in place, starting with
		// "Welding Expo 2026".
		lst.performItemClick(null, 0, 0);
		waitForList(lst, "Welding Expo 2026");
		assertEquals(3, lst.getAdapter().getCount());
		// Back from the event list shows the enterprises again in the same ListView, and this is
		// checked at once, without waiting.
		enterprise.onBackPressed();
		assertEquals("Harbour Expositions", ((ListViewData) lst.getAdapter().getItem(1)).getName());
		lst.performItemClick(null, 0, 0);
		waitForList(lst, "Welding Expo 2026");
		lst.performItemClick(null, 0, 0);

		// Choosing the first event is what starts the hall search screen.
		HallSearchActivity halls = next(enterprise, HallSearchActivity.class);
		LinearLayout lstHalls = (LinearLayout) halls.findViewById(R.id.relLayoutHall);
		// Halls arrive as child views of a LinearLayout. Child 0 is Hall A and child 1 is Hall B,
		// and clicking a hall stores it in GlobalVariables.
		waitUntil(() -> lstHalls.getChildCount() > 0);
		assertEquals("Hall B", ((TextView) lstHalls.getChildAt(1)).getText().toString());
		lstHalls.getChildAt(0).performClick();
		assertEquals("Hall A", GlobalVariables.getHallDetails().getName());

		// A first scan of this payload succeeds. The later bare "5001" is reported as already
		// visited, so both are read as the same visitor for this hall.
		QRCodeStatusActivity status = scan(next(halls, QRScanActivity.class), "5001#SHLOK#1");
		assertStatus(status, Color.GREEN, "Scanned Successfully !", null);
		// The server records each visit in order, and visit 0 must carry the device number.
		assertEquals("device-1", server.visits.getJSONObject(0).getString("DeviceNumber"));
		// Tapping the status background opens a new scanner, which is why next() follows each tap.
		status.findViewById(R.id.scanlinlayout).performClick();
		status = scan(next(status, QRScanActivity.class), "5001");
		String date = ((TextView) status.findViewById(R.id.lblLastVisitedDate)).getText().toString();
		assertStatus(status, Color.RED, "Already Visited !", date);
		// The label reads "Last Visited Date: " followed by a timestamp such as
		// 2026-12-01T09:00:00.
		assertEquals(true, date.matches("Last Visited Date: \\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d"));
		status.findViewById(R.id.scanlinlayout).performClick();
		// A code the server does not know is shown in yellow with no date.
		assertStatus(scan(next(status, QRScanActivity.class), "7777"), Color.YELLOW, "Invalid QRCode!", null);
	}

	@Test
	public void loginRefusesEmptyFieldsUnknownAndInactiveUsers() throws Exception {
		// Clearing the user first lets the final checks prove that no failed attempt stored one.
		GlobalVariables.setUserDetails(null);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
		// In order: an empty password gives msg_EmptyLogin, a wrong password gives
		// msg_InvalidUser, and the user olduser gives msg_InActive.
		assertEquals(activity.getString(R.string.msg_EmptyLogin), login(activity, "scanner", ""));
		assertEquals(activity.getString(R.string.msg_InvalidUser), login(activity, "scanner", "scan12"));
		assertEquals(activity.getString(R.string.msg_InActive), login(activity, "olduser", "old123"));
		// Even with correct credentials, an unreachable server gives the network message.
		System.setProperty("http.proxyPort", "1");
		assertEquals(activity.getString(R.string.msg_NoNetwork), login(activity, "scanner", "scan123"));
		assertEquals(null, GlobalVariables.getUserDetails());
		// None of the failed attempts may start a screen.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void scanReadsCardPayloadsAndShowsUnreadableCodesAndAnUnreachableServer() throws Exception {
		// The event and the hall are set directly, so scanning can be tested without going through
		// the earlier screens.
		ListViewData objEvent = new ListViewData();
		objEvent.setID(101);
		GlobalVariables.setEventData(objEvent);
		HallSearchDetails objHall = new HallSearchDetails();
		objHall.setID(2);
		GlobalVariables.setHallDetails(objHall);
		Intent intent = new Intent();
		// A scanner left and come back to scans again
		assertStatus(scan(Robolectric.buildActivity(QRScanActivity.class, intent).setup().pause().resume().get(), "MECARD:N:Priya Shah;\n5002#SHLOK#1;"),
				Color.GREEN, "Scanned Successfully !", null);
		// A one-line card and a number too long for an ID are invalid
		assertStatus(scan(Robolectric.buildActivity(QRScanActivity.class, intent).setup().get(), "MECARD:N:Priya Shah;5002#SHLOK#1;;"),
				Color.YELLOW, "Invalid QRCode!", null);
		assertStatus(scan(Robolectric.buildActivity(QRScanActivity.class, intent).setup().get(), "12345678901234"),
				Color.YELLOW, "Invalid QRCode!", null);
		// A vCard wrapper is not read the way the multi-line MECARD above is, and this payload is
		// reported as invalid.
		assertStatus(scan(Robolectric.buildActivity(QRScanActivity.class, intent).setup().get(), "BEGIN:VCARD\nVERSION:3.0\nP1#SHLOK#1\nEND:VCARD"),
				Color.YELLOW, "Invalid QRCode!", null);
		// With the server unreachable, a well-formed code gives the red error text and no date.
		System.setProperty("http.proxyPort", "1");
		assertStatus(scan(Robolectric.buildActivity(QRScanActivity.class, intent).setup().get(), "5001"),
				Color.RED, "Error occured while scanning!", null);
	}
}
