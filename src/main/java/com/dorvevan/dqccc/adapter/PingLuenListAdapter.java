/*
 * Lists comments on an activity in the pingluen_item layout, which CanjiaHuodongAdapter and
 * GuanZhuAdapter also fill. Here tv_time holds the comment time and tv_content holds its text,
 * alongside the head image and nickname.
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
import com.dorvevan.dqccc.result.entries.HuoDongPingluenR;

import java.util.List;

/**
 * 活动评论列表
 */
public class PingLuenListAdapter extends BaseAdapter {

	private Context c;
	private List<HuoDongPingluenR.PingLuen> list;

	public PingLuenListAdapter(Context context, List<HuoDongPingluenR.PingLuen> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public HuoDongPingluenR.PingLuen getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.pingluen_item, null);
		}
		HuoDongPingluenR.PingLuen pingLuen = list.get(position);
		// All four fields are set on every call, because a recycled row may still show another
		// comment.
		OtherWays.setImg(c, pingLuen.getImage(), (ImageView) convertView.findViewById(R.id.img_head));
		((TextView) convertView.findViewById(R.id.tv_nickname)).setText(pingLuen.getNickname());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(pingLuen.getTime());
		((TextView) convertView.findViewById(R.id.tv_content)).setText(pingLuen.getContent());
		return convertView;
	}
}
