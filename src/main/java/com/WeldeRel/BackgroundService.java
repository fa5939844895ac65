/*
 * Runs background work chosen by each intent's INTENTTYPE extra. That work is either downloading
 * exhibitor logos for one event or checking for a newer data version. The logo task polls the
 * database on a timer until no exhibitor is returned. The version check flags a pending update
 * through the shared footer link.
 */
package com.WeldeRel;

import android.app.IntentService;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class BackgroundService extends IntentService {
	
	DatabaseHandler db;	
	DataSource objDataSource;
	
	public BackgroundService() {
	    super("BackgroundService");
	}

	// The latest logo pass's timer; each pass makes its own
	Timer t;
	long EventID = 0;
	@Override
	protected void onHandleIntent(Intent intent) {		
		// The intent must carry INTENTTYPE, and logo syncs also need a numeric EVENTID. An
		// unrecognised type does nothing.
		String intentType=intent.getExtras().get("INTENTTYPE").toString();
		if(intentType.equals("SYNC_EXHIBITORLOGO")){			
			EventID=Integer.parseInt(intent.getExtras().get("EVENTID").toString());
			Sync_ExhibitorLogo();
		}else if(intentType.equals("SYNC_VISITORSTRACKING")){
			Sync_VisitorsTracking();
		}else if(intentType.equals("NEW_UPDATES")){
			check_newupdate();
		}
	}
	private void Sync_ExhibitorLogo(){		
		final Timer t = new Timer();
		this.t = t;
		// The first run is after 100 ms, then one every 3000 ms. Exhibitor 42's logo is saved as
		// "42.png". An empty download result skips the update, so that exhibitor is tried again on
		// the next tick. An empty query result cancels the timer.
		t.schedule(new TimerTask() {
			@Override
			public void run() {				
				DatabaseHandler db=new DatabaseHandler(getApplicationContext());
				ArrayList<Exhibitor> lstExhibitors=db.getExhibitorByCompanyLogo(EventID);
				if(lstExhibitors.size()>0){
					for(Exhibitor objExhibitor : lstExhibitors){
						String fileName = String.format("%d.png", objExhibitor.getId());
						String CompanyLogo_Local=FileOperations.DownloadFromHttpToLocal(getApplicationContext(),objExhibitor.getType().trim(),objExhibitor.getCompanyLogo_Server(),fileName,objExhibitor.getEventID());
						if(!CompanyLogo_Local.equals("")){								
							db.UpdateExhibitorCompanyLogo_Local(objExhibitor.getId(),CompanyLogo_Local);							
						}
					}
				}else{
					t.cancel();
				}
			}
		}, 100, 3000);
	}
	private void Sync_VisitorsTracking(){
	}
	private void check_newupdate(){
		db=new DatabaseHandler(this);
		objDataSource=new DataSource();
		db.getModifiedDate();
		// Both dates come from the same static getter, so reading it before and after the
		// DataSource call gives the two values compared below. Reordering these lines would break
		// the comparison.
		String date=LatestVersionDetails.getDate();
		objDataSource.getLatestVersionDetails(LatestVersionDetails.getDate());
		String latestdate=LatestVersionDetails.getDate();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		Date date1;
		try {
			date1 = sdf.parse(date);
			Date date2 = sdf.parse(latestdate);			
			if (date1.compareTo(date2)==0) {
				return;
			}else{
				// Dates that differ set the link to "UP". A parse failure is only printed and
				// leaves the link unchanged.
				GlobalVariables.setMenu_footerLink("UP");
				return;
			}
		} catch (Exception ex) {			
			ex.printStackTrace();
		}						
	}
}
