/*
 * Tests the main menu for event 101 against the test server: where each button leads, the exit
 * confirmation, the first-open synchronisation, update prompts, the store redirect and failure
 * cases. A first open with no stored sync record runs a sync that shows two progress dialogs,
 * stores exhibitors and the floor-plan PDF, then starts BackgroundService to fetch logos. synced()
 * stores a record for an event that is already synchronised, and sync() waits for the last-updates
 * label that marks a finished sync. The tests read the activity's fields formattedDateTime,
 * lblLastUpdates and progress directly.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.BELDAREX.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MenuOptionsActivityTest extends ServerTestCase {
	Application app;
	DatabaseHandler db;

	@Before
	public void event() {
		app = RuntimeEnvironment.getApplication();
		db = new DatabaseHandler(app);
		GlobalVariables.setID_Events(101);
		// A footer link of "UP" makes the menu show the update dialog when it opens, so "" starts
		// each test with no pending prompt.
		GlobalVariables.setMenu_footerLink("");
	}

	/**
	 * With this record stored, opening the menu does not sync on its own; the floor-plan test must
	 * press Synchronize to get the PDF.
	 */
	void synced() {
		Synchronize objSynchronize = new Synchronize();
		objSynchronize.setEventID(101);
		objSynchronize.setLastModifiedDate("01-12-2026 09:00:00 AM");
		db.addSynchronize(objSynchronize);
	}

	MenuOptionsActivity open() {
		return Robolectric.buildActivity(MenuOptionsActivity.class, new Intent(app, MenuOptionsActivity.class)).setup().get();
	}

	static String text(MenuOptionsActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * findViewsWithText matches any view whose text contains the string, ignoring case, so only
	 * exact matches are clicked. Each match is cast to Button.
	 */
	static void click(MenuOptionsActivity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View view : found) {
			if (((Button) view).getText().toString().equals(text)) {
				view.performClick();
			}
		}
	}

	void sync(MenuOptionsActivity activity) throws Exception {
		// formattedDateTime is checked for null first, because the label is compared against it
		// only once a sync has set it.
		waitUntil(() -> activity.formattedDateTime != null && activity.lblLastUpdates.getText().toString().contains(activity.formattedDateTime));
	}

	/* Runs the service the way Android does, on the IntentService's worker thread */
	BackgroundService start(Intent intent) {
		return Robolectric.buildService(BackgroundService.class, intent).create().startCommand(0, 1).get();
	}

	String logo(int id) {
		// This is the exhibitor's local logo path, which is "" while no logo has been stored.
		return db.getExhibitorById(id, 101).getCompanyLogo_Local();
	}

	@Test
	public void eachButtonOpensItsScreenAndBackAsksBeforeExiting() {
		synced();
		MenuOptionsActivity activity = open();
		// Each row pairs a button label with the activity it must start. Conference and Speakers
		// reuse ExhibitorListActivity, and Scan opens ProfileActivity.
		String[][] screens = { { "Exhibitors", "ExhibitorListActivity" }, { "Conference", "ExhibitorListActivity" },
				{ "Speakers", "ExhibitorListActivity" }, { "Contacts", "ContactsListActivity" }, { "Scan", "ProfileActivity" },
				{ "Search", "SearchActivity" }, { "My Favourites", "VisitPlanActivity" }, { "Information", "InformationActivity" },
				{ "Profile", "ProfileActivity" }, { "About", "AboutActivity" } };
		for (String[] screen : screens) {
			click(activity, screen[0]);
			// The label is passed as the assertion message, so a failure names the button.
			assertEquals(screen[0], "com.WeldeRel." + screen[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		assertFalse(GlobalVariables.getIsExhibitor());
		assertTrue(GlobalVariables.getIsSpeaker());
		// Meetings only toasts and starts nothing.
		click(activity, "Meetings");
		assertEquals("Will be Updated Soon", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity = open();
		// Back does not finish the activity. It shows a confirmation, and only the positive
		// button, once the main looper has run, finishes it.
		activity.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to exit?", shadowOf(exit).getMessage().toString());
		assertFalse(activity.isFinishing());
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		// Options item 1 still starts the profile screen.
		shadowOf(activity).clickMenuItem(1);
		assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstOpenSynchronisesTheEvent() throws Exception {
		// No synced() here, so opening the menu runs the first sync itself.
		MenuOptionsActivity activity = open();
		sync(activity);
		String shown = "";
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Each message is followed by "!" while its dialog still shows. The expected string
			// therefore means both progress dialogs appeared in this order and both were closed.
			shown += shadowOf((ProgressDialog) dialog).getMessage() + (dialog.isShowing() ? "! " : " ");
		}
		assertEquals("Checking For Updates... Updating... ", shown);
		assertEquals("Last Updated : [" + activity.formattedDateTime + "]", text(activity, R.id.lblLastUpdates).trim());
		// The sync stored five exhibitors of type "T" and two of type "S" for the event.
		assertEquals(5, db.getAllExhibitors(101, "", "T").size());
		assertEquals(2, db.getAllExhibitors(101, "", "S").size());
		assertEquals("http://services.example/files/floorplan101.pdf", db.getpdfpath(101).getPdf_path());
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/com.BELDAREX/Pdf/floorplan101.pdf").isFile());
		// After syncing, the activity queues BackgroundService with INTENTTYPE SYNC_EXHIBITORLOGO
		// and EVENTID 101.
		Intent logos = shadowOf(activity).getNextStartedService();
		assertEquals("SYNC_EXHIBITORLOGO", logos.getStringExtra("INTENTTYPE"));
		assertEquals(101, logos.getIntExtra("EVENTID", 0));
		BackgroundService service = start(logos);
		// This query lists exhibitors whose logo is still to be fetched. Exhibitor 13 ends with an
		// empty path yet is not in it.
		waitUntil(() -> db.getExhibitorByCompanyLogo(101).isEmpty());
		service.t.cancel();
		assertTrue(new File(logo(11)).isFile());
		assertTrue(logo(14).endsWith("/Android/data/com.BELDAREX/101/T/14.png"));
		assertEquals("", logo(13));
	}

	@Test
	public void updatePromptOnTheFirstOpenJoinsTheUpdateAlreadyRunning() throws Exception {
		// With "UP" set, the open shows both the progress dialog and the update dialog, and index
		// 1 is the update dialog. Accepting it during the first sync still yields just the two
		// progress messages, so it joins that sync instead of starting another.
		GlobalVariables.setMenu_footerLink("UP");
		MenuOptionsActivity activity = open();
		ShadowDialog.getShownDialogs().get(1).findViewById(R.id.dialogButtonOK).performClick();
		sync(activity);
		String shown = "";
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// The update dialog is also among the shown dialogs, so only progress dialogs are
			// counted.
			if (dialog instanceof ProgressDialog) {
				shown += shadowOf((ProgressDialog) dialog).getMessage() + (dialog.isShowing() ? "! " : " ");
			}
		}
		assertEquals("Checking For Updates... Updating... ", shown);
	}

	@Test
	public void floorPlanOpensTheDownloadedPdf() throws Exception {
		synced();
		MenuOptionsActivity activity = open();
		// The record from synced() has no PDF yet, so Floor Plan only toasts.
		click(activity, "Floor Plan");
		assertEquals("No Information Found", ShadowToast.getTextOfLatestToast());
		click(activity, "Synchronize");
		sync(activity);
		click(activity, "Floor Plan");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The viewer is pointed at the downloaded file under external storage.
		assertTrue(new File(view.getData().getPath()).getPath().endsWith("/Android/data/com.BELDAREX/Pdf/floorplan101.pdf"));
	}

	@Test
	public void newerReleaseOpensTheStoreInsteadOfSynchronising() throws Exception {
		// Publishing a release for the ANDROID_37 key stops the sync. The menu opens the Play
		// Store page, toasts, and stores no sync record.
		server.data.getJSONObject("releases").put("ANDROID_37", "1.7");
		MenuOptionsActivity activity = open();
		waitUntil(() -> !activity.progress.isShowing());
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("https://play.google.com/store/apps/details?id=com.BELDAREX", store.getDataString());
		assertEquals("New Version Available", ShadowToast.getTextOfLatestToast());
		assertNull(db.getSynchronize(101));
	}

	@Test
	public void failedDownloadsAndAnAbsentServerLeaveNoData() throws Exception {
		// The floor plan's PDF and one logo are not served: the sync completes without them.
		server.data.getJSONArray("messages").getJSONObject(0).put("Pdf_path", "http://services.example/plans/floor.pdf");
		// The exhibitor at index 0 is the one the assertions below know as 11, whose logo then
		// stays "".
		server.data.getJSONArray("exhibitors").getJSONObject(0).put("CompanyLogo_Server", "http://services.example/files/none.png");
		synced();
		MenuOptionsActivity activity = open();
		click(activity, "Synchronize");
		sync(activity);
		click(activity, "Floor Plan");
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("No Information Found", ShadowToast.getTextOfLatestToast());
		// The logo service is started from the intent the sync queued.
		BackgroundService service = start(shadowOf(activity).getNextStartedService());
		// The test waits for two logos that do download before checking the failed one.
		waitUntil(() -> !logo(12).isEmpty() && !logo(14).isEmpty());
		service.t.cancel();
		assertEquals("", logo(11));
		// Only the exhibitor whose logo failed is still pending.
		assertEquals(1, db.getExhibitorByCompanyLogo(101).size());

		// No answer: the progress goes, the label and the stored sync stay as they were.
		String label = text(activity, R.id.lblLastUpdates);
		String stored = db.getSynchronize(101).getLastModifiedDate();
		// Every later request in this test fails to reach the server.
		System.setProperty("http.proxyPort", "1");
		click(activity, "Synchronize");
		waitUntil(() -> !activity.progress.isShowing());
		assertEquals(label, text(activity, R.id.lblLastUpdates));
		assertEquals(stored, db.getSynchronize(101).getLastModifiedDate());

		// Offline: only the network error shows.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		// When offline, pressing Synchronize shows an alert instead of a new progress dialog, and
		// the unchanged progress field proves none was created.
		ProgressDialog before = activity.progress;
		click(activity, "Synchronize");
		assertEquals("No network connection available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertSame(before, activity.progress);
	}

	@Test
	public void newerServerDataMakesTheMenuOfferTheUpdate() throws Exception {
		// A stored date of 2026-11-01T08:00:00 is older than the server's 2026-12-01T09:00:00, so
		// the NEW_UPDATES check sets the footer link to "UP".
		LatestVersionDetails.setDate("2026-11-01T08:00:00");
		db.addModifiedDate();
		start(new Intent(app, BackgroundService.class).putExtra("INTENTTYPE", "NEW_UPDATES"));
		waitUntil(() -> "UP".equals(GlobalVariables.getMenu_footerLink()));
		synced();
		MenuOptionsActivity activity = open();
		// Opening the menu consumes the link, resetting it to "" as it shows the dialog.
		assertEquals("", GlobalVariables.getMenu_footerLink());
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("New Data is available. Please Update your App ", ((TextView) update.findViewById(R.id.text)).getText().toString());
		update.findViewById(R.id.dialogButtonOK).performClick();
		assertFalse(update.isShowing());
		sync(activity);
		// After the update, the stored sync date equals the timestamp shown on the label.
		assertEquals(activity.formattedDateTime, db.getSynchronize(101).getLastModifiedDate());
	}

	@Test
	public void newUpdateCheckWithoutStoredDateOrServerChangesNothing() {
		// The service is only created, and onHandleIntent is called directly so each check
		// finishes before its assertions run.
		BackgroundService service = Robolectric.buildService(BackgroundService.class).create().get();
		Intent check = new Intent(app, BackgroundService.class).putExtra("INTENTTYPE", "NEW_UPDATES");
		// With no stored date, the check only records the server's date and offers no update.
		LatestVersionDetails.setDate(null);
		service.onHandleIntent(check);
		assertEquals("", GlobalVariables.getMenu_footerLink());
		assertEquals("2026-12-01T09:00:00", LatestVersionDetails.getDate());

		LatestVersionDetails.setDate("2026-11-01T08:00:00");
		db.addModifiedDate();
		// With a stored older date but no reachable server, no update is offered.
		System.setProperty("http.proxyPort", "1");
		service.onHandleIntent(check);
		assertEquals("", GlobalVariables.getMenu_footerLink());
	}
}
