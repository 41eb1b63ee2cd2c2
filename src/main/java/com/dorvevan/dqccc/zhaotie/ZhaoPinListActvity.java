/*
 * Shows a flat list of three fixed QiChe entries with ids "1" to "3". Tapping a row starts
 * ZhaoPinActivity with that entry's id as the "ID" extra, the right header button opens
 * ZhaoPinGuanLiActivity, and the back button finishes the activity. setList fills qiCheList before
 * the adapter is created, and the adapter and click listener share that list by row position.
 */
package com.dorvevan.dqccc.zhaotie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.QiChe;
import com.dorvevan.dqccc.zhaotie.zhaopin.ZhaoPinActivity;
import com.dorvevan.dqccc.zhaotie.zhaopin.ZhaoPinGuanLiActivity;

import java.util.ArrayList;
import java.util.List;

public class ZhaoPinListActvity extends BasicActivity {
	private ImageView btFanhui;
	private TextView fangchan_title, btRetry;
	private RelativeLayout rightbtn;
	private ListView fangchan_listview;
	private ProgressBar probar;
	/**
	 * Shared by the adapter and the item click listener; row position N maps to index N here.
	 */
	private List<QiChe> qiCheList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaopinlist);
		initView();
	}

	private void initView() {
		// Must run before setAdapter, which receives this same list reference.
		setList();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		fangchan_listview = (ListView) findViewById(R.id.fangchan_listview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		
		fangchan_title.setText("招聘信息");
		fangchan_listview.setAdapter(new QiCheAdapter(ZhaoPinListActvity.this, qiCheList));
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//招聘管理界面
				Intent intent = new Intent(ZhaoPinListActvity.this, ZhaoPinGuanLiActivity.class);
				startActivity(intent);
			}
		});
		fangchan_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ZhaoPinListActvity.this, ZhaoPinActivity.class);
				// The position indexes qiCheList directly, so row 0 sends "1" and row 2 sends "3".
				intent.putExtra("ID", qiCheList.get(position).getID().toString());
				startActivity(intent);
			}
		});
	}
	private void setList(){
		// The list is only created when null, so calling setList again appends three more entries.
		if (qiCheList == null) {
			qiCheList = new ArrayList<QiChe>();
		}
		QiChe qiChe1 = new QiChe();
		qiChe1.setText("求职");
		qiChe1.setID("1");
		QiChe qiChe2 = new QiChe();
		qiChe2.setText("招聘");
		qiChe2.setID("2");
		QiChe qiChe3 = new QiChe();
		qiChe3.setText("招聘会");
		qiChe3.setID("3");
		qiCheList.add(qiChe1);
		qiCheList.add(qiChe2);
		qiCheList.add(qiChe3);
	}
	class QiCheAdapter extends BaseAdapter{
		private List<QiChe> list;
		private LayoutInflater mInflater;
		private Context context;
		public QiCheAdapter(Context context, List<QiChe> list) {
			this.context = context;
			this.list = list;
			mInflater = LayoutInflater.from(context);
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
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				// This inflates through a new LayoutInflater from the stored context rather than
				// through mInflater, using the same row layout.
				convertView = LayoutInflater.from(context).inflate(R.layout.zhaotielist_item,null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			}else{
				// A recycled row reuses the holder tagged at its first inflation.
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(list.get(position).getText().toString());
			return convertView;
		}
		private class ViewHolder{
			TextView text;
		}
	}
}
