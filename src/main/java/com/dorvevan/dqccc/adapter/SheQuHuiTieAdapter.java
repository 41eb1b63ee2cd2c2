/*
 * Backs the reply list under a post. Each row loads the replier's head image and shows the
 * nickname, the publish time rendered by RelativeDateFormat.formatAgo, and the reply text, all
 * read by position from the caller's list.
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
import com.dorvevan.dqccc.result.entries.TieZiHuiTieR;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.List;

/**
 * 帖子的回帖列表
 */
public class SheQuHuiTieAdapter extends BaseAdapter {

	private Context c;
	private List<TieZiHuiTieR.HuiTie> list;

	public SheQuHuiTieAdapter(Context context, List<TieZiHuiTieR.HuiTie> list) {
		this.c = context;
		// The caller's list is kept rather than copied, so adding replies to it and then calling
		// notifyDataSetChanged shows them.
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public TieZiHuiTieR.HuiTie getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.pingluen_item, null);
		}
		TieZiHuiTieR.HuiTie huiTie = list.get(position);
		// The image goes through OtherWays.setImg into this row's own ImageView, so a recycled row
		// is given the new reply's image.
		OtherWays.setImg(c, huiTie.getImage(), (ImageView) convertView.findViewById(R.id.img_head));
		((TextView) convertView.findViewById(R.id.tv_nickname)).setText(huiTie.getNickname());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(RelativeDateFormat.formatAgo(huiTie.getPubdate()));
		((TextView) convertView.findViewById(R.id.tv_content)).setText(huiTie.getContent());
		return convertView;
	}
}
