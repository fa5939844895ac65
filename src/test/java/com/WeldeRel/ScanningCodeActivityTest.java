/*
 * Drives the QR scan screen under Robolectric against the event server that ServerTestCase starts.
 * Each test first seeds the local database and the static GlobalVariables for event 101 on device
 * dev-6. It then renders a code into a camera frame with showQRCode and checks the screen the scan
 * opens, its toast, what the database kept and what the server recorded. Pointing http.proxyPort
 * at port 1 makes the app's requests fail, which is how the tests reach the offline and refused
 * paths. Each test that does this points the port back at the server before it needs the server
 * again.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.BELDAREX.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanningCodeActivityTest extends ServerTestCase {
	Context context = RuntimeEnvironment.getApplication();
	DatabaseHandler db;

	@Before
	public void syncEvent() {
		// GlobalVariables is static, so each test resets the values the activities read; the
		// exhibitor assertions depend on the exhibitor starting as null.
		GlobalVariables.setID_Events(101);
		GlobalVariables.setDeviceNumber("dev-6");
		GlobalVariables.setProfileExhibitorID(0);
		GlobalVariables.setMenu_footerLink("");
		GlobalVariables.setExhibitor(null);
		db = new DatabaseHandler(context);
		Synchronize sync = new Synchronize();
		sync.setEventID(101);
		sync.setLastModifiedDate("today");
		db.addSynchronize(sync);
		db.addExhibitors(new DataSource().getExhibitorList(101, ""), 101, context);
	}

	/**
	 * Stores the profile that a scan requires. Its UDDINumber and TradeFairID match the device
	 * number and event set above, and its VisitorID 77 is the value the exchange assertions
	 * expect. Tests that skip this call check the path with no profile.
	 */
	void storeProfile() {
		ProfileSettings profile = new ProfileSettings();
		profile.Name = "Asha Rao";
		profile.MobileNumber = "";
		profile.EmailAddress = "";
		profile.Description = "";
		profile.ExhibitorName = "";
		profile.UDDINumber = "dev-6";
		profile.TradeFairID = 101;
		profile.VisitorID = 77;
		db.addProfileSettings(profile);
	}

	/*
	 * Opens the scan screen, lets its surface start the camera, shows the camera a frame of the QR
	 * code and waits for the screen that the code opens
	 */
	Activity scan(Intent intent, String text) throws Exception {
		// setup() takes the activity through create, start and resume, so the preview surface
		// exists before showQRCode uses it.
		Activity activity = Robolectric.buildActivity(ScanningCodeActivity.class, intent).setup().get();
		showQRCode(activity, text);
		// Decoding the frame and opening the next screen can finish on other threads, so this
		// waits until a start is queued. peekNextStartedActivity leaves the intent in the queue
		// for the caller.
		waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return activity;
	}

	Activity scan(String text) throws Exception {
		return scan(new Intent(context, ScanningCodeActivity.class), text);
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so calling this twice on one activity
	 * gives successive starts.
	 */
	String next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void exhibitorCardScannedFromTheMenuBecomesAFavouriteAndOpensItsDetails() throws Exception {
		storeProfile();
		Activity menu = Robolectric.buildActivity(MenuOptionsActivity.class).setup().get();
		menu.findViewById(R.id.btnScan).performClick();
		// The scanner is opened with the very intent that the menu's scan button started. The card
		// carries exhibitor ID 12 on its second line, followed by the exhibitor tag.
		Activity scanner = scan(shadowOf(menu).getNextStartedActivity(), "MECARD:\n12\n#SHLOK#EXHIBITOR#");

		Intent details = shadowOf(scanner).getNextStartedActivity();
		assertEquals("com.WeldeRel.ExhibitorDetailActivity", details.getComponent().getClassName());
		assertEquals("Arcline Tools", GlobalVariables.getExhibitor().getExhibitorName());
		assertTrue(db.CheckIsFavourite(101, 12));
		// The exchange reaches the server asynchronously. It must carry the stored profile's
		// visitor ID 77 and the scanned exhibitor 12.
		waitUntil(() -> server.exchanges.length() == 1);
		JSONObject exchange = server.exchanges.getJSONObject(0);
		assertEquals(77, exchange.getInt("VisitorID"));
		assertEquals(12, exchange.getInt("ExhibitorID"));
		// Back from the details goes to the menu, which the scan closed
		Activity detail = Robolectric.buildActivity(ExhibitorDetailActivity.class, details).setup().get();
		detail.onBackPressed();
		assertEquals("com.WeldeRel.MenuOptionsActivity", next(detail));
	}

	@Test
	public void withoutAProfileNeitherTheMenuNorAnExhibitorCardScans() throws Exception {
		Activity menu = Robolectric.buildActivity(MenuOptionsActivity.class).setup().get();
		menu.findViewById(R.id.btnScan).performClick();
		// With no stored profile, the scan button sends the user to the profile screen instead of
		// the scanner.
		assertEquals("com.WeldeRel.ProfileActivity", next(menu));

		// Opening the scanner directly still refuses the card: the exhibitor is not favourited and
		// nothing is sent.
		Activity scanner = scan("MECARD:\n12\n#SHLOK#EXHIBITOR#");
		assertEquals("com.WeldeRel.ProfileActivity", next(scanner));
		assertFalse(db.CheckIsFavourite(101, 12));
		assertEquals(0, server.exchanges.length());
	}

	@Test
	public void visitorCardCreatesTheProfileOnTheServerAndLocally() throws Exception {
		// A server that does not take the profile leaves it unsaved, says so and goes to the menu
		System.setProperty("http.proxyPort", "1");
		// The visitor card holds ID 502 and name, company, email and phone lines; with the proxy
		// at port 1 the save request fails.
		assertEquals("com.WeldeRel.MenuOptionsActivity", next(scan("MECARD:\n502\n#SHLOK#VISITOR#N:Ravi Kumar\nORG:Kumar Steel\nEMAIL:ravi@kumar.example\nTEL:9876543210")));
		assertEquals("Profile not saved, please try again", ShadowToast.getTextOfLatestToast());
		assertNull(db.getProfileById("dev-6", 101));
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

		// The same fields inside a vCard wrapper are accepted once the server is reachable again.
		Activity scanner = scan("BEGIN:VCARD\nVERSION:3.0\n502\n#SHLOK#VISITOR#N:Ravi Kumar\nORG:Kumar Steel\n"
				+ "EMAIL:ravi@kumar.example\nTEL:9876543210\nEND:VCARD");

		assertEquals("Profile Saved Successfully", ShadowToast.getTextOfLatestToast());
		Intent intent = shadowOf(scanner).getNextStartedActivity();
		ProfileSettings profile = db.getProfileById("dev-6", 101);
		assertEquals(502, profile.getVisitorID());
		assertEquals("ravi@kumar.example", profile.getEmailAddress());
		assertEquals("9876543210", profile.getMobileNumber());
		// Clearing the global visitor ID and asking the server for this device's profile shows
		// that the server kept ID 502 from the card. The server's getProfileInformation assigns a
		// new number, counting up from 9001, only to a profile whose VisitorID is 0.
		GlobalVariables.setVisitorId(0);
		new DataSource().getProfileInformation("", "", "", "", 101, 0, 0);
		assertEquals(502, GlobalVariables.getVisitorId());
		// The screen that the scanner started shows the name from the card.
		Activity screen = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
		assertEquals("Ravi Kumar", ((EditText) screen.findViewById(R.id.txtProfileName)).getText().toString());
	}

	@Test
	public void contactCodeIsStoredAndUnknownCodesAreRefused() throws Exception {
		storeProfile();
		String guid = "3f2b8c1e-7d4a-4e9b-a1c2-5d6e7f8a9b0c";
		// A bare GUID is taken as a contact code: the scan saves it locally and returns to the
		// menu.
		assertEquals("com.WeldeRel.MenuOptionsActivity", next(scan(guid)));
		assertEquals("Contact Retreived and Saved in My-Contacts", ShadowToast.getTextOfLatestToast());
		assertTrue(db.isGUIDExist(guid));

		// Text in none of the card formats gets one message. A well-formed exhibitor card whose ID
		// the scan does not resolve to an exhibitor gets another message and leaves the global
		// exhibitor unset.
		assertEquals("com.WeldeRel.MenuOptionsActivity", next(scan("https://example.com/hello")));
		assertEquals("InVALID QRCODE", ShadowToast.getTextOfLatestToast());
		assertEquals("com.WeldeRel.MenuOptionsActivity", next(scan("MECARD:\n99\n#SHLOK#EXHIBITOR#")));
		assertEquals("Invalid QR-CODE, please try again", ShadowToast.getTextOfLatestToast());
		assertNull(GlobalVariables.getExhibitor());
		// A card whose ID is no number, or that lacks its fields, is invalid too
		for (String card : new String[] { "MECARD:\nA12\n#SHLOK#EXHIBITOR#", "BEGIN:VCARD\nVERSION:3.0\n502\n#SHLOK#VISITOR" }) {
			assertEquals("com.WeldeRel.MenuOptionsActivity", next(scan(card)));
			assertEquals("InVALID QRCODE", ShadowToast.getTextOfLatestToast());
		}

		// A scanner left and come back to scans again
		Activity scanner = Robolectric.buildActivity(ScanningCodeActivity.class).setup().pause().resume().get();
		showQRCode(scanner, "https://example.com/hello");
		// No wait here, unlike scan: the test expects an invalid code to start the menu within the
		// preview callback itself.
		assertEquals("com.WeldeRel.MenuOptionsActivity", next(scanner));
	}

	@Test
	public void offlineExchangeIsQueuedAndSentByTheContactsUpdate() throws Exception {
		storeProfile();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept so that it can be restored after the offline scan.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// With no active network, the scan still favourites the exhibitor and opens its details,
		// but the exchange is queued in the local database instead of being sent.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Activity scanner = scan("BEGIN:VCARD\nVERSION:3.0\n13\n#SHLOK#EXHIBITOR#\nEND:VCARD");

		assertEquals("com.WeldeRel.ExhibitorDetailActivity", next(scanner));
		assertTrue(db.CheckIsFavourite(101, 13));
		assertEquals(0, server.exchanges.length());
		assertEquals(13, db.getInformationExchange().get(0).getExhibitorID());

		// Online, an exchange that the server does not record is queued the same way
		shadowOf(connectivity).setActiveNetworkInfo(online);
		// Port 1 makes the send fail while the device counts as online. The failed exchange is
		// appended after the offline one, and the wait covers its arrival from a background
		// thread.
		System.setProperty("http.proxyPort", "1");
		scan("MECARD:\n12\n#SHLOK#EXHIBITOR#");
		waitUntil(() -> db.getInformationExchange().size() == 2);
		assertEquals(12, db.getInformationExchange().get(1).getExhibitorID());

		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		// The update button handler is called directly, with no view. With the proxy back on the
		// server, it sends the queue and empties it.
		Robolectric.buildActivity(ContactsListActivity.class).setup().get().btnUpdate_Click(null);
		waitUntil(() -> db.getInformationExchange().isEmpty());
		assertEquals(77, server.exchanges.getJSONObject(0).getInt("VisitorID"));
		// Exactly the two queued exchanges arrive, so neither attempt made before the update
		// reached the server.
		assertEquals(2, server.exchanges.length());
	}
}
