/*
 * Backs a product list: each row loads the product image and shows name, price prefixed with a
 * yuan sign, and distance, all read by position from the list given at construction. The list view
 * drives it through getCount and getView, and setShowDistance switches the distance column for
 * rows drawn afterwards.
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
import com.dorvevan.dqccc.result.entries.GouWuShangPingR;

import java.util.List;

/**
 * 商品列表：图片、名称、价格、距离（商家自己的商品列表不显示距离）
 */
public class ShangPingAdapter extends BaseAdapter {

	private Context c;
	private List<GouWuShangPingR.ShangPing> list;
	private boolean showDistance = true;

	public ShangPingAdapter(Context context, List<GouWuShangPingR.ShangPing> list) {
		this.c = context;
		this.list = list;
	}

	/**
	 * Only rows built after the call follow the new flag. Rows already on screen keep their
	 * visibility until the list redraws them, for example after notifyDataSetChanged.
	 */
	public void setShowDistance(boolean showDistance) {
		this.showDistance = showDistance;
	}

	public int getCount() {
		return list.size();
	}

	public GouWuShangPingR.ShangPing getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.shangjia_list_item, null);
		}
		GouWuShangPingR.ShangPing shangPing = list.get(position);
		OtherWays.setImg(c, shangPing.getImage(), (ImageView) convertView.findViewById(R.id.image));
		((TextView) convertView.findViewById(R.id.name)).setText(shangPing.getName());
		((TextView) convertView.findViewById(R.id.text)).setText("￥" + shangPing.getPrice());
		// Visibility is set on every call, not only when the row is inflated, because a recycled
		// row may still carry the visibility it had under an earlier flag value.
		TextView distance = (TextView) convertView.findViewById(R.id.distance);
		distance.setText(shangPing.getDistance());
		distance.setVisibility(showDistance ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
