/*
 * Exposes a list of ListViewData to a list view, taking the count and items straight from the list
 * it was given and using each row's position as its id. getView reuses a recycled row when one is
 * passed and inflates the listview layout only otherwise, then sets that row's lblName to the
 * item's name.
 */
package com.WeldeRel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.BELDAREX.R;

import java.util.ArrayList;

/**
 * List adapter showing the name of one enterprise or event per row.
 */
public class ListViewAdapter extends BaseAdapter {

	private ArrayList<ListViewData> data;
	private LayoutInflater mInflater;

	public ListViewAdapter(Context context, ArrayList<ListViewData> gridData) {
		data = gridData;
		mInflater = LayoutInflater.from(context);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview, null);
		}
		TextView lblName = (TextView) convertView.findViewById(R.id.lblName);
		lblName.setText(data.get(position).getName());
		return convertView;
	}
}
