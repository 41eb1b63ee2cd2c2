/*
 * Backs a list of companies in an office building, reusing the shequ_near_item row. It shows the
 * company name, the floor with a 楼层: label, and the telephone in the slot other lists use for
 * distance.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.result.entries.SheQuOfficeR;

import java.util.List;

/**
 * 写字楼入驻公司列表
 */
public class SheQuOfficeAdapter extends BaseAdapter {

	private Context c;
	private List<SheQuOfficeR.Office> list;

	public SheQuOfficeAdapter(Context context, List<SheQuOfficeR.Office> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public SheQuOfficeR.Office getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.shequ_near_item, null);
		}
		// A floor value of "5" shows as "楼层:5". All three fields are overwritten, so a recycled
		// row keeps nothing from the previous company.
		SheQuOfficeR.Office office = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(office.getCompanyname());
		((TextView) convertView.findViewById(R.id.tv_region)).setText("楼层:" + office.getFloor());
		((TextView) convertView.findViewById(R.id.tv_distance)).setText(office.getTelephone());
		return convertView;
	}
}
