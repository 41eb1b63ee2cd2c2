/*
 * Third roaming picker screen, listing the districts of the city already stored in the shared
 * ShengHuoQuanActivity.manYou. A tap stores the district name and key there and opens
 * ShengHuoQuanActivity. The static instance lets later screens close this one through forceFinish.
 * Back, by button or key, calls ShiActivity.forceFinish and then starts a new ShiActivity.
 */
package com.dorvevan.dqccc.manyou;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.utils.BaseDataHelper;

/**
 * 说明：这是漫游的第3个界面，县的具体名字
 * 
 */
public class QuxianActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Districts for the current city; list positions index straight into this array.
	 */
	private QuxianValue[] quxianArray;
	private View btFanhui;
	private ListView listView;
	
	//便于在最后一个界面选择完毕之后可以销毁前面的所有的界面
	private static QuxianActivity instance;
	
	@Override
	public void findView() {
		setContentView(R.layout.manyou_shi);
		
		btFanhui = findViewById(R.id.btFanhui);
		listView = (ListView) findViewById(R.id.listView);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void init() {
		instance = this;
		// Reads the city id from manYou, so that id must already be stored before this screen
		// opens.
		quxianArray = BaseDataHelper.quxianArrays(ShengHuoQuanActivity.manYou.getShiId());
		
		listView.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The Holder stored as the view tag spares a findViewById call on recycled rows.
				final Holder holder;
				if (convertView == null) {              
			        convertView = getLayoutInflater().inflate(R.layout.manyou_quxian_item, null);             
			        holder=new Holder();
			        holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

			        convertView.setTag(holder);              
			    }else{              
			        holder = (Holder) convertView.getTag();             
			    }
				
				holder.tvTitle.setText(quxianArray[position].getValue());
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				return quxianArray[position];
			}
			
			@Override
			public int getCount() {
				return quxianArray.length;
			}
			
			class Holder{
				public TextView tvTitle;
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			// ShiActivity.forceFinish is called before a new ShiActivity is started, then this
			// screen finishes.
			ShiActivity.forceFinish();
			Intent shi = new Intent(this, ShiActivity.class);
			startActivity(shi);
			finish();
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Same return path as the back button; the superclass then handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShiActivity.forceFinish();
			Intent shi = new Intent(this, ShiActivity.class);
			startActivity(shi);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent toShengHuoQuan = new Intent(this, ShengHuoQuanActivity.class);
		
		// The setters return manYou, which allows this chained call; the district key becomes the
		// request key on the next screen.
		ShengHuoQuanActivity.manYou.setQuXianName(quxianArray[position].getValue())
		                           .setQuXianId(quxianArray[position].getKey());
		startActivity(toShengHuoQuan);
	}

	@Override
	protected void onDestroy() {
		// Cleared only if no newer instance has replaced it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	//销毁自己
	public static void forceFinish(){
		// Does nothing when no instance is live.
		if (instance != null) {
			instance.finish();
		}
	}
}
