/*
 * Shows five fixed age ranges and, when one is tapped, stores its bounds and label in the shared
 * DqcccApplication instance, then closes. The age type read in init chooses where the map goes.
 * "1" goes to setChooseAge, which CustomPutongFragmen.onResume reads, and "2" goes to
 * setRencai_chooseAge, which CustomRencaiFragment.onResume reads. Each fragment sets the age type
 * just before starting this activity.
 */
package com.dorvevan.dqccc.linren;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.FenLeiAgeChooseAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择年龄
 *
 */
public class ChooseAgeActivity extends BaseActivity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {
	private View btFanhui;
	private ListView lvAge;

	private List<String> listData;
	private FenLeiAgeChooseAdapter mAdapter;

	private DqcccApplication dApplication;
	private String age_type;

	@Override
	public void findView() {
		setContentView(R.layout.linren_age_choose);
		btFanhui = findViewById(R.id.btFanhui);
		lvAge = (ListView) findViewById(R.id.lvAge);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		// Read only once, so any later change to the age type does not reach this instance.
		age_type = dApplication.getAge_type();//获取编号，区分从普通还是人才选年龄的

		// Row order must match the position cases in onItemClick, because the "age" label is taken
		// from this list by the same position.
		listData = new ArrayList<String>();
		listData.add("21岁以下");
		listData.add("21岁到30岁");
		listData.add("31岁到40岁");
		listData.add("41岁到50岁");
		listData.add("50岁以上");

		mAdapter = new FenLeiAgeChooseAdapter(this, listData);
		lvAge.setAdapter(mAdapter);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		lvAge.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		}
	}

	/**
	 * An empty startAge or endAge marks an open bound. For example, position 4 gives startAge
	 * "51", endAge "" and age "50岁以上". If the age type is neither "1" nor "2", nothing is stored,
	 * but the activity still finishes.
	 */
	public void setChooseAgeData(int position, String startAge, String endAge){
		Map<String, String> chooseAge = new HashMap<String, String>();
		chooseAge.put("startAge", startAge);
		chooseAge.put("endAge", endAge);
		chooseAge.put("age", listData.get(position));
		if (age_type.equals("1")) {
			dApplication.setChooseAge(chooseAge);
		} else if (age_type.equals("2"))
			dApplication.setRencai_chooseAge(chooseAge);
		finish();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			setChooseAgeData(position,"","20");
			break;
		case 1:
			setChooseAgeData(position,"21","30");
			break;
		case 2:
			setChooseAgeData(position,"31","40");
			break;
		case 3:
			setChooseAgeData(position,"41","50");
			break;
		case 4:
			setChooseAgeData(position,"51","");
			break;
			
		}
	}
}
