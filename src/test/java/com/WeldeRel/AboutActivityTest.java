/*
 * Sets an event and device number, opens ProfileActivity, presses its About button, and builds
 * AboutActivity from the intent that press started. The last child of About's layout, found by
 * position under the content root, must start an ACTION_VIEW intent for the url_Shlok string. Back
 * must then start ProfileActivity again and leave the footer link empty.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.BELDAREX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void aboutOpensItsLinkAndBackReturnsToTheScreenThatOpenedIt() {
		GlobalVariables.setID_Events(101);
		GlobalVariables.setDeviceNumber("dev-5");
		Activity profile = Robolectric.buildActivity(ProfileActivity.class, new Intent()).setup().get();
		profile.findViewById(R.id.btnAbout).performClick();
		Intent intent = shadowOf(profile).getNextStartedActivity();
		Activity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();

		ViewGroup content = (ViewGroup) about.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		layout.getChildAt(layout.getChildCount() - 1).performClick();
		Intent link = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(about.getString(R.string.url_Shlok), link.getDataString());

		about.onBackPressed();
		assertEquals(ProfileActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
		assertEquals("", GlobalVariables.getMenu_footerLink());
	}
}
