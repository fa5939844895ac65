/*
 * Checks that the menu's Information button opens the information screen, that the screen shows
 * the app name, and that Back starts the menu again. A sync record for event 101 is stored before
 * the menu opens, the same way the menu tests set up an event that is already synchronised.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.BELDAREX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest {

	@Test
	public void menuOpensTheInformationScreenAndBackReturnsToTheMenu() {
		GlobalVariables.setID_Events(101);
		GlobalVariables.setMenu_footerLink("");
		Synchronize synchronize = new Synchronize();
		synchronize.setEventID(101);
		new DatabaseHandler(RuntimeEnvironment.getApplication()).addSynchronize(synchronize);
		Activity menu = Robolectric.buildActivity(MenuOptionsActivity.class, new Intent()).setup().get();
		menu.findViewById(R.id.btnInformation).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		Activity information = Robolectric.buildActivity(InformationActivity.class, intent).setup().get();

		// The content frame's first child is the inflated layout, and that layout's first child
		// must be the TextView holding the app name.
		ViewGroup layout = (ViewGroup) ((ViewGroup) information.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(information.getString(R.string.app_name), ((TextView) layout.getChildAt(0)).getText().toString());
		// Back has to start MenuOptionsActivity explicitly, because the assertion reads the next
		// started activity; simply finishing would leave it null.
		information.onBackPressed();
		assertEquals(MenuOptionsActivity.class.getName(), shadowOf(information).getNextStartedActivity().getComponent().getClassName());
	}
}
