/*
 * Shows a fixed menu of three second-hand categories and opens ErShouChuShouGuanLiActivity for the
 * one tapped. setList builds the entries in memory, each with a title and a tableTypeValue code.
 * initView hands that same list to ChongWuAdapter, which renders only the titles. A tap reads the
 * code of the entry at the tapped position and passes it on as the "tableTypeValue" extra.
 */
package com.dorvevan.dqccc.zhaotie.ershou;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.result.entries.ErShou;

import java.util.ArrayList;
import java.util.List;

public class ErShouGuanLiActivity extends BasicActivity {

	private ImageView btFanhui;
	private ListView zhaotie_listview;

	private List<ErShou> chongWuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershouguanli);
		initView();
	}

	private void initView() {
		// setList must run before the adapter is made, because the adapter keeps this list
		// reference and getCount would fail on null.
		setList();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		zhaotie_listview = (ListView) findViewById(R.id.zhaotie_listview);
		zhaotie_listview.setAdapter(new ChongWuAdapter(this, chongWuList));
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		zhaotie_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(ErShouGuanLiActivity.this,
						ErShouChuShouGuanLiActivity.class);
				// The position indexes chongWuList directly, which matches because the adapter
				// shows the same list in the same order.
				intent.putExtra("tableTypeValue", chongWuList.get(position)
						.getTableTypeValue().toString());
				startActivity(intent);
			}
		});
	}

	/**
	 * Appends on each call, giving positions 0, 1 and 2 the codes "1", "3" and "2" in that order.
	 */
	private void setList() {
		if (chongWuList == null) {
			chongWuList = new ArrayList<ErShou>();
		}
		ErShou cw1 = new ErShou();
		cw1.setTitle("出售物品");
		cw1.setDirection("1");
		cw1.setTableTypeValue("1");
		ErShou cw2 = new ErShou();
		cw2.setTitle("废旧回收");
		cw2.setTableTypeValue("3");
		ErShou cw4 = new ErShou();
		cw4.setTitle("易货/交换");
		cw4.setTableTypeValue("2");

		chongWuList.add(cw1);
		chongWuList.add(cw2);
		chongWuList.add(cw4);
	}

	class ChongWuAdapter extends BaseAdapter {
		private Context context;
		private List<ErShou> list;

		public ChongWuAdapter(Context context, List<ErShou> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.zhaotielist_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Each entry needs a non-null title, and all three set by setList have one.
			vh.text.setText(list.get(position).getTitle().toString());
			return convertView;
		}

		private class ViewHolder {
			TextView text;
		}
	}
}
