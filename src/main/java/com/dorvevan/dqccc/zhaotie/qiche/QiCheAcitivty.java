/*
 * Shows a paged, filterable list of vehicle-related listings for one of seven categories, chosen
 * by the "ID" intent extra and fetched as JSON from a remote list endpoint. onCreate reads ID, and
 * initView works out the city, builds the three drop-down filter popups and starts the first load.
 * Every later reload goes through getQiCheList, whose num argument decides how the spinner, the
 * pull indicators and list clearing behave. The filter fields (areaid, focusid, Publisher, CarType
 * and the rest) are shared state: the popups, onActivityResult and the refresh listeners write
 * them, and the request builder reads them. jieXiQiCheStr parses each response by category into
 * qiCheList, which is the same list object QiCheAdapter renders, and initAdapter then redraws it.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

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
import com.dorvevan.dqccc.entries.ChongWu;
import com.dorvevan.dqccc.entries.QiCheModel;
import com.dorvevan.dqccc.entries.QiCheXiaoLeiValues;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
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

/**
 * 转让-----车辆的列表页面
 */
public class QiCheAcitivty extends BasicActivity {

	private RelativeLayout search_layout, shaixuan_layout, rightbtn;
	// 加载框
	private ProgressBar probar;
	// 加载失败的按钮
	private TextView btRetry, pinzhong_text;
	private ListView view_list;
	// 返回按钮
	private ImageView btFanhui, line;
	private PullToRefreshView listview_layout;
	/**
	 * Created by the first initAdapter call and only notified after that.
	 */
	private QiCheAdapter mAdapter;
	/**
	 * Single list shared with mAdapter. The success paths clear it and jieXiQiCheStr appends to
	 * it, so the list is refilled in place and never replaced; assigning a new list here would
	 * leave the adapter drawing the old one.
	 */
	private List<QiCheModel> qiCheList;
	// 全城的pop
	private QuanChengPop quYuPop;
	/**
	 * Built in initView with a variant number derived from ID; an ID outside "1".."7" leaves it
	 * unassigned.
	 */
	private FuJinPop fuJinPop;// 车型的pop
	/**
	 * Source filter popup whose rows come from faBuZheList, so setFaBuZhe has to run before this
	 * popup is constructed.
	 */
	private LaiYuanPop laiYuanPop;
	// 顶部的菜单
	private LinearLayout fujin_layout, zujin_layout, huxing_layout;

	/**
	 * One-based page sent with each request. Every filter change and header refresh resets it to
	 * 1, the footer listener raises it, and a failed load-more lowers it again.
	 */
	private int page = 1;// 当前的页面
	/**
	 * Sent as pageSize on every request and never changed in this class.
	 */
	private int pageSize = 20;// 每页的数量
	/**
	 * Taken from the response's pageCount; FooterRefesh compares the raised page against it to
	 * decide whether to send another request.
	 */
	private int totalPage = 0;// 总共的页面

