/*
 * Lists merchants or shops in the shangjia_list_item layout, showing the logo, name, address and
 * distance. FuWuXiangMuAdapter fills the same layout but hides the distance view.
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
import com.dorvevan.dqccc.result.entries.ShangJiaR;

import java.util.List;

/**
 * 服务商家、商场店铺列表：标志、名称（VIP商家带标记）、地址、距离
 */
public class ShangJiaFuWuAdapter extends BaseAdapter {

	private Context c;
	private List<ShangJiaR.ShangJia> list;

	public ShangJiaFuWuAdapter(Context context, List<ShangJiaR.ShangJia> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public ShangJiaR.ShangJia getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.shangjia_list_item, null);
		}
		ShangJiaR.ShangJia shangJia = list.get(position);
		// A merchant is VIP when getIsvip() equals the string 1. Putting the constant first in
		// equals means a null value simply counts as not VIP. Example: name Shop with isvip 1
		// shows as "Shop [VIP]".
		OtherWays.setImg(c, shangJia.getLogo(), (ImageView) convertView.findViewById(R.id.image));
		((TextView) convertView.findViewById(R.id.name)).setText("1".equals(shangJia.getIsvip()) ? shangJia.getName() + " [VIP]" : shangJia.getName());
		((TextView) convertView.findViewById(R.id.text)).setText(shangJia.getAddress());
		((TextView) convertView.findViewById(R.id.distance)).setText(shangJia.getDistance());
		return convertView;
	}
}
