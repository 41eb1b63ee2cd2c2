/*
 * Shows a fixed list of eight favourite categories in a ListView, each a ChongWu holding a title
 * and a trade id. onCreate sets the layout and calls initView. initView fills the list through
 * setList before handing it to the inner ChongWuAdapter, then wires the clicks. Tapping a row
 * stores that row's trade id on myApplication and opens ShouCangDetalis with the extra SHOU set to
 * 5.
 */
package com.dorvevan.dqccc.shoucang;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.ChongWu;

import java.util.ArrayList;
import java.util.List;

//收藏的分类信息列表
public class ShouCangFenLei extends BasicActivity{
	
	private ImageView btFanhui;
	private TextView fangchan_title;
	private RelativeLayout rightbtn;
	private ListView fangchan_listview;
	
	/**
	 * Backing list shared by the adapter and the item click handler; a row position indexes
	 * straight into it.
	 */
	private List<ChongWu> chongWuList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoucangfenlei);

		initView();
		
	}
	
	private void initView() {
		
		// Must run before the adapter is built below, because the adapter keeps this list and
		// reads its size and entries.
		this.setList();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		fangchan_listview = (ListView) findViewById(R.id.fangchan_listview);
		
		fangchan_title.setText("收藏的分类信息");
		fangchan_listview.setAdapter(new ChongWuAdapter(ShouCangFenLei.this, chongWuList));
		
		// The right-hand header button has no use on this screen, so it is removed from the
		// layout.
		rightbtn.setVisibility(View.GONE);
		
		initClick();
	}
	
	//初始化点击事件
	private void initClick() {
		
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		fangchan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				// The chosen trade id travels through the shared application object rather than
				// the intent; for example, tapping the second row stores "16".
				myApplication.setShouchang_type(chongWuList.get(position).getTradeid());
				
				Intent intent = new Intent(ShouCangFenLei.this, ShouCangDetalis.class);
				intent.putExtra("SHOU", 5);
				startActivity(intent);
				
			}
			
		});
		
	}

	/**
	 * Appends eight entries in display order. The list is only created when it is null, so a
	 * second call would append the same eight again.
	 */
	private void setList() {
		
		if(chongWuList==null){
			chongWuList = new ArrayList<ChongWu>();
		}
		
		ChongWu cw1 = new ChongWu();
		cw1.setTitle("房产");
		cw1.setTradeid("10");
		
		ChongWu cw2 = new ChongWu();
		cw2.setTitle("宠物");
		cw2.setTradeid("16");
		
		ChongWu cw3 = new ChongWu();
		cw3.setTitle("二手");
		cw3.setTradeid("17");
		
		ChongWu cw4= new ChongWu();
		cw4.setTitle("车辆");
		cw4.setTradeid("20");
		
		ChongWu cw5 = new ChongWu();
		cw5.setTitle("招聘");
		cw5.setTradeid("27");
		
		ChongWu cw6= new ChongWu();
		cw6.setTitle("培训");
		cw6.setTradeid("30");
		
		ChongWu cw7= new ChongWu();
		cw7.setTitle("票务");
		cw7.setTradeid("73");
		
		ChongWu cw8= new ChongWu();
		cw8.setTitle("咨询");
		cw8.setTradeid("101");
		
		chongWuList.add(cw1);
		chongWuList.add(cw2);
		chongWuList.add(cw3);
		chongWuList.add(cw4);
		chongWuList.add(cw5);
		chongWuList.add(cw6);
		chongWuList.add(cw7);
		chongWuList.add(cw8);
	}

/**
 * Renders each ChongWu as a single text row from its title; item ids are just the row positions.
 */
class ChongWuAdapter extends BaseAdapter{
		
		private List<ChongWu> list;
		private Context context;
	
		public ChongWuAdapter(Context context, List<ChongWu> list){
			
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
		
		private class ViewHolder{
			TextView text;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder vh;
			
			// A new row is inflated only when the ListView has none to recycle. Its holder is
			// stored as the tag, so recycled rows skip the findViewById lookup.
			if(convertView==null){
				
				vh = new ViewHolder();
				
				convertView = LayoutInflater.from(context).inflate(R.layout.zhaotielist_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				
				convertView.setTag(vh);
			}else{
				
				vh= (ViewHolder) convertView.getTag();
			}
			
			vh.text.setText(list.get(position).getTitle().toString());
			
			return convertView;
		}
		
	}
	
}
