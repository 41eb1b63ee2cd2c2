/*
 * Lets the user pick up to three industry categories from the list that BaseDataHelper.getZhiye
 * supplies, while FenLeiChooseAdapter tracks which rows are checked. Each tap is handed to the
 * adapter together with the limit of 3, and the adapter reports going over it through notifyError.
 * Done stores the checked entries in the application singleton and closes this page along with the
 * parent category page. With nothing checked, done only shows a toast.
 */
package com.dorvevan.dqccc.wo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.FenLeiChooseAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.FenLei;
import com.dorvevan.dqccc.utils.BaseDataHelper;

import java.util.List;

/** 
 * 类名称：从业状态-行业分类选择页面
 * 类描述：显示行业分类选项，点击选择
 */
public class ZhiYeFenLeiActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, FenLeiChooseAdapter.OnMaxCheckedListener {

	private View btWancheng;
	private View btFanhui;
	private DqcccApplication dApplication;
	private ListView lv_zhiye;
	private FenLeiChooseAdapter mAdapter;
	private List<FenLei> listData;
	
	@Override
	public void findView() {
		setContentView(R.layout.wo_zhiye_fenlei);
		btFanhui = findViewById(R.id.btFanhui);
		btWancheng = findViewById(R.id.btWancheng);
		lv_zhiye=(ListView) findViewById(R.id.lv_zhiye);
	}

	@Override
	public void init() {
		dApplication=DqcccApplication.getInstance();
		listData=BaseDataHelper.getZhiye();
		mAdapter=new FenLeiChooseAdapter(this, listData);
		mAdapter.setOnMaxCheckedListener(this);
		lv_zhiye.setAdapter(mAdapter);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btWancheng.setOnClickListener(this);
		lv_zhiye.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter owns the checked state, and the 3 passed here is what caps the selection.
		// Changing the limit means changing the toast text in notifyError as well.
		mAdapter.setMoreChecked(position,3);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btFanhui:
				finish();
				break;
			case R.id.btWancheng:
				// 处理完成按钮
				List<FenLei> listZhiye=mAdapter.getMoreChecked();
				// An empty selection keeps the page open, so this page never replaces the
				// application's list with an empty one.
				if (listZhiye.size()>0) {
					dApplication.setListZhiye(listZhiye);
					finish();
					// Also closes the parent category page through its static instance, so both
					// pages leave together. That instance is cleared when the page is destroyed.
					if (HangYeFenLeiActivity.instance != null) {
						HangYeFenLeiActivity.instance.finish();
					}
				}else
					toast("至少选择1项");
				break;
		}
	}

	@Override
	public void notifyError() {
		toast("最多选择3项");
	}
}
