/*
 * Reuses the activity_chongwulist layout with the heading 我的帖子 to list three fixed titles. Tapping
 * one opens ZhaoPinGuanLiListActivity with the tapped category as the string extra ID. The back
 * button finishes.
 */
package com.dorvevan.dqccc.zhaotie.zhaopin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;

/**
 * 招聘版块管理：求职(1)、招聘(2)、招聘会(3)，点一项打开我发布的该类帖子
 */
public class ZhaoPinGuanLiActivity extends BasicActivity {

	/**
	 * Order matters: a title's index plus one is the ID passed on, e.g. 招聘 at position 1 sends
	 * "2".
	 */
	private static final String[] TITLES = { "求职", "招聘", "招聘会" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongwulist);
		((TextView) findViewById(R.id.fangchan_title)).setText("我的帖子");
		findViewById(R.id.rightbtn).setVisibility(View.GONE);
		findViewById(R.id.btFanhui).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView listView = (ListView) findViewById(R.id.fangchan_listview);
		// Each title fills the item_text view of a zhaotielist_item row.
		listView.setAdapter(new ArrayAdapter<String>(this, R.layout.zhaotielist_item, R.id.item_text, TITLES));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ZhaoPinGuanLiActivity.this, ZhaoPinGuanLiListActivity.class);
				intent.putExtra("ID", String.valueOf(position + 1));
				startActivity(intent);
			}
		});
	}
}
