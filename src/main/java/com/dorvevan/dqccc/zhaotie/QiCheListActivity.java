/*
 * Shows a flat list of seven fixed QiChe entries, each with a text label and an id from "1" to
 * "7". Tapping a row starts QiCheAcitivty with that entry's id as the "ID" extra, the right header
 * button opens QiCheGuanLiActivity, and the back button finishes the activity. setList must fill
 * qiCheList before the adapter is created, because the adapter and the click listener share that
 * same list and index it by row position.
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
import com.dorvevan.dqccc.zhaotie.qiche.QiCheAcitivty;
import com.dorvevan.dqccc.zhaotie.qiche.QiCheGuanLiActivity;

import java.util.ArrayList;
import java.util.List;

public class QiCheListActivity extends BasicActivity {
	private ImageView btFanhui;
	private TextView fangchan_title, btRetry;
	private RelativeLayout rightbtn;
	private ListView fangchan_listview;
	private ProgressBar probar;
	/**
	 * Shared by the adapter and the item click listener; a row position is used directly as an
	 * index here.
	 */
	private List<QiChe> qiCheList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qichelist);
		initView();
	}

	private void initView() {
		// Runs before setAdapter so the adapter receives an already filled list.
		setList();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		fangchan_listview = (ListView) findViewById(R.id.fangchan_listview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		
		fangchan_title.setText("车辆");
		// The adapter keeps a reference to qiCheList itself, not a copy.
		fangchan_listview.setAdapter(new QiCheAdapter(QiCheListActivity.this, qiCheList));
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
				//车辆管理界面
				Intent intent = new Intent(QiCheListActivity.this, QiCheGuanLiActivity.class);
				startActivity(intent);
			}
		});
		btRetry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		fangchan_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(QiCheListActivity.this, QiCheAcitivty.class);
				// The position indexes qiCheList directly, so row 0 sends "1" and row 6 sends "7";
				// no header views are added that would shift positions.
				intent.putExtra("ID", qiCheList.get(position).getID().toString());
				startActivity(intent);
			}
		});
	}
	private void setList(){
		// The list is only created when null, so a second call to setList appends seven more
		// entries instead of replacing the existing ones.
		if (qiCheList == null) {
			qiCheList = new ArrayList<QiChe>();
		}
		QiChe qiChe1 = new QiChe();
		qiChe1.setText("二手汽车");
		qiChe1.setID("1");
		QiChe qiChe2 = new QiChe();
		qiChe2.setText("新汽车");
		qiChe2.setID("2");
		QiChe qiChe3 = new QiChe();
		qiChe3.setText("摩托车");
		qiChe3.setID("3");
		QiChe qiChe4 = new QiChe();
		qiChe4.setText("自行车/电动车");
		qiChe4.setID("4");
		QiChe qiChe5 = new QiChe();
		qiChe5.setText("拼车/顺风车");
		qiChe5.setID("5");
		QiChe qiChe6 = new QiChe();
		qiChe6.setText("汽车租赁");
		qiChe6.setID("6");
		QiChe qiChe7 = new QiChe();
		qiChe7.setText("车辆服务");
		qiChe7.setID("7");
		qiCheList.add(qiChe1);
		qiCheList.add(qiChe2);
		qiCheList.add(qiChe3);
		qiCheList.add(qiChe4);
		qiCheList.add(qiChe5);
		qiCheList.add(qiChe6);
		qiCheList.add(qiChe7);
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
			// Ids are plain row positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// The view holder is created and stored as a tag only when a row is first inflated;
			// recycled rows reuse that tag, so findViewById runs once per row view.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.zhaotielist_item,null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
			// Every bind resets the label, so a recycled row never keeps the previous entry's
			// text.
			vh.text.setText(list.get(position).getText().toString());
			return convertView;
		}
		private class ViewHolder{
			TextView text;
		}
	}
}
