/*
 * First roaming picker screen, listing provinces and municipalities from BaseDataHelper. A tap
 * stores the chosen name and key in the shared ShengHuoQuanActivity.manYou and opens ShiActivity.
 * The static instance lets the final screen close this one through forceFinish. Back, by button or
 * key, starts ManYouActivity.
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
import com.dorvevan.dqccc.entries.ShengZhixia;
import com.dorvevan.dqccc.utils.BaseDataHelper;

/**
 * 说明：这个是漫游的第1个界面，用于选择省和直辖市
 * 
 */
public class ShengZhixiaActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Fixed list from BaseDataHelper; list positions index straight into this array.
	 */
	private ShengZhixia[] shengZhixiaArray;
	private View btFanhui;
	
	private ListView listView;
	
	//便于在最后一个界面选择完毕之后可以销毁前面的所有的界面
	private static ShengZhixiaActivity instance;
	
	@Override
	public void findView() {
		setContentView(R.layout.manyou_shengzhixia);
		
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
		shengZhixiaArray = BaseDataHelper.shengZhixiaArrays();	
		listView.setAdapter(new BaseAdapter() {
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The Holder stored as the view tag spares a findViewById call on recycled rows.
				final Holder holder;
				if (convertView == null) {              
			        convertView = getLayoutInflater().inflate(R.layout.manyou_shengzhixia_item, null);             
			        holder=new Holder();
			        holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

			        convertView.setTag(holder);              
			    }else{              
			        holder = (Holder) convertView.getTag();             
			    }
				
				holder.tvTitle.setText(shengZhixiaArray[position].getValue());
				return convertView;
			}
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				return shengZhixiaArray[position];
			}
			
			@Override
			public int getCount() {
				return shengZhixiaArray.length;
			}
			
			class Holder{
				public TextView tvTitle;
			}
		});
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent toShi = new Intent(this, ShiActivity.class);

		// Starts filling manYou at the top level; the later screens add city, district and area.
		ShengHuoQuanActivity.manYou.setShengZhiXiaName(shengZhixiaArray[position].getValue())
		                           .setShengZhiXiaId(shengZhixiaArray[position].getKey());
		startActivity(toShi);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			// The back button opens the saved-places screen and finishes this one.
			Intent manyou = new Intent(this, ManYouActivity.class);
			startActivity(manyou);
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * 处理物理键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Opens the saved-places screen; the superclass then handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent manyou = new Intent(this, ManYouActivity.class);
			startActivity(manyou);
		}
		return super.onKeyDown(keyCode, event);
	}

	//销毁自己
	public static void forceFinish(){
		// Does nothing when no instance is live.
		if (instance != null) {
			instance.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Cleared only if no newer instance has replaced it.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
