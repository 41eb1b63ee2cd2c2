/*
 * Shows a two-level category list for the merchant type held by the application object and records
 * the category the user picks. init takes the top-level groups and a map of group key to children
 * from BaseDataHelper: type "6" uses the service data, while "7" and "8" share the shopping data.
 * The inner Adapter finds each child by looking up its group's key in that map. A child click with
 * type "8" opens a third-level page; type "6" stores the key as tradeid and closes; any other type
 * stores it as tradeid_dianpu and closes.
 */
package com.dorvevan.dqccc.shangjia;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.ShangJiaFenLei;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;

import java.util.List;
import java.util.Map;

public class ShangJiaFenLeiActivity extends BaseActivity implements View.OnClickListener,ExpandableListView.OnChildClickListener {

	/**
	 * Set in init; onDestroy clears it only while it still refers to this activity, so destroying
	 * an older instance cannot clear a newer one.
	 */
	public static ShangJiaFenLeiActivity instance;
	
	private ExpandableListView	listView;
	private View btFanhui;
	
	private Adapter adapter;
	
	private List<ShangJiaFenLei.YiJi> yiJi;
	/**
	 * Keyed by each group's getKey(); every child lookup goes through this map, so each group key
	 * is expected to have an entry.
	 */
	private Map<String, List<ShangJiaFenLei.ErJi.Value>> erJi;
	private DqcccApplication dApplication;
	
	private String shangjia_type;
	
	@Override
	public void findView() {
		setContentView(R.layout.shangjia_fenlei);
		listView = (ExpandableListView) findViewById(R.id.listView);
		btFanhui = findViewById(R.id.btFanhui);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		listView.setOnChildClickListener(this);
	}

	@Override
	public void init() {
		instance = this;
		dApplication = DqcccApplication.getInstance();
		//判断是点击进入哪个分类
		shangjia_type=dApplication.getShangjia_type();
		if(shangjia_type.equals("6")){
			yiJi = BaseDataHelper.getFuwuShangJiaFenLeiYiJi();
			erJi = BaseDataHelper.getFuwuShangJiaFenLeiErJi();
		}else if(shangjia_type.equals("7")){
			yiJi = BaseDataHelper.getGouwuShangJiaFenLeiYiJi();
			erJi = BaseDataHelper.getGouwuShangJiaFenLeiErJi();
		}else if(shangjia_type.equals("8")){
			yiJi = BaseDataHelper.getGouwuShangJiaFenLeiYiJi();
			erJi = BaseDataHelper.getGouwuShangJiaFenLeiErJi();
		}
		adapter = new Adapter();
		listView.setAdapter(adapter);
		// The built-in indicator is removed because getGroupView draws its own arrow.
		listView.setGroupIndicator(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		//判断是点击进入哪个分类
		if(shangjia_type.equals("8")){
			//跳转三级页面
			Intent toSanji = new Intent(this,ShangJiaFenLeiSanJiActivity.class);
			// Passes the clicked child's key as the "key" extra, found as group position, then
			// group key, then child position.
			toSanji.putExtra("key", erJi.get(yiJi.get(groupPosition).getKey()).get(childPosition).getKey());
			startActivity(toSanji);
		}else if(shangjia_type.equals("6")){
			//表示在服务商家第二层分类保存tradeid
			dApplication.setTradeid(erJi.get(yiJi.get(groupPosition).getKey()).get(childPosition).getKey());
			finish();
		}else{
			//表示在商场商铺的第二层分类保存tradeid
			dApplication.setTradeid_dianpu(erJi.get(yiJi.get(groupPosition).getKey()).get(childPosition).getKey());
			finish();
		}
		// Returning false reports the click as not consumed.
		return false;
	}
	


	private class Adapter extends BaseExpandableListAdapter {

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
			// Ids come from hashCode, and hasStableIds reports them as stable.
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
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			// A recycled row is reused and only its text and arrow are reset.
			if (convertView == null) {
				convertView = View.inflate(context(), R.layout.fenlei_group_item, null);
			}
			TextView groupName = (TextView) convertView.findViewById(R.id.group_name);
			groupName.setText(yiJi.get(groupPosition).getValue());
			OtherWays.setTextP(groupName);//设置字体间距

			// 设置向上向下的箭头的背景
			ImageView img_jiantou = (ImageView) convertView.findViewById(R.id.img_jiantou);
			// The arrow image changes with the group's expanded state.
			if (isExpanded) {
				img_jiantou.setBackgroundResource(R.drawable.fuwufenlei_xiajiantou);
			} else {
				img_jiantou.setBackgroundResource(R.drawable.zhuce_jiantou);
			}
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context(), R.layout.fenlei_child_item, null);
			}
			TextView childName = (TextView) convertView.findViewById(R.id.child_name);
			// Shows the child's value, while onChildClick uses the same child's key.
			childName.setText(erJi.get(yiJi.get(groupPosition).getKey()).get(childPosition).getValue());
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

	}
}
