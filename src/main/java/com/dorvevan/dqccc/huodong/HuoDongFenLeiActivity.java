/*
 * Shows a two-level category list from BaseDataHelper and hands the tapped child back to the
 * caller. Top-level entries in yiJi become groups, and each group's key looks up its child list in
 * erJi. The inner Adapter repeats that lookup for counts, items, ids and row text. Tapping a child
 * puts its key and value into a result Intent and closes the screen, while the back button closes
 * it without setting a result.
 */
package com.dorvevan.dqccc.huodong;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.ShangJiaFenLei;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;

import java.util.List;
import java.util.Map;

/**
 * 二级分类  选择后关闭本页面并返回所选分类
 */
public class HuoDongFenLeiActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener{

	/**
	 * Groups in display order; a group position is an index into this list.
	 */
	private List<ShangJiaFenLei.YiJi> yiJi;
	/**
	 * Children keyed by a group's key; every key in yiJi needs an entry here, or the adapter's
	 * lookups get null.
	 */
	private Map<String, List<ShangJiaFenLei.ErJi.Value>> erJi;
	private Adapter adapter;
	private ExpandableListView listView;
	private View btFanhui;
	
	@Override
	public void findView() {
		setContentView(R.layout.shangjia_fenlei);
		listView = (ExpandableListView)findViewById(R.id.listView);
		btFanhui = findViewById(R.id.btFanhui);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		listView.setOnChildClickListener(this);
	}

	@Override
	public void init() {
		// Both collections are loaded before the adapter is attached, since every adapter method
		// reads them directly.
		yiJi = BaseDataHelper.getHuoDongFenLeiYiJi();
		erJi = BaseDataHelper.getHuoDongFenLeiErJi();
		adapter = new Adapter();
		listView.setAdapter(adapter);
		// Removes the default expand indicator; getGroupView draws its own arrow image instead.
		listView.setGroupIndicator(null);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btFanhui:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Resolves the child through its group's key; for example, group 1 with key K and child 2
		// gives erJi.get(K).get(2).
		ShangJiaFenLei.ErJi.Value value = erJi.get(yiJi.get(groupPosition).getKey()).get(childPosition);
		Intent data = new Intent();
		data.putExtra("typeid", value.getKey());
		data.putExtra("desc", value.getValue());
		// -1 equals Activity.RESULT_OK; typeid carries the child's key and desc carries its label.
		setResult(-1, data);
		finish();
		return false;
	}

	/**
	 * 适配器
	 */
	private class Adapter extends BaseExpandableListAdapter{

		@Override
		public int getGroupCount() {
			return yiJi.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return erJi.get(yiJi.get(groupPosition).getKey()).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return yiJi.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return erJi.get(yiJi.get(groupPosition).getKey()).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			// Ids come from the objects' hashCode, and hasStableIds reports them as stable across
			// data changes.
			return yiJi.get(groupPosition).hashCode();
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return erJi.get(yiJi.get(groupPosition).getKey()).get(childPosition).hashCode();
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Inflates only for a new row; a recycled row keeps its old content, so the text and
			// arrow are set again below every time.
			if(convertView==null){
				convertView = View.inflate(context(), R.layout.fenlei_group_item, null);
			}
			TextView groupName = (TextView)convertView.findViewById(R.id.group_name);
			groupName.setText(yiJi.get(groupPosition).getValue());
			OtherWays.setTextP(groupName);
			ImageView img_jiantou = (ImageView)convertView.findViewById(R.id.img_jiantou);
			// Shows the down-arrow drawable when the group is expanded and the other drawable when
			// it is collapsed.
			if(isExpanded){
				img_jiantou.setBackgroundResource(R.drawable.fuwufenlei_xiajiantou);
			}else{
				img_jiantou.setBackgroundResource(R.drawable.zhuce_jiantou);
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if(convertView==null){
				convertView = View.inflate(context(), R.layout.fenlei_child_item, null);
			}
			TextView childName = (TextView)convertView.findViewById(R.id.child_name);
			childName.setText(erJi.get(yiJi.get(groupPosition).getKey()).get(childPosition).getValue());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		
	}
	
}
