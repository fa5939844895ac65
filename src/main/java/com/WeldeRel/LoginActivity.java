/*
 * Login of the visitor-tracking flow. Both fields must be filled; the event server then checks
 * the user on a background thread, and the UI-thread handler tells an unknown or inactive user so,
 * or stores the user and the device number in GlobalVariables and opens EnterpriseActivity.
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
import android.widget.EditText;
import android.widget.Toast;

import com.BELDAREX.R;

public class LoginActivity extends Activity
{
	EditText txtUserName;
	EditText txtPassword;
	/**
	 * Set by the background thread to the server's answer and read by the handler after message 1;
	 * the handler treats null as an unknown user.
	 */
	LoginDetails objLoginDetails;
	DataSource objDataSource;
	ProgressDialog progress;
	
	/**
	 * Code 1 follows an answer of the server, 0 a failed request.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progress.dismiss();
			// Order matters: a failed request is checked first, so a stale objLoginDetails from an
			// earlier attempt is not acted on; then a missing user, then an inactive one; only an
			// active user gets through.
			if(msg.what==0)
			{
				Toast.makeText(getApplicationContext(), getString(R.string.msg_NoNetwork), Toast.LENGTH_SHORT).show();
			}
			else if(objLoginDetails==null)
			{
				Toast.makeText(getApplicationContext(), getString(R.string.msg_InvalidUser), Toast.LENGTH_SHORT).show();
			}
			else if(objLoginDetails.getIsActive()==false)
			{
				Toast.makeText(getApplicationContext(), getString(R.string.msg_InActive), Toast.LENGTH_SHORT).show();
			}
			else
			{
				GlobalVariables.setUserDetails(objLoginDetails);
				// The device number is this device's ANDROID_ID, stored only once a login
				// succeeds.
				GlobalVariables.setDeviceNumber(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
				Intent intent = new Intent(LoginActivity.this, EnterpriseActivity.class);
				startActivity(intent);
				// Finishing takes the login screen off the back stack, so back from
				// EnterpriseActivity does not return here.
				finish();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		txtUserName=(EditText)findViewById(R.id.txtUserName);
		txtPassword=(EditText)findViewById(R.id.txtPassword);
		objDataSource = new DataSource();
	}
	
	public void btnLogin_Click(View view)
	{
		// Only the user name is trimmed: a user name of spaces counts as empty, but a password of
		// three spaces counts as filled and is sent as typed.
		final String strUserName=txtUserName.getText().toString().trim();
		final String strPassword=txtPassword.getText().toString();
		if(strUserName.equals("") || strPassword.equals(""))
		{
			Toast.makeText(getApplicationContext(), getString(R.string.msg_EmptyLogin), Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog exists before the thread starts, so the handler always has one to dismiss.
		progress = ProgressDialog.show(this, "", getString(R.string.preLoad_Checking));
		Thread background = new Thread()
		{
			public void run() 
			{
				try
				{
					objLoginDetails = objDataSource.getLoginDetails(strUserName, strPassword);
					handler.sendEmptyMessage(1);
				}
				catch (Exception e)
				{
					handler.sendEmptyMessage(0);
				}
			}
		};
		background.start();
	}
	
	public void btnCancel_Click(View view)
	{
		// Cancel starts EventsListActivity and finishes this screen rather than just going back.
		Intent intent = new Intent(LoginActivity.this, EventsListActivity.class);
		startActivity(intent);
		finish();
	}
	
	public void btnAbout_Click(View view) 
	{
		// Marks AboutActivity as opened from here with "L"; the hall list uses "H".
		GlobalVariables.setMenu_footerLink("L");
		Intent intent = new Intent(LoginActivity.this, AboutActivity.class);
		startActivity(intent);
	}
}
