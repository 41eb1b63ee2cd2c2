/*
 * Lists nearby activities in the huodong_item layout, with image, title, time, address, distance,
 * type name and sign-up count. ShaiXuanHuoDongAdapter subclasses it unchanged. MyHuoDongAdapter
 * fills the same layout the same way and adds a checkbox, so changing this layout's ids affects
 * all three.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.NearHuoDongR;

import java.util.List;

/**
 * 附近的活动列表
 */
public class HuoDongNearAdapter extends BaseAdapter {

	private Context c;
	private List<NearHuoDongR.HuoDong> list;

	public HuoDongNearAdapter(Context context, List<NearHuoDongR.HuoDong> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public NearHuoDongR.HuoDong getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.huodong_item, null);
		}
		NearHuoDongR.HuoDong huoDong = list.get(position);
		// Each of the seven fields is rewritten on every call, because convertView may still hold
		// another activity.
		OtherWays.setImg(c, huoDong.getImage(), (ImageView) convertView.findViewById(R.id.huodong_img));
		((TextView) convertView.findViewById(R.id.huodong_title)).setText(huoDong.getTitle());
		((TextView) convertView.findViewById(R.id.huodong_time)).setText(huoDong.getTime());
		((TextView) convertView.findViewById(R.id.huodong_address)).setText(huoDong.getAddress());
		((TextView) convertView.findViewById(R.id.huodong_distance)).setText(huoDong.getDistance());
		((TextView) convertView.findViewById(R.id.huodong_type)).setText(huoDong.getTypename());
		((TextView) convertView.findViewById(R.id.huodong_num)).setText(huoDong.getSignupnum());
		return convertView;
	}
}
