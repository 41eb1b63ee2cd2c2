/*
 * Feeds an expandable list of community notices from one SheQuTongZiR. Each group is an entry of
 * getTongzhiList, and its children are that entry's getList items. Counts, groups and children are
 * read from the response object on every call, so changes to it show after notifyDataSetChanged.
 * Group rows get a heading chosen by group type, and child rows show the title and time.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.result.entries.SheQuTongZiR;

/**
 * 社区通知，按通知类别分组
 */
public class SheQuTongZiExpandAdapter extends BaseExpandableListAdapter {

	private Context c;
	private SheQuTongZiR sTongZiR;

	public SheQuTongZiExpandAdapter(Context context, SheQuTongZiR sTongZiR) {
		this.c = context;
		this.sTongZiR = sTongZiR;
	}

	public int getGroupCount() {
		return sTongZiR.getTongzhiList().size();
	}

	public int getChildrenCount(int groupPosition) {
		return sTongZiR.getTongzhiList().get(groupPosition).getList().size();
	}

	public SheQuTongZiR.TongZhiList getGroup(int groupPosition) {
		return sTongZiR.getTongzhiList().get(groupPosition);
	}

	public SheQuTongZiR.TongZhiList.TongZhi getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).getList().get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids restart at 0 in each group, so they are unique only within a group, which is
	 * consistent with hasStableIds returning false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(c, R.layout.fenlei_group_item, null);
		}
		// 通知类别同留言对象：1 站长，2 物业
		((TextView) convertView.findViewById(R.id.group_name))
				.setText("2".equals(getGroup(groupPosition).getGroupType()) ? "物业通知" : "站长通知");
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(c, R.layout.shequ_details_child_item, null);
		}
		SheQuTongZiR.TongZhiList.TongZhi tongZhi = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.child_name)).setText(tongZhi.getTitle() + "  " + tongZhi.getTime());
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
