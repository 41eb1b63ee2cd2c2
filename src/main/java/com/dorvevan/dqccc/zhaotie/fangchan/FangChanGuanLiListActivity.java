/*
 * Shows a fixed menu of four post categories under the title "我的帖子". Tapping one opens
 * FangChanGuanLiActivity, passing the tapped position as "num" and its label as "title".
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;

import java.util.ArrayList;
import java.util.List;

public class FangChanGuanLiListActivity extends BasicActivity {

	private ImageView btFanhui;
	private TextView btRetry;
	private TextView fangchan_title;
	private ListView fangchan_listview;
	private ProgressBar probar;
	private FangChanGuanLiListAdapter mAdapter;
	private List<String> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangchanguanlilist);
		initView();
	}

	private void initView() {
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		fangchan_listview = (ListView) findViewById(R.id.fangchan_listview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		fangchan_title.setText("我的帖子");
		// The list has to be filled before the adapter is built, or the adapter would get null.
		setString();
		mAdapter = new FangChanGuanLiListAdapter(this, list);
		fangchan_listview.setAdapter(mAdapter);
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FangChanGuanLiListActivity.this.finish();
			}
		});

		fangchan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent i = new Intent(FangChanGuanLiListActivity.this, FangChanGuanLiActivity.class);
				// The position becomes currentNum in FangChanGuanLiActivity, which maps 0 to 3
				// onto its four list endpoints.
				i.putExtra("num", arg2);
				i.putExtra("title", list.get(arg2).toString());
				startActivity(i);

			}
		});
	}

	/**
	 * The order here must match FangChanGuanLiActivity's currentNum mapping: 0 rentals, 1
	 * wanted-to-rent, 2 resale, 3 new homes. Reordering these entries changes which endpoint each
	 * row calls.
	 */
	private void setString() {
		list = new ArrayList<String>();
		list.add("出租房");
		list.add("求租");
		list.add("二手房出售");
		list.add("新房销售");
	}
}
