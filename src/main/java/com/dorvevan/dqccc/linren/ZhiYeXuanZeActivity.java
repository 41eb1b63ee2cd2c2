/*
 * First step of the occupation picker: an expandable list of industries and their sub-entries from
 * BaseDataHelper. The check state lives in each HangyeErJi.Value's flag, and setChecked keeps at
 * most one flag set across all groups. The next button stores the checked value in the application
 * object and starts ZhiYeXuanZe2Activity. The static instance lets that second step finish this
 * screen.
 */
package com.dorvevan.dqccc.linren;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.HangYeYiJi;
import com.dorvevan.dqccc.entries.HangyeErJi;
import com.dorvevan.dqccc.utils.BaseDataHelper;

public class ZhiYeXuanZeActivity extends BaseActivity implements
		View.OnClickListener, ExpandableListView.OnChildClickListener {

	private DqcccApplication dApplication;
	private ExpandableListView expandableListView;
	private HangYeYiJi[] yijiArrs;
	private HangyeErJi[] erjiArrs;
	private View btFanhui, btXiayibu;
	private Adapter adapter;
	/**
	 * Set in init and cleared in onDestroy, so it is non-null only while this screen exists.
	 */
	public static ZhiYeXuanZeActivity instance;

	@Override
	public void findView() {
		setContentView(R.layout.linren_hangye);
		btFanhui = findViewById(R.id.btFanhui);
		btXiayibu = findViewById(R.id.btXiayibu);
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btXiayibu.setOnClickListener(this);
		expandableListView.setOnChildClickListener(this);
	}

	@Override
	public void init() {
		instance = this;
		dApplication = DqcccApplication.getInstance();
		// The two arrays are read in parallel: group i uses yijiArrs[i] for its title and
		// erjiArrs[i] for its children.
		yijiArrs = BaseDataHelper.hangYeYiJiArrays();
		erjiArrs = BaseDataHelper.hangYeErJiArrays();
		adapter = new Adapter();
		expandableListView.setAdapter(adapter);

	}

	@Override
	protected void onDestroy() {
		// The field is cleared only if it still points here, so destroying an older screen does
		// not wipe a newer one's reference.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btXiayibu:
			if (adapter.getChecked() != null) {
				// The stored object is the same Value whose checked flag is set.
				dApplication.setHangye(adapter.getChecked());
				Intent xiayibu = new Intent(this, ZhiYeXuanZe2Activity.class);
				startActivity(xiayibu);
			}
			break;

		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		adapter.setChecked(groupPosition, childPosition);
		// Returning false tells the list the click was not consumed.
		return false;
	}

	class Adapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return yijiArrs.length;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// The child count comes from the entry at the same index in erjiArrs.
			return erjiArrs[groupPosition].getValue().length;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return yijiArrs[groupPosition];
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return erjiArrs[groupPosition].getValue()[childPosition];
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Child ids repeat across groups, which is why hasStableIds returns false.
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(
						R.layout.linren_hangye_group, null);
			TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			ImageView group_img = (ImageView)convertView.findViewById(R.id.group_img);
			HangYeYiJi hangyeYiJi = yijiArrs[groupPosition];
			tvTitle.setText(hangyeYiJi.getValue());
			// The arrow icon switches with the group's expanded state on every bind.
			if(isExpanded){
				group_img.setBackgroundResource(R.drawable.fuwufenlei_xiajiantou);
			}else{
				group_img.setBackgroundResource(R.drawable.zhuce_jiantou);
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = getLayoutInflater().inflate(
						R.layout.linren_hangye_child, null);
			TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			CheckBox hangye_choose = (CheckBox) convertView.findViewById(R.id.hangye_choose);
			HangyeErJi hangyeErJi = erjiArrs[groupPosition];
			HangyeErJi.Value value = hangyeErJi.getValue()[childPosition];
			tvTitle.setText(value.getValue());
			// The checkbox is set from the model on every bind, so a reused row does not keep an
			// old check.
			hangye_choose.setChecked(value.isChecked());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Scans groups in order and returns the first checked value, or null when none is checked,
		 * which makes the next button do nothing.
		 */
		public HangyeErJi.Value getChecked() {
			for (int groupPosition = 0; groupPosition < yijiArrs.length; groupPosition++) {
				HangyeErJi.Value[] values = erjiArrs[groupPosition].getValue();
				for (int i = 0; i < values.length; i++) {
					if (values[i].isChecked()) {
						return values[i];
					}
				}
			}
			return null;
		}

		public void setChecked(int fixGroupPosition, int childPosition) {
			for (int groupPosition = 0; groupPosition < yijiArrs.length; groupPosition++) {
				HangyeErJi.Value[] values = erjiArrs[groupPosition].getValue();
				for (int i = 0; i < values.length; i++) {
					// Both indexes must match, so tapping group 1, child 2 also unchecks group 0,
					// child 2; then notifyDataSetChanged redraws the checkboxes.
					values[i].setChecked(childPosition == i
							&& groupPosition == fixGroupPosition);
				}
			}
			notifyDataSetChanged();
		}

	}
}
