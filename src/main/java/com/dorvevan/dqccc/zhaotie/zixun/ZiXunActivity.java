/*
 * Shows a paged, filterable list of consultation posts for one class ID in the current city.
 * getMsg builds the query from shared filter fields (cityID, areaid, focusid, direction,
 * searchWord, search, page), and its num argument picks which loading UI it drives; jieXiJson
 * appends parsed rows to zixunList, and setView binds that list to ZiXunAdapter. The district
 * popup, the direction popup, the pull-to-refresh listeners and onActivityResult each change those
 * fields, set page, and call getMsg again. cityID must be set before the district popup is built,
 * because the popup reads that city's district table in its constructor.
 */
package com.dorvevan.dqccc.zhaotie.zixun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.entries.ZiXun;
import com.dorvevan.dqccc.entries.ZiXunFangXiang;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

public class ZiXunActivity extends BasicActivity{
	
	private ImageView back;//返回按钮
	private RelativeLayout search_layout;//搜索框
	private RelativeLayout rightbtn;//发布右上键
	private LinearLayout title_btn_layout;//标题按钮栏
	private LinearLayout fujin_layout;//附近按钮
	private LinearLayout zujin_layout;//租金
	private TextView pinzhong_text;//品种
	private LinearLayout huxing_layout;//户型
	private TextView huxing_text;//户型
	private RelativeLayout shaixuan_layout;//筛选
	
	private ImageView line;//下划线
	private PullToRefreshView listview_layout;//上下拉刷新布局
	private ListView view_list;//需要刷新的列表
	private ProgressBar probar;//进度条
	private TextView btRetry;//重新刷新
	
	private ZiXunAdapter mAdapter;//列表适配器
	
	private QuanChengPop quYuPop;//全城
	private FuJinPop pop1;//方向
	
	private AsyncHttpClient asyncHttpClient;//网络访问对象
	
	/**
	 * Empty until a district or circle is picked; getMsg leaves blank values out of the request,
	 * so empty areaid and focusid mean no area filter.
	 */
	private String cityID = "";//城市ID
	private String focusid = "";//区域ID
	private String areaid = "";//片区ID
	
	private List<ZiXunFangXiang> fangxiangList;//方向列表
	
	/**
	 * Shared by reference with ZiXunAdapter, so it is cleared and filled in place and never
	 * replaced; the adapter only sees changes after notifyDataSetChanged.
	 */
	private List<ZiXun> zixunList;//数据
	
	/**
	 * One-based page number. getMsg reads it when it builds the request, so callers must set it
	 * before the call.
	 */
	private int page = 1;//当前页码
	private int pageSize = 20;//每页条数
	/**
	 * Taken from pageCount in the last response whose code is "200"; a response without pageCount
	 * keeps the previous value, which FooterRefesh then uses as the upper bound.
	 */
	private int totalPage = 0;//总页数
	
