/*
 * Backs a two-level category picker in which group i comes from yijiArrs[i] and its children from
 * erjiArrs[i].getValue(). The two arrays are parallel, so erjiArrs needs at least as many entries
 * as yijiArrs. Checked state lives on each Value object, not in the views. setChecked toggles that
 * state under the limit set by setMaxCheckedNum and then calls notifyDataSetChanged, so child
 * checkboxes and header counts redraw. getCheckedValues reads the selection back, either across
 * all groups or for one group.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.entries.HangYeYiJi;
import com.dorvevan.dqccc.entries.HangyeErJi;
import com.dorvevan.dqccc.entries.HangyeErJi.Value;

import java.util.ArrayList;
import java.util.List;

/**
 * 折叠布局的二级列表
 */

public class ZheYeFenLeiExpandAdapter extends BaseExpandableListAdapter {
	private Context c;
	private HangYeYiJi[] yijiArrs;
	private HangyeErJi[] erjiArrs;

	/**
	 * Called by setChecked when a new selection is refused because the limit is already reached.
	 */
	public interface OnMaxCheckedListener {
		void notifyError();
	}

	private OnMaxCheckedListener onMaxCheckedListener;

	public void setOnMaxCheckedListener(OnMaxCheckedListener onMaxCheckedListener) {
		this.onMaxCheckedListener = onMaxCheckedListener;
	}

	/**
	 * Total selections allowed across all groups. It starts at 0, and at 0 setChecked refuses
	 * every new selection, so it must be set before use.
	 */
	private int maxCheckedNum;

	public void setMaxCheckedNum(int maxCheckedNum) {
		this.maxCheckedNum = maxCheckedNum;
	}

	public ZheYeFenLeiExpandAdapter(Context c,
									HangYeYiJi[] yijiArrs, HangyeErJi[] erjiArrs) {
		super();
		this.c = c;
		this.yijiArrs = yijiArrs;
		this.erjiArrs = erjiArrs;
	}

	@Override
	public int getGroupCount() {
		return yijiArrs.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		return erjiArrs[groupPosition].getValue().length;
	}

	// 一级
	@Override
	public Object getGroup(int groupPosition) {

		return yijiArrs[groupPosition];
	}

	// 二级
	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return erjiArrs[groupPosition].getValue()[childPosition];
	}

	// 一级position
	@Override
	public long getGroupId(int groupPosition) {

		// Ids are plain positions, which is why hasStableIds returns false.
		return groupPosition;
	}

	// 二级position
	@Override
	public long getChildId(int groupPosition, int childPosition) {

		return childPosition;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	// 一级View
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
							 View convertView, ViewGroup parent) {

		if (convertView == null)
			convertView = LayoutInflater.from(c).inflate(
					R.layout.fenlei_hangye_group, null);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		TextView tvCheckedNum = (TextView) convertView
				.findViewById(R.id.tv_checkedNum);
		ImageView group_img = (ImageView) convertView.findViewById(R.id.group_img);
		HangYeYiJi hangyeYiJi = yijiArrs[groupPosition];
		tvTitle.setText(hangyeYiJi.getValue());
		// The count is recomputed from the Value flags on every bind, so after setChecked triggers
		// a redraw the header shows the new total.
		tvCheckedNum.setText("(已选" + getCheckedValues(groupPosition).size()
				+ "项)");
		// The arrow image follows the expansion state, and is reset on each bind because header
		// views are recycled.
		if(isExpanded){
			group_img.setBackgroundResource(R.drawable.fuwufenlei_xiajiantou);
		}else{
			group_img.setBackgroundResource(R.drawable.zhuce_jiantou);
		}
		return convertView;
	}

	// 二级View
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {

		if (convertView == null)
			convertView = LayoutInflater.from(c).inflate(
					R.layout.linren_hangye_child, null);

		TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
		CheckBox hangye_choose = (CheckBox) convertView
				.findViewById(R.id.hangye_choose);

		HangyeErJi hangyeErJi = erjiArrs[groupPosition];
		Value value = hangyeErJi.getValue()[childPosition];
		tvTitle.setText(value.getValue());
		// The checkbox only mirrors the model and its listener does nothing, so within this
		// adapter a flag changes only through setChecked.
		hangye_choose.setChecked(value.isChecked());
		hangye_choose
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
												 boolean isChecked) {
					}
				});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}
	/**
	 * 所有的选中项
	 */
	public List<Value> getCheckedValues() {

		List<Value> checkedValues = new ArrayList<Value>();
		// The loop runs only to yijiArrs.length, so any erjiArrs entries beyond the group count
		// are ignored.
		for (int groupPosition = 0; groupPosition < yijiArrs.length; groupPosition++) {
			Value[] values = erjiArrs[groupPosition].getValue();
			for (int i = 0; i < values.length; i++) {
				if (values[i].isChecked())
					checkedValues.add(values[i]);
			}
		}
		return checkedValues;

	}
	/**
	 * 根据groupPosition获取该一级LIST下的所有的选中项
	 *
	 * @param groupPosition
	 */
	public List<Value> getCheckedValues(int groupPosition) {

		List<Value> checkedValues = new ArrayList<Value>();

		Value[] values = erjiArrs[groupPosition].getValue();
		for (int i = 0; i < values.length; i++) {
			if (values[i].isChecked())
				checkedValues.add(values[i]);
		}

		return checkedValues;

	}
	/**
	 * 切换该项的选中状态。已选个数等于maxCheckedNum时不再允许选中新项，并通知onMaxCheckedListener
	 *
	 * @param groupPosition
	 * @param childPosition
	 */

	public void setChecked(int groupPosition, int childPosition) {

		Value value = erjiArrs[groupPosition].getValue()[childPosition];
		if (value.isChecked()) {
			value.setChecked(false);
		} else {
			// The limit counts selections across all groups. With maxCheckedNum 3 and three items
			// already checked anywhere, a fourth is refused and notifyError fires. Unchecking is
			// always allowed.
			if (getCheckedValues().size() == maxCheckedNum) {
				if (onMaxCheckedListener != null)
					onMaxCheckedListener.notifyError();
			} else {
				value.setChecked(true);
			}
		}
		// A redraw happens on every call, including when a selection is refused.
		this.notifyDataSetChanged();
	}
}
