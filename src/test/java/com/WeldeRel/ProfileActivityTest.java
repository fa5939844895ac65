/*
 * Tests the visitor profile screen for event 101 on device "dev-5", the key the stored profile is
 * read back under. A first valid save gets visitor ID 9001 and a ticket PDF from the test server,
 * and a later save keeps that ID. Reopening the screen shows the stored fields, and the pass
 * button opens the ticket. Other tests cover name and e-mail validation and linking an exhibitor,
 * which fills and locks the e-mail.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.BELDAREX.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends ServerTestCase {
	Context context = RuntimeEnvironment.getApplication();
	DatabaseHandler db;

	@Before
	public void setUp() {
		GlobalVariables.setID_Events(101);
		GlobalVariables.setDeviceNumber("dev-5");
		// Each test starts with visitor ID 0, so the first save here is the one that receives
		// 9001.
		GlobalVariables.setVisitorId(0);
		db = new DatabaseHandler(context);
	}

	ProfileActivity open() {
		return Robolectric.buildActivity(ProfileActivity.class, new Intent()).setup().get();
	}

	/**
	 * Opening the menu view reveals UpdateLayout. Its child 0 saves the profile, and child 1 opens
	 * the pass.
	 */
	static void save(ProfileActivity activity, String name, String email) {
		activity.txtProfileName.setText(name);
		activity.txtProfileEmailAddress.setText(email);
		activity.findViewById(R.id.MenuCntrl).performClick();
		((LinearLayout) activity.findViewById(R.id.UpdateLayout)).getChildAt(0).performClick();
	}

	@Test
	public void savedProfileGetsVisitorIdAndTicketAndViewPassOpensIt() throws Exception {
		ProfileActivity activity = open();
		activity.txtProfileMobile.setText("9820000000");
		save(activity, "Ravi Kumar", "");
		// Saving finishes later, so the test waits for the stored row.
		waitUntil(() -> db.getProfileById("dev-5", 101) != null);
		ProfileSettings stored = db.getProfileById("dev-5", 101);
		assertEquals("Ravi Kumar", stored.getName());
		assertEquals(9001, stored.getVisitorID());
		assertEquals("http://services.example/files/tickets/9001.pdf", stored.getTicketPdfURL());
		File ticket = new File(Environment.getExternalStorageDirectory(), "Android/data/com.BELDAREX/Pdf/9001.pdf");
		// The PDF is read as ISO-8859-1 so each byte maps to one character. The name is then found
		// as a PDF literal string in parentheses.
		assertTrue(new String(Files.readAllBytes(ticket.toPath()), "ISO-8859-1").contains("(Ravi Kumar)"));

		ProfileActivity reopened = open();
		assertEquals("Ravi Kumar", reopened.txtProfileName.getText().toString());
		assertEquals("9820000000", reopened.txtProfileMobile.getText().toString());
		save(reopened, "Ravi K", "");
		waitUntil(() -> "Ravi K".equals(db.getProfileById("dev-5", 101).getName()));
		// A second save keeps the visitor ID it already has rather than getting a new one.
		assertEquals(9001, db.getProfileById("dev-5", 101).getVisitorID());

		((LinearLayout) reopened.findViewById(R.id.UpdateLayout)).getChildAt(1).performClick();
		Intent view = shadowOf(reopened).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals(ticket.getAbsolutePath(), view.getData().getPath());
	}

	@Test
	public void emptyNameOrMalformedEmailShowsItsMessageAndSavesNothing() {
		ProfileActivity activity = open();
		// A name of a single space is refused as missing. "ravi@example", which has no dot after
		// the @, is refused as malformed.
		save(activity, " ", "");
		assertEquals(context.getString(R.string.msg_ProfileNameRequired),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		save(activity, "Ravi Kumar", "ravi@example");
		assertEquals(context.getString(R.string.msg_ProfileValidEmail),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(db.getProfileById("dev-5", 101));
	}

	@Test
	public void linkingAnExhibitorFillsAndLocksTheEmailAndUnlinkingDropsIt() throws Exception {
		// Exhibitors are loaded into the database first, so the spinner has entries to offer.
		db.addExhibitors(new DataSource().getExhibitorList(101, ""), 101, context);
		ProfileActivity activity = open();
		activity.toggleButton.performClick();
		Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
		spinner.setSelection(2);
		// Idling the main looper delivers the selection, which fills the e-mail from the
		// exhibitor.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Arcline Tools", ((Exhibitor) spinner.getSelectedItem()).getExhibitorName());
		assertEquals("info@arcline.example.com", activity.txtProfileEmailAddress.getText().toString());
		assertFalse(activity.txtProfileEmailAddress.isEnabled());
		// Toggling off unlocks the e-mail, and the saved profile stores exhibitor ID 0 and an
		// empty name.
		activity.toggleButton.performClick();
		assertTrue(activity.txtProfileEmailAddress.isEnabled());
		save(activity, "Ravi Kumar", "");
		waitUntil(() -> db.getProfileById("dev-5", 101) != null);
		assertEquals(0, db.getProfileById("dev-5", 101).getExhibitorID());
		assertEquals("", db.getProfileById("dev-5", 101).getExhibitorName());
	}
}
