/*
 * Shows the third-level merchant categories that belong to the parent key passed in the "key"
 * extra, taken from the map that BaseDataHelper returns. Each row shows one entry's value. Tapping
 * a row stores that entry's key on the DqcccApplication singleton, closes ShangJiaFenLeiActivity
 * if its static instance is set, and then finishes this screen. The back button only finishes.
 */
package com.dorvevan.dqccc.shangjia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.ShangJiaFenLei;
import com.dorvevan.dqccc.utils.BaseDataHelper;

import java.util.List;
import java.util.Map;

public class ShangJiaFenLeiSanJiActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Third-level entries grouped by parent category key; this screen only reads the list for one
	 * key.
	 */
	private Map<String, List<ShangJiaFenLei.SanJi.Value>> sanJi;
	private View btFanhui;
	private ListView listView;
	/**
	 * The list for the current parent key; the adapter and the item click handler both index into
	 * it by row position.
	 */
	private List<ShangJiaFenLei.SanJi.Value> values;
	private Adapter adapter;
	private DqcccApplication dApplication;

	@Override
	public void findView() {
		setContentView(R.layout.shangjiafenlei_sanji);

		// The views must be looked up here before registeredEvents and init run, because both use
		// listView and init attaches the adapter to it.
		listView = (ListView) findViewById(R.id.listView);
		btFanhui = findViewById(R.id.btFanhui);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		sanJi = BaseDataHelper.getGouwuShangJiaFenLeiSanJi();
		// The extra "key" picks which group is shown. The map lookup runs once, so the list stays
		// fixed for this screen's lifetime.
		values = sanJi.get(getIntent().getStringExtra("key"));
		adapter = new Adapter();
		listView.setAdapter(adapter);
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

	private class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return values.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id because the rows have no other stable identifier
			// here.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is, and only a null convertView is inflated. The text
			// is always reset below, so a reused row never keeps its old label.
			if (convertView == null)
				convertView = View.inflate(ShangJiaFenLeiSanJiActivity.this,
						R.layout.fenlei_child_item, null);
			TextView childName = (TextView) convertView
					.findViewById(R.id.child_name);
			childName.setText(values.get(position).getValue());
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The chosen key is written to the application singleton before both screens close. This
		// keeps the selection available after this screen and its parent are finished.
		dApplication.setTradeid_shangping(values.get(position).getKey());
		// The static instance of ShangJiaFenLeiActivity is cleared when that screen is destroyed.
		if (ShangJiaFenLeiActivity.instance != null) {
			ShangJiaFenLeiActivity.instance.finish();
		}
		finish();
	}
}
