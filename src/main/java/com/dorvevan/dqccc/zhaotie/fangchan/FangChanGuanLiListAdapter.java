/*
 * Shows each string of the given list as one row's text, reusing rows the ListView passes back.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;

import java.util.List;

/**
 * “我的帖子”里的帖子分类列表：每行一个分类名（出租房、求租…）。
 */
public class FangChanGuanLiListAdapter extends BaseAdapter {
	private Context c;
	private List<String> list;

	public FangChanGuanLiListAdapter(Context c, List<String> list) {
		this.c = c;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public String getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.zhaotielist_item, null);
		}
		// There is no holder, so this lookup runs on every bind, whether the row is recycled or
		// not.
		TextView item_text = (TextView) convertView.findViewById(R.id.item_text);
		item_text.setText(list.get(position));
		return convertView;
	}
}
