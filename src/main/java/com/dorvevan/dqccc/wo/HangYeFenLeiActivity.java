/*
 * Lets the user pick up to five second-level industries from an expandable two-level list built
 * from BaseDataHelper arrays. Child taps go to the adapter's setChecked. The adapter calls
 * notifyError through OnMaxCheckedListener, which shows a limit message. The next button stores
 * the adapter's checked values on the application and opens ZhiYeFenLeiActivity, but only when at
 * least one is checked. A static instance field points at the live screen while it exists.
 */
package com.dorvevan.dqccc.wo;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.ZheYeFenLeiExpandAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.HangYeYiJi;
import com.dorvevan.dqccc.entries.HangyeErJi;
import com.dorvevan.dqccc.utils.BaseDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 行业分类选择页
 */
public class HangYeFenLeiActivity extends BaseActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener,ZheYeFenLeiExpandAdapter.OnMaxCheckedListener{

	public static List<String> values = new ArrayList<String>();
	private HangYeYiJi[] yijiArrs;
	private HangyeErJi[] erjiArrs;
	private ExpandableListView elv_hangye;
	private View btFanhui, btXiayibu;
	private DqcccApplication dApplication;
	private ZheYeFenLeiExpandAdapter mAdapter;
	/**
	 * This is set in init and cleared in onDestroy only while it still refers to this object. That
	 * way, destroying an older screen does not clear a newer one.
	 */
	public static HangYeFenLeiActivity instance = null;
	
	@Override
	public void findView() {
		setContentView(R.layout.wo_hangye_fenlei);
		btFanhui = findViewById(R.id.btFanhui);
		btXiayibu = findViewById(R.id.btXiayibu);
		elv_hangye = (ExpandableListView) findViewById(R.id.elv_hangye);
	}

	@Override
	public void init() {
		instance = this;
		dApplication = DqcccApplication.getInstance();
		yijiArrs = BaseDataHelper.hangYeYiJiArrays();
		erjiArrs = BaseDataHelper.hangYeErJiArrays();
		mAdapter = new ZheYeFenLeiExpandAdapter(this, yijiArrs, erjiArrs);
		// This cap of 5 matches the limit named in notifyError's toast.
		mAdapter.setMaxCheckedNum(5);
		mAdapter.setOnMaxCheckedListener(this);
		elv_hangye.setAdapter(mAdapter);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btXiayibu.setOnClickListener(this);
		elv_hangye.setOnChildClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btXiayibu:
			List<HangyeErJi.Value> listValue = mAdapter.getCheckedValues();
			if (listValue.size() > 0) {
				// The selection is handed to the next screen through the application object rather
				// than the Intent.
				dApplication.setListHangye(listValue);
				Intent xiayibu = new Intent(HangYeFenLeiActivity.this,ZhiYeFenLeiActivity.class);
				startActivity(xiayibu);
			}else{
				toast("至少选择1项");
			}
			break;
		}
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		mAdapter.setChecked(groupPosition, childPosition);
		// Returning false leaves the click unconsumed, so the list's default child-click handling
		// still runs.
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (instance == this) {
			instance = null;
		}
	}

	@Override
	public void notifyError() {
		toast("最多只能选5项");		
	}
}
