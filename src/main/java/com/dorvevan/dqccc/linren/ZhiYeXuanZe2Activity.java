/*
 * Second step of the occupation picker, after ZhiYeXuanZeActivity. It shows the occupations from
 * BaseDataHelper.getZhiye() as a single-choice list. The finish button combines the industry that
 * the first step stored in the application object with the checked occupation, saves both, and
 * closes both steps.
 */
package com.dorvevan.dqccc.linren;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.FenLeiChooseAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.FenLei;
import com.dorvevan.dqccc.entries.HangyeErJi;
import com.dorvevan.dqccc.utils.BaseDataHelper;

import java.util.ArrayList;
import java.util.List;

public class ZhiYeXuanZe2Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView lvZheye;
	private View btFanhui, btWancheng;
	private List<FenLei> listData;
	/**
	 * The adapter keeps the checked row; getChecked is read when the finish button is pressed.
	 */
	private FenLeiChooseAdapter mAdapter;
	private DqcccApplication dApplication;

	@Override
	public void findView() {
		setContentView(R.layout.linren_zhiye);
		btFanhui = findViewById(R.id.btFanhui);
		btWancheng = findViewById(R.id.btWancheng);
		lvZheye = (ListView) findViewById(R.id.lvZhiye);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		listData = BaseDataHelper.getZhiye();
		mAdapter = new FenLeiChooseAdapter(this, listData);
		lvZheye.setAdapter(mAdapter);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btWancheng.setOnClickListener(this);
		lvZheye.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btWancheng:
			// store the chosen industry and occupation, then close both pickers
			if (mAdapter.getChecked() != null) {
				// The first step stores this with setHangye before it starts this screen.
				HangyeErJi.Value value = dApplication.getHangye();
				FenLei zheye = mAdapter.getChecked();
				List<FenLei> list = new ArrayList<FenLei>();
				// The industry is copied into a new FenLei so both entries share one type; the
				// order is fixed, with the industry at index 0 and the occupation at index 1.
				FenLei hangye = new FenLei();
				hangye.setKey(value.getKey());
				hangye.setValue(value.getValue());
				list.add(hangye);
				list.add(zheye);
				dApplication.setListZheye(list);
				// The first step is closed through its static reference, so the user goes back
				// past both pickers.
				if (ZhiYeXuanZeActivity.instance != null) {
					ZhiYeXuanZeActivity.instance.finish();
				}
				finish();
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		mAdapter.setChecked(position);
	}
}
