/*
 * Lists the forum sections for the current community type and writes the tapped choice back into
 * the application singleton. `init` picks one of two fixed section lists from that type. A tap
 * either stores the section key or stores the whole list plus the tapped position, then closes the
 * screen. The calling screen reads that shared state when it resumes.
 */
package com.dorvevan.dqccc.shequ;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.FenleiShaixuanAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.FenLei;
import com.dorvevan.dqccc.utils.BaseDataHelper;

import java.util.List;

public class SheQuBanKuaiActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView lvBankuai;
	private FenleiShaixuanAdapter mAdapter;
	private List<FenLei> listData;
	private String myType;
	private DqcccApplication dApplication;

	@Override
	public void findView() {
		setContentView(R.layout.shequ_bankuai_fenlei);
		lvBankuai = (ListView) findViewById(R.id.lvBankuai);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		myType = dApplication.getMyType();
		// Only the type `"1"` selects the first list; any other non-null value selects the second,
		// and a null type throws here.
		if (myType.equals("1")) {
			listData = BaseDataHelper.getBankuaiXiaoqu();
		} else {
			listData = BaseDataHelper.getBankuaiXiezilou();
		}
		mAdapter = new FenleiShaixuanAdapter(this, listData);
		lvBankuai.setAdapter(mAdapter);
	}

	@Override
	public void registeredEvents() {
		lvBankuai.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In one mode only the tapped section's key is stored. In the other, the list and the
		// index are stored together, so a reader can take the key or the display value from the
		// same entry.
		if (dApplication.isTieziChoose()) {
			dApplication.setFenlieid(listData.get(position).getKey());
		} else {
			dApplication.setListBankuai(listData);
			dApplication.setPosition(position);
		}
		// Closes in both modes; the result travels through the application singleton, not through
		// an activity result.
		finish();
	}

}
