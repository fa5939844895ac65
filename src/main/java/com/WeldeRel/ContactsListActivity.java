/*
 * Shows the contacts stored in the local database as a searchable list with an alphabetical side
 * index. onCreate calls LoadContact_Progress, which reads every contact on a background thread and
 * signals the UI-thread handler, which then builds the list, the search watcher and both gesture
 * detectors in LoadContactList. Typing in the search box rebuilds SearchList from ContactList
 * through SearchFilter. Once the window has focus, setSourceForIndex turns createIndex's letter
 * ranges into side-index labels, and displayListItem converts touches or scrolls on them into list
 * positions.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.BELDAREX.R;

import java.util.ArrayList;

public class ContactsListActivity extends Activity
{
	DatabaseHandler db;
	ListView lstView;
	EditText SearchText;
	/**
	 * Length of the search text at the last edit; SearchFilter reads this field, not its argument,
	 * to skip names shorter than the query.
	 */
	int textlength = 0;
	/**
	 * ContactList holds every contact from the database. SearchList is what the adapter shows and
	 * what clicks read from, and it is the same list object as ContactList whenever the search
	 * text is empty.
	 */
	ArrayList<Contacts> ContactList;
	ArrayList<Contacts> SearchList;
	ContactAdapter objContactAdapter;
	DataSource objDataSource;
	LinearLayout linLayoutExhibitors,sideIndex;
	
	private int sideIndexHeight;
    /**
     * Static, so the last side-index touch point is shared by every instance; the side-index touch
     * listener sets it and onScroll shifts it.
     */
    private static float sideIndexX;
    private static float sideIndexY;
    private int indexListSize;
    private GestureDetector mGestureDetector;
    private GestureDetector mGestureDetector_List;
    /**
     * Entries of {letter, Integer, Integer} from createIndex; displayListItem maps a y coordinate
     * on the side index into this list.
     */
    private ArrayList<Object[]> indexList = null;
    
    ProgressDialog progress;
	
	
	/**
	 * Built during construction on the UI thread, so messages posted by the loader thread are
	 * handled where views may be changed. Both codes do the same work; only 1 is sent in this
	 * class.
	 */
	private Handler handler = new Handler() 
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			switch (msg.what) 
			{
				case 1:
					LoadContactList();
					progress.dismiss();
					break;
	            case 2:
	            	LoadContactList();
                    progress.dismiss();
	                 break;	
			}
		}
	};
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.contactlist);
		// Keeps the keyboard closed on entry even though the screen has a search box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		db=new DatabaseHandler(this);
		((TextView)findViewById(R.id.lblTitle)).setText(GlobalVariables.getApplicationTitle());
		init();
		
		LoadContact_Progress();
		SearchText = (EditText) findViewById(R.id.Search);
	}
	
	public void init()
	{
		objDataSource = new DataSource();
		ContactList = new ArrayList<Contacts>();
		linLayoutExhibitors=(LinearLayout) findViewById(R.id.linLayoutExhibitors);
	}
	
	
	
	/**
	 * Called from the handler once getContactData has filled SearchList; binds it to the list and
	 * wires the click, touch and search listeners.
	 */
	private void LoadContactList()
	{
		objContactAdapter = new ContactAdapter(getApplicationContext(), SearchList,this);
		lstView = (ListView) findViewById(R.id.contactlist);
		lstView.setTextFilterEnabled(true);
		lstView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
					// SearchList is read at click time, so positions match the adapter built from
					// that same list, even after filtering. The details screen opens only when the
					// contact's GuId is empty; otherwise the contact is just stored in
					// GlobalVariables.
					GlobalVariables.setContacts(SearchList.get(position));
					if(SearchList.get(position).getGuId().equals(""))
					{
						Intent intent = new Intent(ContactsListActivity.this, ContactDetailsActivity.class);
						startActivity(intent);
					}
			}
		});
		registerForContextMenu(lstView);
		lstView.setOnTouchListener(new View.OnTouchListener() 
								   {
										@Override
										public boolean onTouch(View v, MotionEvent event)
										{
											mGestureDetector_List.onTouchEvent(event);
											// Returning false lets the ListView handle scrolling
											// and clicks itself; the detector only observes.
											return false;
										}
			
								   });
		lstView.setAdapter(objContactAdapter);
		
		SearchText = (EditText) findViewById(R.id.Search);
		SearchText.addTextChangedListener(new TextWatcher() 
		{
			public void afterTextChanged(Editable s) 
			{
			}
	
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
		
			}
	
			public void onTextChanged(CharSequence s, int start,
					int before, int count) 
			{
				textlength = SearchText.getText().length();
				SearchFilter(SearchText.getText().toString());
			}
		});
		
		mGestureDetector = new GestureDetector(this, new SideIndexGestureListener());
		mGestureDetector_List = new GestureDetector(this, listOnGestureListener);
		
	}
	/**
	 * Case-insensitive substring match: the query "an" keeps "Banana" and "ANNA" but drops "Al",
	 * which is skipped before the match test because it is shorter than the query.
	 */
	public void SearchFilter(String textSearch)
	{
		SearchList = new ArrayList<Contacts>();
		for (Contacts objContacts : ContactList)
		{
			if (textlength <= objContacts.getContactName().length()) 
			{
					// With an empty query every contact is skipped and the list scrolls to the
					// top; SearchList is replaced by the full list below.
					if(textlength == 0)
					{
						ListView listView = (ListView) findViewById(R.id.contactlist);
						listView.setSelection(0);
						continue;
					}
					if(objContacts.getContactName().toUpperCase().contains(textSearch.toUpperCase())) 		
						SearchList.add(objContacts);
			}
		}
		// The side index is hidden while filtering because its ranges were computed against
		// ContactList positions, which no longer line up with the filtered list.
		if(sideIndex!=null)
			sideIndex.setVisibility(View.GONE);
		
		if(textSearch.length()<=0)
		{
			SearchList = ContactList;
			if(sideIndex!=null)
				sideIndex.setVisibility(View.VISIBLE);
		}
		// A new adapter is set on every edit, so the list always shows the current SearchList.
		objContactAdapter = new ContactAdapter(getApplicationContext(), SearchList,this);
		lstView.setAdapter(objContactAdapter);
	}
	/**
	 * Runs on the loader thread; any exception yields false and leaves the existing lists in
	 * place.
	 */
	public boolean getContactData()
	{
		boolean Result=false;
		try {
			ContactList = db.getAllContacts();
			SearchList=ContactList;
			Result = true;
		}catch(Exception ex)
		{
			Result = false;
		}
		return Result;
	}
	
	public void LoadContact_Progress()
	{
		// The dialog is shown on the UI thread before the thread starts; the handler dismisses it
		// after the list is built.
		progress = ProgressDialog.show(this, "", getString(R.string.preLoad_Loading));
		Thread background = new Thread()
		{
			public void run() 
			{
				try
				{
					boolean result = getContactData();
					if(result==true)
					{
						handler.sendEmptyMessage(1);
					}
					else
					{
						progress.dismiss();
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
		GlobalVariables.setMenu_footerLink("CL");
		Intent intent = new Intent(ContactsListActivity.this, AboutActivity.class);
		startActivity(intent);
    }
	/**
	 * Order matters: a request is sent for every stored GUID before the requested contacts are
	 * fetched, and a non-empty result is saved. Each stored exchange record is then passed to
	 * getExchangeInformation, after which all of them are deleted locally once the server took
	 * every one. The reload through LoadContact_Progress comes last, so no database call here
	 * closes the database under its loader thread.
	 */
	public void btnUpdate_Click(View view) 
	{
		if(isNetworkAvailable())
		{
			// The server is reached off the UI thread; the message and the reload come back to it.
			new Thread() {
				public void run() {
					ArrayList<Contacts> lstContacts=db.getGUID();
					for(int i=0;i<lstContacts.size();i++)
					{
						objDataSource.RequestContactInfo(GlobalVariables.getID_Events(), GlobalVariables.getDeviceNumber(), lstContacts.get(i).getGuId());
					}
			
					lstContacts=objDataSource.GetRequestedContactsInfo(GlobalVariables.getID_Events(), GlobalVariables.getDeviceNumber());
					if(lstContacts!=null && lstContacts.size()>0)
					{
						db.addContactDetails(lstContacts);
					}
					else
					{
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getApplicationContext(), "No Contacts Available", 10).show();
							}
						});
					}
			
					ArrayList<InformationExchange> lstInfoExchange=db.getInformationExchange();
					boolean blnSent=true;
					for(int i=0;i<lstInfoExchange.size();i++)
					{
						blnSent=objDataSource.getExchangeInformation(lstInfoExchange.get(i).getVisitorID(), lstInfoExchange.get(i).getExhibitorID()) && blnSent;
					}
					if(blnSent)
						db.deleteExchangeInfo();
					if(lstContacts!=null && lstContacts.size()>0)
						runOnUiThread(new Runnable() {
							public void run() {
								LoadContact_Progress();
							}
						});
				}
			}.start();
		}
		else
		{
			 Toast.makeText(getApplicationContext(), getString(R.string.msg_NoNetwork), 10).show();
		}
	}
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, hence the check before
		// isConnected.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	 @Override
     public void onBackPressed() 
     {
		 // Because MenuOptionsActivity is started and this screen finished, back always leads to
		 // the menu.
		 super.onBackPressed();
		 Intent intent = new Intent(ContactsListActivity.this, MenuOptionsActivity.class);
		 startActivity(intent);
		 finish();
     }
	 
	 
	 public int getDrawableHeight(int drawableID)
	 {
		 // The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
		 BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(drawableID);
		 return bd.getBitmap().getHeight();
	 }
	 public int getDrawableWidth(int drawableID)
	 {
		 BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(drawableID);
		 return bd.getBitmap().getWidth();
	 }
	
	 @Override
     public boolean onTouchEvent(MotionEvent event) 
     {
         // Touches that no child view consumes arrive here and reach SideIndexGestureListener's
         // onScroll.
         return mGestureDetector.onTouchEvent(event);
     }
	 
	 // Builds {letter, first position, last position} entries for the side index
	 private ArrayList<Object[]> createIndex(ArrayList<Contacts> lstContacts) 
	 {
		 
        // Trace for Apple, Avocado, Banana: j=0 emits the placeholder {"",-1,-1}, j=1 changes
        // nothing, j=2 emits {"A",0,1}, and the tail adds {"B",2,2}.
        ArrayList<Object[]> tmpIndexList = new ArrayList<Object[]>();
        Object[] tmpIndexItem = null;

        int tmpPos = 0;
        String tmpLetter = "";
        String currentLetter = null;

        for (int j = 0; j < lstContacts.size(); j++) 
        {

            String strItem = lstContacts.get(j).getContactName();

            // A null or empty name keeps the previous letter, so it joins the current run.
            if (strItem != null && !strItem.equals("")) 
            {
            		 // Names starting with anything but a letter are grouped under "#".
            		 if (Character.isLetter(strItem.charAt(0))){
      	                  currentLetter = strItem.substring( 0, 1);
      	                }
      	                else {
      	                  currentLetter = "#";
      	                }
                    currentLetter = currentLetter.toUpperCase();
            }

            // A new letter closes the previous run; on the first iteration this emits the
            // placeholder that is removed at the end.
            if (currentLetter != null && !currentLetter.equals(tmpLetter)) 
            {

                tmpIndexItem = new Object[3];
                tmpIndexItem[0] = tmpLetter;
                tmpIndexItem[1] = tmpPos - 1;
                tmpIndexItem[2] = (j - 1);


                tmpLetter = currentLetter;

                tmpPos = j + 1;
                
                tmpIndexList.add(tmpIndexItem);
            } 

            else 
            {
                // Within a run tmpPos stays at the run's start, so the closed run spans its
                // first to its last index.
                tmpIndexItem = new Object[3];
                tmpIndexItem[0] = tmpLetter;
                tmpIndexItem[1] = tmpPos - 1;
                tmpIndexItem[2] = (j - 1);


                tmpLetter = currentLetter;

                
                tmpIndexList.remove(tmpIndexItem);
            }

        }

        // The last run is closed against the end of the list.
        tmpIndexItem = new Object[3];
        tmpIndexItem[0] = tmpLetter;
        tmpIndexItem[1] = tmpPos - 1;
        tmpIndexItem[2] = lstContacts.size()-1;

        tmpIndexList.add(tmpIndexItem); 
        
        // Drops the placeholder; for an empty list it is the only entry, so the result is empty.
        if(tmpIndexList!=null && tmpIndexList.size()>0)
        	tmpIndexList.remove(0);
        return tmpIndexList;

    }


	 /**
	  * The layout has been measured by the time focus arrives, so sideIndex.getHeight is
	  * meaningful; nothing is built while there are no contacts.
	  */
	 public void onWindowFocusChanged(boolean hasFocus) 
	 {
        super.onWindowFocusChanged(hasFocus);
        if(ContactList!=null && ContactList.size()>0){
        	setSourceForIndex();
        }
    }

    
    public void setSourceForIndex() 
    {
    	sideIndex = (LinearLayout)findViewById(R.id.sideIndex);
    	sideIndexHeight = sideIndex.getHeight();
        sideIndex.removeAllViews();

        indexList = createIndex(ContactList);
        indexListSize = indexList.size();
        // About 12 pixels are allowed per label. With a height of 240 and 26 entries, the cap is
        // 20, 26 halves to 13, and the integer delta 26/13 = 2 shows entries 1, 3, …, 25. A strip
        // shorter than 12 pixels still gets one label, so delta is never 0.
        int indexMaxSize = Math.max(1, (int) Math.floor(sideIndex.getHeight() / 12));

        int tmpIndexListSize = indexListSize;

        while (tmpIndexListSize > indexMaxSize) {
            tmpIndexListSize = tmpIndexListSize / 2;
        }

        double delta = 0;

        if ((indexListSize > 0) && (tmpIndexListSize > 0))
        {
        	delta = indexListSize / tmpIndexListSize;
        }
        
        for (double i = 1; i <= indexListSize; i = i + delta) 
        {
        	// i counts from 1, so one is subtracted to index the list.
        	Object[] tmpIndexItem = indexList.get((int) i - 1);
        	String tmpLetter = tmpIndexItem[0].toString();

           TextView tmpTV = new TextView(this);
           tmpTV.setText(tmpLetter);
           tmpTV.setGravity(Gravity.CENTER);
           tmpTV.setTextSize(12);
           tmpTV.setTextColor(android.graphics.Color.BLACK);
           LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
           ViewGroup.LayoutParams.WRAP_CONTENT,
           ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
           tmpTV.setLayoutParams(params);
           sideIndex.addView(tmpTV);
        }

        sideIndex.setOnTouchListener(new View.OnTouchListener()
        {
           public boolean onTouch(View v, MotionEvent event) 
           {
             sideIndexX = event.getX();
             sideIndexY = event.getY();
             displayListItem();
             // Returning false leaves the event unconsumed.
             return false;
            }
        }
        );
     }  


   public void displayListItem() 
   {
     // The height is divided across all entries, not just the labels shown. With 260 px and 26
     // entries each gets 10 px, y=57 picks entry 5 with minPosition 50, and with indexDelta 1 the
     // result is indexMin + 7/10, truncated to indexMin.
     double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;
     int itemPosition = (int) (sideIndexY / pixelPerIndexItem);
     int minPosition = (int) (itemPosition * pixelPerIndexItem);

     Object[] indexItem = indexList.get(itemPosition);
     int indexMin = (Integer.parseInt(indexItem[1].toString()));
     // Math.max guards against dividing by zero when both positions are equal, as in a
     // one-name run.
     int indexDelta = Math.max(1,(Integer.parseInt(indexItem[2].toString()) - indexMin));
     double pixelPerSubitem = pixelPerIndexItem / indexDelta;
     int subitemPosition = (int)(indexMin +((sideIndexY-minPosition)/pixelPerSubitem));

	 ListView listView = (ListView) findViewById(R.id.contactlist);
     listView.setSelection(subitemPosition);


   }
  
   /**
    * distanceX and distanceY are the previous point minus the current one, so subtracting them
    * follows the finger; exceptions from displayListItem, such as an out-of-range index, are
    * swallowed.
    */
   class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener 
    {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
        {
             try {
                sideIndexX = sideIndexX - distanceX;
                sideIndexY = sideIndexY - distanceY;

                if (sideIndexX >= 0 && sideIndexY >= 0) {
                    displayListItem();
                }
             } catch (Exception e) {}

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

    }
   
   /**
    * Empty listener: list touches are fed to a detector that takes no action.
    */
   GestureDetector.SimpleOnGestureListener listOnGestureListener
   = new GestureDetector.SimpleOnGestureListener() 
   {
	};
}
