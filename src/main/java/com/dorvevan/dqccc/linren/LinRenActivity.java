/*
 * Shows a paged list of nearby users fetched over HTTP. It has filters for sex and category, and a
 * search box that opens a separate results screen. init needs findView to have run first, because
 * it uses the list and refresh views, and init then makes the first request through loadLinren.
 * loadLinren picks one of three URL builders from the static currentType, and its response handler
 * replaces the list for page 1 and appends for later pages. The page number, page count, filter
 * type and sex are public static fields, so every instance shares them. Pull gestures and filter
 * buttons change these fields and then call loadLinren again.
 */
package com.dorvevan.dqccc.linren;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.solreza.uustockcomponent.view.PullToRefreshView.OnFooterRefreshListener;
import com.solreza.uustockcomponent.view.PullToRefreshView.OnHeaderRefreshListener;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.LinrenAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.EditTextHelper;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.popupwindow.LinrenPopupWindow;
import com.dorvevan.dqccc.result.entries.LinrenResult;
import com.dorvevan.dqccc.result.entries.LinrenResult.LinrenUser;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*************
 *
 * 邻人 
 *
 */
public class LinRenActivity extends BaseFragmentActivity implements 
	OnClickListener, OnItemClickListener, OnHeaderRefreshListener, OnFooterRefreshListener, AnimationListener{
	
	/**
	 * Static flag that onResume checks and clears; setting it makes the next resume reload the
	 * list.
	 */
	public static boolean isModified;
	private View btFanhui,ll_view_1,ll_view_2,btSoushuo,pb_view;
	private View btShaixuan;//筛选按钮，可选择邻人分类
	private EditText soushuo_name;
	private String uid;//登陆用户的id
	private PullToRefreshView refreshView;
	private ListView lvLinren;
	/**
	 * Backing list handed to mAdapter in init, so it is edited in place and then
	 * notifyDataSetChanged is called, never replaced.
	 */
	private List<LinrenUser> list = new ArrayList<LinrenUser>();//此集合用于装载邻人数据 
	private LinrenAdapter mAdapter;
	private LinrenPopupWindow xuanzheWindow;
	private DqcccApplication dApplication;
	private String roaming;//用户漫游状态
	/**
	 * Starts at 1 and is static, so it keeps its value when the activity is recreated and is reset
	 * to 1 only by a pull-down or a filter button.
	 */
	public static int page = 1;//代表邻人页码
	private Animation anim_in,anim_out;//搜搜框动画
	/**
	 * Stays -1 until the first successful non-empty page, so onFooterRefresh cannot treat the list
	 * as finished before then.
	 */
	public static int pageCount = -1;//邻人总页数
	private AsyncHttpClient async;
	/**
	 * Holds the URL most recently built by loadLinren.
	 */
	private String uri;//连接
	private LinearLayout show_view;
	/**
	 * Kept as a string because the URL builders take every argument as text.
	 */
	private String pageSize = "10";//页大小
	
	public static enum CurrentType{
		puTong,renCai,normal;//普通类型,人才类型~
	}
	/**
	 * currentType用来说明当前的筛选类型，Normal：默认，puTong：普通筛选~,renCai：人才筛选~
	 * **/
	public static CurrentType currentType = CurrentType.normal;
	public static CurrentType newType = currentType;
	
	public static String sex = "";//可供选择的性别

	@Override
	public void findView() {
		setContentView(R.layout.linren);
		btFanhui = findViewById(R.id.btFanhui);
		btShaixuan = findViewById(R.id.btShaixuan);
		ll_view_1 = findViewById(R.id.ll_view_1);
		ll_view_2 = findViewById(R.id.ll_view_2);
		pb_view = findViewById(R.id.pb_view);
		show_view = (LinearLayout)findViewById(R.id.linren_main);
		btSoushuo = findViewById(R.id.btSoushuo);
		soushuo_name = (EditText)findViewById(R.id.soushuo_name);
		lvLinren = (ListView)findViewById(R.id.lvLinren);
		refreshView = (PullToRefreshView)findViewById(R.id.refreshView);
		EditTextUtils.setHint(soushuo_name);
	}
	
	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btShaixuan.setOnClickListener(this);
		lvLinren.setOnItemClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		ll_view_1.setOnClickListener(this);
		btSoushuo.setOnClickListener(this);
	}

	@Override
	public void init() {
		roaming = DqcccApplication.ManyouInfo.isManyou();
		xuanzheWindow = new LinrenPopupWindow(this, this);
		async = new AsyncHttpClient();
		dApplication = DqcccApplication.getInstance();
		uid=dApplication.getUser_2().getUid();//获取用户id
		anim_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.soushoukuang_out);
		anim_in = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.soushuo_in);
		anim_out.setAnimationListener(this);
		mAdapter = new LinrenAdapter(this, list);
		lvLinren.setAdapter(mAdapter);
		// Both pull views stay hidden until onFinish of the first request, so no pull can start a
		// second load while the first is running.
		refreshView.showHeaderView(false);
		refreshView.showFooterView(false);
		loadLinren();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the screen collapses the search box back to its button form.
		ll_view_1.setVisibility(View.VISIBLE);
		ll_view_2.setVisibility(View.GONE);
		if(isModified){
			isModified = false;
			// Reloads with the current page value, which is not reset here, so a page above 1 is
			// appended rather than replacing the list.
			loadLinren();
		}
	}
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui://返回
			finish();
			break;
		case R.id.ll_view_1://搜索框
			ll_view_1.startAnimation(anim_out);
			ll_view_2.startAnimation(anim_in);
			break;
		case R.id.btShaixuan://筛选
			// The popup window receives this activity, which is an OnClickListener, in init, and
			// its buttons land in the cases below. None of those ids is registered in
			// registeredEvents.
			xuanzheWindow.showAtLocation((View) findViewById(R.id.linren_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btSoushuo:
			String word_name = soushuo_name.getText().toString();
			// getText().toString() is not null in practice, so the length test is what rejects an
			// empty search.
			if(word_name != null && word_name.length() > 0){
				dApplication.setLinren_word(word_name);
				Intent soushuo = new Intent(this,ShoushuoLinrenActivity.class);
				startActivity(soushuo);
			}else{
				toast("请输入搜索内容!");
			}
			break;
		case R.id.btCustom://自定义检索邻人
			Intent custom = new Intent(this,LinrenCustomActivity.class);
			startActivity(custom);
			xuanzheWindow.dismiss();
			break;
		case R.id.btMan://男
			sex = "男";
			page = 1;
			// Only a switch out of normal installs a filter map whose values are all empty, so sex
			// is the only criterion. When puTong or renCai is already active, that type and its
			// stored map are kept and only the sex changes.
			if(currentType == CurrentType.normal){
				currentType = CurrentType.puTong;
				Map<String, String> map = new HashMap<String, String>();
				map.put("time", "");
				map.put("agebegin", "");
				map.put("ageend", "");
				map.put("marry", "");
				map.put("horoscope", "");
				map.put("bloodtype", "");
				dApplication.setPuTongmap(map);
			}
			xuanzheWindow.dismiss();
			loadLinren();
			break;
		case R.id.btWoman://女
			sex = "女";
			page = 1;
			if(currentType == CurrentType.normal){
				currentType = CurrentType.puTong;
				Map<String, String> map = new HashMap<String, String>();
				map.put("time", "");
				map.put("agebegin", "");
				map.put("ageend", "");
				map.put("marry", "");
				map.put("horoscope", "");
				map.put("bloodtype", "");
				dApplication.setPuTongmap(map);
			}
			xuanzheWindow.dismiss();
			loadLinren();
			break;
		case R.id.btAll://全部
			// sex keeps its last value, but defaultUri does not use it.
			currentType = CurrentType.normal;
			page = 1;
			xuanzheWindow.dismiss();
			loadLinren();
			break;
		default:
			break;
		}
	}
	/***
	 * 默认连接
	 * **/
	public String defaultUri(){
		// Sends the city, area and focus ids from the stored location, the coordinates, the
		// roaming state and the paging values with no filters.
		String uri = Constant.Urls.list(
				uid, 
				MiniLocationManager.getMyLocation().getCity().getCityid(),
				MiniLocationManager.getMyLocation().getArea().getAreaid(),
				MiniLocationManager.getMyLocation().getFocus().getFocusid(),
				MiniLocationManager.getXY(),
				roaming,
				page + "",
				pageSize
				);
		return uri;
	}
	/***
	 * 普通筛选连接
	 * **/
	public String puTongUri(String sex,String time,String agebegin,String ageend,String marry,
			String horoscope,String bloodtype){
		MyLocation mLocation = MiniLocationManager.getMyLocation();
		String uri = Constant.Urls.searchnormal(
				uid, 
				mLocation.getCity().getCityid(),
				mLocation.getArea().getAreaid(), 
				mLocation.getFocus().getFocusid(),
				MiniLocationManager.getXY(),
				roaming,
				sex,
				time,
				agebegin,
				ageend,
				marry,
				horoscope,
				bloodtype,
				page+"",
				pageSize);
		return uri;
	}
	/***
	 * 人才筛选连接
	 * **/
	public String renCaiUri(String sex,String agebegin,String ageend,String marry,
			String career,String joblevel){
		MyLocation mLocation = MiniLocationManager.getMyLocation();
		String uri = Constant.Urls.searchtalent(
				uid,
				mLocation.getCity().getCityid(),
				mLocation.getArea().getAreaid(),
				mLocation.getFocus().getFocusid(),
				MiniLocationManager.getXY(),
				roaming,
				sex,
				agebegin,
				ageend,
				marry,
				career,
				joblevel,
				page + "",
				pageSize);
		return uri;
	}
	
	/**
	 *  获取全部邻人信息
	 * **/
	public void loadLinren(){
		// The filter values come from the maps the application object holds; map.get yields null
		// for any key a map lacks.
		switch (currentType) {
		case puTong:
			Map<String, String> puTongmap = dApplication.getPuTongmap();
			uri = puTongUri(sex,
					puTongmap.get("time"), 
					puTongmap.get("agebegin"), 
					puTongmap.get("ageend"), 
					puTongmap.get("marry"), 
					puTongmap.get("horoscope"), 
					puTongmap.get("bloodtype")
					);
			break;//普通
		case renCai:
			Map<String, String> renCaimap = dApplication.getRenCaimap();
			uri = renCaiUri(sex,
					renCaimap.get("agebegin"), 
					renCaimap.get("ageend"), 
					renCaimap.get("marry"), 
					renCaimap.get("career"), 
					renCaimap.get("joblevel")
					);
			break;//人才
		case normal:
			uri = defaultUri();
			break;//默认
		default:
			return;
		}
		// Timeout of 5000 ms for each request made by the shared client.
		async.setTimeout(5000);
		System.out.println(uri);
		// page is static and can change before the response arrives, so the page this request
		// asked for is captured here for the failure handler.
		final int requestPage = page;
		async.get(uri,new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				// Only a first-page load shows the full progress view; later pages rely on the
				// footer's own indicator.
				if (page == 1) {
					pb_view.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onSuccess(String json) {
				System.out.println("请求邻人数据成功。" + json);
				LinrenResult linren=new Gson().fromJson(json, LinrenResult.class);
				if(linren.getCode()==200){
					// Page 1 replaces the list, so a pull-down or a filter change starts
					// fresh, also when it finds nobody; later pages append.
					if(page==1){
						list.clear();
					}
					// The count of five children marks the layout without an inserted status view.
					// Index 4 is where ListViewWays puts the no-data or retry view and where it is
					// removed from.
					int count = show_view.getChildCount();
					if(linren.getList().size() == 0){
						// An empty page adds the no-data view only if none is present, so repeated
						// empty results do not stack views.
						if(count == 5){
							ListViewWays.setShowNodataView(context(), show_view, "附近没有邻人", 4, null);
						}
					}else{
						refreshView.setVisibility(View.VISIBLE);
						if(count > 5){
							show_view.removeViewAt(4);
						}
						list.addAll(linren.getList());
						mAdapter.notifyDataSetChanged();
						pageCount=Integer.valueOf(linren.getPageCount());
					}
				}
			}
			@Override
			protected void handleFailureMessage(Throwable error, String content) {
				error.printStackTrace();
				toast("网络异常");
				// A page that did not arrive is not counted, so the next pull-up asks for it again.
				if(page > 1 && page == requestPage){
					page = requestPage - 1;
				}
				if(show_view.getChildCount() == 5){
					ListViewWays.setShowNodataView(context(), show_view, "加载数据失败,请点击重试", 4, new OnClickListener() {
						public void onClick(View v) {
							show_view.removeViewAt(4);
							pb_view.setVisibility(View.VISIBLE);
							// Undoes the step-back above, so the retry asks for the same page that
							// failed. If page has moved on since the failure, it is used as it is.
							if(page == requestPage - 1){
								page = requestPage;
							}
							loadLinren();
						}
					});
				}
			}
			@Override
			public void onFinish() {
				// Runs after success and failure alike, so the progress view is always hidden and
				// both pull gestures are ended and enabled again.
				pb_view.setVisibility(View.GONE);
				refreshView.showFooterView(true);
				refreshView.showHeaderView(true);
				if(mAdapter!=null){
					mAdapter.notifyDataSetChanged();
				}
				refreshView.onHeaderRefreshComplete();
				refreshView.onFooterRefreshComplete();
			}
			
		});
	}
	
	
	/***
	 * listview中item点击事件
	 * **/
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes list directly, so the adapter must show list in the same order.
		dApplication.setLookUserid(list.get(position).getUid());
		Intent intent = new Intent(LinRenActivity.this,LinRenDetailsActivity.class);
		intent.putExtra("channel", "nickname1");
		startActivity(intent);
	}


	/***
	 * 上啦
	 * **/
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with pageCount 5 and page 5 the request is skipped. With page 2 the next
		// request is for page 3.
		if(page == pageCount){
			toast("没有更多数据了");
			refreshView.onFooterRefreshComplete();
		}else{
			// An empty list restarts at page 1 instead of asking for a page after one that
			// returned nobody.
			page = list.isEmpty() ? 1 : page + 1;
			System.out.println(page);
			loadLinren();
		}
	}
	
	/***
	 * 下拉
	 * **/
	public void onHeaderRefresh(PullToRefreshView view) {
		// Page 1 makes onSuccess clear the list before adding the new results.
		page = 1;
		loadLinren();
	}

	public void onAnimationEnd(Animation animation) {
		// Only anim_out has this activity as its listener, so this branch runs when the search
		// button has slid out. The input row then takes its place and the keyboard opens.
		if(animation == anim_out){
			ll_view_1.setVisibility(View.GONE);
			ll_view_2.setVisibility(View.VISIBLE);
			EditTextHelper.showJianPan(LinRenActivity.this, soushuo_name);
		}
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
		// Fires when anim_out starts, so the input row is visible while anim_in slides it in.
		ll_view_2.setVisibility(View.VISIBLE);
	}
}
