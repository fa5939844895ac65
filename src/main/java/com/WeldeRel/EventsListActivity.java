/*
 * The launcher: a visitor-tracking build opens the login instead. Otherwise it fetches the events
 * of this build's event type from the event server on a background thread, stores them, and lists
 * the stored current events by description (also when the server cannot be reached). Choosing one
 * sets the event, its title, the device number and an empty footer code, starts the background
 * check for new data, and opens the menu.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.BELDAREX.R;

import java.util.ArrayList;

public class EventsListActivity extends Activity {
	DatabaseHandler db;
	DataSource objDataSource;
	ProgressDialog progress;
	LinearLayout linAllEvent;

	/**
	 * Runs on the UI thread after the fetch, whether or not it succeeded, and lists what is
	 * stored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadEventList();
			progress.dismiss();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A visitor-tracking build starts at the login instead of the events.
		if (GlobalVariables.getIsVistorsTracking()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		setContentView(R.layout.events);
		linAllEvent = (LinearLayout) findViewById(R.id.linAllEvent);
		db = new DatabaseHandler(this);
		objDataSource = new DataSource();
		LoadEvents_Progress();
	}

	public void LoadEvents_Progress() {
		progress = ProgressDialog.show(this, "", getString(R.string.preLoad_Loading));
		new Thread() {
			public void run() {
				try {
					db.addEvents(objDataSource.getEvents(GlobalVariables.getID_EventType()));
				} catch (Exception e) {
				}
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	private void LoadEventList() {
		linAllEvent.removeAllViews();
		ArrayList<Events> lstEvents = db.getAllEvents(true);
		for (final Events objEvent : lstEvents) {
			Button btnEvent = new Button(this);
			btnEvent.setText(objEvent.getDescription());
			btnEvent.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					OpenEvent(objEvent);
				}
			});
			linAllEvent.addView(btnEvent);
		}
	}

	public void OpenEvent(Events objEvent) {
		GlobalVariables.setID_Events(objEvent.getID());
		GlobalVariables.setApplicationTitle(objEvent.getDescription());
		GlobalVariables.setDeviceNumber(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		GlobalVariables.setMenu_footerLink("");

		Intent service = new Intent(this, BackgroundService.class);
		service.putExtra("INTENTTYPE", "NEW_UPDATES");
		startService(service);

		Intent intent = new Intent(this, MenuOptionsActivity.class);
		startActivity(intent);
		finish();
	}

	public void btnAbout_Click(View v) {
		GlobalVariables.setMenu_footerLink("E");
		Intent intent = new Intent(this, AboutActivity.class);
		startActivity(intent);
	}
}
