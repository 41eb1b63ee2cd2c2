/*
 * Lists a merchant's service items in the shangjia_list_item row layout, which ShangJiaFuWuAdapter
 * also fills. Each row shows the item's image, name and price.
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
import com.dorvevan.dqccc.result.entries.FuWuXiangMuR;

import java.util.List;

/**
 * 商家的服务项目列表：图片、名称、价格
 */
public class FuWuXiangMuAdapter extends BaseAdapter {

	private Context c;
	private List<FuWuXiangMuR.XiangMu> list;

	public FuWuXiangMuAdapter(Context context, List<FuWuXiangMuR.XiangMu> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public FuWuXiangMuR.XiangMu getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.shangjia_list_item, null);
		}
		FuWuXiangMuR.XiangMu xiangMu = list.get(position);
		// The price goes into the text slot with a ￥ prefix; for example, a price of 30 shows as
		// ￥30.
		OtherWays.setImg(c, xiangMu.getImage(), (ImageView) convertView.findViewById(R.id.image));
		((TextView) convertView.findViewById(R.id.name)).setText(xiangMu.getName());
		((TextView) convertView.findViewById(R.id.text)).setText("￥" + xiangMu.getPrice());
		// The shared layout's distance view is left unfilled here, so it is hidden on every row.
		convertView.findViewById(R.id.distance).setVisibility(View.GONE);
		return convertView;
	}
}
