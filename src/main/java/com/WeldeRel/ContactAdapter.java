/*
 * Binds a list of contacts to list rows that show each contact's name. Inflated rows are reused
 * through a holder object kept in each row's tag.
 */
package com.WeldeRel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.BELDAREX.R;

import java.util.ArrayList;

public class ContactAdapter extends BaseAdapter {  
	
	private ArrayList<Contacts> data;
	private LayoutInflater mInflater;
	ContactsListActivity con;
	
	public ContactAdapter(Context context,
			ArrayList<Contacts> gridData, ContactsListActivity activity) {		
		data = gridData;
		mInflater = LayoutInflater.from(context);		
		con=activity; 
	}
	@Override
	public int getCount() {
		return data.size();
	}
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row id is simply the position, so ids shift if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		Controls controls;		
		// A new row is inflated and its views looked up once. Recycled rows take the holder from
		// their tag and skip findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.contactlistview, null);
			controls = new Controls();
			controls.lblName = (TextView) convertView.findViewById(R.id.lblName);			
			controls.arrow = (ImageButton) convertView.findViewById(R.id.arrow);			
			convertView.setTag(controls);
		} else {
			controls = (Controls) convertView.getTag();
		}		
		controls.lblName.setText(data.get(position).getContactName());
		// A focusable button inside a list row would take the row's clicks, so the arrow is made
		// non-focusable to keep the row itself clickable.
		controls.arrow.setFocusable(false);
		return convertView;
	}	
	private class Controls {
		ImageButton arrow;
		TextView lblName;
	}
}
