package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;

import java.util.List;

/**
 * 年龄段选择列表
 */
public class FenLeiAgeChooseAdapter extends BaseAdapter {

	private Context c;
	private List<String> list;

	public FenLeiAgeChooseAdapter(Context context, List<String> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public String getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.fenlei_age_item, null);
		}
		((TextView) convertView.findViewById(R.id.tvTitle)).setText(list.get(position));
		return convertView;
	}
}
