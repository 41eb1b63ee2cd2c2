/*
 * Shows a fixed menu of five pet sections and opens the post-management list for the one tapped.
 * onCreate sets the layout and calls initView, which first fills chongWuList through setList so
 * the list exists before the inner adapter is built over it. initClick then wires the back button
 * to finish and each row tap to start ChongWuGuanLiListActivity with that section's trade ID as
 * the "tradeid" extra. Inside this class, the nested ChongWuAdapter takes only a context and the
 * section list, and its name shadows the package-level adapter of the same name.
 */
package com.dorvevan.dqccc.zhaotie.chongwu;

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

import java.util.ArrayList;
import java.util.List;

/** 
 * @功能:宠物版块 管理 activity
 *  
 */
public class ChongWuGuanLiActivity extends BasicActivity {

	private ImageView btFanhui;
	private TextView fangchan_title;
	private RelativeLayout rightbtn;
	private ListView fangchan_listview;
	private ProgressBar probar;
	private TextView btRetry;

	/**
	 * Holds the sections in display order; list index equals row position, which the item click
	 * relies on.
	 */
	private List<ChongWu> chongWuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongwulist);
		initView();
	}

	private void initView() {

		// Must run before the adapter is created, since the adapter keeps this same list.
		setList();

		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		fangchan_listview = (ListView) findViewById(R.id.fangchan_listview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);

		fangchan_title.setText("我的帖子");
		// The right-hand header button is hidden on this screen.
		rightbtn.setVisibility(View.GONE);

		fangchan_listview.setAdapter(new ChongWuAdapter(
				ChongWuGuanLiActivity.this, chongWuList));

		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ChongWuGuanLiActivity.this.finish();
			}
		});

		fangchan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the tapped section's trade ID; for example, position 1 sends "8693", and
				// the list screen keeps only posts of that section.
				Intent intent = new Intent(ChongWuGuanLiActivity.this,
						ChongWuGuanLiListActivity.class);
				intent.putExtra("tradeid", chongWuList.get(position)
						.getTradeid().toString());
				startActivity(intent);
			}
		});

	}

	/**
	 * Creates the list on first use and appends five sections, each a title with a trade ID from
	 * 8692 to 8696; a second call would add the same five again, because nothing clears the list.
	 */
	private void setList() {
		if (chongWuList == null) {
			chongWuList = new ArrayList<ChongWu>();
		}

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

	/**
	 * Renders each section title into the single text view of the zhaotielist_item layout.
	 */
	class ChongWuAdapter extends BaseAdapter {
		private Context context;
		private List<ChongWu> list;

		public ChongWuAdapter(Context context, List<ChongWu> list) {
			super();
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
			// Recycling through the tag means the text view is looked up only when a row is first
			// inflated.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.zhaotielist_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(list.get(position).getTitle().toString());
			return convertView;
		}

		private class ViewHolder {
			TextView text;
		}

	}

}
