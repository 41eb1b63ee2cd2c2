/*
 * Lets the user pick a coupon category from a two-group expandable list and returns the chosen
 * category's key to the calling activity as a result. init builds the groups from BaseDataHelper's
 * shopping and service lists and adds the titles in the same order, so group positions line up.
 */
package com.dorvevan.dqccc.shouye;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.FenLeiExpandAdapter;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.FenLei;
import com.dorvevan.dqccc.utils.BaseDataHelper;

import java.util.ArrayList;
import java.util.List;

public class HuiQuanFenLeiActivity extends BaseActivity implements View.OnClickListener, ExpandableListView.OnChildClickListener{
	
	private View btFanhui;
	private ExpandableListView elv_huijuan_fenlei;
	private FenLeiExpandAdapter mAdapter;
	private List<List<FenLei>> listData;
	private List<String> listGroup;
	
	@Override
	public void findView() {
		
		setContentView(R.layout.huijuan_fenlei);
		btFanhui = findViewById(R.id.btFanhui);
		elv_huijuan_fenlei = (ExpandableListView) findViewById(R.id.elv_huijuan_fenlei);
	}
	
	@Override
	public void init() {
		
		listData = new ArrayList<List<FenLei>>();
		listData.add(BaseDataHelper.getGouwuFenlei());
		listData.add(BaseDataHelper.getFuwuFenlei());
		
		listGroup = new ArrayList<String>();
		listGroup.add("打折劵购物类");
		listGroup.add("打折劵服务类");
		
		mAdapter = new FenLeiExpandAdapter(this, listGroup, listData);
		elv_huijuan_fenlei.setAdapter(mAdapter);
		// Removes the default expand indicator from the group rows.
		elv_huijuan_fenlei.setGroupIndicator(null);
	}
	
	@Override
	public void registeredEvents() {
		
		this.btFanhui.setOnClickListener(this);
		this.elv_huijuan_fenlei.setOnChildClickListener(this);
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

	/**
	 * Puts the tapped FenLei's key in the "key" extra, sets RESULT_OK and closes the screen; both
	 * positions index listData directly.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		Intent data = new Intent();
		data.putExtra("key", listData.get(groupPosition).get(childPosition).getKey());
		setResult(RESULT_OK, data);
		finish();
		return false;
	}
}
