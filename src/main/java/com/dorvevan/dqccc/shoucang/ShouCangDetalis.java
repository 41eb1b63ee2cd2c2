/*
 * Shows one category of the user's favorites as a paged, pull-to-refresh list, lets the user
 * delete a single checked favorite in an edit mode, and opens the matching detail screen when an
 * item is tapped. The category index from the "SHOU" extra picks the title, the adapter's layout
 * index and the click target, while the favorite type and user id read from the application go
 * into the list URL. loadMyFavorite fills listData, the list the adapter was built on, and its
 * onFinish refreshes the view; resume and header pulls restart at page 1, and footer pulls step
 * forward until pageCount. The manage button toggles flag, and a delete request removes the
 * checked row and leaves edit mode.
 */
package com.dorvevan.dqccc.shoucang;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.uustockcomponent.view.PullToRefreshView;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.ShouCangAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.huodong.HuoDongDetalisActivity;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.result.entries.MyFavoriteR;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.shangjia.ShangJiaDetalis;
import com.dorvevan.dqccc.shangjia.ShangPingDetalis;
import com.dorvevan.dqccc.shouye.HuiJuanDetailsActivity;
import com.dorvevan.dqccc.shouye.ZiXunDetalisActivity;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.zhaotie.chongwu.ChongWuXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.ershou.ErShouXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.fangchan.ChuZuFangXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.peixun.PeiXunXiangQingAcitivty;
import com.dorvevan.dqccc.zhaotie.piaowu.PiaoWuXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.qiche.CheLiangFuWuXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.qiche.ErShouQiCheXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.qiche.MoTuoCheXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.qiche.PinCheXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.qiche.QiCheZuLinXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.qiche.ZiXingCheXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.zhaopin.QiuZhiXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.zhaopin.ZhaoPinHuiXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.zhaopin.ZhaoPinXiangQingActivity;
import com.dorvevan.dqccc.zhaotie.zixun.ZiXunXiangQingActivity;

import java.util.ArrayList;
import java.util.List;

