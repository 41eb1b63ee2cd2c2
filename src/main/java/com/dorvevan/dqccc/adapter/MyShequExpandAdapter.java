/*
 * Shows two fixed groups, the followed residential communities and the office buildings, from the
 * MyShequResult held by DqcccApplication. The result object is fetched once in the constructor.
 * Changes inside that object show after notifyDataSetChanged, but a result later replaced in the
 * singleton is not seen. Group 0 maps to getXiaoquList(), and any other position maps to
 * getOfficeList().
 */
package com.dorvevan.dqccc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.result.entries.MyShequResult;
import com.dorvevan.dqccc.result.entries.NearShequRuselt;

import java.util.List;

/**
 * 我的社区：第一组为关注的小区，第二组为关注的写字楼，数据取自 DqcccApplication 的 mShequResult
 */
public class MyShequExpandAdapter extends BaseExpandableListAdapter {

	/**
	 * Titles for the two groups. Their order must match getGroup, where index 0 is the community
	 * list.
	 */
	private static final String[] GROUPS = { "我的小区", "我的写字楼" };

	private Context c;
	private MyShequResult mShequResult;

	public MyShequExpandAdapter(Context context) {
		this.c = context;
		this.mShequResult = DqcccApplication.getInstance().getmShequResult();
	}

	public int getGroupCount() {
		return GROUPS.length;
	}

	public int getChildrenCount(int groupPosition) {
		// Counts through getGroup, so group 0 uses the community list and group 1 the office list.
		return getGroup(groupPosition).size();
	}

	public List<NearShequRuselt.ListNear> getGroup(int groupPosition) {
		return groupPosition == 0 ? mShequResult.getXiaoquList() : mShequResult.getOfficeList();
	}

	public NearShequRuselt.ListNear getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Child ids are just positions and repeat across groups, so ids are reported as not stable.
	 */
	public boolean hasStableIds() {
		return false;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(c, R.layout.fenlei_group_item, null);
		}
		((TextView) convertView.findViewById(R.id.group_name)).setText(GROUPS[groupPosition]);
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(c, R.layout.shequ_details_child_item, null);
		}
		// Shows the name and the distance separated by two spaces; for example, name X and
		// distance 1km give "X  1km".
		NearShequRuselt.ListNear near = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.child_name)).setText(near.getName() + "  " + near.getDistance());
		return convertView;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
