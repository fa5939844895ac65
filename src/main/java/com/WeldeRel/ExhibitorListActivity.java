/*
 * Shows the current event's exhibitors, speakers or conference entries in a searchable list, with
 * favourites, a context menu and an alphabetical side index. onCreate starts a background thread
 * that reads the rows from DatabaseHandler, and the handler then builds the list on the UI thread.
 * ExhibitorList holds every loaded row, while SearchList holds what the adapter shows; the two are
 * the same list object whenever the search text is empty. The selected row, the search text and
 * the mode reach other screens through GlobalVariables. The side index is rebuilt from
 * ExhibitorList when window focus changes, after layout has given the strip a height.
 */
package com.WeldeRel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.BELDAREX.R;

import java.util.ArrayList;

public class ExhibitorListActivity extends Activity {
	
	DatabaseHandler db;
	DataSource objDataSource;
	/**
	 * Every row loaded for the current event and mode; favourite flags are changed in place on
	 * these objects.
	 */
	ArrayList<Exhibitor> ExhibitorList;
	/**
	 * Rows currently bound to the adapter; positions from clicks, swipes and the context menu
	 * index this list, and it holds the same Exhibitor objects as ExhibitorList.
	 */
	ArrayList<Exhibitor> SearchList;
	ListView lstView;
	ExhibitorAdapter objExhibitorAdapter;
	EditText SearchText;
	LinearLayout linLayoutExhibitors;
	ProgressDialog progress;
	ImageButton logo;
	int textlength = 0;
	LinearLayout sideIndex;
    /**
     * Last touch position on the side strip, in its own coordinates; static, so shared by all
     * instances, and moved by scroll distances in SideIndexGestureListener.
     */
    private static float sideIndexX;
    private static float sideIndexY;
    private int indexListSize;
    private int sideIndexHeight;
    /**
     * One Object[3] per run of names sharing a first letter: the uppercase letter or #, the run's
     * first list position and its last list position.
     */
    private ArrayList<Object[]> indexList = null;
    /**
     * mGestureDetector takes touches that reach the activity, for side-index scrolling;
     * mGestureDetector_List watches flings on the list.
     */
    private GestureDetector mGestureDetector,mGestureDetector_List;

@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.exhibitorlist);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        db = new DatabaseHandler(this);
        
        logo=(ImageButton)findViewById(R.id.logo);

        init();

        
        // In exhibitor mode the layout's own logo stays; otherwise the speaker flag picks the
        // speaker logo and anything else gets the conference logo.
        if(!GlobalVariables.getIsExhibitor()){
        if(GlobalVariables.getIsSpeaker())
        {
        	logo.setBackgroundResource(R.drawable.speaker_logo);
        }
        else
        {
        	logo.setBackgroundResource(R.drawable.conf_logo);
        }
        }
        
        // The list views are not built here but later by the handler, once the data thread reports
        // success.
        LoadExhibitor_Progress();
   }

 public void init()
 {
     objDataSource = new DataSource();
     ExhibitorList = new ArrayList<Exhibitor>();
     linLayoutExhibitors = (LinearLayout)findViewById(R.id.linLayoutExhibitors);
     SearchText = (EditText)findViewById(R.id.Search);
 }
 
 private void LoadExhibitorList()
 {
     	// The adapter is given SearchList, so the positions the listeners below receive index that
     	// list.
     	objExhibitorAdapter = new ExhibitorAdapter(getApplicationContext(), SearchList,ExhibitorListActivity.this);
     	lstView = (ListView)findViewById(R.id.drpEnterprise);
     	lstView.setTextFilterEnabled(true);
     	lstView.setOnItemClickListener(new OnItemClickListener(){
     
     @Override
     public void onItemClick(AdapterView parent, View view, int position, long id) 
     {
  	  // The chosen row and the current search text go into GlobalVariables so the search can be
  	  // restored when the list is reopened.
  	  GlobalVariables.setExhibitor(SearchList.get(position));
  	  GlobalVariables.setSearchString(SearchText.getText().toString());
  	  // Exhibitor mode and conference mode both open ExhibitorDetailActivity; only speaker mode
  	  // opens SpeakerDetailsActivity.
  	  if(GlobalVariables.getIsExhibitor()){
  	  Intent nextScreen = new Intent(ExhibitorListActivity.this, ExhibitorDetailActivity.class);
  	  ExhibitorListActivity.this.startActivity(nextScreen);
  	  }else{
  		  
  		if(GlobalVariables.getIsSpeaker())
  		{
  			Intent nextScreen = new Intent(ExhibitorListActivity.this, SpeakerDetailsActivity.class);
    		ExhibitorListActivity.this.startActivity(nextScreen);
  		}
  		else
  		{
  	  Intent nextScreen = new Intent(ExhibitorListActivity.this, ExhibitorDetailActivity.class);//For Conferences it redirect to detailsactivity
  	  ExhibitorListActivity.this.startActivity(nextScreen);
  		}
  	  }
     }
     
     });
     
    		lstView.setOnTouchListener(new View.OnTouchListener() {
  	   
  	   // Returns false so the list still handles its own scrolling and clicks after the fling
  	   // detector has seen the event; mGestureDetector_List is assigned further down in this
  	   // method, before any touch can arrive.
  	   public boolean onTouch(View v, MotionEvent event) {
  	       mGestureDetector_List.onTouchEvent(event);
  	       return false;
  	   }
  });
    		lstView.setAdapter(objExhibitorAdapter);
    		registerForContextMenu(lstView);
     SearchText.addTextChangedListener(new TextWatcher(){
         public void afterTextChanged(Editable s) 
         {
         }
         public void beforeTextChanged(CharSequence s, int start, int count, int after) 
             {

             }

         public void onTextChanged(CharSequence s, int start, int before, int count) 
             {
                 // Refilters on every keystroke.
                 SearchFilter(SearchText.getText().toString());
             }

     });
 	mGestureDetector = new GestureDetector(this, new SideIndexGestureListener());
 	mGestureDetector_List= new GestureDetector(this, listOnGestureListener);
  	// The marker means the list was reopened from a detail screen; it is cleared at once so a
  	// later load starts unfiltered, then the saved search is put back.
  	if(GlobalVariables.getMenu_footerLink().equals("ExhiDetails"))
     {
   GlobalVariables.setMenu_footerLink(""); 
   SearchText.setText(GlobalVariables.getSearchString());
   SearchFilter(GlobalVariables.getSearchString());
  
  		  // A restored non-empty search hides the side index, which is built from the full list
  		  // only.
  		  if(GlobalVariables.getSearchString().length()>0){
  			  sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
  			  sideIndex.setVisibility(View.GONE);
  		  }
  	  }
 }

 

 /**
  * Records a left-to-right swipe as a selection without opening any screen, and never consumes the
  * fling.
  */
 GestureDetector.SimpleOnGestureListener listOnGestureListener = new GestureDetector.SimpleOnGestureListener()
 {
     @Override
     public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) 
     {
  try {


  // Drags that move more than 250 pixels vertically count as scrolls, not swipes.
  if (Math.abs(event1.getY() - event2.getY()) > 250) {
  	 return false;
   }
   // right to left swipe
   if(event1.getX() - event2.getX() > 120 && Math.abs(velocityX) > 200 ) 
   {

   }  
   else if (event2.getX() - event1.getX() > 120 && Math.abs(velocityX) > 200) 
   {
	   // A swipe of over 120 pixels rightward at over 200 pixels per second makes the row under
	   // the start point the selected exhibitor; a start outside any row gives pointToPosition -1,
	   // and the exception that follows is swallowed below.
	   GlobalVariables.setExhibitor(SearchList.get(lstView.pointToPosition((int)event1.getX(),(int)event1.getY())));
	   GlobalVariables.setSearchString(SearchText.getText().toString());
   }
   
       } catch (Exception e) {
   }
  return false;


     }
 };
 /**
  * Rebuilds SearchList from ExhibitorList with a case-insensitive substring test on name, products
  * and profile, then binds a new adapter. For "tool", an exhibitor whose products read "Power
  * Tools" is kept because "POWER TOOLS" contains "TOOL".
  */
 public void SearchFilter(String textSearch)
 {

     textlength = textSearch.length();
     SearchList = new ArrayList<Exhibitor>();

     for (Exhibitor objExhibitor : ExhibitorList) 
     {
         // Skipped only when the search text is longer than the name, products and profile alike.
         if (textlength <=objExhibitor.getExhibitorName().length() || textlength <= objExhibitor.getProducts().length() || textlength <= objExhibitor.getExhibitorProfile().length()) 
         {
        	 // An empty search adds nothing here and only scrolls to the top; SearchList is
        	 // replaced by the full list after the loop.
        	 if(textlength == 0) {
					ListView lv = (ListView) findViewById(R.id.drpEnterprise);
					lv.setSelection(0);
         } else {
        	 if (objExhibitor.getExhibitorName().toUpperCase().contains(textSearch.toUpperCase())||objExhibitor.getProducts().toUpperCase().contains(textSearch.toUpperCase())||objExhibitor.getExhibitorProfile().toUpperCase().contains(textSearch.toUpperCase()))
					SearchList.add(objExhibitor);
         }
         }
         
     }
     // The side index is hidden while any text is typed and shown again when the box is emptied,
     // but only once setSourceForIndex has looked it up.
     if(sideIndex != null){
			sideIndex.setVisibility(View.GONE);
	}
     if(textSearch.length()<=0){
    	 // Shares the list object, so the adapter then shows ExhibitorList itself.
    	 SearchList = ExhibitorList;
    	 if(sideIndex != null){
   			sideIndex.setVisibility(View.VISIBLE);
    	 }
    }
     
     objExhibitorAdapter = new ExhibitorAdapter(getApplicationContext(), SearchList,ExhibitorListActivity.this);
     lstView.setAdapter(objExhibitorAdapter);

 }

 /**
  * The button's tag is parsed as an index into ExhibitorList. The database flag is written first,
  * and the favourite row, the in-memory flag and the icon change only when that write reports
  * success.
  */
 public void btnFavourite_Click(View v)
 {
     Button btnFavourite = (Button)v;
     int listIndex = Integer.parseInt(btnFavourite.getTag().toString());
     Exhibitor objExhibitor = ExhibitorList.get(listIndex);

     if(objExhibitor.getIsFavourite() == false)
     {
  boolean blnResult = db.UpdateExhibitorIsFavourite(objExhibitor.getId(), true);
  if(blnResult)
  {
      Favourite favourite = new Favourite();

      favourite.setID_Event(GlobalVariables.getID_Events());
      favourite.setID_Exhibitor(objExhibitor.getId());
      favourite.setExhibitorName(objExhibitor.getExhibitorName());
      // Type "T" marks an exhibitor entry; any other type is stored as a non-exhibitor favourite.
      favourite.setIsExhibitor(objExhibitor.getType().equals("T"));
      db.addFavourite(favourite);
      setIsFavourite_Exhibitor(listIndex, true);
      btnFavourite.setBackgroundResource(R.drawable.favourite_add);
  }
     }
     else
     {
  boolean blnResult = db.UpdateExhibitorIsFavourite(objExhibitor.getId(), false);
  if(blnResult)
  {
      // Removal uses the exhibitor's own event id, while adding uses the current event id from
      // GlobalVariables.
      db.deleteFavourite(objExhibitor.getEventID(), objExhibitor.getId());
      setIsFavourite_Exhibitor(listIndex, false);
      btnFavourite.setBackgroundResource(R.drawable.favourites_option);
  }
     }
 }
 
 /**
  * All items share group 0, the list's id and order 0, so onContextItemSelected tells them apart
  * by title alone; the first title depends on the row's favourite flag.
  */
 @Override
 public void onCreateContextMenu(ContextMenu menu, View v,
   ContextMenuInfo menuInfo) {
     super.onCreateContextMenu(menu, v, menuInfo);
     menu.setHeaderTitle("Exhibitor Menu");
     AdapterContextMenuInfo info = (AdapterContextMenuInfo)menuInfo;
     int position=info.position;
      Exhibitor objExhibitor=SearchList.get(position);
      if(objExhibitor.getIsFavourite() == true)
      {
          menu.add(0, v.getId(), 0, "Remove Favourites");
      }
      else{
    	  menu.add(0, v.getId(), 0, "Add Favourites");
      }
    	  menu.add(0, v.getId(), 0, "View Details");  
 }
 
 @Override
 public boolean onContextItemSelected(MenuItem item) {
	  boolean isExhibitor=false;
	  AdapterContextMenuInfo objAdapterContextMenuInfo = (AdapterContextMenuInfo) item.getMenuInfo();
      // Context menu positions index SearchList, the displayed list; ExhibitorList indexes come
      // from indexOf.
      Exhibitor objExhibitor = SearchList.get(objAdapterContextMenuInfo.position);
      // Every choice, View Details included, first stores the row as the current exhibitor.
      GlobalVariables.setExhibitor(objExhibitor);
      // Titles are compared with the same literals used in onCreateContextMenu, so both places
      // must change together.
      if(item.getTitle()=="Add Favourites"){
    	  
    	  // btnfav is looked up from the whole activity, not from the pressed row.
    	  Button btnfav = (Button) findViewById(R.id.btnfav);
    	  if(objExhibitor.getIsFavourite() == false)
        {
     boolean blnResult = db.UpdateExhibitorIsFavourite(objExhibitor.getId(), true);
     if(blnResult)
     {
         Favourite favourite = new Favourite();

         favourite.setID_Event(GlobalVariables.getID_Events());
         favourite.setID_Exhibitor(objExhibitor.getId());
         favourite.setExhibitorName(objExhibitor.getExhibitorName());
         if(objExhibitor.getType().equals("T"))
         	isExhibitor=true;
         favourite.setIsExhibitor(isExhibitor);
         db.addFavourite(favourite);
         // indexOf finds the same object in ExhibitorList, so the flag changes on the shared row;
         // invalidateViews then redraws the rows with the new state.
         setIsFavourite_Exhibitor(ExhibitorList.indexOf(objExhibitor), true);
         btnfav.setBackgroundResource(R.drawable.favourite_add);
         lstView.invalidateViews();
     }
        }
      }
      else if(item.getTitle()=="Remove Favourites")
      {
    	  Button btnfav = (Button) findViewById(R.id.btnfav);
    	  boolean blnResult = db.UpdateExhibitorIsFavourite(objExhibitor.getId(), false);
    	  if(blnResult)
    	  {	
    		  db.deleteFavourite(objExhibitor.getEventID(), objExhibitor.getId());
    		  btnfav.setBackgroundResource(R.drawable.favourites_option);
    		  setIsFavourite_Exhibitor(ExhibitorList.indexOf(objExhibitor), false);
    		  lstView.invalidateViews();
           }
      }
      else if(item.getTitle()=="View Details"){
    	  // Replays a row tap through the click listener set in LoadExhibitorList, which opens the
    	  // matching detail screen.
    	  lstView.performItemClick(null, objAdapterContextMenuInfo.position, 0);
      }
      else {
    	  // Unknown titles return false so other handlers may process the item.
    	  return false;
      }
      return true;
 }

 /**
  * Sets the flag on the ExhibitorList element; since SearchList holds the same objects, the
  * displayed row changes too.
  */
 public void setIsFavourite_Exhibitor(int index, boolean bln)
 {
     Exhibitor objExhibitor = ExhibitorList.get(index);
     objExhibitor.setIsFavourite(bln);
     ExhibitorList.set(index, objExhibitor);
 }
 
 /**
  * Picks the type code from the mode flags: "T" for exhibitors, otherwise "S" for speakers,
  * otherwise "C" for conferences, and loads the matching rows for the current event and saved
  * search text. It runs on the worker thread; an exception leaves both lists as they were and
  * returns false.
  */
 public boolean getExhibitorData()
 {
     boolean success = false;
     try
     {
    	 String Type="";
    	 if(GlobalVariables.getIsExhibitor())
        		Type="T";
         else
             Type="C";
    	 
    	 if(Type.equalsIgnoreCase("C"))
    	 {
   
	  		if(GlobalVariables.getIsSpeaker())
      			Type="S";
	  		else
    			Type="C";
    	 }
         ExhibitorList = db.getAllExhibitors(GlobalVariables.getID_Events(),GlobalVariables.getSearch_Text(), Type);
         SearchList = ExhibitorList;
         success = true;
     }
     catch(Exception exc)
     {

     }

     return success;
 }
 
 /**
  * Shows a blocking progress dialog and loads the data off the UI thread; only the handler builds
  * the list views.
  */
 public void LoadExhibitor_Progress(){
     progress = ProgressDialog.show(this, "", this.getString(R.string.preLoad_Loading));
     
     new Thread(){
         public void run(){
             try
             {
    	
    	 boolean result = getExhibitorData();
    	 if(result){
    	
                // Message 1 makes the handler build the list and close the dialog on the thread
                // that created the handler.
                handler.sendEmptyMessage(1);


    	 }else
    	 {
    	  // On failure the dialog is closed and no list is built.
    	  progress.dismiss();
    	 }
    	 
             }
             catch(Exception exc)
             {
    	progress.dismiss();
             }
         }}.start();
     
 }
 
 /**
  * Messages 1 and 2 are handled the same way; this class sends only 1.
  */
 private Handler handler = new Handler(){
     @Override
     public void handleMessage(Message msg) {
             super.handleMessage(msg);

             switch(msg.what){

             case 1:

    	LoadExhibitorList();

                          progress.dismiss();
                         break;
                  case 2:
                      LoadExhibitorList();
                         progress.dismiss();
                         break;
                  default:
             }
     }
 };
 
 public void btnAbout_Click(View v)
 {
     // The footer-link marker is set to "EX" before the about screen opens.
     GlobalVariables.setMenu_footerLink("EX");
     Intent i = new Intent(this, AboutActivity.class);
     startActivity(i);
 }
 /**
  * After the default back handling, the menu screen is started explicitly and this activity
  * finished, so back leads to MenuOptionsActivity.
  */
 @Override
    public void onBackPressed()
    {
	 super.onBackPressed();
  	 Intent nextScreen = new Intent(ExhibitorListActivity.this, MenuOptionsActivity.class);
     ExhibitorListActivity.this.startActivity(nextScreen);
     finish();
    }
 /**
  * Returns the bitmap's pixel height; the cast throws ClassCastException for a drawable that is
  * not a BitmapDrawable.
  */
 public int getDrawableHeight(int drawableID)
 {
     BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(drawableID);

     return bd.getBitmap().getHeight();
 }

 public int getDrawableWidth(int drawableID)
 {
     BitmapDrawable bd = (BitmapDrawable) this.getResources().getDrawable(drawableID);
     return bd.getBitmap().getWidth();
 }
 
 /**
  * Scroll distances are the previous position minus the current one, so subtracting them makes
  * sideIndexX and sideIndexY follow the finger from the last touch point; the list jumps only
  * while both stay non-negative, and any error is ignored.
  */
 class SideIndexGestureListener extends GestureDetector.SimpleOnGestureListener 
 {
     @Override
     public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
     {
        try 
        {
  sideIndexX = sideIndexX - distanceX;
  sideIndexY = sideIndexY - distanceY;

  if (sideIndexX >= 0 && sideIndexY >= 0) 
  {
      displayListItem();
  }
     }
     catch (Exception e) 
     {
            }
  return super.onScroll(e1, e2, distanceX, distanceY);
     }
    
 }
 	/**
 	 * Touches not consumed by child views arrive here and feed the side-index scroll detector.
 	 */
 	public boolean onTouchEvent(MotionEvent event)
 	{
 		return mGestureDetector.onTouchEvent(event);
 	}
    /**
     * Groups consecutive names by uppercase first letter, or # for a non-letter start: Apple,
     * Avon, Bee give [A,0,1] and [B,2,2]. The first entry added is a placeholder for the empty
     * starting letter and is removed at the end, so an empty list yields an empty index. A letter
     * that reappears after another letter gets a second entry.
     */
    private ArrayList<Object[]> createIndex(ArrayList<Exhibitor> lstExhibitors) 
    {
        ArrayList<Object[]> tmpIndexList = new ArrayList<Object[]>();
        Object[] tmpIndexItem = null;

        int tmpPos = 0;
        String tmpLetter = "";
        String currentLetter;
        
        for (int j = 0; j < lstExhibitors.size(); j++) 
        {
        	String strItem = lstExhibitors.get(j).getExhibitorName();
        	if(Character.isLetter(strItem.charAt(0))){
        		currentLetter = strItem.substring(0, 1);
        	}
        	else{
        		currentLetter = "#";
        	}
            currentLetter=currentLetter.toUpperCase();
            if (!currentLetter.equals(tmpLetter)) 
            {
                           // A new letter closes the previous run, whose last position is j-1;
                           // tmpPos is set to the new run's start plus one, which is why entries
                           // store tmpPos-1.
                           tmpIndexItem = new Object[3];
                           tmpIndexItem[0] = tmpLetter;
                           tmpIndexItem[1] = tmpPos-1;
                           tmpIndexItem[2] = j-1;
                           tmpLetter = currentLetter;
                           tmpPos = j+1;
                           tmpIndexList.add(tmpIndexItem);
            }
            else 
            {
                           tmpIndexItem = new Object[3];
                           tmpIndexItem[0] = tmpLetter;
                           tmpIndexItem[1] = tmpPos-1;
                           tmpIndexItem[2] = j-1;
                           tmpLetter = currentLetter;
                           tmpIndexList.remove(tmpIndexItem);
            }

        }
        // Closes the final run at the last list position.
        tmpIndexItem = new Object[3];
        tmpIndexItem[0] = tmpLetter;
        tmpIndexItem[1] = tmpPos-1;
        tmpIndexItem[2] = lstExhibitors.size()-1;
        tmpIndexList.add(tmpIndexItem);
        if(tmpIndexList != null && tmpIndexList.size() > 0){
              tmpIndexList.remove(0);
        }

        return tmpIndexList;

        }

        @Override
        public void onWindowFocusChanged (boolean hasFocus)
        {
        	super.onWindowFocusChanged(hasFocus);
            // The strip's height is known only after layout, so the index is built here rather
            // than in onCreate; the size check keeps setSourceForIndex from working on an empty
            // index.
            if (ExhibitorList != null && ExhibitorList.size() > 0)
            setSourceForIndex();
        }

	/**
	 * Builds the strip labels from the full ExhibitorList: the entry count is halved until it fits
	 * at 12 pixels per label, and every delta-th entry gets a label. For a 240-pixel strip and 26
	 * entries, the maximum is 20, 26 halves to 13, delta is 2, and labels go to entries 1, 3 and
	 * so on up to 25.
	 */
	public void setSourceForIndex() {
        sideIndex = (LinearLayout) findViewById(R.id.sideIndex);
        sideIndexHeight =  sideIndex.getHeight();
        sideIndex.removeAllViews();
        indexList = createIndex(ExhibitorList);
        indexListSize = indexList.size();

        // The height is read after layout, which is why this runs from onWindowFocusChanged. A
        // strip shorter than 12 pixels still gets one label, so the count below never halves to 0.
        int indexMaxSize = Math.max(1, (int) Math.floor(sideIndex.getHeight() / 12));
        int tmpIndexListSize = indexListSize;

        while (tmpIndexListSize > indexMaxSize) 
        {
                     tmpIndexListSize = tmpIndexListSize / 2;
        }

        // The division is done on ints before widening, so delta is whole; 27 entries halved to 13
        // give delta 2 and 14 labels.
        double delta = indexListSize / tmpIndexListSize;

        for (double i = 1; i <= indexListSize; i = i + delta) 
        {
                     Object[] tmpIndexItem = indexList.get((int) i - 1);
                     String tmpLetter = tmpIndexItem[0].toString();

                     TextView tmpTV = new TextView(this);
                     tmpTV.setText(tmpLetter);
                     tmpTV.setGravity(Gravity.CENTER);
                     tmpTV.setTextSize(12);
                     tmpTV.setTextColor(Color.BLACK);
                     // Weight 1 gives each label an equal share of the strip's height.
                     android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                     tmpTV.setLayoutParams(params);
                     sideIndex.addView(tmpTV);
        }

        sideIndex.setOnTouchListener(new View.OnTouchListener() 
        {
        public boolean onTouch(View v, MotionEvent event) 
        {
            // A touch on the strip jumps the list at once; returning false leaves the event
            // unconsumed.
            sideIndexX = event.getX();
            sideIndexY = event.getY();
            displayListItem();
            return false;
        }
        });

      }

      /**
       * Maps sideIndexY to a list position in two steps: the slice of strip height per index entry
       * picks the entry, and the offset inside that slice is spread over the entry's positions.
       * Slices count every entry, labelled or not. With height 260 and 13 entries each slice is 20
       * pixels; y = 45 picks entry 2, which starts at 40, and for an entry spanning 10 to 14 each
       * position gets 5 pixels, giving 10 + 5/5 = 11.
       */
      public void displayListItem() {

        // compute number of pixels for every side index item
        double pixelPerIndexItem = (double) sideIndexHeight / indexListSize;

        // compute the item index for given event position belongs to
        int itemPosition = (int) (sideIndexY / pixelPerIndexItem);

        // get the item (we can do it since we know item index)
        int minPosition = (int)(itemPosition * pixelPerIndexItem);
        Object[] indexItem = indexList.get(itemPosition);

        int indexMin = Integer.parseInt(indexItem[1].toString());
        // Clamped to 1 so an entry with a single name, whose first and last positions match, does
        // not divide by zero.
        int indexDelta = Math.max(1, Integer.parseInt(indexItem[2].toString()) - indexMin);

        double pixelPerSubitem = pixelPerIndexItem / (indexDelta);
        int subitemPosition = (int) (indexMin + (sideIndexY - minPosition) /
        pixelPerSubitem);

        ListView lv = (ListView) findViewById(R.id.drpEnterprise);
        lv.setSelection(subitemPosition);
}

 
}
