/*
 * Shows friend-type user lists in the linren_item layout and lets the user pick at most one row
 * while editing. The checked state lives on each HaoYou item, not in the adapter, so it survives
 * view recycling and is read back by getChecked. showBox and hideBox switch edit mode, and hideBox
 * also clears every item's flag, so leaving edit mode drops the pick. isFalg decides what the last
 * text line shows.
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
import com.dorvevan.dqccc.result.entries.HaoYouR;

import java.util.List;

/**
 * 好友、关注、粉丝、人才、黑名单列表；编辑时显示复选框，一次选一项
 */
public class HaoYouAdapter extends BaseAdapter {

	private Context c;
	private List<HaoYouR.HaoYou> list;
	/**
	 * Edit-mode flag: while it is true, every row's checkbox is visible. It starts false.
	 */
	private boolean isShow;
	/**
	 * 列表类型：4 人才（末行显示职业），5 黑名单；人才以外末行显示最新动态
	 */
	private int isFalg;

	public HaoYouAdapter(Context context, List<HaoYouR.HaoYou> list) {
		this.c = context;
		this.list = list;
	}

	/**
	 * The flag defaults to 0, so until this is called every row shows getDynamic(). Only the value
	 * 4 switches the last line to getPosition().
	 */
	public void setIsFalg(int isFalg) {
		this.isFalg = isFalg;
	}

	public int getCount() {
		return list.size();
	}

	public HaoYouR.HaoYou getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.linren_item, null);
		}
		HaoYouR.HaoYou haoYou = list.get(position);
		OtherWays.setImg(haoYou.getImage(), (ImageView) convertView.findViewById(R.id.linren_img));
		((TextView) convertView.findViewById(R.id.linren_name)).setText(haoYou.getNickname());
		// Both age/sex TextViews go to OtherWays.setSex together with sex and age, and how they
		// are filled is left to that helper.
		OtherWays.setSex(haoYou.getSex(), haoYou.getAge(), (TextView) convertView.findViewById(R.id.age_sex_nan),
				(TextView) convertView.findViewById(R.id.age_sex_nv));
		((TextView) convertView.findViewById(R.id.linren_distance)).setText(haoYou.getDistance());
		((TextView) convertView.findViewById(R.id.linren_zhiye)).setText(haoYou.getRemark());
		((TextView) convertView.findViewById(R.id.linren_dongtai)).setText(isFalg == 4 ? haoYou.getPosition() : haoYou.getDynamic());
		CheckBox choose = (CheckBox) convertView.findViewById(R.id.choose);
		choose.setChecked(haoYou.isChecked());
		// Visibility follows isShow on every redraw, so after showBox or hideBox all rows match
		// the mode.
		choose.setVisibility(isShow ? View.VISIBLE : View.GONE);
		return convertView;
	}

	public void showBox() {
		isShow = true;
		notifyDataSetChanged();
	}

	public void hideBox() {
		isShow = false;
		for (HaoYouR.HaoYou haoYou : list) {
			haoYou.setChecked(false);
		}
		notifyDataSetChanged();
	}

	/**
	 * 切换这一项；选中时其余全部取消
	 */
	public void setChecked(int position) {
		HaoYouR.HaoYou checked = list.get(position);
		// The row is toggled first, and only when it ends up checked are all the others cleared.
		// Unchecking leaves the rest as they are, and they are already unchecked when picks come
		// only through here.
		checked.setChecked(!checked.isChecked());
		if (checked.isChecked()) {
			for (HaoYouR.HaoYou haoYou : list) {
				haoYou.setChecked(haoYou == checked);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 选中项（记下它在列表中的位置），没有则为 null
	 */
	public HaoYouR.HaoYou getChecked() {
		for (HaoYouR.HaoYou haoYou : list) {
			if (haoYou.isChecked()) {
				// Stores the position through indexOf before returning, so the caller gets the
				// index along with the item. isOneChecked triggers this same write.
				haoYou.setListIndex(list.indexOf(haoYou));
				return haoYou;
			}
		}
		return null;
	}

	public boolean isOneChecked() {
		return getChecked() != null;
	}
}
