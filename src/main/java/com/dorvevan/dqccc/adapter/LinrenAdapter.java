/*
 * Lists nearby users in the linren_item layout, the same row layout HaoYouAdapter uses, but
 * without checkboxes or edit mode. Each row shows the image, nickname, sex and age, distance,
 * position and latest dynamic.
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
import com.dorvevan.dqccc.result.entries.LinrenResult;

import java.util.List;

/**
 * 邻人列表
 */
public class LinrenAdapter extends BaseAdapter {

	private Context c;
	private List<LinrenResult.LinrenUser> list;

	public LinrenAdapter(Context context, List<LinrenResult.LinrenUser> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public LinrenResult.LinrenUser getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.linren_item, null);
		}
		// All fields are reset on each call. Here linren_zhiye gets getPosition(), whereas
		// HaoYouAdapter puts getRemark() there.
		LinrenResult.LinrenUser user = list.get(position);
		// This OtherWays.setImg overload takes no Context, unlike the one most other adapters here
		// call.
		OtherWays.setImg(user.getImage(), (ImageView) convertView.findViewById(R.id.linren_img));
		((TextView) convertView.findViewById(R.id.linren_name)).setText(user.getNickname());
		// Both TextViews go to OtherWays.setSex with sex and age, and that helper decides how they
		// are filled.
		OtherWays.setSex(user.getSex(), user.getAge(), (TextView) convertView.findViewById(R.id.age_sex_nan),
				(TextView) convertView.findViewById(R.id.age_sex_nv));
		((TextView) convertView.findViewById(R.id.linren_distance)).setText(user.getDistance());
		((TextView) convertView.findViewById(R.id.linren_zhiye)).setText(user.getPosition());
		((TextView) convertView.findViewById(R.id.linren_dongtai)).setText(user.getDynamic());
		return convertView;
	}
}
