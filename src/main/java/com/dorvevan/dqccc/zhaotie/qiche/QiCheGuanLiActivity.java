/*
 * Shows a fixed, locally built list of seven vehicle categories. Tapping a row opens
 * QiCheGuanLiListActivity with that category's ID string. initView fills qiCheList before creating
 * the adapter, and the click handler indexes the same list object, so row positions and list
 * entries always agree.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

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
import com.dorvevan.dqccc.entries.QiChe;

import java.util.ArrayList;
import java.util.List;

/*** 
* 汽车管理
*/
public class QiCheGuanLiActivity extends BasicActivity {

	private ImageView btFanhui;
	private ListView zhaotie_listview;
	/**
	 * Shared by the adapter and the item click handler; holds the categories in display order with
	 * IDs "1" to "7".
	 */
	private List<QiChe> qiCheList; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qicheguanli);
		initView();
	}
	private void initView() {
		// Must run before the adapter is built, since the adapter keeps this list reference and
		// reads its size for the row count.
		setList();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		zhaotie_listview = (ListView) findViewById(R.id.zhaotie_listview);
		zhaotie_listview.setAdapter(new ChongWuAdapter(QiCheGuanLiActivity.this, qiCheList));
		initClick();
	}
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				QiCheGuanLiActivity.this.finish();
			}
		});
		
		zhaotie_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(QiCheGuanLiActivity.this , QiCheGuanLiListActivity.class);
				// The position indexes qiCheList directly, which is valid because the adapter
				// shows exactly this list in the same order.
				intent.putExtra("ID", qiCheList.get(position).getID().toString());
				startActivity(intent);
			} 
		});
		
	}
	/**
	 * Appends all seven entries on each call; the null check only creates the list the first time.
	 */
	private void setList() {
		if (qiCheList == null) {
			qiCheList = new ArrayList<QiChe>();
		}
		QiChe qiche1 = new QiChe();
		qiche1.setText("二手汽车");
		qiche1.setID("1");
		
		QiChe qiche2 = new QiChe();
		qiche2.setText("新汽车");
		qiche2.setID("2");
		
		QiChe qiche3 = new QiChe();
		qiche3.setText("摩托车");
		qiche3.setID("3");
		
		QiChe qiche4 = new QiChe();
		qiche4.setText("自行车/电动车");
		qiche4.setID("4");
		
		QiChe qiche5 = new QiChe();
		qiche5.setText("拼车/顺风车");
		qiche5.setID("5");
		
		QiChe qiche6 = new QiChe();
		qiche6.setText("汽车租赁");
		qiche6.setID("6");
		
		QiChe qiche7 = new QiChe();
		qiche7.setText("车辆服务");
		qiche7.setID("7");
		
		qiCheList.add(qiche1); 
		qiCheList.add(qiche2);
		qiCheList.add(qiche3);
		qiCheList.add(qiche4);
		qiCheList.add(qiche5);
		qiCheList.add(qiche6);
		qiCheList.add(qiche7);
	} 
	
	/**
	 * Plain adapter over the given list: one row per entry, showing its text.
	 */
	class ChongWuAdapter extends BaseAdapter {

		private Context context;
		private List<QiChe> list;

		public ChongWuAdapter(Context context, List<QiChe> list) {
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
			// Row ids are just positions, since the entries carry no numeric id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// A recycled row keeps its ViewHolder in the tag, so only new rows are inflated and
			// looked up.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.zhaotielist_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);

				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
				vh.text.setText(list.get(position).getText().toString()); 

			return convertView;
		}
		private class ViewHolder {
			TextView text;
		}

	}
}
