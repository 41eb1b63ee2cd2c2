/*
 * Lists the user's activities in the huodong_item layout, filled like HuoDongNearAdapter, with a
 * checkbox for picking one row. The checked flag is kept on each MyHuoDong item, so it survives
 * view recycling and drives both the boxes and getChecked. showBox and hideBox only switch
 * checkbox visibility. hideBox does not reset the flags, so getChecked can still return an item
 * afterwards.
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
import com.dorvevan.dqccc.result.entries.MyHuodongR;

import java.util.List;

/**
 * 我的活动（发布的、参加的），发布的可以选中一项删除
 */
public class MyHuoDongAdapter extends BaseAdapter {

	private Context c;
	private List<MyHuodongR.MyHuoDong> list;
	private boolean isShow;

	public MyHuoDongAdapter(Context context, List<MyHuodongR.MyHuoDong> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public MyHuodongR.MyHuoDong getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.huodong_item, null);
		}
		MyHuodongR.MyHuoDong huoDong = list.get(position);
		// The image and every text field are rewritten on each call, because convertView may hold
		// another activity.
		OtherWays.setImg(c, huoDong.getImage(), (ImageView) convertView.findViewById(R.id.huodong_img));
		((TextView) convertView.findViewById(R.id.huodong_title)).setText(huoDong.getTitle());
		((TextView) convertView.findViewById(R.id.huodong_time)).setText(huoDong.getTime());
		((TextView) convertView.findViewById(R.id.huodong_address)).setText(huoDong.getAddress());
		((TextView) convertView.findViewById(R.id.huodong_distance)).setText(huoDong.getDistance());
		((TextView) convertView.findViewById(R.id.huodong_type)).setText(huoDong.getTypename());
		((TextView) convertView.findViewById(R.id.huodong_num)).setText(huoDong.getSignupnum());
		CheckBox choose = (CheckBox) convertView.findViewById(R.id.choose);
		// Box state and visibility are reapplied on each redraw, so a recycled row follows its
		// item and the current mode.
		choose.setChecked(huoDong.isChecked());
		choose.setVisibility(isShow ? View.VISIBLE : View.GONE);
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

	/**
	 * 点击一项：选中它并取消其他项，再点一次取消选中
	 */
	public void setChecked(int position) {
		MyHuodongR.MyHuoDong checked = list.get(position);
		// The new state is read before the clearing loop, which also resets this item. Example:
		// clicking an unchecked row gives true, all rows are cleared, then only this one is set,
		// leaving exactly one checked.
		boolean isChecked = !checked.isChecked();
		for (MyHuodongR.MyHuoDong huoDong : list)
			huoDong.setChecked(false);
		checked.setChecked(isChecked);
		notifyDataSetChanged();
	}

	/**
	 * 返回选中的一项，并记下它在列表中的位置
	 */
	public MyHuodongR.MyHuoDong getChecked() {
		for (MyHuodongR.MyHuoDong huoDong : list)
			if (huoDong.isChecked()) {
				// Stores the index through indexOf, so the caller gets both the item and its
				// position. isOneChecked triggers the same write.
				huoDong.setListIndex(list.indexOf(huoDong));
				return huoDong;
			}
		return null;
	}

	public boolean isOneChecked() {
		return getChecked() != null;
	}
}
