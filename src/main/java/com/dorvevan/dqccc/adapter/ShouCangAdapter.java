/*
 * Binds a list of favorite entries to rows, each showing an image, a title, a labelled description
 * and a relative save time, plus a checkbox that appears only after showBox and disappears after
 * hideBox. The checked flags live on the Favorite objects in the caller's list, not in the
 * adapter. setChecked flips one entry's flag, and if that entry becomes checked it clears every
 * other entry. getChecked and isOneChecked then read that single selection.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.MyFavoriteR;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.List;

/**
 * 收藏列表
 *
 */

public class ShouCangAdapter extends BaseAdapter {

	private Context c;
	private List<MyFavoriteR.Favorite> list;
	private String[] shoucang;
	private boolean isShow;

	private String desc;

	public ShouCangAdapter(Context context,
			List<MyFavoriteR.Favorite> list, int i) {
		this.c = context;
		this.list = list;
		// The constructor's int picks the label placed before each description and must be 0 to 6,
		// or an ArrayIndexOutOfBoundsException is thrown. For example, i = 4 selects "价格:￥", so a
		// description of "20" is shown as "价格:￥20".
		shoucang = new String[] { "简介:", "时间:", "地址:", "地址:", "价格:￥", "分类:",
				"简介:" };
		desc = shoucang[i];

	}

	public int getCount() {
		return list.size();
	}

	public MyFavoriteR.Favorite getItem(int arg0) {
		return list.get(arg0);
	}

	public long getItemId(int position) {
		// The id is the entry's hashCode, not its position in the list.
		return list.get(position).hashCode();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.shoucang_item,
					null);
		}
		ImageView shoucang_img = (ImageView) convertView
				.findViewById(R.id.shoucang_img);
		TextView shoucang_title = (TextView) convertView
				.findViewById(R.id.shoucang_title);
		TextView shoucang_desc = (TextView) convertView
				.findViewById(R.id.shoucang_desc);
		TextView shoucang_time = (TextView) convertView
				.findViewById(R.id.shoucang_time);

		CheckBox choose = (CheckBox) convertView.findViewById(R.id.choose);

		// A recycled row still holds the previous entry's checkbox state and visibility, so both
		// are set again for every row.
		choose.setChecked(list.get(position).isChecked());
		choose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        
		OtherWays.setImg(c, list.get(position).getImage(), shoucang_img);
        
		shoucang_title.setText(list.get(position).getTitle());
        
		shoucang_desc.setText(desc + list.get(position).getDesc());
		shoucang_time.setText("收藏时间:"+RelativeDateFormat.formatAgo((list.get(position).getTime())));
		return convertView;
	}

	public void showBox() {
		isShow = true;
		notifyDataSetChanged();
	}

	public void hideBox() {
		isShow = false;
		notifyDataSetChanged();
	}

	public void setChecked(int position) {
		MyFavoriteR.Favorite listFavorite = list.get(position);
		listFavorite.setChecked(!listFavorite.isChecked());

		// The loop does anything only when the tapped entry became checked. Unchecking an entry
		// leaves the others as they were.
		for (MyFavoriteR.Favorite selectedFavorite : list) {
			if (listFavorite.isChecked()) {
				selectedFavorite
						.setChecked(selectedFavorite == listFavorite);
            }
        }

		notifyDataSetChanged();
	}

	public MyFavoriteR.Favorite getChecked() {
		for (MyFavoriteR.Favorite doctor : list)
			if (doctor.isChecked()) {
				// Stores the entry's list position, found with indexOf, on the entry before
				// returning it, so the caller gets both at once.
				doctor.setListIndex(list.indexOf(doctor));
				return doctor;
			}
		return null;
	}

	public boolean isOneChecked() {
		for (MyFavoriteR.Favorite doctor : list)
			if (doctor.isChecked())
				return true;
		return false;
	}

}
