/*
 * Backs the list of nearby estates or office buildings. Each shequ_near_item row shows the name,
 * region and distance strings taken straight from the matching list item.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.result.entries.NearShequRuselt;

import java.util.List;

/**
 * 附近的小区/写字楼列表
 */
public class ShequNearAdapter extends BaseAdapter {

	private Context c;
	private List<NearShequRuselt.ListNear> list;

	public ShequNearAdapter(Context context, List<NearShequRuselt.ListNear> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public NearShequRuselt.ListNear getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.shequ_near_item, null);
		}
		// Distance is shown as the string it arrives as, with no unit added here. Each field is
		// rewritten because the row may be recycled.
		NearShequRuselt.ListNear near = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(near.getName());
		((TextView) convertView.findViewById(R.id.tv_region)).setText(near.getRegion());
		((TextView) convertView.findViewById(R.id.tv_distance)).setText(near.getDistance());
		return convertView;
	}
}
