/*
 * Lets the user pick one or more interests from the fixed list given by BaseDataHelper.getLove. On
 * confirm it stores the selection in the application object and closes. Item taps go to the
 * adapter's multi-select state, which the confirm button then reads.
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

/***
 * 
 *<pre>
 *我的兴趣，爱好
 *
 *</pre>
 */
public class WoLove extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	
	private View btFanhui;
	private View btQueren;
	private ListView lvLove;
	private FenLeiChooseAdapter mAdapter;

	private DqcccApplication dApplication;
	private List<FenLei> listData;

	@Override
	public void findView() {
		setContentView(R.layout.wo_xiugai_love);
		btFanhui = findViewById(R.id.btFanhui);
		btQueren = findViewById(R.id.btQueren);
		lvLove = (ListView) findViewById(R.id.lvLove);

	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		listData = BaseDataHelper.getLove();
		mAdapter = new FenLeiChooseAdapter(this, listData);
		lvLove.setAdapter(mAdapter);

	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btQueren.setOnClickListener(this);

		lvLove.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btQueren:
			List<FenLei> listLove = mAdapter.getMoreChecked();
			// An empty selection keeps the screen open with a prompt; at least one item is
			// required before anything is stored.
			if (listLove.size() > 0) {
				dApplication.setListLove(listLove);
				finish();
			} else {
				toast("请选择兴趣爱好，可多选");
			}
			break;
		case R.id.btFanhui:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Multi-select: the adapter, not this class, tracks which rows are checked, so repeated
		// taps are handled there.
		mAdapter.setMoreChecked(position);
	}

}
