/*
 * Shows a fixed list of fourteen consulting categories and opens a detail screen for the one
 * tapped. setList fills qiCheList with pairs of a name and a string ID. initView passes that list
 * to the inner QiCheAdapter and wires the listeners. The item click handler reads the ID at the
 * tapped position and sends it to ZiXunActivity as the "ID" extra. The adapter and the click
 * handler share one list object, so its order decides both what a row shows and which ID it sends.
 * The right-hand button opens ZiXunGuanLiActivity.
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
import com.dorvevan.dqccc.entries.QiChe;
import com.dorvevan.dqccc.zhaotie.zixun.ZiXunActivity;
import com.dorvevan.dqccc.zhaotie.zixun.ZiXunGuanLiActivity;

import java.util.ArrayList;
import java.util.List;

public class ZiXunListActivity extends BasicActivity {

	private ImageView btFanhui;
	private TextView fangchan_title;
	private RelativeLayout rightbtn;
	private ListView fangchan_listview;
	private ProgressBar probar;
	private TextView btRetry;

	/**
	 * Null until setList runs, then read by the adapter and the item click handler.
	 */
	private List<QiChe> qiCheList;// 数据源

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixunlist);
		initView();

	}

	private void initView() {
		// setList runs before the adapter is built because QiCheAdapter.getCount calls size on the
		// list it is given.
		setList();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		fangchan_listview = (ListView) findViewById(R.id.fangchan_listview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		fangchan_title.setText("咨询");
		fangchan_listview.setAdapter(new QiCheAdapter(ZiXunListActivity.this,
				qiCheList));
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rightbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZiXunListActivity.this,
						ZiXunGuanLiActivity.class);
				startActivity(intent);
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		fangchan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(ZiXunListActivity.this,
						ZiXunActivity.class);
				// The ListView position indexes qiCheList directly, which holds because the
				// adapter shows that same list in the same order.
				intent.putExtra("ID", qiCheList.get(position).getID()
						.toString());
				startActivity(intent);
			}
		});

	}

	private void setList() {
		// The list is only created when absent. A second call would append another fourteen
		// entries rather than replace the existing ones.
		if (qiCheList == null) {
			qiCheList = new ArrayList<QiChe>();
		}
		// Each category pairs a display name with a string ID, and that ID is sent as the "ID"
		// extra when the row is tapped.
		QiChe qiche1 = new QiChe();
		qiche1.setText("心理咨询");
		qiche1.setID("6147");
		QiChe qiche2 = new QiChe();
		qiche2.setText("婚姻情感咨询");
		qiche2.setID("6148");
		QiChe qiche3 = new QiChe();
		qiche3.setText("两性健康咨询");
		qiche3.setID("6149");
		QiChe qiche4 = new QiChe();
		qiche4.setText("育儿咨询");
		qiche4.setID("6150");
		QiChe qiche5 = new QiChe();
		qiche5.setText("保健营养咨询");
		qiche5.setID("6151");
		QiChe qiche6 = new QiChe();
		qiche6.setText("美容养颜咨询");
		qiche6.setID("6152");
		QiChe qiche7 = new QiChe();
		qiche7.setText("健美健身咨询");
		qiche7.setID("6153");
		QiChe qiche8 = new QiChe();
		qiche8.setText("宠物咨询");
		qiche8.setID("6154");
		QiChe qiche9 = new QiChe();
		qiche9.setText("法律咨询");
		qiche9.setID("6155");
		QiChe qiche10 = new QiChe();
		qiche10.setText("消费者权益咨询");
		qiche10.setID("6156");
		QiChe qiche11 = new QiChe();
		qiche11.setText("个人理财咨询");
		qiche11.setID("6157");
		QiChe qiche12 = new QiChe();
		qiche12.setText("保险咨询");
		qiche12.setID("6158");
		QiChe qiche13 = new QiChe();
		qiche13.setText("股票期货外汇");
		qiche13.setID("6160");
		QiChe qiche14 = new QiChe();
		qiche14.setText("其它咨询");
		qiche14.setID("6161");
		// The order of the adds sets row order: qiche1 is row 0 and qiche14 is row 13.
		qiCheList.add(qiche1);
		qiCheList.add(qiche2);
		qiCheList.add(qiche3);
		qiCheList.add(qiche4);
		qiCheList.add(qiche5);
		qiCheList.add(qiche6);
		qiCheList.add(qiche7);
		qiCheList.add(qiche8);
		qiCheList.add(qiche9);
		qiCheList.add(qiche10);
		qiCheList.add(qiche11);
		qiCheList.add(qiche12);
		qiCheList.add(qiche13);
		qiCheList.add(qiche14);

	}

	/**
	 * Adapter for the category rows. It reuses the zhaotielist_item layout and item_text view that
	 * ZhaoTieListAdapter also uses.
	 */
	class QiCheAdapter extends BaseAdapter {
		private Context context;
		private List<QiChe> list;// 获得QiChe实体类数据
		private LayoutInflater mInflater;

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
			// A new row gets a fresh ViewHolder stored in its tag; a recycled row reuses the
			// holder already there.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater
						.inflate(R.layout.zhaotielist_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// Every row always sets its text, so a recycled row never keeps the name it showed
			// before.
			String str = list.get(position).getText().toString();
			vh.text.setText(str);
			return convertView;
		}

		private class ViewHolder {
			TextView text;
		}
	}
}
