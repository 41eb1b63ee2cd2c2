/*
 * Feeds an expandable notice list from a list of groups. Each group row shows the group's title,
 * and each child row shows one notice's title and publish date. Child lookups go through getGroup,
 * so both paths read the same caller-owned list, and edits to it followed by notifyDataSetChanged
 * redraw the list.
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.result.entries.TongZhiR;

import java.util.List;

/**
 * 通知列表，按组(组标题)分组，每条显示标题与发布日期
 */
public class TongZhiExpandAdapter extends BaseExpandableListAdapter {

	private Context c;
	private List<TongZhiR.Group> groups;

	public TongZhiExpandAdapter(Context c, List<TongZhiR.Group> groups) {
		this.c = c;
		this.groups = groups;
	}

	public int getGroupCount() {
		return groups.size();
	}

	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).getList().size();
	}

	public TongZhiR.Group getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public TongZhiR.Group.TongZhi getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).getList().get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Ids are positions inside a group, so two groups can give the same child id, which is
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
		((TextView) convertView.findViewById(R.id.group_name)).setText(getGroup(groupPosition).getTitle());
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			// tongzhi_child_item is the same row XiTongTongZhiAdapter uses, so changing its view
			// ids affects both lists.
			convertView = View.inflate(c, R.layout.tongzhi_child_item, null);
		}
		TongZhiR.Group.TongZhi tongZhi = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.tongzhi_title)).setText(tongZhi.getTitle());
		((TextView) convertView.findViewById(R.id.tongzhi_pubdate)).setText(tongZhi.getPubdate());
		return convertView;
	}

	/**
	 * Returning true lets the list deliver clicks on child rows.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
