/*
 * Plain list of FenLei entries that shows each entry's value in the fenlei_child_item layout, the
 * same row layout FenLeiExpandAdapter uses for its children. The list is kept by reference, and
 * positions double as item ids.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.entries.FenLei;

import java.util.List;

/**
 * 分类选择列表：每行显示一个 FenLei 的 value（婚否、星座、血型、版块…）。
 */
public class FenleiShaixuanAdapter extends BaseAdapter {
	private Context c;
	private List<FenLei> list;

	public FenleiShaixuanAdapter(Context c, List<FenLei> list) {
		this.c = c;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FenLei getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.fenlei_child_item, null);
		}
		TextView child_name = (TextView) convertView.findViewById(R.id.child_name);
		// The text is reset on each call so that a recycled row shows this position's value.
		child_name.setText(list.get(position).getValue());
		return convertView;
	}
}
