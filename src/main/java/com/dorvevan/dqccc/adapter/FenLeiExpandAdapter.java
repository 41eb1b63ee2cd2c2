/*
 * Backs a two-level expandable list. Group titles come from listGroup, and the children of group i
 * are listData.get(i), each shown by its FenLei value. Both lists are read by index, so listData
 * needs an entry for every group position. Every child is selectable, so child clicks reach the
 * list's click listener.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.entries.FenLei;

import java.util.List;

/**
 * 两级分类：组名列表与各组的分类项(listData.get(i) 是第 i 组的项)
 */
public class FenLeiExpandAdapter extends BaseExpandableListAdapter {

	private Context c;
	private List<String> listGroup;
	private List<List<FenLei>> listData;

	public FenLeiExpandAdapter(Context c, List<String> listGroup, List<List<FenLei>> listData) {
		this.c = c;
		this.listGroup = listGroup;
		this.listData = listData;
	}

	public int getGroupCount() {
		return listGroup.size();
	}

	/**
	 * Indexes listData by group position, so a group with no inner list fails here.
	 */
	public int getChildrenCount(int groupPosition) {
		return listData.get(groupPosition).size();
	}

	public String getGroup(int groupPosition) {
		return listGroup.get(groupPosition);
	}

	public FenLei getChild(int groupPosition, int childPosition) {
		return listData.get(groupPosition).get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids repeat across groups because they are only the child position; hasStableIds
	 * returning false fits that.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * The title and the arrow drawable are both set on each call from isExpanded. A recycled group
	 * row therefore never keeps another group's text or arrow state.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(c, R.layout.fenlei_group_item, null);
		}
		((TextView) convertView.findViewById(R.id.group_name)).setText(getGroup(groupPosition));
		((ImageView) convertView.findViewById(R.id.img_jiantou)).setImageResource(
				isExpanded ? R.drawable.fuwufenlei_xiajiantou : R.drawable.zhuce_jiantou);
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(c, R.layout.fenlei_child_item, null);
		}
		((TextView) convertView.findViewById(R.id.child_name)).setText(getChild(groupPosition, childPosition)
				.getValue());
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
