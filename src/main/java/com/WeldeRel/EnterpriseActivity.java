/*
 * Two-level picker: it lists enterprises and then the events of the chosen enterprise, and
 * blnEventScreen says which level is shown. Each level is fetched from DataSource on a background
 * thread only when a network is available; the UI-thread handler then rebuilds the list through
 * LoadEnterpriseList. Choosing an enterprise stores it in GlobalVariables and loads its events;
 * choosing an event stores it and opens HallSearchActivity. Back returns from events to
 * enterprises, or from enterprises to EventsListActivity.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.BELDAREX.R;

import java.util.ArrayList;

public class EnterpriseActivity extends Activity
{
	TextView lblApplicationName;
	ArrayList<ListViewData> gridData_Event;
	ArrayList<ListViewData> gridData_Enterprise;
	/**
	 * false while enterprises are shown, true for events; it selects the list, the title and what
	 * a click or back does.
	 */
	boolean blnEventScreen;
	DataSource objDataSource;
	ProgressDialog progress;
	private static final int MENU_LOGOUT = Menu.FIRST;
	
	/**
	 * Runs on the UI thread, so the list is built here rather than in the loader threads; code 1
	 * follows an enterprise load, 2 an event load, and 3 a load that failed or found no network.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				LoadEnterpriseList();
				progress.dismiss();
				break;
			case 2:
				LoadEnterpriseList();
				progress.dismiss();
				break;
			case 3:
				// The enterprise list is still shown, so the enterprise level comes back with it.
				Toast.makeText(getApplicationContext(), getString(R.string.msg_NoNetwork), 10).show();
				blnEventScreen=false;
				ChangeScreen();
				progress.dismiss();
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.enterpriselist);
		init();
		ChangeScreen();
		
		LoadEnterprise_Progress();
	}
	
	public void init()
	{
		lblApplicationName=(TextView)findViewById(R.id.lblApplicationName);
		objDataSource = new DataSource();
		gridData_Enterprise=new ArrayList<ListViewData>();
		gridData_Event=new ArrayList<ListViewData>();
	}
	
	
	/**
	 * Shows whichever list blnEventScreen selects; the click handler reads the same flag and list
	 * at click time, so positions match the adapter.
	 */
	private void LoadEnterpriseList()
	{
		ArrayList<ListViewData> gridData;
		if(blnEventScreen==false)
		{
			gridData=gridData_Enterprise;
		}
		else
		{
			gridData=gridData_Event;
		}
		ListViewAdapter adapter = new ListViewAdapter(getApplicationContext(), gridData);
		ListView lstView = (ListView) findViewById(R.id.drpEnterprise);
		lstView.setAdapter(adapter);
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				if(blnEventScreen==false)
				{
					GlobalVariables.setEnterpriseData(gridData_Enterprise.get(position));
					// The flag and title switch before the event load starts, so the enterprise
					// list stays visible under the dialog until the handler replaces it.
					blnEventScreen=true;
					ChangeScreen();
					LoadEvent_Progress();
				}
				else
				{
					GlobalVariables.setEventData(gridData_Event.get(position));
					Intent intent = new Intent(EnterpriseActivity.this, HallSearchActivity.class);
					startActivity(intent);
				}
			
			}
		});
	}
	
	public boolean getEnterpriseData()
	{
		boolean Result=false;
		try {
			gridData_Enterprise = objDataSource.getEnterprise();
			Result = true;
		}catch(Exception ex)
		{
			Result = false;
		}
		return Result;
	}
	
	/**
	 * Shows the dialog on the UI thread, then fetches on a thread; on success the handler builds
	 * the list and dismisses the dialog, otherwise it dismisses it and says so.
	 */
	public void LoadEnterprise_Progress()
	{
		progress = ProgressDialog.show(this, "", getString(R.string.preLoad_Loading));
		Thread background = new Thread()
		{
			public void run() 
			{
				try
				{
					if(isNetworkAvailable())
					{
						boolean result = getEnterpriseData();
						if(result==true)
						{
							handler.sendEmptyMessage(1);
						}
						else
						{
							handler.sendEmptyMessage(3);
						}
					}
					else
					{
						 handler.sendEmptyMessage(3);
					}
				}
				catch (Exception e)
				{
					progress.dismiss();
				}
			}
		};
		background.start();
	}
	
	
	
	/**
	 * Any exception returns false and keeps the previous event list.
	 */
	public boolean getEventData()
	{
		boolean Result=false;
		try {
			gridData_Event = objDataSource.getEventForEnterprise();
			Result = true;
		}catch(Exception ex)
		{
			Result = false;
		}
		return Result;
	}
	
	public void LoadEvent_Progress()
	{
		progress = ProgressDialog.show(this, "", getString(R.string.preLoad_Loading));
		Thread background = new Thread()
		{
			public void run() 
			{
				try
				{
					if(isNetworkAvailable())
					{
						boolean result = getEventData();
						if(result==true)
						{
							handler.sendEmptyMessage(2);
						}
						else
						{
							handler.sendEmptyMessage(3);
						}
					}
					else
					{
						 handler.sendEmptyMessage(3);
					}
				}
				catch (Exception e)
				{
					progress.dismiss();
				}
			}
		};
		background.start();
	}
	
	
	public void btnAbout_Click(View view) 
	{
		GlobalVariables.setMenu_footerLink("EN");
		Intent intent = new Intent(EnterpriseActivity.this, AboutActivity.class);
		startActivity(intent);
    }
	
	
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * On the event level, GlobalVariables.getEnterpriseData must already hold the chosen
	 * enterprise, which the click handler sets before calling this.
	 */
	private void ChangeScreen()
	{
		if(blnEventScreen==true)
		{
			lblApplicationName.setText(GlobalVariables.getEnterpriseData().getName());
		}
		else
		{
			lblApplicationName.setText(getString(R.string.lbl_Enterprise_title));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_LOGOUT, 0,getString(R.string.mnu_UserLogout)).setIcon(R.drawable.mnu_userlogout);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_LOGOUT:
			// Clears the stored user before returning to the login screen.
			GlobalVariables.setUserDetails(null);
			Intent intent = new Intent(EnterpriseActivity.this, LoginActivity.class);
			startActivity(intent);
			break;
		}
		return true;
	}
	
	@Override
    public void onBackPressed() 
    {
		// The cached enterprise list is redisplayed without fetching it again.
		if(blnEventScreen==true)
		{
			blnEventScreen=false;
			ChangeScreen();
			LoadEnterpriseList();
		}
		else 
		{
			 Intent intent = new Intent(EnterpriseActivity.this, EventsListActivity.class);
			 startActivity(intent);
			 finish();
		}
   }
	
}
