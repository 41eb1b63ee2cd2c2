/*
 * Lists FenLei categories with a checkbox per row and keeps the selection in a boolean array
 * parallel to the list, not in the items. Single choice goes through setChecked and getChecked,
 * and multiple choice through setMoreChecked and getMoreChecked. Both paths work on the same
 * array, so using both on one adapter shares one selection. Every change calls
 * notifyDataSetChanged so that getView redraws the boxes from the array.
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
import com.dorvevan.dqccc.entries.FenLei;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择列表：单选(setChecked/getChecked)或多选(setMoreChecked/getMoreChecked)
 */
public class FenLeiChooseAdapter extends BaseAdapter {

	/**
	 * 多选超过上限时通知
	 */
	public interface OnMaxCheckedListener {
		void notifyError();
	}

	private Context c;
	private List<FenLei> list;
	/**
	 * Index i mirrors list.get(i). The array is sized once from list.size() in the constructor, so
	 * the list must keep that size.
	 */
	private boolean[] checked;
	private OnMaxCheckedListener onMaxCheckedListener;

	public FenLeiChooseAdapter(Context context, List<FenLei> list) {
		this.c = context;
		this.list = list;
		this.checked = new boolean[list.size()];
	}

	public void setOnMaxCheckedListener(OnMaxCheckedListener onMaxCheckedListener) {
		this.onMaxCheckedListener = onMaxCheckedListener;
	}

	public int getCount() {
		return list.size();
	}

	public FenLei getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(c).inflate(R.layout.fenlei_choose_item, null);
		}
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		CheckBox choose = (CheckBox) convertView.findViewById(R.id.choose);
		tvTitle.setText(list.get(position).getValue());
		// The box is set from the array on every call, because a recycled row's box would
		// otherwise keep another row's state.
		choose.setChecked(checked[position]);
		return convertView;
	}

	/**
	 * 单选：只选中这一项
	 */
	public void setChecked(int position) {
		// Calling again with the same position keeps it selected rather than toggling it. A
		// position outside 0..size-1, such as -1, clears every selection.
		for (int i = 0; i < checked.length; i++) {
			checked[i] = i == position;
		}
		notifyDataSetChanged();
	}

	/**
	 * 单选的选中项，没有则为 null
	 */
	public FenLei getChecked() {
		// Returns the first checked index in list order. After setChecked, that is the only
		// checked index.
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {
				return list.get(i);
			}
		}
		return null;
	}

	/**
	 * 多选：切换这一项，不限个数
	 */
	public void setMoreChecked(int position) {
		// With max equal to the list size the limit can never block. Reaching it means every box
		// is already checked, so no unchecked position is left to add.
		setMoreChecked(position, checked.length);
	}

	/**
	 * 多选：切换这一项，已选 max 项时不再选中新项并通知监听
	 */
	public void setMoreChecked(int position, int max) {
		// Only adding is limited, and unchecking always goes through. Example: with max 3 and
		// three items checked, clicking a fourth calls notifyError and changes nothing, while
		// clicking a checked one unchecks it.
		if (!checked[position] && getMoreChecked().size() >= max) {
			if (onMaxCheckedListener != null) {
				onMaxCheckedListener.notifyError();
			}
		} else {
			checked[position] = !checked[position];
		}
		notifyDataSetChanged();
	}

	public List<FenLei> getMoreChecked() {
		List<FenLei> result = new ArrayList<FenLei>();
		for (int i = 0; i < checked.length; i++) {
			if (checked[i]) {
				result.add(list.get(i));
			}
		}
		return result;
	}
}
