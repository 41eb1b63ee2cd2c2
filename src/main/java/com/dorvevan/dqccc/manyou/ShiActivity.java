/*
 * Shows the cities under the province or municipality whose id is held in the shared
 * ShengHuoQuanActivity.manYou object, one row per ShiValue. Tapping a row writes that entry's
 * value and key back into manYou and opens QuxianActivity. The back button and back key restart
 * ShengZhixiaActivity. A static instance handle lets other screens close this one through
 * forceFinish.
 */
package com.dorvevan.dqccc.manyou;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.entries.ShiValue;
import com.dorvevan.dqccc.utils.BaseDataHelper;

public class ShiActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View btFanhui;// 返回按钮
	private ListView listView;// 地市列表
	private ShiValue[] shiArray;// 所选省直辖市下的地市数据
	/**
	 * Set in init and cleared in onDestroy, so forceFinish closes whichever copy of this screen is
	 * current.
	 */
	private static ShiActivity instance;// 该类对象

	@Override
	public void findView() {
		this.setContentView(R.layout.manyou_shi);
		btFanhui = this.findViewById(R.id.btFanhui);
		listView = (ListView) this.findViewById(R.id.listView);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void init() {
		instance=this;
		// Needs the id already stored in manYou, and listView must already have been found by
		// findView before this runs.
		shiArray = BaseDataHelper.shiArrays(ShengHuoQuanActivity.manYou
				.getShengZhiXiaId());
		listView.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return shiArray.length;
			}

			@Override
			public Object getItem(int position) {
				return shiArray[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				Holder holder = null;
				// Only new rows are inflated and given a Holder in their tag; recycled rows fetch
				// the same Holder back instead of searching the view again.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(
							R.layout.manyou_shi_item, null);
					holder = new Holder();

					holder.tvTitle = (TextView) convertView
							.findViewById(R.id.tvTitle);
					convertView.setTag(holder);
				} else {
					holder = (Holder) convertView.getTag();
				}

				holder.tvTitle.setText(shiArray[position].getValue());

				return convertView;
			}

			class Holder {
				public TextView tvTitle;
			}

		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 点击列表到了区县的跳转
		Intent shengHuoQuan = new Intent(this, QuxianActivity.class);

		// The chained setters store the row's value as the name and its key as the id in manYou
		// before QuxianActivity starts.
		ShengHuoQuanActivity.manYou.setShiName(shiArray[position].getValue())
				.setShiId(shiArray[position].getKey());

		startActivity(shengHuoQuan);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			// Closes any existing ShengZhixiaActivity first, so starting it again leaves one copy,
			// then this screen finishes.
			ShengZhixiaActivity.forceFinish();
			Intent shengzhi = new Intent(this, ShengZhixiaActivity.class);
			startActivity(shengzhi);
			finish();
			break;
		}
	}
	//获取系统返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// No explicit finish here; the back key itself is passed on to super.onKeyDown.
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			ShengZhixiaActivity.forceFinish();
			Intent shengzhi = new Intent(this, ShengZhixiaActivity.class);
			startActivity(shengzhi);
		}
		return super.onKeyDown(keyCode, event);
	}
	//提供强制销毁
	public static void forceFinish(){
		if (instance != null) {
			instance.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the handle only if it still points at this object, so a newer copy created before
		// this one is destroyed keeps its handle.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
