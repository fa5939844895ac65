/*
 * Drives the exhibitor list from the menu, with event 101's exhibitors stored from the test server
 * as the menu's synchronisation would. Helpers build the next started activity, wait for the
 * list's adapter, read its names, pick a long-press menu entry and read a view's background
 * resource. The tests cover sorting, search and the side index, the conference and speaker lists,
 * the search screen, adding and removing favourites, the visit plan, the details screen and its
 * back path, an upgrade from an older database, and speaker details.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BELDAREX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ExhibitorListActivityTest extends ServerTestCase {

	/* Stores event 101's exhibitors as the menu's synchronisation does, then opens the menu */
	MenuOptionsActivity menu() {
		Context app = RuntimeEnvironment.getApplication();
		GlobalVariables.setID_Events(101);
		GlobalVariables.setMenu_footerLink("");
		DatabaseHandler db = new DatabaseHandler(app);
		db.addExhibitors(new DataSource().getExhibitorList(101, ""), 101, app);
		Synchronize sync = new Synchronize();
		sync.setEventID(101);
		// A SYNCHRONIZE row for event 101 is stored alongside the exhibitors before the menu
		// opens.
		db.addSynchronize(sync);
		return Robolectric.buildActivity(MenuOptionsActivity.class).setup().get();
	}

	@SuppressWarnings("unchecked")
	<T extends Activity> T next(Activity from) throws Exception {
		Intent i = shadowOf(from).getNextStartedActivity();
		return (T) Robolectric.buildActivity((Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
	}

	ExhibitorListActivity loaded(Activity from) throws Exception {
		final ExhibitorListActivity list = next(from);
		// The list is not ready when setup returns, so the wait needs both the list view and its
		// adapter.
		waitUntil(() -> list.lstView != null && list.lstView.getAdapter() != null);
		return list;
	}

	ArrayList<String> names(ExhibitorListActivity list) {
		ArrayList<String> names = new ArrayList<String>();
		for (int i = 0; i < list.lstView.getAdapter().getCount(); i++)
			names.add(((Exhibitor) list.lstView.getAdapter().getItem(i)).getExhibitorName());
		return names;
	}

	/* Long-presses a row and picks the context menu entry at the given place */
	void contextMenu(ExhibitorListActivity list, int row, int entry) {
		// Row views exist only once the shadow lays the items out, so this must come before
		// getChildAt.
		shadowOf(list.lstView).populateItems();
		list.lstView.getChildAt(row).performLongClick();
		shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(entry);
	}

	int resource(View v) {
		// Gives the drawable resource id the background was created from, for comparing with
		// R.drawable values.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void exhibitorListIsSortedAndTheSearchBoxFiltersIt() throws Exception {
		MenuOptionsActivity menu = menu();
		menu.btnExhibitor_Click(null);
		ExhibitorListActivity list = loaded(menu);
		// The sort ignores case and puts the name starting with a digit first: 3D, alpha, Arcline,
		// Beta, Zenith.
		assertEquals(Arrays.asList("3D Fixtures", "alpha Robotics", "Arcline Tools", "Beta Cutting Systems", "Zenith Welding Ltd"), names(list));
		list.onWindowFocusChanged(true);
		// Four labels for five names, because alpha and Arcline share A; the last label is Z.
		assertEquals(4, list.sideIndex.getChildCount());
		assertEquals("Z", ((TextView) list.sideIndex.getChildAt(3)).getText().toString());
		// A touch on a letter lands on its first name: "A" on alpha Robotics.
		list.sideIndex.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, list.sideIndex.getHeight() / 4f + 1, 0));
		assertEquals(1, list.lstView.getSelectedItemPosition());

		// By name, products or profile, in any case; an empty box restores the whole list.
		list.SearchText.setText("ARC");
		// Zenith has no "arc" in its name, so it is found through its other text; while a filter
		// is set the index is hidden.
		assertEquals(Arrays.asList("Arcline Tools", "Zenith Welding Ltd"), names(list));
		assertEquals(View.GONE, list.sideIndex.getVisibility());
		list.SearchText.setText("laser");
		assertEquals(Arrays.asList("Beta Cutting Systems"), names(list));
		// A profile's words longer than the name still match
		list.SearchText.setText("consumables for arc");
		assertEquals(Arrays.asList("Arcline Tools"), names(list));
		list.SearchText.setText("");
		assertEquals(5, names(list).size());
		assertEquals(View.VISIBLE, list.sideIndex.getVisibility());
		// A strip squeezed below one label's height shows a single letter
		list.sideIndex.layout(0, 0, 20, 8);
		list.onWindowFocusChanged(true);
		assertEquals(1, list.sideIndex.getChildCount());
	}

	@Test
	public void conferenceAndSpeakerListsShowTheirOwnRowsAndLogo() throws Exception {
		MenuOptionsActivity menu = menu();
		menu.btnConference_Click(null);
		ExhibitorListActivity list = loaded(menu);
		// The same list screen, opened from the conference and speaker buttons, shows other rows
		// and sets the logo to conf_logo or speaker_logo.
		assertEquals(Arrays.asList("Future of Welding", "Safety on the Shop Floor"), names(list));
		assertEquals(R.drawable.conf_logo, resource(list.logo));

		menu.btnSpeaker_Click(null);
		list = loaded(menu);
		assertEquals(Arrays.asList("David Brooks", "Meera Nair"), names(list));
		assertEquals(R.drawable.speaker_logo, resource(list.logo));
	}

	@Test
	public void searchScreenNarrowsTheList() throws Exception {
		MenuOptionsActivity menu = menu();
		menu.btnExhibitor_Click(null);
		menu.btnSearch_Click(null);
		SearchActivity search = next(menu);
		((EditText) search.findViewById(R.id.txtSearch)).setText("Hall B");
		search.findViewById(R.id.btnSearch).performClick();
		// The search results come back as Beta, then alpha, not in the full list's
		// case-insensitive name order.
		assertEquals(Arrays.asList("Beta Cutting Systems", "alpha Robotics"), names(loaded(search)));
	}

	@Test
	public void starAndLongPressMenuMakeFavouritesThatTheVisitPlanLists() throws Exception {
		MenuOptionsActivity menu = menu();
		menu.btnExhibitor_Click(null);
		ExhibitorListActivity list = loaded(menu);
		shadowOf(list.lstView).populateItems();
		// Row 4 of the sorted list is Zenith Welding Ltd; a press turns its star into the
		// favourite_add drawable.
		View star = list.lstView.getChildAt(4).findViewById(R.id.btnfav);
		star.performClick();
		assertEquals(R.drawable.favourite_add, resource(star));
		// In a filtered list the menu acts on the row pressed: Arcline, not ExhibitorList's first.
		list.SearchText.setText("arc");
		// With "arc" the rows are Arcline, then Zenith, so row 0 is Arcline, and entry 0 adds it.
		contextMenu(list, 0, 0);

		menu.btnVisitPlan_Click(null);
		VisitPlanActivity plan = next(menu);
		LinearLayout rows = (LinearLayout) plan.findViewById(R.id.RelFavouriteLayout);
		// Two favourites, listed by name: Arcline, then Zenith; tapping the second stores
		// exhibitor 11, which is Zenith.
		assertEquals(2, rows.getChildCount());
		assertEquals("Arcline Tools", ((Button) rows.getChildAt(0)).getText().toString());
		rows.getChildAt(1).performClick();
		assertEquals(11, GlobalVariables.getExhibitor().getId());
		ExhibitorDetailActivity detail = next(plan);
		// Back closes the details onto the favourites list beneath them
		detail.onBackPressed();
		assertTrue(detail.isFinishing());
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void starAndMenuRemoveFavouritesAndTheMenuOpensDetails() throws Exception {
		MenuOptionsActivity menu = menu();
		menu.btnExhibitor_Click(null);
		ExhibitorListActivity list = loaded(menu);
		DatabaseHandler db = new DatabaseHandler(list);
		list.SearchText.setText("arc");
		// Rows 1 and 0 of the "arc" filter: Zenith and Arcline both become favourites, two for
		// event 101.
		contextMenu(list, 1, 0);
		contextMenu(list, 0, 0);
		assertEquals(2, db.getAllFavourites(101).size());
		// Zenith's star, then Arcline's "Remove Favourites"
		list.lstView.getChildAt(1).findViewById(R.id.btnfav).performClick();
		// Entry 0 on a row that is already a favourite removes it, so one entry both adds and
		// removes, by the row's state.
		contextMenu(list, 0, 0);
		assertEquals(0, db.getAllFavourites(101).size());
		// Arcline, id 12, is also no longer flagged as a favourite in its exhibitor row.
		assertFalse(db.getExhibitorById(12, 101).getIsFavourite());
		// Entry 1 opens details: it stores Zenith in GlobalVariables and starts
		// ExhibitorDetailActivity.
		contextMenu(list, 1, 1);
		assertEquals("Zenith Welding Ltd", GlobalVariables.getExhibitor().getExhibitorName());
		assertEquals(ExhibitorDetailActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void detailsHideEmptyRowsAndBackRestoresTheSearch() throws Exception {
		MenuOptionsActivity menu = menu();
		// Only Zenith, id 11, gets a local logo file, so only its details show the logo.
		new DatabaseHandler(menu).UpdateExhibitorCompanyLogo_Local(11, new File("stubs/server/logo.png").getAbsolutePath());
		menu.btnExhibitor_Click(null);
		ExhibitorListActivity list = loaded(menu);
		list.SearchText.setText("arc");
		// Row 1 of the "arc" filter is Zenith.
		shadowOf(list.lstView).performItemClick(1);
		ExhibitorDetailActivity detail = next(list);
		assertEquals("Zenith Welding Ltd", ((TextView) detail.findViewById(R.id.lblApplicationName)).getText().toString());
		assertEquals("020-5550101", ((TextView) detail.findViewById(R.id.exhilblLandLine)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.imgCompanyLogo).getVisibility());
		detail.findViewById(R.id.lblSiteURL).performClick();
		assertEquals("http://www.zenith.example", shadowOf(detail).getNextStartedActivity().getData().toString());
		// A profile saved meanwhile brings its ticket, which leaves the saved search alone
		GlobalVariables.setDeviceNumber("dev-5");
		// The profile is saved as "Ravi Kumar"; the wait ends once a profile row exists for dev-5
		// and event 101.
		ProfileActivityTest.save(Robolectric.buildActivity(ProfileActivity.class).setup().get(), "Ravi Kumar", "");
		waitUntil(() -> new DatabaseHandler(menu).getProfileById("dev-5", 101) != null);
		assertEquals("http://services.example/files/tickets/9001.pdf", new DatabaseHandler(menu).getProfileById("dev-5", 101).getTicketPdfURL());
		// Back rebuilds the list from the details screen, which must bring back "arc" and its two
		// rows.
		detail.onBackPressed();
		list = loaded(detail);
		assertEquals("arc", list.SearchText.getText().toString());
		assertEquals(Arrays.asList("Arcline Tools", "Zenith Welding Ltd"), names(list));

		shadowOf(list.lstView).performItemClick(0);
		detail = next(list);
		// Arcline's contact person, state, site, landline and logo are hidden while its email row
		// shows.
		for (int row : new int[] { R.id.rellayout_contactperson, R.id.rellayout_state, R.id.rellayout_siteurl, R.id.exhirellayout_landline, R.id.imgCompanyLogo })
			assertEquals(View.GONE, detail.findViewById(row).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.rellayout_contactemail).getVisibility());
	}

	@Test
	public void upgradeFromTheSingleLogoColumnKeepsExhibitorsAndTheirFavourites() throws Exception {
		// A version 5 database with a single COMPANYLOGO column and Arcline, id 12, flagged as a
		// favourite with ISFAVOURITE 1.
		SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("TradeFair", 0, null);
		old.execSQL("CREATE TABLE EXHIBITORS (ID INTEGER PRIMARY KEY,EVENTID INTEGER, EXHIBITORNAME TEXT,HALL TEXT,STALLNO TEXT,CONTACTPERSON TEXT,DESIGNATION TEXT, ADDRESS1 TEXT,ADDRESS2 TEXT,ADDRESS3 TEXT,CITY TEXT,PINCODE TEXT,STATE TEXT,COUNTRY TEXT,PHONENO TEXT,FAXNO TEXT,MOBILE TEXT,EMAILID TEXT,WEBSITE TEXT,EXHIBITORPROFILE TEXT,PRODUCTS TEXT,WEIGHTDETAILS TEXT,ISFAVOURITE BOOLEAN DEFAULT 'FALSE',CATEGORYID INTEGER,TYPE TEXT,COMPANYLOGO TEXT)");
		old.execSQL("INSERT INTO EXHIBITORS VALUES (12,101,'Arcline Tools','Hall A','A-12','','','','','','','','','','','','','','','','','',1,0,'T','arc.png')");
		old.setVersion(5);
		old.close();
		// The globals are set by hand because the list is built directly, without the menu.
		GlobalVariables.setID_Events(101);
		GlobalVariables.setIsExhibitor(true);
		GlobalVariables.setSearch_Text("");
		GlobalVariables.setMenu_footerLink("");
		ExhibitorListActivity list = Robolectric.buildActivity(ExhibitorListActivity.class).setup().get();
		waitUntil(() -> list.lstView != null && list.lstView.getAdapter() != null);
		// After the upgrade the old row is still listed and still a favourite.
		assertEquals(Arrays.asList("Arcline Tools"), names(list));
		assertTrue(((Exhibitor) list.lstView.getAdapter().getItem(0)).getIsFavourite());
	}

	@Test
	public void speakerDetailsShowNameDesignationAndProfile() throws Exception {
		MenuOptionsActivity menu = menu();
		menu.btnSpeaker_Click(null);
		ExhibitorListActivity list = loaded(menu);
		shadowOf(list.lstView).performItemClick(0);
		SpeakerDetailsActivity detail = next(list);
		assertEquals("David Brooks", ((TextView) detail.findViewById(R.id.lblApplicationName)).getText().toString());
		// Designation and profile come from the speaker's record: CTO and Robotics engineer.
		assertEquals("CTO", ((TextView) detail.findViewById(R.id.lblDesignation)).getText().toString());
		assertEquals("Robotics engineer", ((TextView) detail.findViewById(R.id.lblSummary)).getText().toString());
		detail.onBackPressed();
		// Back leaves "ExhiDetails" as the footer link and starts the list again.
		assertEquals("ExhiDetails", GlobalVariables.getMenu_footerLink());
		assertEquals(ExhibitorListActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}
}
