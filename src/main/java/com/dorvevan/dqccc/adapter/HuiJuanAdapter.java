/*
 * Lists coupons in the huijuan_item layout, reading each row's data through getItem. Every row
 * shows the logo image, title, time limit, distance and content.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.HuiJuanR;

import java.util.List;

/**
 * 惠券列表：图片、标题、期限、距离与内容
 */
public class HuiJuanAdapter extends BaseAdapter {

	private Context c;
	private List<HuiJuanR.Info> list;

	public HuiJuanAdapter(Context c, List<HuiJuanR.Info> list) {
		this.c = c;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public HuiJuanR.Info getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A fresh row is built only when no recycled view is offered.
			convertView = View.inflate(c, R.layout.huijuan_item, null);
		}
		HuiJuanR.Info info = getItem(position);
		// All five fields are set on each call, so a reused row never keeps another coupon's data.
		OtherWays.setImg(c, info.getLogo(), (ImageView) convertView.findViewById(R.id.huijuan_img));
		((TextView) convertView.findViewById(R.id.huijuan_name)).setText(info.getTitle());
		((TextView) convertView.findViewById(R.id.huijuan_time)).setText(info.getTimeLimit());
		((TextView) convertView.findViewById(R.id.huijuan_distance)).setText(info.getDistance());
		((TextView) convertView.findViewById(R.id.huijuan_content)).setText(info.getContent());
		return convertView;
	}
}
