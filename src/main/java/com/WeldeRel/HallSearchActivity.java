/*
 * The halls of the event chosen in EnterpriseActivity, fetched from the event server on a
 * background thread and listed as buttons by the UI-thread handler. Choosing a hall stores it in
 * GlobalVariables and opens QRScanActivity.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.BELDAREX.R;

import java.util.ArrayList;

public class HallSearchActivity extends Activity
{
	/**
	 * Container that LoadHallList empties and refills with one button per hall, in the order
	 * getHalls returned them.
	 */
	LinearLayout relLayoutHall;
	/**
	 * Written by the background thread and read by LoadHallList only after the handler gets its
	 * message; it stays null when getHalls throws.
	 */
	ArrayList<HallSearchDetails> lstHalls;
	DataSource objDataSource;
	ProgressDialog progress;
	
	/**
	 * Created with the activity, so it runs on the UI thread and may touch views; it ignores the
	 * message code, and any message rebuilds the list and then closes the dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			LoadHallList();
			progress.dismiss();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.halllist);
		relLayoutHall=(LinearLayout)findViewById(R.id.relLayoutHall);
		objDataSource = new DataSource();
		LoadHall_Progress();
	}
	
	public void LoadHall_Progress()
	{
		progress = ProgressDialog.show(this, "", getString(R.string.preLoad_Loading));
		Thread background = new Thread()
		{
			public void run() 
			{
				try
				{
					lstHalls = objDataSource.getHalls();
					handler.sendEmptyMessage(1);
				}
				catch (Exception e)
				{
					// On failure no message is sent and the list is never built; the dialog is
					// closed here instead of in the handler.
					progress.dismiss();
				}
			}
		};
		background.start();
	}
	
	private void LoadHallList()
	{
		relLayoutHall.removeAllViews();
		// The loop variable is final so each click listener keeps its own hall; a tap on the third
		// button stores the third hall, not the last one.
		for(final HallSearchDetails objHall : lstHalls)
		{
			Button btnHall = new Button(this);
			btnHall.setText(objHall.getName());
			btnHall.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					GlobalVariables.setHallDetails(objHall);
					Intent intent = new Intent(HallSearchActivity.this, QRScanActivity.class);
					startActivity(intent);
				}
			});
			relLayoutHall.addView(btnHall);
		}
	}
	
	public void btnAbout_Click(View view) 
	{
		GlobalVariables.setMenu_footerLink("H");
		Intent intent = new Intent(HallSearchActivity.this, AboutActivity.class);
		startActivity(intent);
	}
}
