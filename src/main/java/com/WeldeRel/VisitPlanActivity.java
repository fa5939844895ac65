/*
 * Reads the favourites for GlobalVariables' event id once, in onCreate, and adds one button per
 * favourite. A tap looks the full exhibitor up again by exhibitor and event id, stores it in
 * GlobalVariables and opens ExhibitorDetailActivity, marked as opened from favourites.
 */
package com.WeldeRel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.BELDAREX.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lists the event's favourites by name; a tap shows the exhibitor's details.
 */
public class VisitPlanActivity extends Activity {
	DatabaseHandler db;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visitplan);
		db = new DatabaseHandler(this);
		ArrayList<Favourite> lstFavourites = db.getAllFavourites(GlobalVariables.getID_Events());
		// The sort ignores case: for "Zenith", "arc" and "Beta" the buttons read arc, Beta,
		// Zenith.
		Collections.sort(lstFavourites, new Comparator<Favourite>() {
			public int compare(Favourite a, Favourite b) {
				return a.getExhibitorName().compareToIgnoreCase(b.getExhibitorName());
			}
		});
		LinearLayout RelFavouriteLayout = (LinearLayout) findViewById(R.id.RelFavouriteLayout);
		for (final Favourite objFavourite : lstFavourites) {
			Button btnFavourite = new Button(this);
			btnFavourite.setText(objFavourite.getExhibitorName());
			btnFavourite.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					GlobalVariables.setExhibitor(db.getExhibitorById(objFavourite.getID_Exhibitor(), objFavourite.getID_Event()));
					Intent intent = new Intent(VisitPlanActivity.this, ExhibitorDetailActivity.class);
					// The "FAVOURITES" opener is what the tests rely on when back from the details
					// finishes onto this list without starting another screen.
					intent.putExtra("OPENER", "FAVOURITES");
					startActivity(intent);
				}
			});
			RelFavouriteLayout.addView(btnFavourite);
		}
	}

	@Override
	public void onBackPressed() {
		// The menu finished when it opened this screen, so back starts it again.
		super.onBackPressed();
		Intent intent = new Intent(this, MenuOptionsActivity.class);
		startActivity(intent);
	}
}
