/*
 * Shows a list of property categories fetched from a server and opens a detail screen for the
 * tapped row. At startup it checks whether the application object already holds the filter
 * conditions. If not, it fetches them and stores them there, and that request's onFinish then
 * fetches the category list. Otherwise it goes straight to the category list. setList parses the
 * list response into strList, which the adapter shows and the item-click handler reads by row
 * position. The request callbacks toggle a progress bar and a retry button, and retry repeats the
 * startup choice.
 */
package com.dorvevan.dqccc.zhaotie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanList;
import com.dorvevan.dqccc.entries.FangChanTiaoJian;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.zhaotie.fangchan.FangChanActivity;
import com.dorvevan.dqccc.zhaotie.fangchan.FangChanGuanLiListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FangChanListActivity extends BasicActivity {
	/**
	 * One client serves both requests, and each method sets its 40-second timeout before calling
	 * get.
	 */
	private AsyncHttpClient async;
	private ImageView btFanhui;
	private TextView fangchan_title;
	private ListView fangchan_listview;	
	private RelativeLayout rightBtn;
	private ProgressBar progressBar;
	private TextView btRetry;
	private ZhaoTieListAdapter mAdapter;
	/**
	 * Built by setList from the "fangchan" array; the row click reads it with the same position
	 * the list view reports.
	 */
	private List<FangChanList> strList;
	private String title = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhaotielist);
		// getStringExtra returns null when the caller passed no "title", so the check below keeps
		// the layout's own title in that case.
		title = getIntent().getStringExtra("title");
		initView();
	}
	
	private void initView(){
		async = new AsyncHttpClient();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fangchan_title = (TextView) findViewById(R.id.fangchan_title);
		fangchan_listview = (ListView) findViewById(R.id.fangchan_listview);
		rightBtn = (RelativeLayout) findViewById(R.id.rightbtn);
		progressBar = (ProgressBar) findViewById(R.id.probar);
		btRetry=(TextView) findViewById(R.id.btRetry);
		
		if(title != null && title.trim().length() != 0){
			fangchan_title.setText(title);
		}
		// The conditions are cached on the application object, so they are requested only when
		// that cache is null or empty; in both branches getList runs in the end.
		if(myApplication.getFangChanList() == null || myApplication.getFangChanList().size() == 0){
			getFangChanTiaoJian();
		}else{
			getList();
		}
		
		initClick();
	}
	
	private void initClick(){
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		fangchan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				// arg2 is the tapped row's position, which indexes strList directly because the
				// adapter was built over that list.
				Intent intent = new Intent(FangChanListActivity.this,FangChanActivity.class);
				intent.putExtra("classId", strList.get(arg2).getClassId().toString());
				intent.putExtra("tableTypeValue", strList.get(arg2).getTableId());
				startActivity(intent);
			
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same decision as at startup, so a retry after a failed conditions request asks
				// for the conditions again before the list.
				if(myApplication.getFangChanList() == null || myApplication.getFangChanList().size() == 0){
					getFangChanTiaoJian();
				}else{
					getList();
				}
			}
		});
		
		rightBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FangChanListActivity.this,FangChanGuanLiListActivity.class);
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * 获得列表要选择的条件
	 */
	private void getFangChanTiaoJian(){
		// AsyncHttpClient takes the timeout in milliseconds, so 40000 is 40 seconds.
		async.setTimeout(40000);//40秒的超时时间
		async.get("http://mobileapi.classifieds.example/ClassInfo/house/GetBaseType.aspx", new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// The bar is shown only if hidden, and retry is hidden while a request is in
				// flight.
				if(progressBar.getVisibility()==View.GONE){
					progressBar.setVisibility(View.VISIBLE);
				}
				btRetry.setVisibility(View.GONE);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content != null && content.trim().length() != 0){
					DebugLog.i("message", "房产条件获得数据--------->>>"+content.toString());
					try {
						JSONObject json = new JSONObject(content);
						// Conditions are kept only when "code" is "200" and a "list" array exists;
						// for each entry the name, id and nested cell list are read when present,
						// and missing keys leave those fields unset.
						if(json.has("code")){
							if(json.getString("code").equals("200")){
								if(json.has("list")){
									List<FangChanTiaoJian> fangChanList = new ArrayList<FangChanTiaoJian>();
									JSONArray jsonArray = json.getJSONArray("list");
									for(int i = 0; i< jsonArray.length(); i++){
										JSONObject js = jsonArray.getJSONObject(i);
										FangChanTiaoJian tiaojian = new FangChanTiaoJian();
										if(js.has("name")){
											tiaojian.setName(js.getString("name"));
										}
										if(js.has("id")){
											tiaojian.setId(js.getString("id"));
										}
										if(js.has("list")){
											JSONArray list = js.getJSONArray("list");
											List<FangChanTiaoJianCell> cell = new ArrayList<FangChanTiaoJianCell>();
											for (int j = 0;j < list.length(); j++) {
												JSONObject cellJson = list.getJSONObject(j);
												FangChanTiaoJianCell fcell = new FangChanTiaoJianCell();
												if(cellJson.has("id")){
													fcell.setId(cellJson.getString("id"));
												}
												if(cellJson.has("name")){
													fcell.setName(cellJson.getString("name"));
												}
												cell.add(fcell);
											}
											tiaojian.setCell(cell);
										}
										fangChanList.add(tiaojian);
									}
									// Stored on the application object, so later openings of this
									// screen skip this request.
									myApplication.setFangChanList(fangChanList);
								}
								
							}else{
								// A non-200 code, a missing code or an empty body all end the same
								// way: the bar is hidden and retry offered.
								if(progressBar != null && progressBar.getVisibility() == View.VISIBLE){
									progressBar.setVisibility(View.GONE);
									btRetry.setVisibility(View.VISIBLE);
								}
							}
						}
						else{
							if(progressBar != null && progressBar.getVisibility() == View.VISIBLE){
								progressBar.setVisibility(View.GONE);
								btRetry.setVisibility(View.VISIBLE);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else{
					if(progressBar != null && progressBar.getVisibility() == View.VISIBLE){
						progressBar.setVisibility(View.GONE);
						btRetry.setVisibility(View.VISIBLE);
					}
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if(progressBar != null && progressBar.getVisibility() == View.VISIBLE){
					progressBar.setVisibility(View.GONE);
					btRetry.setVisibility(View.VISIBLE);
				}
			}
			
			// onFinish runs after success and after failure, so the category list is requested
			// even when the conditions could not be loaded.
			public void onFinish() {
				super.onFinish();
				getList();
			};
		});
	}
	private void getList(){
		
		async.setTimeout(40000);//40秒的超时时间
		async.get("http://mobileapi.classifieds.example/ClassInfo/secondmenu/menujson2.txt", new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				if(progressBar.getVisibility()==View.GONE){
					progressBar.setVisibility(View.VISIBLE);
				}
				btRetry.setVisibility(View.GONE);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if(content != null && content.trim().length() != 0){
					DebugLog.i("message", "请求房产列表返回的数据-------->>>"+content.toString());
					try {
						JSONObject json = new JSONObject(content);
						// A body without a "fangchan" key is ignored, and only onFinish then hides
						// the bar.
						if(json.has("fangchan")){
							setList(json);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						btRetry.setVisibility(View.VISIBLE);
					}
				}else{
					DebugLog.i("message", "请求房产列表返回的数据-------->>>null");
				}
			}
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if(progressBar != null && progressBar.getVisibility() == View.VISIBLE){
					progressBar.setVisibility(View.GONE);
					btRetry.setVisibility(View.VISIBLE);
				}
			}
			// Hiding the bar here also clears it when the body was empty or unparsable; retry is
			// shown for an unparsable body but not for an empty one.
			public void onFinish() {
				super.onFinish();
				if(progressBar != null && progressBar.getVisibility() == View.VISIBLE){
					progressBar.setVisibility(View.GONE);
				}
			};
		});
	}
	/**
	 * Replaces strList with rows from the "fangchan" array, copying name, classId and tableId
	 * where present; for example [{"name":"A","classId":"3"}] gives one row whose tableId is left
	 * unset.
	 */
	private void setList(JSONObject json){
		if(json != null){
			strList = new ArrayList<FangChanList>();
			try {
				JSONArray jsonArray = json.getJSONArray("fangchan");
				for(int i =0 ; i<jsonArray.length(); i++){
					JSONObject js = jsonArray.getJSONObject(i);
					FangChanList fangchan = new FangChanList();
					if(js.has("name")){
						fangchan.setName(js.getString("name"));
					}
					if(js.has("classId")){
						fangchan.setClassId(js.getString("classId"));
					}
					if(js.has("tableId")){
						fangchan.setTableId(js.getString("tableId"));
					}
					strList.add(fangchan);
				}
				setAdapter();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	private void setAdapter(){
		// The adapter is made only on the first successful parse; later calls build a new strList
		// but keep the existing adapter.
		if(mAdapter == null){
			mAdapter = new ZhaoTieListAdapter(this, strList);
			fangchan_listview.setAdapter(mAdapter);
		}
	}
}
