/*
 * Shows the people who signed up for an activity, one row per list entry, in the pingluen_item
 * layout that the comment list also uses. The list is kept by reference, not copied, so changes
 * made to it show after notifyDataSetChanged. Item ids are just positions.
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
import com.dorvevan.dqccc.result.entries.CanJiaHuoDongListR;

import java.util.List;

/**
 * 活动报名的人的列表
 */
public class CanjiaHuodongAdapter extends BaseAdapter {

	private Context c;
	private List<CanJiaHuoDongListR.CanJia> list;

	public CanjiaHuodongAdapter(Context context, List<CanJiaHuoDongListR.CanJia> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public CanJiaHuoDongListR.CanJia getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.pingluen_item, null);
		}
		CanJiaHuoDongListR.CanJia canJia = list.get(position);
		// Every field is set on each call because a recycled convertView still holds the previous
		// row's image and texts. Here the tv_time slot shows getState() and tv_content shows a
		// fixed label followed by getSignupnum().
		OtherWays.setImg(c, canJia.getImage(), (ImageView) convertView.findViewById(R.id.img_head));
		((TextView) convertView.findViewById(R.id.tv_nickname)).setText(canJia.getNickname());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(canJia.getState());
		((TextView) convertView.findViewById(R.id.tv_content)).setText("报名人数:" + canJia.getSignupnum());
		return convertView;
	}
}
