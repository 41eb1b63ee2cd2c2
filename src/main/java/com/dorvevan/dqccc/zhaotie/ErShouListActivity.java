/*
 * Shows a fixed menu of four second-hand categories, each with a direction and tableTypeValue that
 * a tap passes to ErShouActivity. It also makes sure the server's base category list is cached in
 * the application. If myApplication already holds a non-empty cached list, the menu is shown at
 * once. Otherwise the menu is hidden and getDaFenLei fetches the list. The fetched entries are
 * stored through setErShouList and are not shown in this page's menu; the outcome of the request
 * only decides whether the menu or the retry button appears.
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

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.ErShous;
import com.dorvevan.dqccc.result.entries.ErShou;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.zhaotie.ershou.ErShouActivity;
import com.dorvevan.dqccc.zhaotie.ershou.ErShouGuanLiActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 类名称：ErShouListActivity 
 * 类描述：二手分类列表
 */
public class ErShouListActivity extends BasicActivity {
	private ImageView btFanhui;
	private TextView fangchan_title;
	private RelativeLayout rightbtn;
	private ListView fangchan_listview;
	private ProgressBar probar;
	private TextView btRetry;
	/**
	 * Holds the menu entries in row order and is the same list object the adapter reads.
	 */
	private List<ErShou> chongWuList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ershou);
		initView();
	}

	private void initView() {
		setList();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		fangchan_listview = (ListView) findViewById(R.id.fangchan_listview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);

		fangchan_title.setText("二手");
		fangchan_listview.setAdapter(new ChongWuAdapter(this, chongWuList));
		
		//判断大分类数据是否为空，不空就显示
		if (myApplication.getErShouList()!=null&&myApplication.getErShouList().size()!=0) {
			fangchan_listview.setVisibility(View.VISIBLE);
		}else {
			//请求网络数据
			getDaFenLei();
			// The menu stays hidden until onSuccess receives a non-blank body.
			fangchan_listview.setVisibility(View.GONE);
		}
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ErShouListActivity.this.finish();
			}
		});
		rightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ErShouListActivity.this, ErShouGuanLiActivity.class);
				startActivity(intent);
			}
		});
		fangchan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(ErShouListActivity.this, ErShouActivity.class);
				// The fourth entry never gets setDirection, so its direction extra carries
				// whatever ErShou holds when unset.
				intent.putExtra("direction", chongWuList.get(arg2).getDirection());
				intent.putExtra("tableTypeValue", chongWuList.get(arg2).getTableTypeValue());
				startActivity(intent);
			}
		});
		// Retry simply re-runs the request, and onStart shows the progress bar again.
		btRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDaFenLei();
			}
		});
	}

	private void setList() {
		if (chongWuList == null)
			chongWuList = new ArrayList<ErShou>();
		ErShou cw1 = new ErShou();
		cw1.setTitle("出售物品");
		cw1.setDirection("1");
		cw1.setTableTypeValue("1");
		ErShou cw2 = new ErShou();
		cw2.setTitle("出售废品");
		cw2.setDirection("1");
		cw2.setTableTypeValue("3");
		ErShou cw3 = new ErShou();
		cw3.setTitle("收购废品");
		cw3.setDirection("2");
		cw3.setTableTypeValue("3");
		ErShou cw4 = new ErShou();
		cw4.setTitle("易货/交换");
		cw4.setTableTypeValue("2");
		chongWuList.add(cw1);
		chongWuList.add(cw2);
		chongWuList.add(cw3);
		chongWuList.add(cw4);
	}
	/**
	 * Issues one GET with a new AsyncHttpClient on each call. onStart and onFinish bracket the
	 * request with the progress bar. A blank body or a failure reveals btRetry, while any
	 * non-blank body reveals the menu whatever its contents.
	 */
	private void getDaFenLei() {
		String url="http://mobileapi.classifieds.example/ClassInfo/jiaoyi/getBaseTypeJiaoyi.aspx";
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (probar!=null) {
					if (probar.getVisibility()==View.GONE) {
						probar.setVisibility(View.VISIBLE);
					}
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A blank body leaves the list hidden and shows the retry button.
				if (!StringUtils.isBlank(content)) {
					fangchan_listview.setVisibility(View.VISIBLE);
					DebugLog.i("message", "返回大类信息-------------->>>"+content);
					try {
						// Expected shape: an object with code "200" and a list of objects with
						// name and id. For example, {"code":"200","list":[{"name":"A","id":"7"}]}
						// caches one ErShous titled A with ID 7. Any other code, a missing list or
						// a parse error caches nothing, yet the menu stays visible.
						JSONObject json=new JSONObject(content);
						if (json.has("code")) {
							if(json.getString("code").equals("200")){
								if (json.has("list")) {
									List<ErShous> ershou=new ArrayList<ErShous>();
									JSONArray list=json.getJSONArray("list");
									for (int i = 0; i < list.length(); i++) {
										ErShous fenLie=new ErShous();
										JSONObject js=list.getJSONObject(i);
										if(js.has("name"))
											fenLie.setTitle(js.getString("name"));
										if (js.has("id")) 
											fenLie.setID(js.getString("id"));
										ershou.add(fenLie);
									}
									// Replaces the application's cached list, which initView
									// checks the next time this page opens.
									myApplication.setErShouList(ershou);
									return;
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if (btRetry!=null&&btRetry.getVisibility()==View.GONE) {
					btRetry.setVisibility(View.VISIBLE);
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (btRetry!=null&&btRetry.getVisibility()==View.GONE)
					btRetry.setVisibility(View.VISIBLE);
			}
			@Override
			public void onFinish() {
				// Runs after either success or failure, so the progress bar is hidden in both
				// cases.
				super.onFinish();
				if (probar!=null) {
					if (probar.getVisibility()==View.VISIBLE)
						probar.setVisibility(View.GONE);
				}
			}
		});
	}
	
	class ChongWuAdapter extends BaseAdapter {
		private Context context;
		private List<ErShou> list;

		public ChongWuAdapter(Context context, List<ErShou> list) {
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			// Same recycling as the pet list: a row is inflated only when convertView is null,
			// otherwise the cached TextView is reused.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.zhaotielist_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			// All four entries from setList have titles, so getTitle is non-null for each row.
			vh.text.setText(list.get(position).getTitle().toString());
			return convertView;
		}

		private class ViewHolder {
			TextView text;
		}
	}

}
