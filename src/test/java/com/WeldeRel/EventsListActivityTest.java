/*
 * Starts whatever activity the manifest names as the package's launcher and waits until its event
 * list has buttons from the test server. Choosing the first event must store its id and its
 * description as the title, clear the footer link, start BackgroundService with INTENTTYPE
 * NEW_UPDATES, and open MenuOptionsActivity.
 */
package com.WeldeRel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.BELDAREX.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventsListActivityTest extends ServerTestCase {

	@Test
	public void launcherListsCurrentEventsAndOpensTheMenuOfTheChosenOne() throws Exception {
		// The launcher is looked up rather than named, so the test follows the manifest's main
		// activity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.BELDAREX");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		final Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		final LinearLayout lst = (LinearLayout) activity.findViewById(R.id.linAllEvent);
		// The wait ends once the first button appears; the count is checked only after that.
		waitUntil(() -> lst.getChildCount() > 0);

		// Only the visible current events of event type 37 are listed, by description.
		assertEquals(2, lst.getChildCount());
		assertEquals("Welding Expo 2026", ((Button) lst.getChildAt(0)).getText().toString());
		assertEquals("Metal Forming Fair 2027", ((Button) lst.getChildAt(1)).getText().toString());

		lst.getChildAt(0).performClick();
		assertEquals(101, GlobalVariables.getID_Events());
		assertEquals("Welding Expo 2026", GlobalVariables.getApplicationTitle());
		assertEquals("", GlobalVariables.getMenu_footerLink());
		// Started services and started activities are read from separate queues.
		Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(BackgroundService.class.getName(), service.getComponent().getClassName());
		assertEquals("NEW_UPDATES", service.getStringExtra("INTENTTYPE"));
		Intent menu = shadowOf(activity).getNextStartedActivity();
		assertEquals(MenuOptionsActivity.class.getName(), menu.getComponent().getClassName());
	}
}
