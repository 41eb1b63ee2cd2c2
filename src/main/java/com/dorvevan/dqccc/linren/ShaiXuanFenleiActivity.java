/*
 * Lets the user pick a job level category for the talent search. init fills the list from
 * BaseDataHelper.getGangweijibie, a tap on a row marks that position in the adapter, and the done
 * button stores the adapter's checked result in the application object before closing. The back
 * button closes without storing anything, so an earlier saved choice stays in place.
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
import com.dorvevan.dqccc.utils.BaseDataHelper;

import java.util.List;

/**
 * 搜索人才_分类 选择界面
 * 
 */
public class ShaiXuanFenleiActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private View btFanhui, btWancheng;
	private ListView lvFenlei;
	private FenLeiChooseAdapter mAdapter;
	private List<FenLei> listData;
	private DqcccApplication dApplication;

	@Override
	public void findView() {
		setContentView(R.layout.linren_shaixuan_fenlei);
		btFanhui = findViewById(R.id.btFanhui);
		btWancheng = findViewById(R.id.btWancheng);
		lvFenlei = (ListView) findViewById(R.id.lvFenlei);

	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btWancheng.setOnClickListener(this);
		lvFenlei.setOnItemClickListener(this);

	}

	@Override
	public void init() {
		dApplication=DqcccApplication.getInstance();
		// These rows are the choices shown, and the adapter tracks which ones are checked.
		listData = BaseDataHelper.getGangweijibie();
		mAdapter = new FenLeiChooseAdapter(this, listData);
		lvFenlei.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btWancheng:
			// getChecked is stored as the adapter returns it; the choice reaches other screens
			// only through the application object.
			dApplication.setGangweijibie(mAdapter.getChecked());
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The checked state lives only in the adapter until done is pressed.
		mAdapter.setChecked(position);

	}
}
