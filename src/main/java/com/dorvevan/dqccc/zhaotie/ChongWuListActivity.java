/*
 * Shows a fixed menu of five pet categories, built locally in setList rather than loaded, and
 * routes taps to other pages. Each row opens ChongWuActivity with that category's trade id in the
 * tradeid extra. The right header button opens ChongWuGuanLiListActivity. The inner adapter reads
 * the same list object that setList fills, so the row order is the order of the add calls.
 */
package com.dorvevan.dqccc.zhaotie;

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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.ChongWu;
import com.dorvevan.dqccc.zhaotie.chongwu.ChongWuActivity;
import com.dorvevan.dqccc.zhaotie.chongwu.ChongWuGuanLiListActivity;

import java.util.ArrayList;
import java.util.List;

/** 
 * 类名称：ChongWuListActivity 
 * 类描述：宠物分类列表
 */
public class ChongWuListActivity extends BasicActivity {
	private ImageView btFanhui;
	private TextView fangchan_title;
	private RelativeLayout rightbtn;
	private ListView fangchan_listview;
	private ProgressBar probar;
	private TextView btRetry;
	/**
	 * Holds the menu entries in row order and is the same list object the adapter reads.
	 */
	private List<ChongWu> chongWuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongwulist);
		initView();
	}

	private void initView() {
		// setList runs first, so the adapter created below already sees all five entries.
		setList();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		fangchan_listview = (ListView) findViewById(R.id.fangchan_listview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);

		fangchan_title.setText("宠物");
		fangchan_listview.setAdapter(new ChongWuAdapter(this, chongWuList));

		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChongWuListActivity.this.finish();
			}
		});
		rightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChongWuListActivity.this, ChongWuGuanLiListActivity.class);
				startActivity(intent);
			}
		});
		fangchan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(ChongWuListActivity.this, ChongWuActivity.class);
				// arg2 is the tapped row's position and is used directly as the index into
				// chongWuList. The trade id set in setList for that row is sent as a string.
				intent.putExtra("tradeid", chongWuList.get(arg2).getTradeid().toString());
				startActivity(intent);
			}
		});
	}

	/**
	 * Appends rather than replaces, so a second call would list every category twice. It runs
	 * once, from initView.
	 */
	private void setList() {
		if (chongWuList == null)
			chongWuList = new ArrayList<ChongWu>();
		ChongWu cw1 = new ChongWu();
		cw1.setTitle("宠物狗");
		cw1.setTradeid("8692");

		ChongWu cw2 = new ChongWu();
		cw2.setTitle("宠物猫");
		cw2.setTradeid("8693");

		ChongWu cw3 = new ChongWu();
		cw3.setTitle("花鸟鱼虫");
		cw3.setTradeid("8694");

		ChongWu cw4 = new ChongWu();
		cw4.setTitle("宠物用品/食品");
		cw4.setTradeid("8695");

		ChongWu cw5 = new ChongWu();
		cw5.setTitle("宠物店/服务");
		cw5.setTradeid("8696");
		chongWuList.add(cw1);
		chongWuList.add(cw2);
		chongWuList.add(cw3);
		chongWuList.add(cw4);
		chongWuList.add(cw5);
	}

	class ChongWuAdapter extends BaseAdapter {
		private Context context;
		private List<ChongWu> list;

		public ChongWuAdapter(Context context, List<ChongWu> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);

		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled. A new row is inflated only when convertView is null, and its
			// TextView is cached in a ViewHolder tag so reused rows skip findViewById.
			ViewHolder vh = null;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.zhaotielist_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Every entry built in setList has a title, so getTitle is non-null for each row.
			vh.text.setText(list.get(position).getTitle().toString());
			return convertView;
		}

		private class ViewHolder {
			TextView text;
		}
	}

}