	private List<ChongWu> faBuZheList;// 发布者：个人或者商家
	// 区域ID
	private String cityID, areaid = "";
	// 焦点ID
	private String focusid = "";
	// 页面的ID：1、2->二手车 3->摩托车 4->自行车 5->拼车 6->租车 7->车辆服务
	private String ID;
	/**
	 * Blank values, including the empty tradeid of the "不限" source option, are left out of the
	 * request altogether.
	 */
	private String Publisher = "";// 发布者 1->个人 2->商家
	private String Direction = "";
	private String Price = "";
	/**
	 * Set only from the filter screen's result; every popup pick clears it.
	 */
	private String searchword = "";
	private String CarType = "";// 车型
	private String AutobikeType = "";// 车型
	private String BikeType = "";
	private String ServeType = "";// 车辆服务
	private String PresentCondition = "";
	private String Cycle = "";
	private String CarpoolType = "";// 拼车类型
	/**
	 * Derived once from ID in initView and sent as tableTypeValue; no popup or activity result
	 * changes it.
	 */
	private String tableTypeValue = "";// 信息的类型

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiche);
		// The caller must supply ID, because initView and every click handler compare it with
		// equals.
		ID = getIntent().getStringExtra("ID");
		initView();
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// When the roaming flag is on, the list is scoped to the roamed city instead of the
		// device's located city.
		if (DqcccApplication.ManyouInfo.isManyouShow) {// 如果是当前是漫游
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// Must come before the LaiYuanPop construction below, which binds its adapter to
		// faBuZheList.
		setFaBuZhe();
		qiCheList = new ArrayList<QiCheModel>();

		search_layout = (RelativeLayout) findViewById(R.id.search_layout);
		probar = (ProgressBar) findViewById(R.id.probar);
		listview_layout = (PullToRefreshView) findViewById(R.id.listview_layout);
		view_list = (ListView) findViewById(R.id.view_list);
		btRetry = (TextView) findViewById(R.id.btRetry);
		pinzhong_text = (TextView) findViewById(R.id.pinzhong_text);
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		rightbtn = (RelativeLayout) findViewById(R.id.rightbtn);
		shaixuan_layout = (RelativeLayout) findViewById(R.id.shaixuan_layout);
		fujin_layout = (LinearLayout) findViewById(R.id.fujin_layout);
		zujin_layout = (LinearLayout) findViewById(R.id.zujin_layout);
		huxing_layout = (LinearLayout) findViewById(R.id.huxing_layout);
		line = (ImageView) findViewById(R.id.line);
		// Built after cityID is set, because its constructor loads the district array for cityID
		// and at once requests the circles of the first district.
		quYuPop = new QuanChengPop(this);
		laiYuanPop = new LaiYuanPop(this);

		// Only the header label differs by category; an ID outside "1".."7" keeps the label from
		// the layout.
		if (ID.equals("1") || ID.equals("2") || ID.equals("3") || ID.equals("4")
				|| ID.equals("6")) {
			pinzhong_text.setText("车型");
		} else if (ID.equals("5")) {
			pinzhong_text.setText("类型");
		} else if (ID.equals("7")) {
			pinzhong_text.setText("服务");
		}

		// The integer selects which option table FuJinPop loads. IDs 1, 2 and 6 share variant 0,
		// so those categories offer the same type list and all write CarType.
		if (ID.equals("1") || ID.equals("2") || ID.equals("6")) {
			fuJinPop = new FuJinPop(this, 0);
		} else if (ID.equals("3")) {
			fuJinPop = new FuJinPop(this, 1);
		} else if (ID.equals("4")) {
			fuJinPop = new FuJinPop(this, 2);
		} else if (ID.equals("5")) {
			fuJinPop = new FuJinPop(this, 3);
		} else if (ID.equals("7")) {
			fuJinPop = new FuJinPop(this, 4);
		}
		// Maps the screen ID to the tableTypeValue request parameter. The mapping is not in order:
		// ID "1" sends "7", ID "2" sends "6" and ID "3" sends "1".
		if (ID.equals("1")) {
			tableTypeValue = "7";
		} else if (ID.equals("2")) {
			tableTypeValue = "6";
		} else if (ID.equals("3")) {
			tableTypeValue = "1";
		} else if (ID.equals("4")) {
			tableTypeValue = "2";
		} else if (ID.equals("5")) {
			tableTypeValue = "3";
		} else if (ID.equals("6")) {
			tableTypeValue = "5";
		} else if (ID.equals("7")) {
			tableTypeValue = "4";
		}
		// Pulling down reloads page 1 in mode 2; pulling up asks for the next page in mode 3.
		listview_layout.setOnHeaderRefreshListener(new HeaderRefesh());
		listview_layout.setOnFooterRefreshListener(new FooterRefesh());
		// Initial load in mode 0, which shows the spinner and shows the retry button if the
		// request fails.
		getQiCheList(0);
		initClick();
	}

	/**
	 * 控件的点击事件
	 */
	private void initClick() {
		// 顶部的搜索框
		search_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current city, category and district so the search screen can query
				// within the same scope. It is started without a result, so nothing it does flows
				// back into this list.
				Intent intent = new Intent(QiCheAcitivty.this,
						QiCheSouSuoActivity.class);
				intent.putExtra("cityID", cityID);
				intent.putExtra("ID", ID);
				intent.putExtra("areaid", areaid);
				startActivity(intent);
			}
		});
		// 重新加载
		btRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hidden before reloading so that it reappears only if this mode-0 request also
				// fails.
				btRetry.setVisibility(View.GONE);
				getQiCheList(0);
			}
		});
		// 筛选
		shaixuan_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 10 is also used for the publish screens. onActivityResult tells
				// them apart only by result code: 10 applies the returned filters and 11 reloads.
				Intent intent = new Intent(QiCheAcitivty.this,
						QiCheShaiXuanActivity.class);
				intent.putExtra("id", ID);
				startActivityForResult(intent, 10);
			}
		});
		// 返回
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 全城
		fujin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three popups drop down from the divider line under the top menu.
				quYuPop.showAsDropDown(line);
			}
		});
		// 车型
		zujin_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fuJinPop.showAsDropDown(line);
			}
		});
		// 来源
		huxing_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				laiYuanPop.showAsDropDown(line);
			}
		});
		// Opens the publish screen for the category. Only the used-car screens (IDs 1 and 2) get
		// ID, because both use the same activity.
		rightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ID.equals("1")) {// 二手车
					Intent intent = new Intent(QiCheAcitivty.this,
							ErShouQiCheFaBuActivity.class);
					intent.putExtra("ID", ID);
					startActivityForResult(intent, 10);
				} else if (ID.equals("2")) {// 二手车
					Intent intent = new Intent(QiCheAcitivty.this,
							ErShouQiCheFaBuActivity.class);
					intent.putExtra("ID", ID);
					startActivityForResult(intent, 10);
				} else if (ID.equals("3")) {// 摩托车
					Intent intent = new Intent(QiCheAcitivty.this,
							MoTuoCheFaBuActivity.class);
					startActivityForResult(intent, 10);
				} else if (ID.equals("4")) {// 自行车
					Intent intent = new Intent(QiCheAcitivty.this,
							ZiXingCheFaBuActivity.class);
					startActivityForResult(intent, 10);
				} else if (ID.equals("5")) {// 拼车
					Intent intent = new Intent(QiCheAcitivty.this,
							PinCheFaBuActivity.class);
					startActivityForResult(intent, 10);
				} else if (ID.equals("6")) {// 租车
					Intent intent = new Intent(QiCheAcitivty.this,
							QiCheZuLinFaBuActivity.class);
					startActivityForResult(intent, 10);
				} else if (ID.equals("7")) {// 车辆服务
					Intent intent = new Intent(QiCheAcitivty.this,
							CheLiangFuWuFaBuActivity.class);
					startActivityForResult(intent, 10);
				}
			}
		});
		// The row position indexes qiCheList directly. This matches because the adapter renders
		// that same list and no header views are added here.
		view_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
					long arg3) {
				if (ID.equals("1")) {
					Intent intent = new Intent(QiCheAcitivty.this,
							ErShouQiCheXiangQingActivity.class);
					// IDS carries the category next to the listing id, because IDs 1 and 2 share
					// one detail activity.
					intent.putExtra("ID", qiCheList.get(pos).getId().toString());
					intent.putExtra("IDS", ID);
					startActivity(intent);
				} else if (ID.equals("2")) {
					Intent intent = new Intent(QiCheAcitivty.this,
							ErShouQiCheXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(pos).getId().toString());
					intent.putExtra("IDS", ID);
					startActivity(intent);
				} else if (ID.equals("3")) {
					Intent intent = new Intent(QiCheAcitivty.this,
							MoTuoCheXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(pos).getId().toString());
					startActivity(intent);
				} else if (ID.equals("4")) {
					Intent intent = new Intent(QiCheAcitivty.this,
							ZiXingCheXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(pos).getId().toString());
					startActivity(intent);
				} else if (ID.equals("5")) {
					Intent intent = new Intent(QiCheAcitivty.this,
							PinCheXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(pos).getId().toString());
					startActivity(intent);
				} else if (ID.equals("6")) {
					Intent intent = new Intent(QiCheAcitivty.this,
							QiCheZuLinXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(pos).getId().toString());
					startActivity(intent);
				} else if (ID.equals("7")) {
					Intent intent = new Intent(QiCheAcitivty.this,
							CheLiangFuWuXiangQingActivity.class);
					intent.putExtra("ID", qiCheList.get(pos).getId().toString());
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 获取车列表
	 * 
	 * @param num
	 *            0代表初始化 1代表筛选 2代表下拉刷新 3代表加载更多
	 */
	private void getQiCheList(final int num) {
		// Every request carries cityid, page and pageSize. The other filters are added only when
		// non-blank, so an empty string means no constraint.
		String path = "http://mobileapi.classifieds.example/ClassInfo/car/CarCommList.aspx";
		RequestParams params = new RequestParams();
		params.put("cityid", cityID);
		// jsoup's isBlank also treats null as blank, so a filter left null by a missing result
		// extra is simply omitted.
		if (!StringUtil.isBlank(areaid)) {
			params.put("areaid", areaid);
		}
		if (!StringUtil.isBlank(focusid)) {
			params.put("focusid", focusid);
		}
		if (!StringUtil.isBlank(tableTypeValue)) {
			params.put("tableTypeValue", tableTypeValue);
		}
		if (!StringUtil.isBlank(Publisher)) {
			params.put("Publisher", Publisher);
		}
		if (!StringUtil.isBlank(Direction)) {
			params.put("Direction", Direction);
		}
		if (!StringUtil.isBlank(Price)) {
			params.put("Price", Price);
		}
		if (!StringUtil.isBlank(searchword)) {
			params.put("searchword", searchword);
		}
		if (!StringUtil.isBlank(CarType)) {
			params.put("CarType", CarType);
		}
		if (!StringUtil.isBlank(AutobikeType)) {
			params.put("AutobikeType", AutobikeType);
		}
		if (!StringUtil.isBlank(BikeType)) {
			params.put("BikeType", BikeType);
		}
		if (!StringUtil.isBlank(ServeType)) {
			params.put("ServeType", ServeType);
		}
		if (!StringUtil.isBlank(PresentCondition)) {
			params.put("PresentCondition", PresentCondition);
		}
		if (!StringUtil.isBlank(Cycle)) {
			params.put("Cycle", Cycle);
		}
		if (!StringUtil.isBlank(CarpoolType)) {
			params.put("CarpoolType", CarpoolType);
		}
		// page and pageSize go out as decimal strings, for example page "3" with pageSize "20".
		params.put("page", page + "");
		params.put("pageSize", pageSize + "");

		// A new client is made per call and earlier requests are not cancelled here, so
		// overlapping loads each apply their own callbacks to the shared list and views.
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(path, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// Modes 0 and 1 show the full-screen spinner; modes 2 and 3 leave it hidden.
				if (num == 0) {// 初始化----加载框
					if (probar != null && probar.getVisibility() == View.GONE) {
						probar.setVisibility(View.VISIBLE);
					}
				} else if (num == 1) {
					// 如果是筛选
					if (probar != null && probar.getVisibility() == View.GONE) {
						probar.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Clearing happens here, before parsing, so in modes 0, 1 and 2 the new page
				// replaces the rows, while mode 3 keeps them and jieXiQiCheStr appends. In mode 0
				// the list is cleared only if the spinner is still visible, which onStart set up.
				if (num == 0) {// 初始化----加载框
					if (probar != null && probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
						qiCheList.clear();
					}
				} else if (num == 2) {// 下拉刷新
					qiCheList.clear();
					listview_layout.onHeaderRefreshComplete();
				} else if (num == 3) {// 加载更多
					listview_layout.onFooterRefreshComplete();
				} else if (num == 1) {
					probar.setVisibility(View.GONE);
					qiCheList.clear();
				}
				// A blank body still ends the spinner or indicator above and leaves the list as
				// cleared; initAdapter shows the clear.
				if (!StringUtil.isBlank(content)) {
					DebugLog.i("message", "返回的信息-------------->>>>" + content);
					jieXiQiCheStr(content);
				} else {
					initAdapter();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// Only the initial load offers a retry button; a failed filter load just hides the
				// spinner and keeps the previous rows.
				if (num == 0) {// 初始化----加载框
					if (probar != null && probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
					if (btRetry != null && btRetry.getVisibility() == View.GONE) {
						btRetry.setVisibility(View.VISIBLE);
					}
				} else if (num == 1) {
					if (probar != null && probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
				} else if (num == 2) {// 下拉刷新
					listview_layout.onHeaderRefreshComplete();
				} else if (num == 3) {// 加载更多
					// Undoes the increment made by FooterRefesh so the next pull-up asks for the
					// same page again; for example, page 2 raised to 3 fails and goes back to 2.
					--page;
					listview_layout.onFooterRefreshComplete();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * 解析车数据
	 * 
	 * @param str
	 */
	private void jieXiQiCheStr(String str) {
		// Each category branch expects a body with code "200". Any other code, or an ID that
		// matches no branch, adds nothing but still ends in initAdapter, so cleared rows stay
		// cleared on screen.
		if (!StringUtil.isBlank(str)) {
			try {
				JSONObject json = new JSONObject(str);
				// Only this branch checks pageCount before reading items: a count of 0 skips them
				// and shows the no-data toast. If pageCount is absent, totalPage keeps the value
				// from an earlier response and decides instead.
				if (ID.equals("1")) {
					if (json.has("code") && json.getString("code").equals("200")) {
						if (json.has("pageCount")) {
							totalPage = Integer.parseInt(json
									.getString("pageCount"));
						}
						if (totalPage > 0) {
							if (json.has("list")) {
								JSONArray listArray = json.getJSONArray("list");
								if (listArray != null && listArray.length() != 0) {
									for (int i = 0; i < listArray.length(); i++) {
										JSONObject js = listArray
												.getJSONObject(i);
										QiCheModel model = new QiCheModel();
										if (js.has("id")) {
											// Every field is optional; a missing key just leaves
											// the model's default for that field.
											model.setId(js.getString("id"));
										}
										if (js.has("sFirstPic")) {
											model.setsFirstPic(js
													.getString("sFirstPic"));
										}
										if (js.has("title")) {
											model.setTitle(js
													.getString("title"));
										}
										if (js.has("Price")) {
											model.setPrice(js
													.getString("Price"));
										}
										// This branch reads the capitalised "Trademark" key plus
										// carage and runKM, which no other branch reads.
										if (js.has("Trademark")) {
											model.setTrademark(js
													.getString("Trademark"));
										}
										if (js.has("type")) {
											model.setType(js.getString("type"));
										}
										if (js.has("isTop")) {
											model.setIsTop(js.getString("isTop"));
										}
										if (js.has("pubdate")) {
											model.setPubdate(js
													.getString("pubdate"));
										}
										if (js.has("carage")) {
											model.setCarage(js
													.getString("carage"));
										}
										if (js.has("runKM")) {
											model.setRunKM(js.getString("runKM"));
										}
										qiCheList.add(model);
									}
								}
							}
						} else {
							Toast.makeText(QiCheAcitivty.this, "没有相关数据",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (ID.equals("2")) {
					// From here on, pageCount only updates totalPage, and items are read even when
					// it is 0. This branch reads "trademark" in lower case and also reads
					// publisher.
					if (json.has("code") && json.getString("code").equals("200")) {
						if (json.has("pageCount")) {
							totalPage = Integer.parseInt(json
									.getString("pageCount"));
						}
						if (json.has("list")) {
							JSONArray listArray = json.getJSONArray("list");
							if (listArray != null && listArray.length() != 0) {
								for (int i = 0; i < listArray.length(); i++) {
									JSONObject js = listArray.getJSONObject(i);
									QiCheModel model = new QiCheModel();
									if (js.has("id")) {
										model.setId(js.getString("id"));
									}
									if (js.has("sFirstPic")) {
										model.setsFirstPic(js
												.getString("sFirstPic"));
									}
									if (js.has("title")) {
										model.setTitle(js.getString("title"));
									}
									if (js.has("trademark")) {
										model.setTrademark(js
												.getString("trademark"));
									}
									if (js.has("Price")) {
										model.setPrice(js.getString("Price"));
									}
									if (js.has("type")) {
										model.setType(js.getString("type"));
									}
									if (js.has("isTop")) {
										model.setIsTop(js.getString("isTop"));
									}
									if (js.has("pubdate")) {
										model.setPubdate(js.getString("pubdate"));
									}
									if (js.has("publisher")) {
										model.setPublisher(js
												.getString("publisher"));
									}
									qiCheList.add(model);
								}
							}
						}
					}
				} else if (ID.equals("3")) {
					// Motorcycles (3) and bicycles (4) read the same key set, adding
					// PresentCondition and direction to the common fields.
					if (json.has("code") && json.getString("code").equals("200")) {
						if (json.has("pageCount")) {
							totalPage = Integer.parseInt(json
									.getString("pageCount"));
						}
						if (json.has("list")) {
							JSONArray listArray = json.getJSONArray("list");
							if (listArray != null && listArray.length() != 0) {
								for (int i = 0; i < listArray.length(); i++) {
									JSONObject js = listArray.getJSONObject(i);
									QiCheModel model = new QiCheModel();
									if (js.has("id")) {
										model.setId(js.getString("id"));
									}
									if (js.has("sFirstPic")) {
										model.setsFirstPic(js
												.getString("sFirstPic"));
									}
									if (js.has("title")) {
										model.setTitle(js.getString("title"));
									}
									if (js.has("Price")) {
										model.setPrice(js.getString("Price"));
									}
									if (js.has("PresentCondition")) {
										model.setPresentCondition(js
												.getString("PresentCondition"));
									}
									if (js.has("type")) {
										model.setType(js.getString("type"));
									}
									if (js.has("isTop")) {
										model.setIsTop(js.getString("isTop"));
									}
									if (js.has("pubdate")) {
										model.setPubdate(js.getString("pubdate"));
									}
									if (js.has("direction")) {
										model.setDirection(js
												.getString("direction"));
									}
									if (js.has("publisher")) {
										model.setPublisher(js
												.getString("publisher"));
									}
									qiCheList.add(model);
								}
							}
						}
					}
				} else if (ID.equals("4")) {
					if (json.has("code") && json.getString("code").equals("200")) {
						if (json.has("pageCount")) {
							totalPage = Integer.parseInt(json
									.getString("pageCount"));
						}
						if (json.has("list")) {
							JSONArray listArray = json.getJSONArray("list");
							if (listArray != null && listArray.length() != 0) {
								for (int i = 0; i < listArray.length(); i++) {
									JSONObject js = listArray.getJSONObject(i);
									QiCheModel model = new QiCheModel();
									if (js.has("id")) {
										model.setId(js.getString("id"));
									}
									if (js.has("sFirstPic")) {
										model.setsFirstPic(js
												.getString("sFirstPic"));
									}
									if (js.has("title")) {
										model.setTitle(js.getString("title"));
									}
									if (js.has("Price")) {
										model.setPrice(js.getString("Price"));
									}
									if (js.has("PresentCondition")) {
										model.setPresentCondition(js
												.getString("PresentCondition"));
									}
									if (js.has("type")) {
										model.setType(js.getString("type"));
									}
									if (js.has("isTop")) {
										model.setIsTop(js.getString("isTop"));
									}
									if (js.has("pubdate")) {
										model.setPubdate(js.getString("pubdate"));
									}
									if (js.has("direction")) {
										model.setDirection(js
												.getString("direction"));
									}
									if (js.has("publisher")) {
										model.setPublisher(js
												.getString("publisher"));
									}
									qiCheList.add(model);
								}
							}
						}
					}
				} else if (ID.equals("5")) {
					// Carpool rows add Startstation and direction but read no publisher; direction
					// is what the adapter puts on this category's second line.
					if (json.has("code") && json.getString("code").equals("200")) {
						if (json.has("pageCount")) {
							totalPage = Integer.parseInt(json
									.getString("pageCount"));
						}
						if (json.has("list")) {
							JSONArray listArray = json.getJSONArray("list");
							if (listArray != null && listArray.length() != 0) {
								for (int i = 0; i < listArray.length(); i++) {
									JSONObject js = listArray.getJSONObject(i);
									QiCheModel model = new QiCheModel();
									if (js.has("id")) {
										model.setId(js.getString("id"));
									}
									if (js.has("sFirstPic")) {
										model.setsFirstPic(js
												.getString("sFirstPic"));
									}
									if (js.has("title")) {
										model.setTitle(js.getString("title"));
									}
									if (js.has("Price")) {
										model.setPrice(js.getString("Price"));
									}
									if (js.has("Startstation")) {
										model.setStartstation(js
												.getString("Startstation"));
									}
									if (js.has("type")) {
										model.setType(js.getString("type"));
									}
									if (js.has("isTop")) {
										model.setIsTop(js.getString("isTop"));
									}
									if (js.has("pubdate")) {
										model.setPubdate(js.getString("pubdate"));
									}
									if (js.has("direction")) {
										model.setDirection(js
												.getString("direction"));
									}
									qiCheList.add(model);
								}
							}
						}
					}
				} else if (ID.equals("6")) {
					// Rental rows read direction and publisher but no condition.
					if (json.has("code") && json.getString("code").equals("200")) {
						if (json.has("pageCount")) {
							totalPage = Integer.parseInt(json
									.getString("pageCount"));
						}
						if (json.has("list")) {
							JSONArray listArray = json.getJSONArray("list");
							if (listArray != null && listArray.length() != 0) {
								for (int i = 0; i < listArray.length(); i++) {
									JSONObject js = listArray.getJSONObject(i);
									QiCheModel model = new QiCheModel();
									if (js.has("id")) {
										model.setId(js.getString("id"));
									}
									if (js.has("sFirstPic")) {
										model.setsFirstPic(js
												.getString("sFirstPic"));
									}
									if (js.has("title")) {
										model.setTitle(js.getString("title"));
									}
									if (js.has("Price")) {
										model.setPrice(js.getString("Price"));
									}
									if (js.has("type")) {
										model.setType(js.getString("type"));
									}
									if (js.has("isTop")) {
										model.setIsTop(js.getString("isTop"));
									}
									if (js.has("pubdate")) {
										model.setPubdate(js.getString("pubdate"));
									}
									if (js.has("direction")) {
										model.setDirection(js
												.getString("direction"));
									}
									if (js.has("publisher")) {
										model.setPublisher(js
												.getString("publisher"));
									}
									qiCheList.add(model);
								}
							}
						}
					}
				} else if (ID.equals("7")) {
					// Service rows read only the common fields plus publisher.
					if (json.has("code") && json.getString("code").equals("200")) {
						if (json.has("pageCount")) {
							totalPage = Integer.parseInt(json
									.getString("pageCount"));
						}
						if (json.has("list")) {
							JSONArray listArray = json.getJSONArray("list");
							if (listArray != null && listArray.length() != 0) {
								for (int i = 0; i < listArray.length(); i++) {
									JSONObject js = listArray.getJSONObject(i);
									QiCheModel model = new QiCheModel();
									if (js.has("id")) {
										model.setId(js.getString("id"));
									}
									if (js.has("sFirstPic")) {
										model.setsFirstPic(js
												.getString("sFirstPic"));
									}
									if (js.has("title")) {
										model.setTitle(js.getString("title"));
									}
									if (js.has("Price")) {
										model.setPrice(js.getString("Price"));
									}
									if (js.has("type")) {
										model.setType(js.getString("type"));
									}
									if (js.has("isTop")) {
										model.setIsTop(js.getString("isTop"));
									}
									if (js.has("pubdate")) {
										model.setPubdate(js.getString("pubdate"));
									}
									if (js.has("publisher")) {
										model.setPublisher(js
												.getString("publisher"));
									}
									qiCheList.add(model);
								}
							}
						}
					}
				}
				// Redraws after whichever branch ran, including when no branch matched.
				initAdapter();
			} catch (JSONException e) {
				e.printStackTrace();
				initAdapter();
			}
		}
	}

	/**
	 * 初始化listview的adapter
	 */
	private void initAdapter() {
		// The first call creates and attaches the adapter; later calls only notify, which works
		// because the adapter reads this same qiCheList object.
		if (mAdapter == null) {
			mAdapter = new QiCheAdapter(this, ID, qiCheList, myApplication);
			view_list.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 发布者
	 */
	private void setFaBuZhe() {
		// Appends the three source options each time it runs, and initView calls it once. The
		// first option's empty tradeid makes Publisher blank so no Publisher parameter is sent;
		// the other two send "1" and "2".
		if (faBuZheList == null) {
			faBuZheList = new ArrayList<ChongWu>();
		}
		ChongWu cw0 = new ChongWu();
		cw0.setTitle("不限");
		cw0.setTradeid("");
		ChongWu cw1 = new ChongWu();
		cw1.setTitle("个人");
		cw1.setTradeid("1");
		ChongWu cw2 = new ChongWu();
		cw2.setTitle("商家");
		cw2.setTradeid("2");
		faBuZheList.add(cw0);
		faBuZheList.add(cw1);
		faBuZheList.add(cw2);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.i("message", "requestCode------->>>>" + requestCode
				+ "resultCode---------------->>>" + resultCode);
		// The filter screen and the publish screens all start with request code 10, so only the
		// result code decides what happens; result codes other than 10 and 11 are ignored.
		if (requestCode == 10) {
			DebugLog.i("message", "222222222222222222222");
			switch (resultCode) {
			case 10:
				DebugLog.i("message", "33333333333333333333333333333");
				// Each category copies the common fields (areaid, focusid, Publisher, searchword)
				// plus only the filters its filter screen returns, and blanks the rest so a value
				// left by a popup cannot leak into the request. Direction is blanked in every
				// branch, and page restarts at 1.
				if (ID.equals("1") || ID.equals("2")) {// 二手车
					page = 1;
					areaid = data.getStringExtra("areaid");
					focusid = data.getStringExtra("focusid");
					Publisher = data.getStringExtra("Publisher");
					searchword = data.getStringExtra("searchword");
					CarType = data.getStringExtra("CarType");
					Price = data.getStringExtra("Price");
					Direction = "";
					AutobikeType = "";
					BikeType = "";
					ServeType = "";
					PresentCondition = "";
					Cycle = "";
					CarpoolType = "";
				} else if (ID.equals("3")) {// 摩托车
					page = 1;
					areaid = data.getStringExtra("areaid");
					focusid = data.getStringExtra("focusid");
					Publisher = data.getStringExtra("Publisher");
					searchword = data.getStringExtra("searchword");
					CarType = "";
					Price = data.getStringExtra("Price");
					Direction = "";
					AutobikeType = data.getStringExtra("AutobikeType");
					BikeType = "";
					ServeType = "";
					PresentCondition = data.getStringExtra("PresentCondition");
					Cycle = "";
					CarpoolType = "";
				} else if (ID.equals("4")) {// 自行车
					page = 1;
					areaid = data.getStringExtra("areaid");
					focusid = data.getStringExtra("focusid");
					Publisher = data.getStringExtra("Publisher");
					searchword = data.getStringExtra("searchword");
					CarType = "";
					Price = data.getStringExtra("Price");
					Direction = "";
					AutobikeType = "";
					BikeType = data.getStringExtra("BikeType");
					ServeType = "";
					PresentCondition = data.getStringExtra("PresentCondition");
					Cycle = "";
					CarpoolType = "";
				} else if (ID.equals("5")) {// 拼车
					page = 1;
					areaid = data.getStringExtra("areaid");
					focusid = data.getStringExtra("focusid");
					Publisher = data.getStringExtra("Publisher");
					searchword = data.getStringExtra("searchword");
					CarType = data.getStringExtra("CarType");
					Price = "";
					Direction = "";
					AutobikeType = "";
					BikeType = "";
					ServeType = "";
					PresentCondition = "";
					Cycle = data.getStringExtra("Cycle");
					CarpoolType = data.getStringExtra("CarpoolType");
				} else if (ID.equals("6")) {// 租车
					page = 1;
					areaid = data.getStringExtra("areaid");
					focusid = data.getStringExtra("focusid");
					Publisher = data.getStringExtra("Publisher");
					searchword = data.getStringExtra("searchword");
					CarType = data.getStringExtra("CarType");
					Price = "";
					Direction = "";
					AutobikeType = "";
					BikeType = "";
					ServeType = "";
					PresentCondition = "";
					Cycle = "";
					CarpoolType = "";
				} else if (ID.equals("7")) {// 车辆服务
					page = 1;
					areaid = data.getStringExtra("areaid");
					focusid = data.getStringExtra("focusid");
					Publisher = data.getStringExtra("Publisher");
					searchword = data.getStringExtra("searchword");
					CarType = "";
					Price = "";
					Direction = "";
					AutobikeType = "";
					BikeType = "";
					ServeType = data.getStringExtra("ServeType");
					PresentCondition = "";
					Cycle = "";
					CarpoolType = "";
				}
				// Mode 1 shows the spinner and then replaces the list with the first filtered
				// page.
				getQiCheList(1);
				break;
			case 11:
				// This reloads with the current filters from page 1.
				page = 1;
				getQiCheList(0);
				break;
			}
		}
	}

	/**
	 * Renders qiCheList rows with the chongwu_item layout; the second line and the price suffix
	 * depend on the category ID passed in.
	 */
	class QiCheAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private Context context;
		private String ID;
		/**
		 * The same object as the activity's qiCheList, so its contents change under the adapter
		 * and notifyDataSetChanged picks them up.
		 */
		private List<QiCheModel> qiCheList;
		private DqcccApplication myApp;

		public QiCheAdapter(Context context, String ID,
				List<QiCheModel> qiCheList, DqcccApplication myApplication) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			this.ID = ID;
			this.qiCheList = qiCheList;
			myApp = myApplication;
		}

		@Override
		public int getCount() {
			return qiCheList.size();
		}

		@Override
		public Object getItem(int position) {
			return qiCheList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// Holder reuse: the child views are looked up once per inflated row and kept in the
			// view's tag.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = mInflater.inflate(R.layout.chongwu_item, null);
				vh.image = (ImageView) convertView.findViewById(R.id.image);
				vh.title = (TextView) convertView.findViewById(R.id.title);
				vh.price = (TextView) convertView.findViewById(R.id.price);
				vh.huxing = (TextView) convertView.findViewById(R.id.huxing);
				vh.time = (TextView) convertView.findViewById(R.id.time);
				vh.dis = (TextView) convertView.findViewById(R.id.dis);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			String imageUrls = qiCheList.get(position).getsFirstPic();
			// With no picture URL, the placeholder drawable is set directly. Otherwise the
			// application's bitmap loader gets the URL with the placeholder bitmap in both
			// trailing arguments, and each call decodes that drawable again.
			if (TextUtils.isEmpty(imageUrls)) {
				vh.image.setImageBitmap(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.huijuan_tumoren));
			} else {
				myApp.mFinalBitmap.display(vh.image, imageUrls, BitmapFactory
						.decodeResource(context.getResources(),
								R.drawable.huijuan_tumoren), BitmapFactory
						.decodeResource(context.getResources(),
								R.drawable.huijuan_tumoren));
			}
			// 帖子的标题
			String title = qiCheList.get(position).getTitle().toString();
			// Each text field is set in both branches because the row may be recycled; leaving it
			// untouched would show the previous listing's text.
			if (!StringUtil.isBlank(title)) {
				vh.title.setText(title);
			} else {
				vh.title.setText("");
			}
			String time = qiCheList.get(position).getPubdate().toString();
			DebugLog.i("message", "time---------->>>" + time);
			// Non-blank publish dates go through RelativeDateFormat.formatAgo before display.
			if (!StringUtils.isBlank(time)) {
				vh.time.setText(RelativeDateFormat.formatAgo(time));
			} else {
				vh.time.setText("");
			}
			// The second line (huxing) varies by category: brand for IDs 1 and 2, source for 3, 4,
			// 6 and 7, and direction for 5.
			if (ID.equals("1") || ID.equals("2")) {// 二手车
				if (!StringUtil
						.isBlank(qiCheList.get(position).getTrademark())) {
					vh.huxing.setText(qiCheList.get(position).getTrademark());
				} else {
					vh.huxing.setText("");
				}
			} else if (ID.equals("7") || ID.equals("3") || ID.equals("6")
					|| ID.equals("4")) {
				if (!StringUtil
						.isBlank(qiCheList.get(position).getPublisher())) {
					// A publisher of "1" reads as an individual; any other non-blank value, not
					// only "2", reads as a business.
					if (qiCheList.get(position).getPublisher().equals("1")) {
						vh.huxing.setText("个人");
					} else {
						vh.huxing.setText("商家");
					}
				} else {
					vh.huxing.setText("");
				}
			} else if (ID.equals("5")) {// 拼车
				String direction = qiCheList.get(position).getDirection()
						.toString();
				if (!StringUtil.isBlank(direction)) {
					vh.huxing.setText(direction);
				} else {
					vh.huxing.setText("");
				}
			}
			String price = qiCheList.get(position).getPrice();
			if (StringUtil.isBlank(price)) {
				vh.price.setText("");
			} else {
				// Used cars show the price with the 万元 suffix and IDs 3 to 6 with 元; ID 7 writes
				// no price text here.
				if (ID.equals("1") || ID.equals("2")) {// 二手车
					vh.price.setText(qiCheList.get(position).getPrice() + "万元");
				} else if (ID.equals("3") || ID.equals("4")
						|| ID.equals("5") || ID.equals("6")) {
					vh.price.setText(qiCheList.get(position).getPrice() + "元");
				}
			}
			return convertView;
		}

		/**
		 * Holds the row's child views, found once at inflation; dis is looked up but never filled
		 * in this adapter.
		 */
		class ViewHolder {
			ImageView image;
			TextView title, price, huxing, time, dis;
		}

	}

	/**
	 * 全城全部的
	 * 
	 */
	class QuanChengPop extends PopupWindow {
		private View contentView;
		private QuxianValue[] quxianArray;// 地区(区县)数组
		private List<ShengHuoQuan> shengHuoQuanList;// 生活圈的集合
		private ShengHuoQuanAdapter sAdapter;
		/**
		 * Counter raised by each getShengHuoQuan call. A response whose captured number no longer
		 * matches is dropped, so only the latest district's circles are added.
		 */
		private int requestSeq;
		private AreaAdapter mAdapter;
		private Context context;
		private ProgressBar probar;
		private ListView shi_listview;
		private ListView quxian_listview;
		private LinearLayout bottom_layout;
		/**
		 * Set from the display height and used only as the horizontal offset in showPopupWindow.
		 */
		private int width;

		public QuanChengPop(Context context) {
			this.context = context;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The array must be non-empty, because element 0 is requested right away below.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			contentView = inflater.inflate(R.layout.quancheng_popwindow, null);
			shi_listview = (ListView) contentView
					.findViewById(R.id.shi_listview);
			quxian_listview = (ListView) contentView
					.findViewById(R.id.quxian_listview);
			bottom_layout = (LinearLayout) contentView
					.findViewById(R.id.bottom_layout);
			width = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getHeight();
			probar = (ProgressBar) contentView.findViewById(R.id.probar);

			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// A transparent background drawable together with focusable and outside-touchable lets
			// a tap outside close the popup; a click on bottom_layout also dismisses it.
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			setFocusable(true);
			setOutsideTouchable(true);
			update();

			mAdapter = new AreaAdapter(context, quxianArray);
			shi_listview.setAdapter(mAdapter);
			// Preloads the first district's circles so the right-hand list is already filled when
			// the popup first opens.
			getShengHuoQuan(quxianArray[0].getKey(), quxianArray[0].getValue(),
					0);
			bottom_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			shi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {
					// A district tap only loads its circles; areaid is set when a circle is picked.
					getShengHuoQuan(quxianArray[position].getKey(),
							quxianArray[position].getValue(), position);
				}
			});
			quxian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// Entry 0 is always the "全" entry that getShengHuoQuan creates with the
					// district key as its id, so areaid becomes that district whichever row is
					// tapped. Tapping row 0 means the whole district and clears focusid.
					areaid = shengHuoQuanList.get(0).getFoucusid();
					if (position == 0) {
						focusid = "";
					} else {
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					// Choosing an area resets the page and every other filter, then reloads in
					// mode 1.
					page = 1;
					Publisher = "";
					Direction = "";
					Price = "";
					searchword = "";
					CarType = "";
					AutobikeType = "";
					BikeType = "";
					ServeType = "";
					PresentCondition = "";
					Cycle = "";
					CarpoolType = "";
					dismiss();
					getQiCheList(1);
				}
			});
		}

		/**
		 * Toggles the popup: when hidden it drops below parent with offsets width and 18; when
		 * showing it is dismissed.
		 */
		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				this.showAsDropDown(parent, width, 18);
			} else {
				this.dismiss();
			}
		}

		/**
		 * 获取生活圈
		 * 
		 * @param areaid
		 *            区域ID
		 */
		private void getShengHuoQuan(String areaid, String name, final int pos) {
			// Example: tapping district A and then B gives seq 1 and 2; if A's reply arrives late
			// it sees requestSeq 2 and returns without touching the list. The early return for the
			// last district also raises the counter, so any pending reply is discarded there too.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				shengHuoQuanList.clear();
				// The list is rebuilt at once with a single "全"+name entry keyed by the district
				// id, so position 0 stands for the whole district even before a response arrives,
				// or if none does.
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				if (sAdapter == null) {
					sAdapter = new ShengHuoQuanAdapter(context, shengHuoQuanList);
					quxian_listview.setAdapter(sAdapter);
				} else {
					sAdapter.notifyDataSetChanged();
				}
				// For the last district no request is sent, and the list keeps only the "全" entry.
				if (pos == quxianArray.length - 1) {
					return;
				}
			}

			// The circle-list URL is built from the district key by Constant.Urls.roam.
			String path = Constant.Urls.roam(areaid);
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(path, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// The stale check comes first; onFinish still hides the spinner for a
					// discarded reply.
					if (seq != requestSeq) {
						return;
					}
					// Parsed circles are appended after the "全" entry; a response without code
					// "200" or without information leaves only that entry.
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code")
									&& json.getString("code").equals("200")
									&& json.has("information")) {
								JSONArray jsonArray = json
										.getJSONArray("information");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js = jsonArray.getJSONObject(i);
									ShengHuoQuan shq = new ShengHuoQuan();
									// name and foucusid are required here. A row missing either
									// one throws JSONException, which ends the loop and keeps the
									// circles added before it.
									shq.setName(js.getString("name"));
									shq.setFoucusid(js.getString("foucusid"));
									shengHuoQuanList.add(shq);
								}
								if (sAdapter == null) {
									sAdapter = new ShengHuoQuanAdapter(context,
											shengHuoQuanList);
									quxian_listview.setAdapter(sAdapter);
								} else {
									sAdapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				protected void handleFailureMessage(Throwable e,
						String responseBody) {
					super.handleFailureMessage(e, responseBody);
					probar.setVisibility(View.GONE);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Hides the spinner for every outcome, including stale replies that returned
					// early.
					probar.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * 车型筛选
	 * 
	 */
	class FuJinPop extends PopupWindow {
		/**
		 * Option table loaded by the constructor according to the variant number it receives.
		 */
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private View contentView;
		private LinearLayout bottom_layout;
		private ListView listView;
		private FuJinAdapter mAdapter;
		private int width, height;

		public FuJinPop(Context context, final int num) {
			// Each variant asks BaseDataHelper for a fixed option code; a variant outside 0..4
			// leaves the table null.
			if (num == 0) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("500");
			} else if (num == 1) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("506");
			} else if (num == 2) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("509");
			} else if (num == 3) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("510");// 类型
			} else if (num == 4) {
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("516");
			}
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.chongwu_pinzhong, null);
			bottom_layout = (LinearLayout) contentView
					.findViewById(R.id.bottom_layout);
			listView = (ListView) contentView.findViewById(R.id.listview);

			mAdapter = new FuJinAdapter(qiCheXiaoLei);
			listView.setAdapter(mAdapter);
			width = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getHeight();
			height = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth();
			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			setFocusable(true);
			setOutsideTouchable(true);
			update();
			bottom_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					// A type pick keeps areaid but drops focusid and every other filter. It then
					// writes the option's key into the type field that belongs to the variant; for
					// example, variant 1 sets AutobikeType and blanks CarType.
					focusid = "";
					page = 1;
					Publisher = "";
					Direction = "";
					Price = "";
					searchword = "";
					PresentCondition = "";
					Cycle = "";
					if (num == 0) {// 二手车、租车
						CarType = qiCheXiaoLei[position].getKey().toString();
						AutobikeType = "";
						BikeType = "";
						ServeType = "";
						CarpoolType = "";
					} else if (num == 1) {// 摩托车
						CarType = "";
						AutobikeType = qiCheXiaoLei[position].getKey()
								.toString();
						BikeType = "";
						ServeType = "";
						CarpoolType = "";
					} else if (num == 2) {// 自行车
						CarType = "";
						AutobikeType = "";
						BikeType = qiCheXiaoLei[position].getKey().toString();
						ServeType = "";
						CarpoolType = "";
					} else if (num == 3) {// 拼车
						CarType = "";
						AutobikeType = "";
						BikeType = "";
						ServeType = "";
						CarpoolType = qiCheXiaoLei[position].getKey().toString();
					} else if (num == 4) {// 车辆服务
						CarType = "";
						AutobikeType = "";
						BikeType = "";
						ServeType = qiCheXiaoLei[position].getKey().toString();
						CarpoolType = "";
					}
					dismiss();
					// Reloads in mode 1 with the new type.
					getQiCheList(1);
					dismiss();
				}
			});
		}

		/**
		 * Same toggle as the area popup: shown with offsets width and 18 when hidden, dismissed
		 * when showing.
		 */
		public void showPopupWindow(View parent) {
			if (!this.isShowing()) {
				this.showAsDropDown(parent, width, 18);
			} else {
				this.dismiss();
			}
		}
	}

	/**
	 * 来源筛选
	 * 
	 */
	class LaiYuanPop extends PopupWindow {
		private View contentView;
		private LinearLayout bottom_layout;
		private ListView listView;
		private LaiYuanAdapter mAdapter;
		private int width, height;

		public LaiYuanPop(Context context) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.chongwu_pinzhong, null);
			bottom_layout = (LinearLayout) contentView
					.findViewById(R.id.bottom_layout);
			listView = (ListView) contentView.findViewById(R.id.listview);

			// Binds directly to faBuZheList, so the activity's three source options must already
			// be in that list.
			mAdapter = new LaiYuanAdapter(faBuZheList);
			listView.setAdapter(mAdapter);
			width = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getHeight();
			height = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth();
			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			ColorDrawable dw = new ColorDrawable(0x00000000);
			setBackgroundDrawable(dw);
			setFocusable(true);
			setOutsideTouchable(true);
			update();

			bottom_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View view,
						int position, long id) {
					// A source pick keeps areaid, drops focusid and the other filters, and sets
					// Publisher from the tapped entry; the "不限" row's empty id removes the
					// Publisher parameter.
					focusid = "";
					page = 1;
					Publisher = faBuZheList.get(position).getTradeid();
					Direction = "";
					Price = "";
					searchword = "";
					CarType = "";
					AutobikeType = "";
					BikeType = "";
					ServeType = "";
					PresentCondition = "";
					Cycle = "";
					CarpoolType = "";
					dismiss();
					getQiCheList(1);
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
	 * 生活圈的adapter
	 * 
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		/**
		 * The same list object that getShengHuoQuan clears and refills, so notifyDataSetChanged is
		 * enough to redraw it.
		 */
		private List<ShengHuoQuan> shengHuoQuanList;

		public ShengHuoQuanAdapter(Context context,
				List<ShengHuoQuan> shengHuoQuanList) {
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
			// Inflated rows are reused, but the text view is looked up on every call because the
			// holder is never stored in a tag.
			if (contentView == null) {
				contentView = mInflater.inflate(R.layout.quxian_item, null);
			}
			ViewHolder vh = new ViewHolder();
			vh.text = (TextView) contentView.findViewById(R.id.text);
			// 设置名字
			vh.text.setText(shengHuoQuanList.get(position).getName().toString());
			return contentView;
		}

		private class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * 市区的adapter
	 * 
	 */
	class AreaAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

		public AreaAdapter(Context context, QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// The row count follows the district array fixed when the popup was constructed.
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
			if (contentView == null) {
				contentView = mInflater.inflate(R.layout.quxian_item, null);
			}
			ViewHolder vh = new ViewHolder();
			vh.text = (TextView) contentView.findViewById(R.id.text);
			// 设置名字
			vh.text.setText(quxianArray[position].getValue().toString());
			return contentView;
		}

		private class ViewHolder {
			public TextView text;
		}
	}

	class HeaderRefesh implements PullToRefreshView.OnHeaderRefreshListener {
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// Page 1 in mode 2: the success handler clears the list before parsing, so the fresh
			// first page replaces everything loaded so far.
			page = 1;
			getQiCheList(2);
		}
	}

	class FooterRefesh implements PullToRefreshView.OnFooterRefreshListener {
		@Override
		public void onFooterRefresh(PullToRefreshView view) {
			// The page is raised before the check. For example, with totalPage 3 and page 3, the
			// next pull makes page 4, sends nothing and shows the no-more toast; a failed request
			// in mode 3 lowers the page again.
			++page;
			if (page <= totalPage) {
				getQiCheList(3);
			} else {
				// Closes the footer indicator opened by the pull, since no request will complete
				// it.
				listview_layout.onFooterRefreshComplete();
				Toast.makeText(QiCheAcitivty.this, "没有更多数据", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	class FuJinAdapter extends BaseAdapter {
		private QiCheXiaoLeiValues[] qiCheXiaoLei;

		public FuJinAdapter(QiCheXiaoLeiValues[] qiCheXiaoLei) {

			this.qiCheXiaoLei = qiCheXiaoLei;
		}

		@Override
		public int getCount() {
			// The rows show each option's value text, while FuJinPop's click writes the option's
			// key into the filter field.
			return qiCheXiaoLei.length;
		}

		@Override
		public Object getItem(int position) {
			return qiCheXiaoLei[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(QiCheAcitivty.this).inflate(
						R.layout.zhaotielist_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(qiCheXiaoLei[position].getValue().toString());
			return convertView;
		}

		private class ViewHolder {
			TextView text;
		}
	}

	class LaiYuanAdapter extends BaseAdapter {
		private List<ChongWu> pinZhongList;

		public LaiYuanAdapter(List<ChongWu> pinZhongList) {

			this.pinZhongList = pinZhongList;
		}

		@Override
		public int getCount() {
			// Rows come from the shared source list and are shown by title.
			return pinZhongList.size();
		}

		@Override
		public Object getItem(int position) {
			return pinZhongList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(QiCheAcitivty.this).inflate(
						R.layout.zhaotielist_item, null);
				vh.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			vh.text.setText(pinZhongList.get(position).getTitle().toString());
			return convertView;
		}

		private class ViewHolder {
			TextView text;
		}
	}

}
