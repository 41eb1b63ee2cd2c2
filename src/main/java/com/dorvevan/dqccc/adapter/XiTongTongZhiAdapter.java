/*
 * Backs the system notice list. Each tongzhi_child_item row shows a notice's title and publish
 * date, read by position from the caller's list.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.result.entries.XiTongTongZhiR;

import java.util.List;

/**
 * 系统通知列表：标题与发布日期
 */
public class XiTongTongZhiAdapter extends BaseAdapter {

	private Context c;
	private List<XiTongTongZhiR.TongZhi> list;

	public XiTongTongZhiAdapter(Context c, List<XiTongTongZhiR.TongZhi> list) {
		this.c = c;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public XiTongTongZhiR.TongZhi getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(c, R.layout.tongzhi_child_item, null);
		}
		// Both fields are set on every call because a recycled row still shows the previous
		// notice. The pubdate is displayed as the raw string.
		XiTongTongZhiR.TongZhi tongZhi = getItem(position);
		((TextView) convertView.findViewById(R.id.tongzhi_title)).setText(tongZhi.getTitle());
		((TextView) convertView.findViewById(R.id.tongzhi_pubdate)).setText(tongZhi.getPubdate());
		return convertView;
	}
}