	/**
	 * Read from the ID extra in onCreate and forwarded to the request and to the search, publish
	 * and detail screens.
	 */
	private String ClassID = "";//分类ID
	private String direction = "";//方向
	private String search = "";//搜索方式
	private String searchWord = "";//搜索文字
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peixun);
		ClassID = getIntent().getStringExtra("ID");
		initView();
		
		
	}
	
	private void initView() {
		//获取城市ID
		if(DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		}else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// Must run before FuJinPop is built at the line below, because FuJinAdapter keeps this
		// same list object.
		setFangXiangList();
		zixunList = new ArrayList<ZiXun>();
		asyncHttpClient = new AsyncHttpClient();
		
		//找到控件的ID
		back = (ImageView) findViewById(R.id.btFanhui);
		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		title_btn_layout = (LinearLayout) findViewById(R.id.title_btn_layout);
		fujin_layout = (LinearLayout) findViewById(R.id.fujin_layout);
		zujin_layout = (LinearLayout) findViewById(R.id.zujin_layout);
		pinzhong_text = (TextView) findViewById(R.id.pinzhong_text);
		huxing_layout = (LinearLayout) findViewById(R.id.huxing_layout);
		huxing_text = (TextView) findViewById(R.id.huxing_text);
		shaixuan_layout = (RelativeLayout) findViewById(R.id.shaixuan_layout);
		line = (ImageView) findViewById(R.id.line);
		listview_layout = (PullToRefreshView) findViewById(R.id.listview_layout);
		view_list = (ListView) findViewById(R.id.view_list);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		
		//绑定popwindow
		quYuPop = new QuanChengPop(this);
		pop1 = new FuJinPop(this, fangxiangList);
		
		//设置pulltorefresh刷新
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());//刷新头部
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());//刷新脚部
		
		//下面数据假装隐藏
		title_btn_layout.setVisibility(View.GONE);
		huxing_layout.setVisibility(View.GONE);
		pinzhong_text.setText("方向");
		initClick();
	}

	private void initClick() {
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		search_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 // Passes the current class, city and area so the search screen starts with the
				 // same scope as this list.
				 Intent intent = new Intent(ZiXunActivity.this, ZiXunSearchActivity.class);
				 intent.putExtra("classID", ClassID);
				 intent.putExtra("cityID", cityID);
				 intent.putExtra("areaid", areaid);
				 startActivity(intent);
			}
		});
		rightbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZiXunActivity.this, ZiXunFaBuActivity.class);
				intent.putExtra("ClassID", ClassID);
				// The publish screen and the filter screen both use request code 10, so
				// onActivityResult can tell their results apart only by result code.
				startActivityForResult(intent, 10);
			}
		});
		
		//全城界面
		fujin_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both popups drop down below the underline view rather than below the tapped
				// button.
				quYuPop.showAsDropDown(line);
			}
		});
		
		//咨询方向
		zujin_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				pop1.showAsDropDown(line);
			}
		});
		
		//筛选页面
		shaixuan_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZiXunActivity.this, ZiXunShaiXuanActivity.class);
				intent.putExtra("cityID", cityID);
				startActivityForResult(intent, 10);
			}
		});
		
		//重试按钮
		btRetry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				// Retries in mode 1 with the current page, so the progress bar shows again and a
				// second failure brings the retry button back.
				getMsg(1);
			}
		});
		//详情页面
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ZiXunActivity.this, ZiXunXiangQingActivity.class);
				// The tapped position indexes zixunList directly, which relies on the list view
				// having the same rows in the same order as the adapter.
				intent.putExtra("ID", zixunList.get(position).getId());
				intent.putExtra("classID", ClassID);
				intent.putExtra("fromActivity", "1");
				startActivity(intent);
			}
		});
		// The first load runs in mode 1 with page still at its initial value of 1.
		getMsg(1);
	}
	/**
	 * Adds two fixed directions with IDs "1" and "2". FuJinPop sends the chosen ID as the
	 * direction parameter, and ZiXunAdapter maps the same IDs back to the same labels.
	 */
	private void setFangXiangList() {
		if(fangxiangList== null) {
			fangxiangList = new ArrayList<ZiXunFangXiang>();
		}
		ZiXunFangXiang z1 = new ZiXunFangXiang();
		z1.setText("提供服务");
		z1.setID("1");
		
		ZiXunFangXiang z2 = new ZiXunFangXiang();
		z2.setText("寻求服务");
		z2.setID("2");
		
		fangxiangList.add(z1);
		fangxiangList.add(z2);
	}
	
	/**
	 * num selects the UI: 1 is the first load or a retry (progress bar, retry button on failure),
	 * 2 is pull-down refresh, 3 is load-more, and 4 is a filter change (progress bar, list
	 * replaced). Each call is asynchronous, and callbacks for different calls may overlap.
	 */
	private void getMsg(final int num) {
		String path = "http://mobileapi.service.example/ClassInfo/Zixun/ZixunInfoList.aspx";
		
		RequestParams params = new RequestParams();
		params.put("cityid", cityID);
		// Optional filters are added only when non-blank, so a cleared field drops out of the
		// query instead of being sent empty.
		if(!StringUtil.isBlank(areaid)) {
			params.put("areaID", areaid);
		}
		if(!StringUtil.isBlank(focusid)) {
			params.put("focusID",focusid);
		}
		params.put("ClassID", ClassID);
		// Sent as strings; for example, page 2 with pageSize 20 asks the server for the second
		// block of 20 rows.
		params.put("page", page+"");
		params.put("pageSize", pageSize+"");
		if(!StringUtil.isBlank(direction)) {
			params.put("direction", direction);
		}
		if(!StringUtil.isBlank(search)) {
			params.put("search", search);
		}
		if(!StringUtil.isBlank(searchWord)) {
			params.put("searchWord", searchWord);
		}
		
		DebugLog.i("message", "培训列表的参数--------------------->>>"+params.toString());
		// Sets a 30-second timeout on the shared client before every request.
		asyncHttpClient.setTimeout(30000);
		asyncHttpClient.get(path, params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				if(num == 1) {
					probar.setVisibility(View.VISIBLE);
				}else if(num == 2) {

				}else if(num == 3) {
					
				}else if(num == 4) {
					probar.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				// Modes 2 and 4 clear the old rows before parsing, so the new page replaces them;
				// modes 1 and 3 append. A failed refresh therefore keeps the old rows on screen.
				if(num == 1) {
					probar.setVisibility(View.GONE);
				}else if(num == 2) {
					zixunList.clear();
					listview_layout.onHeaderRefreshComplete();
				}else if(num == 3) {
					listview_layout.onFooterRefreshComplete();
				}else if(num == 4) {
					zixunList.clear();
					probar.setVisibility(View.GONE);
				}
				// A blank body shows a no-data toast and skips parsing, but the list has already
				// been cleared in modes 2 and 4.
				if(!StringUtil.isBlank(content)) {
					DebugLog.i("message", "咨询列表返回的详细信息------------------>>>>"+content);
					jieXiJson(content);
				}
				else {
					Toast.makeText(ZiXunActivity.this, "没有相关数据", Toast.LENGTH_SHORT).show();
				}
				// Needed because jieXiJson skips setView when totalPage is 0, and a cleared list
				// would otherwise not redraw. mAdapter stays null until the first setView.
				if(mAdapter != null) {
					mAdapter.notifyDataSetChanged();
				}
			}
			
			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// In mode 3 the page is decremented to undo FooterRefesh's increment, so the next
				// pull-up asks for the same page again.
				if(num == 1) {
					probar.setVisibility(View.GONE);
					btRetry.setVisibility(View.VISIBLE);
				}else if(num == 2) {
					listview_layout.onHeaderRefreshComplete();
				}else if(num == 3) {
					listview_layout.onFooterRefreshComplete();
					page -= 1;
				}else if(num == 4) {
					probar.setVisibility(View.GONE);
					Toast.makeText(ZiXunActivity.this, "网络链接超时,请求数据失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
			}
			
		});
		
	}
	/**
	 * Accepts only a body whose code field equals the string "200"; any other code leaves
	 * zixunList and totalPage unchanged.
	 */
	private void jieXiJson(String content) {
		if (!StringUtil.isBlank(content)) {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("code")&& json.getString("code").equals("200")) {
					if (json.has("pageCount")) {
						// pageCount arrives as a string and is parsed as an int, for example "5"
						// becomes 5, which lets FooterRefesh request pages 2 through 5.
						totalPage = Integer.parseInt(json.getString("pageCount"));
					}
					// setView runs only when pageCount is above zero. With zero pages the caller
					// notifies the adapter.
					if(totalPage>0) {
						if (json.has("list")) {
							JSONArray listArray = json.getJSONArray("list");
							if (listArray != null && listArray.length() != 0) {
								// Each row sets only the fields present in its JSON object; a
								// missing key leaves that ZiXun field unset, and the adapter
								// treats blank values as empty text or the placeholder image.
								for (int i = 0; i < listArray.length(); i++) {
									JSONObject js = listArray.getJSONObject(i);
									ZiXun zixun = new ZiXun();
									if (js.has("sFirstPic")) {
										zixun.setsFirstPic(js.getString("sFirstPic"));
									}
									if (js.has("id")) {
										zixun.setId(js.getString("id"));
									}
									if (js.has("title")) {
										zixun.setTitle(js.getString("title"));
									}
									if(js.has("pubdate")) {
										zixun.setPubdate(js.getString("pubdate"));
									}
									if(js.has("direction")) {
										zixun.setDirection(js.getString("direction"));
									}
									zixunList.add(zixun);
								}
							}
						}
						setView();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	private void setView() {
		// Shows the filter bar that initView hid, once a response reports at least one page.
		title_btn_layout.setVisibility(View.VISIBLE);
		// The adapter is created once and keeps zixunList; later calls only notify it.
		if(mAdapter == null) {
			mAdapter = new ZiXunAdapter(this, zixunList);
			view_list.setAdapter(mAdapter);
		}else {
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 10 applies the filter screen's choices, and 11 clears area, circle and
		// search filters. Both restart from page 1 in mode 4 so the old rows are replaced.
		if(requestCode == 10) {//返回的筛选数据
			switch (resultCode) {
			case 10://返回的筛选数据
				page = 1;
				// These extras overwrite the fields even when they are absent, which leaves the
				// fields null; getMsg treats null and blank values the same way and omits them.
				focusid = data.getStringExtra("focusid");
				areaid = data.getStringExtra("areaid");
				searchWord = data.getStringExtra("searchword");
				direction = data.getStringExtra("direction");
				getMsg(4);
				break;
			case 11://筛选里面取消
				page = 1;
				focusid = "";
				areaid = "";
				searchWord = "";
				search = "";
				getMsg(4);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 生活圈
	 */
	class QuanChengPop extends PopupWindow {
		private View contentView;
		private ListView shi_listview;
		private ListView quxian_listview;
		private LinearLayout bottom_layout;//下面黑色的透明布局
		private int width;//下面黑色布局的高度
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private ProgressBar probar;//进度条
		private Context context;
		
		private List<ShengHuoQuan> shengHuoQuanList;//生活圈列表
		
		/**
		 * Districts for cityID, loaded once in the constructor; the left list shows them, and each
		 * entry's key is used as the area id.
		 */
		private QuxianValue[] quxianArray;//区县的数据
		
		/**
		 * Counts circle requests so that only the response to the latest district tap is applied.
		 */
		private int requestSeq;//最近一次生活圈请求序号
		
		public QuanChengPop(Context context) {
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			
			contentView = inflater.inflate(R.layout.quancheng_popwindow, null);
			shi_listview = (ListView) contentView.findViewById(R.id.shi_listview);
			quxian_listview = (ListView) contentView.findViewById(R.id.quxian_listview);
			bottom_layout = (LinearLayout) contentView.findViewById(R.id.bottom_layout);
			// Holds the display height and is used as the horizontal offset in showPopupWindow.
			width = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
			probar = (ProgressBar) contentView.findViewById(R.id.probar);
			
			
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			setContentView(contentView);
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			this.setBackgroundDrawable(dw);
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.update();
			
			mAdapter = new AreaAdapter(context,quxianArray);
			shi_listview.setAdapter(mAdapter);
			// Loads the circles of the first district right away; this requires quxianArray to
			// have at least one entry.
			getShengHuoQuan(quxianArray[0].getKey(), quxianArray[0].getValue(), 0);
			
			bottom_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					QuanChengPop.this.dismiss();
				}
			});
			shi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A district tap only loads its circles; areaid is set when a circle is picked.
					getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue(), position);
				}
			});
			//点击区县
			quxian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,	View view, int position, long id) {
					// Row 0 is the synthetic whole-district row built in getShengHuoQuan, whose id
					// is the district key, so areaid always becomes the current district.
					areaid = shengHuoQuanList.get(0).getFoucusid();
				//点击全区肿么办
					if(position == 0) {
						focusid = "";
					}else {
						// Choosing a circle other than row 0 narrows the query to that circle; row
						// 0 clears focusid, which keeps the whole district.
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					page = 1;
					searchWord = "";
					search = "";
					direction = "";
					getMsg(4);
					QuanChengPop.this.dismiss();
				}
			});
		}
		/**
		 * Toggles the popup. The click handlers call showAsDropDown directly instead of using this
		 * method.
		 */
		public void showPopupWindow(View parent) {
			if (!this.isShowing())
				this.showAsDropDown(parent, width, 18);
			else
				this.dismiss();
		}
		/**
		 * 获取生活圈信息*/
		private void getShengHuoQuan(String areaid, String name, int pos) {
			// Captured before the request so that onSuccess can drop a response if another
			// district was tapped in the meantime.
			final int seq = ++requestSeq;
			if(shengHuoQuanList != null) {
				// The list is rebuilt right away with one whole-district row (the text "全" plus
				// the district name, keyed by the district id); fetched circles are appended after
				// it.
				shengHuoQuanList.clear();
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				// For the last district no request is made, and the right list shows only the
				// whole-district row.
				if(pos == quxianArray.length-1) {
					if(sAdapter == null) {
						sAdapter = new ShengHuoQuanAdapter(context, shengHuoQuanList);
						quxian_listview.setAdapter(sAdapter);
					} else {
						sAdapter.notifyDataSetChanged();
					}
					return;
				}
			}
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							probar.setVisibility(View.VISIBLE);
						}
						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							// Drops stale responses. For example, if district A is tapped and then
							// B, seq for A is 1 and requestSeq is 2, so A's circles are not added
							// to B's list.
							if(seq != requestSeq) {
								return;
							}
							if(!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);
								DebugLog.i("message", "获取的生活圈信息--------->>>"+content);
								try {
									JSONObject json = new JSONObject(content);
									if(json.has("code") && json.getString("code").equals("200")) {
										if(json.has("information")) {
											JSONArray jsonArray = json.getJSONArray("information");
											// getString throws if a row lacks name or foucusid;
											// the catch below then stops the loop, and rows added
											// before it stay in the list without an adapter
											// refresh.
											for (int i = 0; i < jsonArray.length(); i++) {
												JSONObject js = jsonArray.getJSONObject(i);
												ShengHuoQuan shq = new ShengHuoQuan();
												shq.setName(js.getString("name"));
												shq.setFoucusid(js.getString("foucusid"));
												shengHuoQuanList.add(shq);
											}
											if(sAdapter == null) {
												sAdapter = new ShengHuoQuanAdapter(context, shengHuoQuanList);
												quxian_listview.setAdapter(sAdapter);
											}else {
												sAdapter.notifyDataSetChanged();
											}
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						@Override
						protected void handleFailureMessage(Throwable e, String responseBody) {
							super.handleFailureMessage(e, responseBody);
							probar.setVisibility(View.GONE);
						}
						@Override
						public void onFinish() {
							super.onFinish();
							// Hides the progress bar after every outcome, including a stale
							// response that returned early.
							probar.setVisibility(View.GONE);
						}
					});
		}
	}//生活圈popwindow
	
	
	/**
	 * 生活圈1级adapter */
	class AreaAdapter extends BaseAdapter{
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;//市辖区的数据
		/**
		 * Keeps the same array the popup indexes, so positions here match quxianArray positions in
		 * the click handler.
		 */
		public AreaAdapter(Context context,QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return quxianArray.length;
		}
		@Override
		public Object getItem(int position) {
			return quxianArray[position];
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder vh;
			if(contentView == null) {
				contentView = mInflater.inflate(R.layout.quxian_item, null);
			}
			// Views are recycled, but the text view is looked up again on every call because the
			// holder is never stored as a tag.
			vh = new ViewHolder();
			vh.text = (TextView) contentView.findViewById(R.id.text);
			vh.text.setText(quxianArray[position].getValue().toString());
			return contentView;
		}
		private class ViewHolder {
			public TextView text;
		}
	}
	//生活圈adapter
	class ShengHuoQuanAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Holds the popup's own list object, so the in-place clear and adds in getShengHuoQuan
		 * show up after notifyDataSetChanged.
		 */
		public ShengHuoQuanAdapter(Context context,List<ShengHuoQuan> shengHuoQuanList) {
			this.shengHuoQuanList = shengHuoQuanList;
			mInflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return shengHuoQuanList.size();
		}
		@Override
		public Object getItem(int position) {
			return shengHuoQuanList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			ViewHolder vh;
			if(contentView == null) {
				contentView = mInflater.inflate(R.layout.quxian_item, null);
			}
			vh = new ViewHolder();
			vh.text = (TextView) contentView.findViewById(R.id.text);
			vh.text.setText(shengHuoQuanList.get(position).getName().toString());
			return contentView;
		}
		private class ViewHolder {
			public TextView text;
		}
	}
	//下拉刷新
	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener{

		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Restarts from page 1 in mode 2; the old rows are cleared only when the response
			// arrives.
			page = 1;
			getMsg(2);
		}
		
	}
	//上拉刷新
	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {

		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// Increments first and checks against totalPage. For example, with page 2 and
			// totalPage 3, page 3 is requested; with page 3 and totalPage 3, page goes to 4, is
			// put back to 3, and the no-more-data toast shows.
			page += 1;
			if(page<=totalPage) {
				getMsg(3);
			}else {
				page -= 1;
				listview_layout.onFooterRefreshComplete();
				Toast.makeText(ZiXunActivity.this, "没有更多数据", Toast.LENGTH_SHORT).show();
			}
		}
		
	}


	/**
	 * Popup listing the service directions; picking one refilters the list by direction while
	 * keeping the current area.
	 */
	class FuJinPop extends PopupWindow {
		private LinearLayout bottom_layout;
		private FuJinAdapter mAdapter;
		private ListView listView;
		private View contentView;
		private int width;
		private int height;

		public FuJinPop(Context context, final List<ZiXunFangXiang> fangxiangList) {
			contentView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.chongwu_pinzhong, null);
			 bottom_layout=(LinearLayout) contentView.findViewById(R.id.bottom_layout);
			 listView = (ListView) contentView.findViewById(R.id.listview);
				mAdapter = new FuJinAdapter(fangxiangList);
				listView.setAdapter(mAdapter);

			// width holds the display height and height holds the display width; only width is
			// used, as the x offset in showPopupWindow.
			width = ((Activity) (context)).getWindowManager()
					.getDefaultDisplay().getHeight();
			height = ((Activity) (context)).getWindowManager()
					.getDefaultDisplay().getWidth();
			setContentView(contentView);
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// 设置弹出窗体的背景
			ColorDrawable dw = new ColorDrawable(0x00000000);//这个是设置透明度
			this.setBackgroundDrawable(dw);
			this.setFocusable(true);
			this.setOutsideTouchable(true);
			this.update();

			bottom_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Clears the circle and search word, keeps areaid, sets direction to the
					// chosen ID ("1" or "2"), and reloads from page 1 in mode 4.
					focusid = "";
					page = 1;
					searchWord = "";
					direction = fangxiangList.get(position).getID().toString();
					getMsg(4);
					dismiss();
				}
			});
		}

		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				this.showAsDropDown(parent, width, 18);
			} else {
				this.dismiss();
			}
		}

	}
	/**
	 * Renders each direction's text; it shares the activity's fangxiangList.
	 */
	class FuJinAdapter extends BaseAdapter{
		private List<ZiXunFangXiang> fangxiangList;
		public FuJinAdapter(List<ZiXunFangXiang> fangxiangList){
			this.fangxiangList = fangxiangList;
		}
		@Override
		public int getCount() {
			return fangxiangList.size();
		}

		@Override
		public Object getItem(int position) {
			return fangxiangList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if(convertView == null) {
				vh = new ViewHolder();
				// Inflates with the activity context and reuses the holder stored in the view's
				// tag.
				convertView = LayoutInflater.from(ZiXunActivity.this).inflate(R.layout.zhaotielist_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			}else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(fangxiangList.get(position).getText().toString());
			return convertView;
		}
		private class ViewHolder{
			TextView text;
		}
	}
	
	/**
	 * Renders zixunList rows using the same list object the activity fills, so it needs
	 * notifyDataSetChanged after each parse.
	 */
	class ZiXunAdapter extends BaseAdapter{

		private Context context;
		private List<ZiXun> list;
		private LayoutInflater mInflater;
		
		public ZiXunAdapter(Context context,List<ZiXun> list) {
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
			ViewHolder viewHolder;
			if(convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.fangchan_item_layout, null);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
				viewHolder.title = (TextView) convertView.findViewById(R.id.title);
				viewHolder.price = (TextView) convertView.findViewById(R.id.price);
				viewHolder.huxing = (TextView) convertView.findViewById(R.id.huxing);
				viewHolder.publishTime = (TextView) convertView.findViewById(R.id.time);
				viewHolder.dis = (TextView) convertView.findViewById(R.id.dis);
				convertView.setTag(viewHolder);
			}
			else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			//加载图片
			String images = list.get(position).getsFirstPic();
			// A blank picture URL shows the placeholder; otherwise the image loads through the
			// application's bitmap loader, with the same placeholder used while loading and on
			// failure.
			if(StringUtil.isBlank(images)) {
				viewHolder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren));
			}else {
				myApplication.mFinalBitmap.display(viewHolder.image,
						list.get(position).getsFirstPic(),BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren),
						BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren));
			}
			//加载标题
			String titles = list.get(position).getTitle();
			viewHolder.title.getPaint().setFakeBoldText(true);//设置字体加粗
			if(TextUtils.isEmpty(titles)) {
				viewHolder.title.setText("");
			}else {
				viewHolder.title.setText(titles);
			}
			//加载价格
			String prices = list.get(position).getDirection();
			// The direction IDs "1" and "2" map to the same labels as setFangXiangList; blank
			// clears the text.
			if(StringUtils.isBlank(prices)) {
				viewHolder.price.setText("");
			}else if(prices.equals("1")) {
				viewHolder.price.setText("提供服务");
			}else if(prices.equals("2")) {
				viewHolder.price.setText("寻求服务");
			}
			viewHolder.price.getPaint().setFakeBoldText(true);//设置字体加粗
			//发布时间
			String time = list.get(position).getPubdate();
			if(StringUtil.isBlank(time)) {
				viewHolder.publishTime.setText("");
			}else {
				// Shows the publish date as a relative "time ago" text computed from the raw
				// pubdate string.
				viewHolder.publishTime.setText(RelativeDateFormat.formatAgo(time));
			}
			return convertView;
		}
	    
	     public class ViewHolder {
	    	 public TextView  huxing,dis;
	    	 public TextView price,title,publishTime;//价格，标题，发布时间
	    	 public ImageView image;//房产图片
	    }
	}
}
