/*
 * The closed spinner and its open list both reuse the views ArrayAdapter builds from the stock
 * spinner layouts, then overwrite their text with the exhibitor's name.
 */
package com.WeldeRel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Spinner adapter over the event's exhibitors; each item is the Exhibitor itself, shown by name.
 */
public class Dropdownlist extends ArrayAdapter<Exhibitor> {

	public Dropdownlist(Context context, ArrayList<Exhibitor> lstExhibitors) {
		super(context, android.R.layout.simple_spinner_item, lstExhibitors);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		// The text is set here because Exhibitor has no toString for ArrayAdapter to fall back on;
		// a null item in the list would throw at this call.
		view.setText(getItem(position).getExhibitorName());
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getDropDownView(position, convertView, parent);
		view.setText(getItem(position).getExhibitorName());
		return view;
	}
}
