/*
 * Lists users who follow a community, reusing the pingluen_item layout of the comment list. Each
 * row shows the head image and nickname, the user's distance in the tv_time slot, and the sign
 * name in tv_content.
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
import com.dorvevan.dqccc.result.entries.SheQuGuanZhuListR;

import java.util.List;

/**
 * 关注社区的用户列表
 */
public class GuanZhuAdapter extends BaseAdapter {

	private Context c;
	private List<SheQuGuanZhuListR.GuanZhuUser> list;

	public GuanZhuAdapter(Context context, List<SheQuGuanZhuListR.GuanZhuUser> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public SheQuGuanZhuListR.GuanZhuUser getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.pingluen_item, null);
		}
		SheQuGuanZhuListR.GuanZhuUser user = list.get(position);
		// All four fields are rewritten on every call, because convertView may be a recycled row
		// that still shows another user.
		OtherWays.setImg(c, user.getImage(), (ImageView) convertView.findViewById(R.id.img_head));
		((TextView) convertView.findViewById(R.id.tv_nickname)).setText(user.getNickname());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(user.getDistance());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(user.getSignname());
		return convertView;
	}
}
