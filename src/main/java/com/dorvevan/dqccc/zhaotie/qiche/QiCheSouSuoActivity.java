/*
 * Runs a search screen for classified listings in one of seven vehicle categories, chosen by the
 * "ID" intent extra. onCreate reads the category, city and area extras. initView maps ID to a
 * server tableTypeValue code and wires the click and pull listeners. getMsg is called from the
 * search button, the header pull and the footer pull. It sends a paged GET request with the
 * filters, and its num argument tells the callbacks which of these started it. A successful body
 * goes to jieXiQiCheStr, which appends parsed QiCheModel rows to qiCheList, and initAdapter then
 * binds or refreshes QiCheAdapter, which reads that same list object.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.QiCheModel;
import com.dorvevan.dqccc.utils.DebugLog;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

//汽车搜索
public class QiCheSouSuoActivity extends BasicActivity{
	private ImageView btFanhui;
	private ProgressBar probar;
	private TextView btRetry;
	private EditText search;
	private RelativeLayout search_btn;
	private ListView view_list;
	private PullToRefreshView listview_layout;
	/**
	 * Created once in initAdapter and kept for the life of the screen; later responses only notify
	 * it.
	 */
	private QiCheAdapter mAdapter;
	/**
	 * The one list shared with the adapter and the item-click handler; it is cleared and refilled
	 * but never replaced, so positions in the ListView always index into it.
	 */
	private List<QiCheModel> qiCheList;
	
	/**
	 * One-based page number sent to the server. Search and header refresh reset it to 1, a footer
	 * pull increments it, and a failed footer load steps it back.
	 */
	private int page=1;
	private int pageSize=20;
	/**
	 * Taken from the response's pageCount. It stays 0 until a response carrying pageCount parses,
	 * so a footer pull before that is refused: page becomes 2, which is greater than 0.
	 */
	private int totalPage=0;
    /**
     * Category code sent to the server, set from ID in initView. It stays empty for an ID outside
     * "1" to "7", and getMsg then omits the parameter.
     */
    private String tableTypeValue="";
    private String cityID="";
    private String areaid="";
    /**
     * Holds the last submitted text, so a header refresh or footer load repeats the same search
     * for its page.
     */
    private String searchword="";
    /**
     * Category "1" to "7". It picks the table type, the detail screen, the JSON keys parsed and
     * the adapter's secondary text. It must be present, since ID.equals is called on it
     * throughout.
     */
    private String ID;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qichesousuo);
		// The extras are read before initView because initView's tableTypeValue mapping uses ID.
		ID=getIntent().getStringExtra("ID");
		cityID=getIntent().getStringExtra("cityID");
		areaid=getIntent().getStringExtra("areaid");
		initView();
	}

	private void initView() {
		// Built before any request so callbacks and the adapter always have a list to clear or
		// fill.
		qiCheList=new ArrayList<QiCheModel>();
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		view_list=(ListView) findViewById(R.id.list);
		listview_layout=(PullToRefreshView) findViewById(R.id.list_layout);
		search=(EditText) findViewById(R.id.search);
		search_btn=(RelativeLayout) findViewById(R.id.search_btn);
		probar=(ProgressBar) findViewById(R.id.probar);
		btRetry=(TextView) findViewById(R.id.btRetry);
		// A header pull calls getMsg(2) and a footer pull calls getMsg(3), through the inner
		// listener classes below.
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());
		
		// ID selects the server code by a fixed table. For example, ID "1" sends tableTypeValue 7,
		// ID "3" sends 1 and ID "7" sends 4.
		if(ID.equals("1")){
			tableTypeValue="7";
		}else if(ID.equals("2")){
			tableTypeValue="6";
		}else if(ID.equals("3")){
			tableTypeValue="1";
		}else if(ID.equals("4")){
			tableTypeValue="2";
		}else if(ID.equals("5")){
			tableTypeValue="3";
		}else if(ID.equals("6")){
			tableTypeValue="5";
		}else if(ID.equals("7")){
			tableTypeValue="4";
		}
		initClick();
	}

	
	
	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Stored in the field rather than passed to getMsg, so later refresh and load-more
				// requests reuse it.
				searchword=search.getText().toString();
				if(!StringUtils.isBlank(searchword)){
					// A new search passes num 1, which shows the progress bar and clears the list
					// on success, and restarts at page 1.
					page=1;
					getMsg(1);
				}else{
					 // Blank input sends no request and leaves the current list as it is.
					 Toast.makeText(QiCheSouSuoActivity.this, "请输入筛选内容", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// position indexes qiCheList directly, which matches the rows because the adapter reads
		// the same list. IDs 1 and 2 share one detail screen and also pass the category as "IDS"
		// so it can tell them apart. The other IDs pass only the listing id.
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(ID.equals("1")){
					Intent intent=new Intent(QiCheSouSuoActivity.this, ErShouQiCheXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(position).getId().toString());
					intent.putExtra("IDS", ID);
					startActivity(intent);
				}else if(ID.equals("2")){
					Intent intent=new Intent(QiCheSouSuoActivity.this, ErShouQiCheXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(position).getId().toString());
					intent.putExtra("IDS", ID);
					startActivity(intent);
				}else if(ID.equals("3")){
					Intent intent=new Intent(QiCheSouSuoActivity.this, MoTuoCheXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(position).getId().toString());
					startActivity(intent);
				}else if(ID.equals("4")){
					Intent intent=new Intent(QiCheSouSuoActivity.this, ZiXingCheXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(position).getId().toString());
					startActivity(intent);
				}else if(ID.equals("5")){
					Intent intent=new Intent(QiCheSouSuoActivity.this, PinCheXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(position).getId().toString());
					startActivity(intent);
				}else if(ID.equals("6")){
					Intent intent=new Intent(QiCheSouSuoActivity.this, QiCheZuLinXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(position).getId().toString());
					startActivity(intent);
				}else if(ID.equals("7")){
					Intent intent=new Intent(QiCheSouSuoActivity.this, CheLiangFuWuXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(position).getId().toString());
					startActivity(intent);
				}
				
				
			}
		
		});
	}
	/**
	 * 获取信息
	 * @param num 0 首次打开网络加载
	 */
	private void getMsg(final int num) {
	    //筛选条件
	    String path = "http://api.carlistings.example/ClassInfo/car/CarCommList.aspx";
	    // Builds the query from the activity's current fields, so a changed page or searchword
	    // must be set before calling getMsg.
	    RequestParams params=new RequestParams();
	    params.put("cityid", cityID);
	    // areaid, tableTypeValue and searchword are added only when not blank, so the server
	    // receives no filter rather than an empty value.
	    if(!StringUtil.isBlank(areaid)){
	    	  params.put("areaid", areaid);
	    }
	    if(!StringUtil.isBlank(tableTypeValue)){
	    	  params.put("tableTypeValue", tableTypeValue);
	    }
	    if(!StringUtil.isBlank(searchword)){
	    	  params.put("searchword", searchword);
	    }
	    
	    // Sent as decimal strings. For example, the second footer load of a search sends page 2
	    // and pageSize 20.
	    params.put("page", new StringBuilder(String.valueOf(page)).toString());
	    params.put("pageSize", new StringBuilder(String.valueOf(pageSize)).toString());

	    AsyncHttpClient client=new AsyncHttpClient();
	    // num is final so the anonymous handler can read it when the callbacks fire after getMsg
	    // has returned.
	    client.get(path,params, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				// Only num 0 and 1 show the progress bar. For 2 and 3 the pull view's own header
				// or footer already shows progress.
				if(num==0){
					if(probar!=null&&probar.getVisibility()==View.GONE){
						probar.setVisibility(View.VISIBLE);
					}
				}else if(num==1){
					if(probar!=null&&probar.getVisibility()==View.GONE){
						probar.setVisibility(View.VISIBLE);
					}
				}
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Which branch runs decides whether old rows are dropped. Num 0 clears only if the
				// bar was visible, 1 and 2 always clear, and 3 keeps the rows so the new page is
				// appended after them.
				if(num==0){
					if(probar!=null&&probar.getVisibility()==View.VISIBLE){
						probar.setVisibility(View.GONE);
						qiCheList.clear();
					}
				}else if(num==2){
					qiCheList.clear();
					// Ends the header animation before parsing, so the header closes even when the
					// body later fails to parse.
					listview_layout.onHeaderRefreshComplete();
				}else if(num==3){
					listview_layout.onFooterRefreshComplete();
				}else if(num==1){
					probar.setVisibility(View.GONE);
					qiCheList.clear();
				}
				// A blank body leaves the list cleared and calls initAdapter so an existing
				// adapter is notified of the clear.
				if(!StringUtil.isBlank(content)){
					DebugLog.i("message", "返回的信息-------------->>>>" + content);
					 jieXiQiCheStr(content);
				}else{
					initAdapter();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable error,
					String responseBody) {
				super.handleFailureMessage(error, responseBody);
				// num 0 shows the retry text, num 1 shows a toast, and 2 and 3 end the pull
				// animation so the header or footer does not stay spinning; 3 also steps page back.
				if(num==0){
					if(probar!=null&&probar.getVisibility()==View.VISIBLE){
						probar.setVisibility(View.GONE);
					}
					if(btRetry!=null&&btRetry.getVisibility()==View.GONE){
						btRetry.setVisibility(View.VISIBLE);
					}
				}else if(num==1){
					if(probar!=null&&probar.getVisibility()==View.VISIBLE){
						probar.setVisibility(View.GONE);
					}
					 Toast.makeText(QiCheSouSuoActivity.this, "没有相关数据!", Toast.LENGTH_SHORT).show();
				}else if(num==2){
					listview_layout.onHeaderRefreshComplete();
				}else if(num==3){
					// With page 3 failing, page returns to 2, so the next footer pull asks for
					// page 3 again.
					page--;
					listview_layout.onFooterRefreshComplete();
				}
			}
			@Override
			public void onFinish() {
				// Adds nothing to the base behaviour; all UI cleanup happens in the success and
				// failure callbacks.
				super.onFinish();
			}
	    	
	    });
	}
	/**
	 * 解析汽车字段
	 * @param str 
	 */
	private void jieXiQiCheStr(String str) {
		// The only caller already checks the content for blank, so this is a second guard for the
		// same case.
		if(!StringUtil.isBlank(str)){
			JSONObject json;
			try {
				// Malformed JSON throws here and jumps to the catch, which still refreshes the
				// adapter.
				json=new JSONObject(str);
				// Each category branch reads code, pageCount and list the same way but copies
				// different keys. ID 1 adds Trademark, carage and runKM; IDs 2, 3 and 7 read
				// publisher; 3 and 4 read PresentCondition; 5 reads Startstation; and 4, 5 and 6
				// read direction.
				if(ID.equals("1")){
					//二手车
					if(json.has("code")&&json.getString("code").equals("200")){
						if(json.has("pageCount")){
							// pageCount is read as a string and parsed to an int. For example, "5"
							// lets footer pulls load pages 2 to 5.
							totalPage=Integer.parseInt(json.getString("pageCount"));
						}
						// Only the ID 1 branch checks totalPage and shows the no-data toast when
						// it is 0. The other branches go straight to the list.
						if(totalPage>0){
							if(json.has("list")){
								JSONArray listArray=json.getJSONArray("list");
								// An empty list array adds nothing, leaving whatever onSuccess
								// kept.
								if(listArray!=null&&listArray.length()!=0){
									for(int i = 0;i<listArray.length();i++){
										JSONObject js = listArray.getJSONObject(i);
										QiCheModel model=new QiCheModel();
										// Each key is copied only when present, so an absent key
										// leaves that model field at its default.
										if(js.has("id")){
										  model.setId(js.getString("id"));
										}
										if(js.has("sFirstPic")){
										  model.setsFirstPic(js.getString("sFirstPic"));
										}
										if(js.has("title")){
										  model.setTitle(js.getString("title"));
										}
										if(js.has("Price")){
										  model.setPrice(js.getString("Price"));
										}
										if(js.has("Trademark")){
										  model.setTrademark(js.getString("Trademark"));
										}
										if(js.has("type")){
										  model.setType(js.getString("type"));
										}
										if(js.has("isTop")){
										  model.setIsTop(js.getString("isTop"));
										}
										if(js.has("pubdate")){
										  model.setPubdate(js.getString("pubdate"));
										}
										if(js.has("carage")){
										  model.setCarage(js.getString("carage"));
										}
										if(js.has("runKM")){
										  model.setRunKM(js.getString("runKM"));
										}
										// Appended, not inserted, so for a footer load (num 3) the
										// new page follows the rows already shown.
										qiCheList.add(model);
									}
								}
							}
						}else{
							 Toast.makeText(this, "没有相关数据", Toast.LENGTH_SHORT).show();
						}
					}
				}else if(ID.equals("2")){
					if(json.has("code")&&json.getString("code").equals("200")){
						if(json.has("pageCount")){
							totalPage=Integer.parseInt(json.getString("pageCount"));
						}
						if(json.has("list")){
							JSONArray listArray=json.getJSONArray("list");
							if(listArray!=null&&listArray.length()!=0){
								for(int i = 0;i<listArray.length();i++){
									JSONObject js = listArray.getJSONObject(i);
									QiCheModel model=new QiCheModel();
									if(js.has("id")){
									  model.setId(js.getString("id"));
									}
									if(js.has("sFirstPic")){
									  model.setsFirstPic(js.getString("sFirstPic"));
									}
									if(js.has("title")){
									  model.setTitle(js.getString("title"));
									}
									if(js.has("Price")){
									  model.setPrice(js.getString("Price"));
									}
									if(js.has("type")){
									  model.setType(js.getString("type"));
									}
									if(js.has("isTop")){
									  model.setIsTop(js.getString("isTop"));
									}
									if(js.has("pubdate")){
									  model.setPubdate(js.getString("pubdate"));
									}
									if(js.has("publisher")){
									  model.setPublisher(js.getString("publisher"));
									}
									qiCheList.add(model);
								}
							}
						}
					}
				}else if(ID.equals("3")){
					//摩托车
					if(json.has("code")&&json.getString("code").equals("200")){
						if(json.has("pageCount")){
							totalPage=Integer.parseInt(json.getString("pageCount"));
						}
						if(json.has("list")){
							JSONArray listArray=json.getJSONArray("list");
							if(listArray!=null&&listArray.length()!=0){
								for(int i = 0;i<listArray.length();i++){
									JSONObject js = listArray.getJSONObject(i);
									QiCheModel model=new QiCheModel();
									if(js.has("id")){
									  model.setId(js.getString("id"));
									}
									if(js.has("sFirstPic")){
									  model.setsFirstPic(js.getString("sFirstPic"));
									}
									if(js.has("title")){
									  model.setTitle(js.getString("title"));
									}
									if(js.has("Price")){
									  model.setPrice(js.getString("Price"));
									}
									if(js.has("PresentCondition")){
									  model.setPresentCondition(js.getString("PresentCondition"));
									}
									if(js.has("type")){
									  model.setType(js.getString("type"));
									}
									if(js.has("isTop")){
									  model.setIsTop(js.getString("isTop"));
									}
									if(js.has("pubdate")){
									  model.setPubdate(js.getString("pubdate"));
									}
									if(js.has("publisher")){
									  model.setPublisher(js.getString("publisher"));
									}
									qiCheList.add(model);
								}
							}
						}
					}
				}else if(ID.equals("4")){
					//自行车
					if(json.has("code")&&json.getString("code").equals("200")){
						if(json.has("pageCount")){
							totalPage=Integer.parseInt(json.getString("pageCount"));
						}
						if(json.has("list")){
							JSONArray listArray=json.getJSONArray("list");
							if(listArray!=null&&listArray.length()!=0){
								for(int i = 0;i<listArray.length();i++){
									JSONObject js = listArray.getJSONObject(i);
									QiCheModel model=new QiCheModel();
									if(js.has("id")){
									  model.setId(js.getString("id"));
									}
									if(js.has("sFirstPic")){
									  model.setsFirstPic(js.getString("sFirstPic"));
									}
									if(js.has("title")){
									  model.setTitle(js.getString("title"));
									}
									if(js.has("Price")){
									  model.setPrice(js.getString("Price"));
									}
									if(js.has("PresentCondition")){
									  model.setPresentCondition(js.getString("PresentCondition"));
									}
									if(js.has("type")){
									  model.setType(js.getString("type"));
									}
									if(js.has("isTop")){
									  model.setIsTop(js.getString("isTop"));
									}
									if(js.has("pubdate")){
									  model.setPubdate(js.getString("pubdate"));
									}
									if(js.has("direction")){
									  model.setDirection(js.getString("direction"));
									}
									qiCheList.add(model);
								}
							}
						}
					}
				}else if(ID.equals("5")){
					//拼车
					if(json.has("code")&&json.getString("code").equals("200")){
						if(json.has("pageCount")){
							totalPage=Integer.parseInt(json.getString("pageCount"));
						}
						if(json.has("list")){
							JSONArray listArray=json.getJSONArray("list");
							if(listArray!=null&&listArray.length()!=0){
								for(int i = 0;i<listArray.length();i++){
									JSONObject js = listArray.getJSONObject(i);
									QiCheModel model=new QiCheModel();
									if(js.has("id")){
									  model.setId(js.getString("id"));
									}
									if(js.has("sFirstPic")){
									  model.setsFirstPic(js.getString("sFirstPic"));
									}
									if(js.has("title")){
									  model.setTitle(js.getString("title"));
									}
									if(js.has("Price")){
									  model.setPrice(js.getString("Price"));
									}
									if(js.has("Startstation")){
									  model.setStartstation(js.getString("Startstation"));
									}
									if(js.has("type")){
									  model.setType(js.getString("type"));
									}
									if(js.has("isTop")){
									  model.setIsTop(js.getString("isTop"));
									}
									if(js.has("pubdate")){
									  model.setPubdate(js.getString("pubdate"));
									}
									if(js.has("direction")){
									  model.setDirection(js.getString("direction"));
									}
									qiCheList.add(model);
								}
							}
						}
					}
				}else if(ID.equals("6")){
					//汽车租赁
					if(json.has("code")&&json.getString("code").equals("200")){
						if(json.has("pageCount")){
							totalPage=Integer.parseInt(json.getString("pageCount"));
						}
						if(json.has("list")){
							JSONArray listArray=json.getJSONArray("list");
							if(listArray!=null&&listArray.length()!=0){
								for(int i = 0;i<listArray.length();i++){
									JSONObject js = listArray.getJSONObject(i);
									QiCheModel model=new QiCheModel();
									if(js.has("id")){
									  model.setId(js.getString("id"));
									}
									if(js.has("sFirstPic")){
									  model.setsFirstPic(js.getString("sFirstPic"));
									}
									if(js.has("title")){
									  model.setTitle(js.getString("title"));
									}
									if(js.has("Price")){
									  model.setPrice(js.getString("Price"));
									}
									if(js.has("type")){
									  model.setType(js.getString("type"));
									}
									if(js.has("isTop")){
									  model.setIsTop(js.getString("isTop"));
									}
									if(js.has("pubdate")){
									  model.setPubdate(js.getString("pubdate"));
									}
									if(js.has("direction")){
									  model.setDirection(js.getString("direction"));
									}
									qiCheList.add(model);
								}
							}
						}
					}
				}else if(ID.equals("7")){
					//车辆服务
					if(json.has("code")&&json.getString("code").equals("200")){
						if(json.has("pageCount")){
							totalPage=Integer.parseInt(json.getString("pageCount"));
						}
						if(json.has("list")){
							JSONArray listArray=json.getJSONArray("list");
							if(listArray!=null&&listArray.length()!=0){
								for(int i = 0;i<listArray.length();i++){
									JSONObject js = listArray.getJSONObject(i);
									QiCheModel model=new QiCheModel();
									if(js.has("id")){
									  model.setId(js.getString("id"));
									}
									if(js.has("sFirstPic")){
									  model.setsFirstPic(js.getString("sFirstPic"));
									}
									if(js.has("title")){
									  model.setTitle(js.getString("title"));
									}
									if(js.has("Price")){
									  model.setPrice(js.getString("Price"));
									}
									if(js.has("type")){
									  model.setType(js.getString("type"));
									}
									if(js.has("isTop")){
									  model.setIsTop(js.getString("isTop"));
									}
									if(js.has("pubdate")){
									  model.setPubdate(js.getString("pubdate"));
									}
									if(js.has("publisher")){
									  model.setPublisher(js.getString("publisher"));
									}
									qiCheList.add(model);
								}
							}
						}
					}
				}
				// Runs after every parsed response, even one with no rows, so the ListView
				// reflects the clear made in onSuccess.
				initAdapter();
			} catch (JSONException e) {
				e.printStackTrace();
				// The adapter is refreshed before the toast, so rows cleared in onSuccess
				// disappear rather than leaving stale data on screen.
				initAdapter();
				Toast.makeText(QiCheSouSuoActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/*
	 * 实例化汽车适配器
	 */
	private void initAdapter() {
		// The first call creates the adapter around qiCheList. Later calls only notify it, which
		// works because it holds that same list object.
		if (mAdapter == null) {
			mAdapter = new QiCheAdapter(QiCheSouSuoActivity.this, ID,qiCheList,
					myApplication);
			view_list.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}


	/*
	 * 上拉加载的内部类
	 */
	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			page++;
			// page has already been incremented before this check, so a refused load-more still
			// leaves page one past totalPage; only a header refresh or a new search sets it back to 1. Example:
			// with totalPage 3, pulls from page 3 give page 4, then 5, each showing the
			// no-more-data toast.
			if(page<=totalPage){
				// Num 3 keeps the existing rows and appends the next page. For example, with page
				// 2 and totalPage 3, the pull requests page 3.
				getMsg(3);
			}else{
				listview_layout.onFooterRefreshComplete();
				Toast.makeText(QiCheSouSuoActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
			}

		}
	}
	/*
	 * 下拉刷新的内部类
	 */
	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// The reset must come before getMsg(2), because getMsg reads page when it builds the
			// request. searchword is kept, so the refresh repeats the last search from its first
			// page.
			page=1;
			getMsg(2);
		}
	}
	/**
	 * Builds one row per entry of the list it was given. The ID it holds is fixed at creation and
	 * chooses which model fields fill the secondary text and the price suffix.
	 */
	class QiCheAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;
		private String ID;
		private List<QiCheModel> qiCheList;
		private DqcccApplication myApp;
		/**
		 * Stores the activity's list by reference, so the activity's changes show after
		 * notifyDataSetChanged without handing over a new list.
		 */
		public QiCheAdapter(Context context, String ID,List<QiCheModel> qiCheList,
				DqcccApplication myApplication) {
			this.context=context;
			mInflater=LayoutInflater.from(context);
			this.ID=ID;
			this.qiCheList=qiCheList;
			this.myApp=myApplication;
		}

		@Override
		public int getCount() {
			// Reads the shared list's current size, so it changes as soon as the activity clears
			// or appends rows.
			return qiCheList.size();
		}

		@Override
		public Object getItem(int position) {
			return qiCheList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the row position as its id.
			return position;
		}

		@Override
		public View getView(final int position, View convertview, ViewGroup parent) {
			ViewHolder vh;
			// A new row inflates the layout once and keeps its child views in a ViewHolder tag. A
			// recycled row reuses that holder and skips the findViewById lookups.
			if (convertview == null) {
				vh = new ViewHolder();
				// Inflated with a null parent; the ListView sizes the row itself.
				convertview = mInflater.inflate(R.layout.chongwu_item, null);
				vh.image = (ImageView) convertview.findViewById(R.id.image);
				vh.title=(TextView) convertview.findViewById(R.id.title);
				vh.price=(TextView) convertview.findViewById(R.id.price);
				vh.huxing=(TextView) convertview.findViewById(R.id.huxing);
				vh.time=(TextView) convertview.findViewById(R.id.time);
				vh.dis=(TextView) convertview.findViewById(R.id.dis);
				convertview.setTag(vh);
			} else {
				vh = (ViewHolder) convertview.getTag();
			}
			// An empty picture URL sets the default drawable directly. Otherwise
			// mFinalBitmap.display loads the URL and uses the same default drawable for both of
			// its bitmap arguments.
			String imageUrls = qiCheList.get(position).getsFirstPic();
			// 加载图片
			if (TextUtils.isEmpty(imageUrls)) {
				vh.image.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.huijuan_tumoren));
			} else {
				myApp.mFinalBitmap
				.display(
						vh.image,
						imageUrls,
						BitmapFactory
						.decodeResource(context.getResources(),
								R.drawable.huijuan_tumoren),
								BitmapFactory
								.decodeResource(context.getResources(),
										R.drawable.huijuan_tumoren));
			}

			// A blank title is set to an empty string rather than skipped, so a recycled row does
			// not keep the previous row's title.
			String title=qiCheList.get(position).getTitle().toString();
			if (!StringUtil.isBlank(title)) {
				vh.title.setText(title);
			} else {
				vh.title.setText("");
			}
			String time=qiCheList.get(position).getPubdate().toString();
			DebugLog.i("message", "time---------->>>"+time);
			if (!StringUtils.isBlank(time)) {
				// A non-blank pubdate is passed to RelativeDateFormat.formatAgo for display. A
				// blank one clears the text for the same recycling reason.
				vh.time.setText(RelativeDateFormat.formatAgo(time));
			} else {
				vh.time.setText("");
			}
			// The huxing text shows a different field per category: Trademark for ID 1, publisher
			// for IDs 2, 3 and 7, and direction for IDs 4, 5 and 6.
			if(ID.equals("1")){
				String Trademark=qiCheList.get(position).getTrademark().toString();
				if (!StringUtil.isBlank(Trademark)) {
					vh.huxing.setText(Trademark);
				} else {
					vh.huxing.setText("");
				}
			}else if(ID.equals("2")||ID.equals("7")||ID.equals("3")){
				if (!StringUtil.isBlank(qiCheList.get(position).getPublisher())) {
					vh.huxing.setText(qiCheList.get(position).getPublisher());
				} else {
					vh.huxing.setText("");
				}
			}else if(ID.equals("6")||ID.equals("5")||ID.equals("4")){
				String direction=qiCheList.get(position).getDirection().toString();
				if (!StringUtil.isBlank(direction)) {
					vh.huxing.setText(direction);
				} else {
					vh.huxing.setText("");
				}
			}

			// A blank price clears the text. Otherwise the suffix depends on the category: for
			// example, price "12.5" shows "12.5万元" for IDs 1 and 2, and "300" shows "300元" for IDs
			// 3 to 6.
			if (StringUtil.isBlank(qiCheList.get(position).getPrice())) {
				vh.price.setText("");
			} else {
				if(ID.equals("1")||ID.equals("2")){
					vh.price.setText(new StringBuilder(String.valueOf(qiCheList.get(position).getPrice())).append("万元").toString());
				}else if(ID.equals("3")||ID.equals("4")||ID.equals("5")||ID.equals("6")){
					vh.price.setText(new StringBuilder(String.valueOf(qiCheList.get(position).getPrice())).append("元").toString());
				}
			}
			
			return convertview;
		}

		/**
		 * Caches one row's child views so getView can rebind them on reuse without looking them up
		 * again.
		 */
		class ViewHolder {
			ImageView image;
			TextView title;// 标题
			TextView price;// 价格
			TextView time;// 时间
			TextView huxing;
			TextView dis;
		}
	}

}
