package com.WeldeRel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.BELDAREX.R;

import java.util.ArrayList;

/**
 * List adapter showing one exhibitor name and its favourite star per row. The star's tag is the
 * exhibitor's index in the activity's ExhibitorList, also while the shown list is filtered, as
 * btnFavourite_Click requires; its background shows whether the exhibitor is a favourite.
 */
public class ExhibitorAdapter extends BaseAdapter {

	private ArrayList<Exhibitor> data;
	private LayoutInflater mInflater;
	ExhibitorListActivity con;

	public ExhibitorAdapter(Context context,
			ArrayList<Exhibitor> gridData, ExhibitorListActivity activity) {
		data = gridData;
		// Rows are inflated with the activity, which handles the star's android:onClick.
		mInflater = LayoutInflater.from(activity);
		con = activity;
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
		Controls controls;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.exhibitorlistview, null);
			controls = new Controls();
			controls.lblName = (TextView) convertView.findViewById(R.id.exhibitorname);
			controls.btnfav = (Button) convertView.findViewById(R.id.btnfav);
			convertView.setTag(controls);
		} else {
			controls = (Controls) convertView.getTag();
		}
		Exhibitor objExhibitor = data.get(position);
		controls.lblName.setText(objExhibitor.getExhibitorName());
		controls.btnfav.setFocusable(false);
		controls.btnfav.setTag(con.ExhibitorList.indexOf(objExhibitor));
		controls.btnfav.setBackgroundResource(objExhibitor.getIsFavourite() ? R.drawable.favourite_add : R.drawable.favourites_option);
		return convertView;
	}

	static class Controls {
		TextView lblName;
		Button btnfav;
	}
}