public class ShouCangDetalis extends BaseActivity implements View.OnClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

	/**
	 * One client serves both the list and the delete request, so each caller sets its own timeout
	 * right before its request.
	 */
	private AsyncHttpClient async;
	private DqcccApplication dApplication;
	
	//1.获取适配器添加的数据源
	private List<MyFavoriteR.Favorite> listData;

	private ShouCangAdapter mAdapter;
	/**
	 * Titles indexed by position (0 to 6); the same index also builds the "暂无" no-data text.
	 */
	private String[] shoucang;
	private String uid;
	/**
	 * Reused across deletes: the current dialog is passed back into OtherWays.createDialog on each
	 * start and dismissed when the request ends.
	 */
	private ProgressDialog mDialog;
	/**
	 * Sent as the type in the list URL; "4" skips loading entirely, and in category 5 it picks the
	 * detail screen.
	 */
	private String shouchang_type;
	
	private View btFanhui;
	private TextView tvShoucang_name;
	private ListView lvShouchang;
	private LinearLayout show_view;
	private TextView btGuanli;
	private PullToRefreshView refreshView;
	private View pb_view;

	
	private String pageSize="10";
	/**
	 * page starts at 1 and is sent with every request; pageCount stays 0 until a non-empty page
	 * arrives; position is the category index from the intent.
	 */
	private int page =1,pageCount,position;
	
	// 编辑按钮执行的标记
	private boolean flag;

	@Override
	public void findView() {
		// init reads views found here, such as tvShoucang_name and lvShouchang, so this must run
		// before init.
		setContentView(R.layout.shoucang_detalis);
		btFanhui = findViewById(R.id.btFanhui);
		pb_view = findViewById(R.id.pb_view);
		show_view=(LinearLayout)findViewById(R.id.show_view);
		btGuanli = (TextView) findViewById(R.id.btGuanli);
		tvShoucang_name = (TextView) findViewById(R.id.tvShoucang_name);
		refreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lvShouchang = (ListView) findViewById(R.id.lvShouchang);
	}

	@Override
	public void init() {

		shoucang = new String[] { "收藏的资讯", "收藏的活动", "收藏的服务类商家",
				"收藏的购物类商家", "收藏的商品(宝贝)", "收藏的分类信息", "收藏的打折信息" };
		// The "SHOU" extra must be present and hold an Integer from 0 to 6, or the title lookup
		// fails.
		position = (Integer) getIntent().getExtras().get("SHOU");
		tvShoucang_name.setText(shoucang[position]);

		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		// 收藏类型
		shouchang_type = dApplication.getShouchang_type();
		uid = dApplication.getUser_2().getUid();
		listData = new ArrayList<MyFavoriteR.Favorite>();
		// The adapter keeps this same listData list, so later clear, addAll and remove calls only
		// show after notifyDataSetChanged.
		mAdapter = new ShouCangAdapter(this, listData,position);
		//4.给lvShouchang设置adapter
		lvShouchang.setAdapter(mAdapter);
		refreshView.showFooterView(true);
		refreshView.showHeaderView(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Type "4" never requests data and shows a fixed no-data message instead. Loading runs on
		// every resume, so returning from a detail screen reloads the list from page 1.
		if(!shouchang_type.equals("4")){
			this.page = 1;
		loadMyFavorite(MiniLocationManager.getXY());
		}
		 else{
			 pb_view.setVisibility(View.GONE);
				ListViewWays.setShowNodataView(context(),show_view, "分类信息的收藏暂没开通", 2, null);			
			}
	}
	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		lvShouchang.setOnItemClickListener(this);
		btGuanli.setOnClickListener(this);
	}

	/**
	 * 根据收藏类型获取列表数据
	 * @param xy
	 */
	public void loadMyFavorite(String xy) {
		// Page and page size go into the URL as strings; with page 1 and pageSize "10" the server
		// is asked for the first ten favorites.
		String getUrl = Constant.Urls.myfavorite(uid,xy,shouchang_type, page+"", pageSize);
		// Forty seconds for the list, against five seconds set for the delete request on the same
		// client.
		async.setTimeout(1000*40);
		async.get(getUrl, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String json) {
				DebugLog.i("message", "收藏列表返回的数据---------->>>"+json);
				//5.使用Gson包进行json数据解析填充实体类
				MyFavoriteR mFavoriteR = new Gson().fromJson(json,
						MyFavoriteR.class);
				// Any code other than "200" changes no data; onFinish still hides the progress
				// view and ends the refresh indicators.
				if (mFavoriteR.getCode().equals("200")) {
					// The container's child count decides the no-data handling: exactly three
					// children with an empty list shows the message, and more than three means the
					// child at index 2 is removed before items are shown.
					int count = show_view.getChildCount();
					if(mFavoriteR.getList().size()==0){
							// An empty page 1 clears old rows (for example after deleting the last
							// favorite elsewhere); an empty later page keeps what is already
							// loaded.
							if(page==1)listData.clear();
							if(count==3&&listData.isEmpty())
							{
								ListViewWays.setShowNodataView(context(),show_view, "暂无"+ shoucang[position], 2, null);
							}
					}
					else{
						refreshView.setVisibility(View.VISIBLE);
						btGuanli.setVisibility(View.VISIBLE);
						if(count>3)
						show_view.removeViewAt(2);
						// Only page 1 replaces the list; later pages are appended, so page 2 with
						// ten items makes the list twenty long.
						if(page==1)listData.clear();
						// 6.将实体类中list中的数据填充到适配器的数据源
						listData.addAll(mFavoriteR.getList());
						// Parsed from the server's string; a non-numeric value throws
						// NumberFormatException, and footer paging compares page against this.
						pageCount = Integer.valueOf(mFavoriteR.getPageCount());
					}
				}

			}

			@Override
			protected void handleFailureMessage(Throwable arg0,
					String arg1) {
				toast("网络异常");
				// Any network failure closes the screen, including one during a footer or header
				// refresh.
				ShouCangDetalis.this.finish();
			}

			@Override
			public void onFinish() {
				// 7.刷新页面和adapter适配器数据
				pb_view.setVisibility(View.GONE);
				// Runs after success or failure, so the spinner and both pull indicators are
				// always reset here.
				if (mAdapter != null)
				mAdapter.notifyDataSetChanged();
				refreshView.onHeaderRefreshComplete();
				refreshView.onFooterRefreshComplete();
			}
		});
	}

	// 取消收藏
	public void GetcancelShoucang(final int position, String id) {

		// The id is the favorite's own id, not the info id used to open detail screens.
		String favorite_url = Constant.Urls.favoritecancel(uid, id);
		async.setTimeout(5 * 1000);
		async.get(favorite_url, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				mDialog = OtherWays.createDialog(context(),"删除中...", mDialog);
			}

			@Override
			public void onSuccess(String json) {
				ResultCode rCode = new Gson().fromJson(json,ResultCode.class);
				if (rCode.getCode().equals("200")) {
					toast("删除成功");
					// 删除整个Item
					listData.remove(position);
					// Removing the last row hides the manage button and shows the no-data text for
					// this category.
					if(listData.size()==0){
						btGuanli.setVisibility(View.GONE);
						ListViewWays.setShowNodataView(context(),show_view, "暂无"+ shoucang[ShouCangDetalis.this.position], 2, null);
					}
					mAdapter.notifyDataSetChanged();
				} else {
					toast("删除失败：" + rCode.getDesc());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable arg0,
					String arg1) {
				toast("网络异常，删除失败");
				mAdapter.hideBox();
				btGuanli.setText("编辑");
				flag = false;
				if (mDialog != null) mDialog.dismiss();
			}

			@Override
			public void onFinish() {
				// Edit mode ends after every delete attempt, whether it succeeded or not, so the
				// user must press the button again to choose another row.
				mAdapter.hideBox();
				btGuanli.setText("编辑");
				flag = false;
				if (mDialog != null) mDialog.dismiss();
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btGuanli:
			// 出现取消收藏按钮
			if (flag == false) {
				mAdapter.showBox();
				btGuanli.setText("取消");
				flag = true;
			} else {
				// A second press deletes the checked favorite if there is one; otherwise it just
				// leaves edit mode. After a delete, edit mode is left in the request's onFinish
				// rather than here.
				if (mAdapter.isOneChecked()) {
					// 得到选中的收藏
					MyFavoriteR.Favorite favorite = mAdapter.getChecked();
					//position 为实体是下标，主要用作取消收藏后item删除  ，id是取消收藏传入的参数
					GetcancelShoucang(favorite.getListIndex(), favorite.getId());
				}else{
					btGuanli.setText("编辑");
					mAdapter.hideBox();
					flag = false;
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Stops at or past the last page reported by the server.
		if(page>=pageCount){
			Toast.makeText(this, "没有更多数据了", Toast.LENGTH_SHORT).show();
			refreshView.onFooterRefreshComplete();
		}else{
		// page is raised before the request; a failed request closes the screen, so the raised
		// page is never reused.
		this.page++;
		loadMyFavorite(MiniLocationManager.getXY());
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The list is not cleared here; old rows stay visible until page 1 data arrives and
		// replaces them.
		this.page = 1;
		loadMyFavorite(MiniLocationManager.getXY());
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {	
		// In edit mode a tap only marks a row; the label becomes "删除" when one row is checked and
		// goes back to "取消" otherwise.
		if (flag){
			mAdapter.setChecked(arg2);
			btGuanli.setText(mAdapter.isOneChecked() ? "删除" : "取消");
		}else{
			// Outside edit mode the category index, not the item, picks the detail screen; arg2 is
			// the tapped row in listData.
			switch (position) {
			// 收藏的资讯
			case 0:
				Intent zixun = new Intent(this, ZiXunDetalisActivity.class);
				zixun.putExtra("zxId", listData.get(arg2).getInfoid());
				startActivity(zixun);
				
				break;
			// 收藏的活动
			case 1:
				//获取点击某条item的id
				dApplication.setHuodongid(listData.get(arg2).getInfoid());
				Intent huodong = new Intent(this, HuoDongDetalisActivity.class);
				startActivity(huodong);
				
				break;
			// 收藏的服务类商家
			case 2:
				dApplication.setShangjiaID(listData.get(arg2).getInfoid());
				// Categories 2 and 3 open the same merchant screen; only the favorite type stored
				// here tells them apart.
				dApplication.setShangjia_type(shouchang_type);
				Intent shangjia_fuwu = new Intent(this,ShangJiaDetalis.class);
				startActivity(shangjia_fuwu);
				break;
			// 收藏的购物类商家
			case 3:
				dApplication.setShangjiaID(listData.get(arg2).getInfoid());
				dApplication.setShangjia_type(shouchang_type);
				Intent shangjia_gouwu = new Intent(this,ShangJiaDetalis.class);
				startActivity(shangjia_gouwu);			
				break;
			// 收藏的商品(宝贝)
			case 4:
				dApplication.setShangpingId(listData.get(arg2).getInfoid());
				Intent sangping = new Intent(this, ShangPingDetalis.class);
				startActivity(sangping);
				
				break;
			// 收藏的分类信息
			case 5:
				// Category 5 first matches the favorite type "10" and "16" to "29" one by one; if
				// none matches, it falls back to number ranges of the item's own type.
				if(dApplication.getShouchang_type().equals("10")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, ChuZuFangXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					// getClassID maps the item type to the extra; a type other than "10" to "13"
					// gives a null extra.
					fenLei.putExtra("classID", getClassID(listData.get(arg2).getType()));
					fenLei.putExtra("distance", "");
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("16")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, ChongWuXiangQingActivity.class);
					fenLei.putExtra("itemID", listData.get(arg2).getInfoid());
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("17")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, ErShouXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					// Types "17", "18" and "19" share one screen and differ only in tableTypeValue
					// "1", "2" and "3".
					fenLei.putExtra("tableTypeValue", "1");
					fenLei.putExtra("distance", "");
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("18")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, ErShouXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					fenLei.putExtra("tableTypeValue", "2");
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("19")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, ErShouXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					fenLei.putExtra("tableTypeValue", "3");
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("20")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, ErShouQiCheXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					// Types "20" and "21" share one screen and differ only in the IDS extra.
					fenLei.putExtra("IDS", "1");
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("21")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, ErShouQiCheXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					fenLei.putExtra("IDS", "2");
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("22")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, MoTuoCheXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("23")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, ZiXingCheXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("24")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, PinCheXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("25")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, QiCheZuLinXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("26")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, CheLiangFuWuXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("27")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, QiuZhiXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("28")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, ZhaoPinXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					startActivity(fenLei);
				}else if(dApplication.getShouchang_type().equals("29")){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, ZhaoPinHuiXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					startActivity(fenLei);
				}else if(Integer.parseInt(listData.get(arg2).getType())>=30&&Integer.parseInt(listData.get(arg2).getType())<73){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, PeiXunXiangQingAcitivty.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					// The classID is offset from the type: type 30 gives 8644 and type 35 gives
					// 8649.
					int num = Integer.parseInt(listData.get(arg2).getType())-30+8644;					
					fenLei.putExtra("classID", num+"");
					fenLei.putExtra("fromActivity", "1");
					startActivity(fenLei);
				}else if(Integer.parseInt(listData.get(arg2).getType())>=73&&Integer.parseInt(listData.get(arg2).getType())<100){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, PiaoWuXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					// Item type "99" gets fixed tableID "8" and classID "6165" instead of the
					// offset rule.
					if(listData.get(arg2).getType().equals("99")){
						fenLei.putExtra("tableID", "8");
						fenLei.putExtra("classID", "6165");
					}else{			
					// Types 73 to 98 map to num = type - 73 + 8612; type 80 gives 8619, which
					// falls in the second band and gets tableID "5151", while type 75 gives 8614
					// and tableID "6".
					int num = Integer.parseInt(listData.get(arg2).getType())-73+8612;
					if(num>=8612&&num<=8617){
					fenLei.putExtra("tableID", "6");
					}else if(num>=8618&&num<=8627){
					fenLei.putExtra("tableID", "5151");	
					}else if(num>=8629&&num<=8637){
					fenLei.putExtra("tableID", "8");	
					}
					fenLei.putExtra("classID", num+"");
					}
					fenLei.putExtra("fromActivity", "1");
					startActivity(fenLei);
				}else if(Integer.parseInt(listData.get(arg2).getType())>=101&&Integer.parseInt(listData.get(arg2).getType())<=115){
					dApplication.setShangpingId(listData.get(arg2).getInfoid());
					Intent fenLei = new Intent(this, ZiXunXiangQingActivity.class);
					fenLei.putExtra("ID", listData.get(arg2).getInfoid());
					int num= Integer.parseInt(listData.get(arg2).getType())-101+6147;
					fenLei.putExtra("classID", num+"");
					fenLei.putExtra("fromActivity", "1");
					startActivity(fenLei);		
				}
				
				// Logged after any category 5 tap, including one where no branch matched and no
				// screen opened.
				DebugLog.i("message", "type-------------------->>>"+listData.get(arg2).getType());
				break;
			// 收藏的打折信息
			case 6:
				dApplication.setHuijuanId(listData.get(arg2).getInfoid());
				Intent huijuan = new Intent(this, HuiJuanDetailsActivity.class);
				startActivity(huijuan);
				
				break;

			}
		}
	}

	/**
	 * Maps item type "10" to "1", "11" to "3", "12" to "2" and "13" to "15"; any other type,
	 * including a missing one, gives null.
	 */
	private String getClassID(String type) {
		return type.equals("10")?"1":type.equals("11")?"3":type.equals("12")?"2":
			type.equals("13")?"15":null;
	}

}
