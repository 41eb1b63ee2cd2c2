/*
 * Lists followed roaming places as city-area-focus names and lets the user pick one while editing.
 * The checked flag lives on each Places item, so it survives recycling and is what getChecked
 * scans. showAll and hideAll only toggle checkbox visibility, and hideAll leaves the flags as they
 * are.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.result.entries.MyManYouR;

import java.util.List;

/**
 * 漫游关注地列表，编辑时可以选中一项删除
 */
public class ManYouGuanZhuAdapter extends BaseAdapter {

	private Context c;
	private List<MyManYouR.Places> list;
	private boolean isShow;

	public ManYouGuanZhuAdapter(Context context, List<MyManYouR.Places> list) {
		this.c = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public MyManYouR.Places getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.manyou_guanzhu_item, null);
		}
		((TextView) convertView.findViewById(R.id.tvTitle)).setText(placeName(position));
		CheckBox choose = (CheckBox) convertView.findViewById(R.id.choose);
		// Box state and visibility are set on every redraw, so recycled rows follow their item and
		// the current mode.
		choose.setChecked(list.get(position).isChecked());
		choose.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return convertView;
	}

	/**
	 * 关注地名称：市-区县-生活圈
	 */
	public String placeName(int position) {
		// Joins the three names with a hyphen; for example, city A, area B and focus C give A-B-C.
		MyManYouR.Places places = list.get(position);
		return places.getCity().getName() + "-" + places.getArea().getName() + "-"
				+ places.getFocus().getName();
	}

	public void showAll() {
		isShow = true;
		notifyDataSetChanged();
	}

	public void hideAll() {
		isShow = false;
		notifyDataSetChanged();
	}

	/**
	 * 点击一项：选中它并取消其他项，再点一次取消选中
	 */
	public void setChecked(int position) {
		MyManYouR.Places checked = list.get(position);
		// The new state is read before the loop, because clearing every item also clears this one.
		// Example: clicking the checked row gives false, all rows are cleared, and it stays
		// unchecked.
		boolean isChecked = !checked.isChecked();
		for (MyManYouR.Places places : list)
			places.setChecked(false);
		checked.setChecked(isChecked);
		notifyDataSetChanged();
	}

	/**
	 * 返回选中的一项，并记下它在列表中的位置
	 */
	public MyManYouR.Places getChecked() {
		for (MyManYouR.Places places : list)
			if (places.isChecked()) {
				// Writes the item's position through indexOf before returning it. isSomeoneChecked
				// calls this too, so it also sets the index.
				places.setIndex(list.indexOf(places));
				return places;
			}
		return null;
	}

	public boolean isSomeoneChecked() {
		return getChecked() != null;
	}
}
