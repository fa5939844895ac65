/*
 * Runs ContactsListActivity against ServerTestCase's test server, with contacts and queued
 * exchanges stored through DatabaseHandler first. open builds the activity and waits until its
 * list shows the expected names in order, letters reads the side index after a focus change, and
 * details opens the contact screen for a row and returns its root view. The tests cover the update
 * that fetches scanned contacts and sends queued exchanges, the case-insensitive search, the side
 * index and which detail rows show.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.BELDAREX.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ContactsListActivityTest extends ServerTestCase {
	DatabaseHandler db;
	ActivityController<ContactsListActivity> controller;

	@Before
	public void setUp() {
		GlobalVariables.setID_Events(101);
		GlobalVariables.setDeviceNumber("dev-5");
		db = new DatabaseHandler(RuntimeEnvironment.getApplication());
	}

	/**
	 * The wait matches the count and the first name, so a list of the right length but old
	 * contents does not pass; names must not be empty, since names[0] is read.
	 */
	ContactsListActivity open(String... names) throws Exception {
		controller = Robolectric.buildActivity(ContactsListActivity.class, new Intent());
		ContactsListActivity activity = controller.setup().get();
		waitUntil(() -> activity.lstView != null && names.length == activity.lstView.getCount()
				&& names[0].equals(name(activity.lstView, 0)));
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], name(activity.lstView, i));
		}
		return activity;
	}

	static String name(ListView lst, int i) {
		return ((Contacts) lst.getItemAtPosition(i)).getContactName();
	}

	/**
	 * Focus is given first because the index labels are built on focus; each child is read as a
	 * TextView.
	 */
	String[] letters(ContactsListActivity activity) {
		controller.windowFocusChanged(true);
		LinearLayout side = (LinearLayout) activity.findViewById(R.id.sideIndex);
		String[] letters = new String[side.getChildCount()];
		for (int i = 0; i < letters.length; i++) {
			letters[i] = ((TextView) side.getChildAt(i)).getText().toString();
		}
		return letters;
	}

	/**
	 * Clicks the row, builds the activity that click started from its intent, and returns the
	 * decor view so rows can be looked up.
	 */
	View details(ContactsListActivity activity, int position) {
		shadowOf(activity.lstView).performItemClick(position);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
	}

	@Test
	public void updateFetchesScannedContactsAndSendsQueuedExchanges() throws Exception {
		// Two scanned ids with no details yet: both rows show the placeholder text until an update
		// fetches them.
		db.addcontactGUid("6f1c2a9e-3b7d-4c1a-9e2f-0a1b2c3d4e5f");
		db.addcontactGUid("0c9d8e7f-6a5b-4c3d-2e1f-a0b9c8d7e6f5");
		InformationExchange exchange = new InformationExchange();
		exchange.setVisitorID(9001);
		exchange.setExhibitorID(12);
		db.addInformationExchange(exchange);
		ContactsListActivity activity = open("Refresh to fetch Contact Info.", "Refresh to fetch Contact Info.");

		// A server that cannot be reached keeps the queued exchange for the next update
		System.setProperty("http.proxyPort", "1");
		activity.btnUpdate_Click(null);
		waitUntil(() -> "No Contacts Available".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, db.getInformationExchange().size());
		// Points the proxy back at the test server, so the next update reaches it.
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));

		activity.btnUpdate_Click(null);
		waitUntil(() -> "Anita Desai".equals(name(activity.lstView, 0)));
		assertEquals("Lukas Weber", name(activity.lstView, 1));
		// The queued exchange reached the server with ExhibitorID 12, and the queue is now empty;
		// after the failed attempt it still held one.
		assertEquals(12, server.exchanges.getJSONObject(0).getInt("ExhibitorID"));
		assertEquals(0, db.getInformationExchange().size());

		((EditText) activity.findViewById(R.id.Search)).setText("web");
		assertEquals(1, activity.lstView.getCount());
		assertEquals("Lukas Weber", name(activity.lstView, 0));
		((EditText) activity.findViewById(R.id.Search)).setText("");
		assertEquals(2, activity.lstView.getCount());
		assertEquals("[A, L]", java.util.Arrays.toString(letters(activity)));

		View anita = details(activity, 0);
		assertEquals("anita@desai.example", ((TextView) anita.findViewById(R.id.lbl_ContactEmail)).getText().toString());
		anita.findViewById(R.id.lbl_Contactwebsite).performClick();
		assertEquals("http://www.desai.example", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		// Lukas's company row shows while his email and website rows are hidden.
		View lukas = details(activity, 1);
		assertEquals(View.VISIBLE, lukas.findViewById(R.id.rellayout_ContactsCompany).getVisibility());
		assertEquals(View.GONE, lukas.findViewById(R.id.rellayout_ContactEmail).getVisibility());
		assertEquals(View.GONE, lukas.findViewById(R.id.rellayout_Contactwebsite).getVisibility());
	}

	@Test
	public void searchKeepsNamesHoldingTheTextAndSideIndexJumpsToEachRunStart() throws Exception {
		// Five names in three runs by first letter, one lower-case: "cherry" still falls under C.
		ArrayList<Contacts> lstContacts = new ArrayList<Contacts>();
		for (String name : new String[] { "Al", "Anna", "Banana", "Berry", "cherry" }) {
			Contacts objContacts = new Contacts();
			objContacts.setContactName(name);
			lstContacts.add(objContacts);
		}
		db.addContactDetails(lstContacts);
		ContactsListActivity activity = open("Al", "Anna", "Banana", "Berry", "cherry");
		LinearLayout side = (LinearLayout) activity.findViewById(R.id.sideIndex);
		assertEquals("[A, B, C]", java.util.Arrays.toString(letters(activity)));
		// The strip is split evenly among three letters, and a touch just inside each third
		// selects the first row of its run: A gives 0 (Al), B gives 2 (Banana), C gives 4
		// (cherry).
		float third = side.getHeight() / 3f;
		int[] expected = { 0, 2, 4 };
		for (int i = 0; i < 3; i++) {
			side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, i * third + 1, 0));
			assertEquals(expected[i], activity.lstView.getSelectedItemPosition());
		}
		// A strip squeezed below one label's height shows a single letter
		side.layout(0, 0, 20, 8);
		activity.onWindowFocusChanged(true);
		assertEquals(1, side.getChildCount());

		((EditText) activity.findViewById(R.id.Search)).setText("AN");
		assertEquals(2, activity.lstView.getCount());
		assertEquals("Anna", name(activity.lstView, 0));
		assertEquals("Banana", name(activity.lstView, 1));
		assertEquals(View.GONE, side.getVisibility());
	}
}
