/*
 * Lists three fixed categories and opens PiaoWuGuanLiActivity for the one tapped. The labels come
 * from setString, and the tapped position picks the tradeID extra: positions 0, 1 and 2 give "6",
 * "8" and "5151", and the label itself is sent as the title.
 */
package com.dorvevan.dqccc.zhaotie.piaowu;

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
import com.dorvevan.dqccc.zhaotie.fangchan.FangChanGuanLiListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PiaoWuGuanLiListActivity extends BasicActivity{
	private ImageView btFanhui;
	private TextView fangchan_title,btRetry;
	private ListView fangchan_listview;
	private FangChanGuanLiListAdapter mAdapter;
	private List<String> list;
	private ProgressBar probar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangchanguanlilist);
		initView();
	}

	private void initView() {
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		fangchan_title=(TextView) findViewById(R.id.fangchan_title);
		fangchan_listview=(ListView) findViewById(R.id.fangchan_listview);
		probar=(ProgressBar) findViewById(R.id.probar);
		btRetry=(TextView) findViewById(R.id.btRetry);
		
		fangchan_title.setText("我的帖子");
		setString();
		// setString must run before this line, since both the adapter and the click handler read
		// list.
		mAdapter=new FangChanGuanLiListAdapter(PiaoWuGuanLiListActivity.this, list);
		fangchan_listview.setAdapter(mAdapter);
		
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fangchan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Intent intent=new Intent(PiaoWuGuanLiListActivity.this,PiaoWuGuanLiActivity.class);
				// Positions follow the order in setString, so reordering the labels there changes
				// which tradeID each label sends.
				if (position == 0) {
					intent.putExtra("tradeID", "6");
				} else if (position == 1) {
					intent.putExtra("tradeID", "8");
				} else if (position == 2) {
					intent.putExtra("tradeID", "5151");
				}
				// toString on a String returns the same text, so the next screen's title is the
				// tapped label.
				intent.putExtra("title", list.get(position).toString());
				startActivity(intent);		
			}

			
		});
		
	}

	private void setString() {
		list=new ArrayList<String>();
		list.add("旅游");
		list.add("票务");
		list.add("住宿");
	}

}
