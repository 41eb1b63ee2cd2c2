/*
 * Shows a fixed menu of nine listing categories and opens a separate list screen for the one
 * tapped. onCreate calls findView, which builds the list with setList, hands that same list to
 * ZhaoTieAdapter and then wires the listeners. Each entry's id equals its index. The click handler
 * picks the target screen by that id, while the adapter picks each icon by position, so the two
 * agree only while ids match positions. The right-hand button stores a nickname code on the
 * application object before opening the nickname screen.
 */
package com.dorvevan.dqccc.zhaotie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.ZhaoTie;
import com.dorvevan.dqccc.nicheng.NiChengXiuGai;
import com.dorvevan.dqccc.zhaotie.qiche.QiCheAcitivty;

import java.util.ArrayList;
import java.util.List;

public class ZhaoTieActivity extends BasicActivity {
	private ImageView btFanhui;
	private RelativeLayout rightbtn;
	private ListView zhaotie_listview;
	/**
	 * Built by setList and shared by reference with mAdapter and the item click handler.
	 */
	private List<ZhaoTie> list;
	private ZhaoTieAdapter mAdapter;
	private DqcccApplication dApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaotie);
		findView();
	}

	private void findView() {
		dApplication = (DqcccApplication) getApplication();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		zhaotie_listview = (ListView) findViewById(R.id.zhaotie_listview);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		// setList must run first, because the adapter and the click handler both read list, which
		// is null until then.
		setList();
		mAdapter = new ZhaoTieAdapter(ZhaoTieActivity.this, list);
		zhaotie_listview.setAdapter(mAdapter);
		registeredEvents();
	}

	private void registeredEvents() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		zhaotie_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Routing goes by the entry's own id, not its position. Only the first branch
				// forwards the entry's title, as the "title" extra.
				if (list.get(position).getId() == 0) {
					Intent intent = new Intent(ZhaoTieActivity.this,
							FangChanListActivity.class);
					intent.putExtra("title", list.get(position).getTitle()
							.toString());
					startActivity(intent);
				} else if (list.get(position).getId() == 1) {
					Intent intent = new Intent(ZhaoTieActivity.this,
							ChongWuListActivity.class);
					startActivity(intent);
				} else if (list.get(position).getId() == 2) {
					Intent intent = new Intent(ZhaoTieActivity.this,
							ErShouListActivity.class);
					startActivity(intent);
				} else if (list.get(position).getId() == 3) {
					// Id 3 opens QiCheAcitivty instead of a list screen and passes the fixed "ID"
					// extra "5".
					Intent intent = new Intent(ZhaoTieActivity.this,
							QiCheAcitivty.class);
					intent.putExtra("ID", "5");
					startActivity(intent);
				} else if (list.get(position).getId() == 4) {
					Intent intent = new Intent(ZhaoTieActivity.this,
							QiCheListActivity.class);
					startActivity(intent);
				} else if (list.get(position).getId() == 5) {
					Intent intent = new Intent(ZhaoTieActivity.this,
							ZhaoPinListActvity.class);
					startActivity(intent);
				} else if (list.get(position).getId() == 6) {
					Intent intent = new Intent(ZhaoTieActivity.this,
							PeiXunListActivity.class);
					startActivity(intent);
				} else if (list.get(position).getId() == 7) {
					Intent intent = new Intent(ZhaoTieActivity.this,
							PiaoWuListActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(ZhaoTieActivity.this,
							ZiXunListActivity.class);
					startActivity(intent);
				}
			}
		});
		rightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nickname = new Intent(ZhaoTieActivity.this,
						NiChengXiuGai.class);
				// The code "5" reaches the next screen through the shared application object
				// rather than an Intent extra, so it is set before startActivity.
				dApplication.setNicknameNum("5");
				startActivity(nickname);
			}
		});
	}

	private void setList() {
		list = new ArrayList<ZhaoTie>();
		// Nine entries, indexes 0 to 8. Each gets its index as its id, and the else branch covers
		// index 8.
		for (int i = 0; i < 9; i++) {
			ZhaoTie zhaoTie = new ZhaoTie();
			if (i == 0) {
				zhaoTie.setTitle("房产信息");
				zhaoTie.setId(0);
			} else if (i == 1) {
				zhaoTie.setTitle("宠物信息");
				zhaoTie.setId(1);
			} else if (i == 2) {
				zhaoTie.setTitle("二手交易");
				zhaoTie.setId(2);
			} else if (i == 3) {
				zhaoTie.setTitle("拼车/顺风车");
				zhaoTie.setId(3);
			} else if (i == 4) {
				zhaoTie.setTitle("车辆信息");
				zhaoTie.setId(4);
			} else if (i == 5) {
				zhaoTie.setTitle("招聘信息");
				zhaoTie.setId(5);
			} else if (i == 6) {
				zhaoTie.setTitle("培训信息");
				zhaoTie.setId(6);
			} else if (i == 7) {
				zhaoTie.setTitle("票务信息");
				zhaoTie.setId(7);
			} else {
				zhaoTie.setTitle("我要咨询");
				zhaoTie.setId(8);
			}
			list.add(zhaoTie);
		}
	}
}
