/*
 * Lets a user fill in a request to rent housing and post it to a server. onCreate reads the table
 * type from the launching intent and calls initView, which resolves the city, builds the option
 * lists, finds the views, creates the picker dialogs and then calls initClick. Each picker (area
 * dialog, house-type dialog, three list dialogs, map screen) writes its choice into one of the
 * activity's shared string fields and into a label. The publish button copies the text boxes into
 * the same fields, checks them in a fixed order and hands off to sendFaBu, which posts everything
 * in one request.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 求出租
 */
public class QiuZuFaBuActivity extends BasicActivity {

	private Button zhongjie_left_btn;// 是否中介，左   
	private Button xingbie_left_btn;// 性别，左
	private Button zhongjie_right_btn;// 是否中介，右
	private Button xingbie_right_btn;// 性别，右
	private ImageView btFanhui;
	private TextView titles;
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;
	/**
	 * Two-level picker that sets areaid and focusid and writes the chosen area text into
	 * fanwei_textview.
	 */
	private AreaDialog areaDialog;
	/**
	 * Taken from the roaming location or the current location in initView; it selects the district
	 * list in AreaDialog and is sent as "cityid".
	 */
	private String cityID;
	private EditText biaoti_textview;
	private TextView shuoming_textview;
	private EditText mianji_textview;
	private EditText zujin_textview;
	private RelativeLayout zujindanwei_layout;
	private TextView zujindanwei_textview;
	private RelativeLayout zuqi_layout;
	private TextView zuqi_textview;
	private RelativeLayout ditu_layout;
	private TextView ditu_textview;
	private EditText lianxiren_textview;
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;
	private EditText shouji_textview;
	private EditText qq_textview;
	private RelativeLayout fangxing_layout;	
	/**
	 * Each of these dialogs keeps the list reference it is built with, so the lists must be filled
	 * before the dialogs are constructed.
	 */
	private JZLBDialog zujindanweiDialog;
	private JZLBDialog zuQiDialog;
	private List<FangChanTiaoJianCell> zuJinDanWeiList;  //租金单位
	private List<FangChanTiaoJianCell> zuQiList; //租期
	private JZLBDialog youXiaoQiDialog;
	private List<FangChanTiaoJianCell> youXiaoQiList; //有效期
	private TextView fangxing_textview;
	private FangXingDialog fxDialog;
	private Button fabu_btn;
	
	/**
	 * Values sent by sendFaBu. areaid, focusid, housetype, rentmindays, priceunit and validatedate
	 * are set by pickers; title, map, price, buildarea, linkman, mobile, qq and description are
	 * copied from views when publish is pressed; isagency and sex start at "1" in initView and are
	 * changed by the toggle buttons.
	 */
	private String areaid,housetype,title,map,rentmindays,price,priceunit,buildarea,isagency,linkman,sex,mobile,qq,focusid,description,uid,validatedate; 
	/**
	 * Shown while the publish request runs and hidden when it finishes.
	 */
	private ProgressBar probar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qiugou);
		// Read from the "tableTypeValue" extra; initClick compares it with "10" and "11" to decide
		// whether to fetch defaults, and getMoRenCanShu sends it back to the server.
		tableType=getIntent().getStringExtra("tableTypeValue");
		initView();
	}
	/**
	 * Starts as an empty list in initView and is replaced only if getFangXingList finds a matching
	 * entry, so the house-type dialog gets an empty list when none matches.
	 */
	private List<FangChanTiaoJianCell> fangXingList; //房型列表
	private String tableType;
	private void initView() {
		// The logged-in user's id; it is posted as "uid" and also hashed into the "md5" parameter.
		uid = myApplication.getUser_2().getUid();
		// While roaming, the roaming location supplies the city instead of the device location.
		if (DqcccApplication.ManyouInfo.isManyouShow) {//当处于漫游状态时
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		fangXingList = new ArrayList<FangChanTiaoJianCell>();
		// These four calls fill the option lists before the dialogs below capture their
		// references; moving them after the dialog constructors would hand the dialogs stale or
		// null lists.
		getFangXingList();
		getZuJinDanWeiList();
		getZuQiList();
		getYouXiaoQiList();
		probar = (ProgressBar) this.findViewById(R.id.probar);
		btFanhui = (ImageView) this.findViewById(R.id.btFanhui);// 返回按钮
		titles = (TextView) this.findViewById(R.id.title);// 标题
		fanwei_layout = (RelativeLayout) this.findViewById(R.id.fanwei_layout);//范围layout
		fanwei_textview = (TextView) this.findViewById(R.id.fanwei_textview);//范围textview
		// The dialog is given the label so it can write the chosen area text into it directly.
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);
		biaoti_textview = (EditText) this.findViewById(R.id.biaoti_textview);//标题
		mianji_textview = (EditText) this.findViewById(R.id.mianji_textview); //面积
		zujin_textview = (EditText) this.findViewById(R.id.zujin_textview);//租金
		shuoming_textview = (TextView) this.findViewById(R.id.shuoming_textview); //说明
		zujindanwei_layout = (RelativeLayout) this.findViewById(R.id.zujindanwei_layout);//租金单位
		zuqi_layout = (RelativeLayout) this.findViewById(R.id.zuqi_layout); //租期
		zuqi_textview = (TextView) this.findViewById(R.id.zuqi_textview);   
		zhongjie_left_btn = (Button) this.findViewById(R.id.zhongjie_left_btn);//中介-是
		zhongjie_right_btn = (Button) this.findViewById(R.id.zhongjie_right_btn);//中介-否
		ditu_layout = (RelativeLayout) this.findViewById(R.id.ditu_layout);//地图
		ditu_textview = (TextView) this.findViewById(R.id.ditu_textview);
		youxiaoqi_layout = (RelativeLayout) this.findViewById(R.id.youxiaoqi_layout);//有效期
		youxiaoqi_textview = (TextView) this.findViewById(R.id.youxiaoqi_textview);
		lianxiren_textview = (EditText) this.findViewById(R.id.lianxiren_textview);//联系人
		shouji_textview = (EditText) this.findViewById(R.id.shouji_textview);//手机号
		qq_textview = (EditText) this.findViewById(R.id.qq_textview);//QQ
		xingbie_left_btn = (Button) this.findViewById(R.id.xingbie_left_btn);//性别-男
		xingbie_right_btn = (Button) this.findViewById(R.id.xingbie_right_btn); //性别-女
		zujindanwei_textview = (TextView) this.findViewById(R.id.zujindanwei_textview);//租金单位-textview
		fabu_btn = (Button) this.findViewById(R.id.fabu_btn);//发布-button
		
		// The last argument picks which field a selection writes: 4 sets priceunit, 3 sets
		// rentmindays, 8 sets validatedate.
		zujindanweiDialog = new JZLBDialog(this, R.style.logindialog, zujindanwei_textview, zuJinDanWeiList,"租金单位" ,4);
		zuQiDialog = new JZLBDialog(this, R.style.logindialog, zuqi_textview, zuQiList, "最短租期",3);
		youXiaoQiDialog = new JZLBDialog(this, R.style.logindialog,youxiaoqi_textview,youXiaoQiList,"有效期",8);
		
		fangxing_textview = (TextView) this.findViewById(R.id.fangxing_textview);  //房型-textview
		fangxing_layout = (RelativeLayout) this.findViewById(R.id.fangxing_layout);//房型-layout
		fxDialog = new FangXingDialog(this, R.style.logindialog, fangxing_textview, fangXingList,"房型");
		titles.setText("信息发布");
		// With these defaults, publishing without touching either toggle pair sends isagency "1"
		// and sex "1", the same values the left buttons set.
		isagency="1"; //是否是中介
		sex="1"; //性别
		EditTextUtils.setHint(biaoti_textview);
		EditTextUtils.setHint(lianxiren_textview);
		EditTextUtils.setHint(mianji_textview);
		EditTextUtils.setHint(qq_textview);
		EditTextUtils.setHint(shouji_textview);
		EditTextUtils.setHint(zujin_textview);
		
		// Listeners refer to the views and dialogs created above, so this must run after they are
		// all assigned.
		initClick();
	}
	
	/**
	 * 监听的设置
	 */
	private void initClick() {
		// Closes the form without setting a result.
		btFanhui.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// 选择区域
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		// 选择房型
		fangxing_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fxDialog.show();
			}
		});
		// 租金单位
		zujindanwei_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zujindanweiDialog.show();
			}
		});
		//租期
		zuqi_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zuQiDialog.show();
			}
		});
		//有效期
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		//是中介_按钮
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isagency="1";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
			}
		});
		// 不是中介_按钮
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				isagency="0";
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);
				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
			}
		});
		// 男_按钮
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sex="1";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
			}
		});
		// 女_按钮
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sex="2";
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
			}
		});
		//地图_layout
		ditu_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Request code 100 is the one onActivityResult matches to take the chosen
				// location.
				Intent intent=new Intent(QiuZuFaBuActivity.this,DiTuActivity.class);
				startActivityForResult(intent, 100);
			}
			
		});
		// 发布按钮
		fabu_btn.setOnClickListener(new View.OnClickListener() {
			// Checks fields in a fixed order (area, house type, title, map, minimum term, rent,
			// rent unit, floor area, validity, contact, mobile, QQ), and the first blank one shows
			// its toast and stops. Text boxes are copied into their fields just before their own
			// check, so fields after the first failure keep earlier values. Example: title filled
			// but map label empty shows "请选择地图坐标!" and rentmindays is never checked.
			public void onClick(View v) {	
				// 区域
				if (!StringUtils.isBlank(areaid)) {
					// 房型
					if (!StringUtils.isBlank(housetype)) {
						// 标题
						title = biaoti_textview.getText().toString();
						if (!StringUtils.isBlank(title)) {
							// 地图
							map = ditu_textview.getText().toString();
							// The map value is the label text written by onActivityResult, not a
							// separate field.
							if (!StringUtils.isBlank(map)) {
								// 租期
								if (!StringUtils.isBlank(rentmindays)) {
									// 租金
									price = zujin_textview.getText().toString();
									if (!StringUtils.isBlank(price)) {
										// 租金单位
										if (!StringUtils.isBlank(priceunit)) {
											// 面积
											buildarea = mianji_textview.getText().toString();
											if (!StringUtils.isBlank(buildarea)) {
												// 有效期
												if (!StringUtils.isBlank(validatedate)) {
													//联系人
													linkman = lianxiren_textview.getText().toString();
													if (!StringUtils.isBlank(linkman)) {
														//手机
														mobile = shouji_textview.getText().toString();
														if (!StringUtils.isBlank(mobile)) {
															//QQ
															qq = qq_textview.getText().toString();
															if (!StringUtils.isBlank(qq)) {
																//备注
																description = shuoming_textview.getText().toString();
																sendFaBu();
															} else {
																Toast.makeText(QiuZuFaBuActivity.this, "请填写QQ!",
																		Toast.LENGTH_SHORT).show();
															}
														} else {
															Toast.makeText(QiuZuFaBuActivity.this, "请填写手机号码!",
																	Toast.LENGTH_SHORT).show();
														}
													} else {
														Toast.makeText(QiuZuFaBuActivity.this, "请填写联系人!",
																Toast.LENGTH_SHORT).show();
													}
												} else {
													Toast.makeText(QiuZuFaBuActivity.this, "请选择有效期!",
															Toast.LENGTH_SHORT).show();
												}
											} else {
												Toast.makeText(QiuZuFaBuActivity.this, "请填写面积!",
														Toast.LENGTH_SHORT).show();
											}
										} else {
											Toast.makeText(QiuZuFaBuActivity.this, "请选择租金单位!",
													Toast.LENGTH_SHORT).show();
										}
									}else{
										Toast.makeText(QiuZuFaBuActivity.this, "请填写租金!",
												Toast.LENGTH_SHORT).show();
									}
								}else{
									Toast.makeText(QiuZuFaBuActivity.this, "请选择最短租期!",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(QiuZuFaBuActivity.this, "请选择地图坐标!",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(QiuZuFaBuActivity.this, "请填写标题!",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(QiuZuFaBuActivity.this, "请选择房型!",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(QiuZuFaBuActivity.this, "请选择区域!",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		//默认参数设置
		if (tableType.equals("10") || tableType.equals("11")) {
			getMoRenCanShu();
		}
	}

	/**
	 * 默认参数设置，
	 */
	private void getMoRenCanShu() {
		// GET request carrying the table type; only the minimum rental term is taken from the
		// reply.
		String url = "http://mobileapi.example/ClassInfo/house/PublishTarget.aspx";
		RequestParams params = new RequestParams();
		params.put("tableTypeValue", tableType);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A reply containing "rentMinDays" pre-fills rentmindays and shows it with a "天"
				// suffix, e.g. "30" becomes "30天". It writes the same field as the term dialog, so
				// a reply arriving after the user's pick replaces that pick.
				if (!StringUtils.isBlank(content)) {
					JSONObject json;
					try {
						json = new JSONObject(content);
						if (json.has("rentMinDays")) {
							rentmindays=json.getString("rentMinDays");
							zuqi_textview.setText(rentmindays+"天");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			protected void handleFailureMessage(Throwable paramThrowable, String responseBody) {
				super.handleFailureMessage(paramThrowable, responseBody);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
	}
	
	/**
	 * 选择区域弹出框
	 */
	class AreaDialog extends Dialog {
		/**
		 * Loaded in findView, which runs from onCreate on the first show, so it uses cityID as it
		 * stands at that moment.
		 */
		private QuxianValue[] quxianArray;
		private ListView quyulistview;
		private RelativeLayout secondView;
		private ListView shenghuoquanlistview;
		private LinearLayout quxiao_layout;
		private LinearLayout back_layout;
		private TextView back;
		private TextView quxiao;
		private TextView title;
		/**
		 * Value and key of the last tapped district; the key becomes areaid and the value is used
		 * in the label.
		 */
		private String city;
		private String cityKey;
		private TextView textView;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Guards against stale replies: each request captures ++requestSeq and back also
		 * increments it, so a reply whose captured number no longer matches is ignored. Example:
		 * tap district A (1), back (2), tap B (3); A's reply carries 1, not 3, and is dropped.
		 */
		private int requestSeq;
		private ProgressBar probar;

		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout) this.findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			quxiao = (TextView) this.findViewById(R.id.quxiao);
			back_layout = (LinearLayout) this.findViewById(R.id.back_layout);
			back = (TextView) this.findViewById(R.id.back);
			title = (TextView) this.findViewById(R.id.title);
			quyulistview = (ListView) this.findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) this.findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView) this.findViewById(R.id.shenghuoquanlistview);
			sAdapter = new ShengHuoQuanAdapter(QiuZuFaBuActivity.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) this.findViewById(R.id.probar);
			mAdapter = new AreaAdapter(QiuZuFaBuActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// Opens on the first level only: the back link, second list and spinner are hidden.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			initClick();
		}

		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					dismiss();
				}
			});
			// Returns to the district list and clears the second list; without the clear, the next
			// district's rows would be appended after the old ones because getShengHuoQuan only
			// adds.
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View arg0) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					// Invalidates any request still in flight for the district being left.
					requestSeq++;
					if (shengHuoQuanList != null && shengHuoQuanList.size() != 0) {
						shengHuoQuanList.clear();
					}
					if (sAdapter != null) {
						sAdapter.notifyDataSetChanged();
					}
				}
			});
			// 一级列表点击事件
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// Stored before the request so the second-level click handler can build the
					// label and areaid.
					city = quxianArray[position].getValue();
					cityKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue());
				}
			});
			// 二级生活列表点击事件
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// areaid always takes the district key. Row 0 is the synthetic whole-district
					// row, so it clears focusid and shows only the district name; other rows show
					// "district-name" and take their own focusid, e.g. district "X" with row "Y"
					// gives "X-Y".
					areaid = cityKey;
					if (position == 0) {
						textView.setText(city);
						focusid = "";
					} else {
						textView.setText(city + "-" + shengHuoQuanList.get(position).getName());
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					dismiss();
				}
			});
		}

		/**
		 * 获取这个区域下的生活圈
		 * @param fatherid 要取这个区域下的生活圈的区域ID
		 */
		private void getShengHuoQuan(String fatherid, String name) {
			// The whole-district row is added before the request, so it is always at position 0
			// and server rows follow it.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(fatherid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				sAdapter.notifyDataSetChanged();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			// Constant.Urls.roam builds the request address from the district key.
			client.get(Constant.Urls.roam(fatherid), new AsyncHttpResponseHandler() {
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				public void onSuccess(String arg0) {
					super.onSuccess(arg0);
					// The stale check comes before any list change, so an outdated reply never
					// mixes into the current district's rows.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(arg0)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + arg0);
						try {
							JSONObject json = new JSONObject(arg0);
							// Rows are appended only when "code" is "200" and "information" is
							// present; any other reply leaves just the whole-district row.
							if (json.has("code") && json.getString("code").equals("200") && json.has("information")) {
								JSONArray jsonArray = json.getJSONArray("information");
								for (int i = 0; i < jsonArray.length(); i++) {
									JSONObject js = jsonArray.getJSONObject(i);
									ShengHuoQuan shq = new ShengHuoQuan();
									shq.setName(js.getString("name"));
									shq.setFoucusid(js.getString("foucusid"));
									shengHuoQuanList.add(shq);
								}
								sAdapter.notifyDataSetChanged();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// Hides the spinner on failure; onFinish also hides it, including for ignored
				// stale replies.
				protected void handleFailureMessage(Throwable paramThrowable, String responseBody) {
					super.handleFailureMessage(paramThrowable, responseBody);
					probar.setVisibility(View.GONE);
				}

				public void onFinish() {
					super.onFinish();
					probar.setVisibility(View.GONE);
				};
			});
		}
	}
	
	/**
	 * 一级区域适配器
	 */
	class AreaAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

		public AreaAdapter(Context context, QuxianValue[] value) {
			this.quxianArray = value;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return quxianArray.length;
		}

		public Object getItem(int position) {
			return quxianArray[position];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}
	
	/**
	 * 二级区域适配器
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ShengHuoQuan> list;

		public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list) {
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int postion, View views, ViewGroup parent) {
			// Each call inflates a fresh row, so the bold set for row 0 cannot carry over to
			// another position.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			if (postion == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return view;
		}
	}
	
	/**
	 * 发布
	 */
	private void sendFaBu(){
		String url="http://mobileapi.example/ClassInfo/house/HouseSeekHireAdd.aspx";
		RequestParams params=new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		params.put("focusid", focusid);
		params.put("housetype", housetype);
		params.put("title", title);
		params.put("map", map);
		params.put("rentmindays", rentmindays);
		params.put("price", price);
		params.put("hireunit", priceunit);
		params.put("area", buildarea);
		params.put("isagency", isagency);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		if (!StringUtils.isBlank(description)) {
			params.put("description", description);
		}
	    params.put("md5",Md5Utils.getMd5String_32(uid));
	    params.put("ip", OtherWays.getPhoneid(this));
	    DebugLog.i("message", "出租房发表时参数--------->>>"+params.toString());
		AsyncHttpClient client=new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				// Shows the spinner only if it is currently hidden.
				if (probar!=null&&probar.getVisibility()==View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				if (!StringUtils.isBlank(arg0)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"+arg0.toString());
					try {
						JSONObject json=new JSONObject(arg0);
						if(json.has("code")){
							String code=json.getString("code");
							// Only code "200" counts as success: it toasts, returns RESULT_OK with
							// the launching intent and closes the form. Any other code, a missing
							// code, unparsable JSON, an empty body or a network failure shows
							// "发布失败" and leaves the form open for another try.
							if(code.equals("200")){
								Toast.makeText(QiuZuFaBuActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
								Intent intent=getIntent();
								setResult(RESULT_OK, intent);
								finish();
							}else{
								Toast.makeText(QiuZuFaBuActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(QiuZuFaBuActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
						Toast.makeText(QiuZuFaBuActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(QiuZuFaBuActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			protected void handleFailureMessage(Throwable error, String arg1) {
				super.handleFailureMessage(error, arg1);
				Toast.makeText(QiuZuFaBuActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the spinner once the request ends, whatever the outcome.
				if (probar!=null&&probar.getVisibility()==View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});		
	}
	
	/**
	 * 获取房型数据
	 */
	private void getFangXingList() {
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if (myApplication.getFangChanList().get(i).getId().equals("100")) {
				fangXingList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message","size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}

	/**
	 * 获取租金单位
	 */
	private void getZuJinDanWeiList() {
		for (int i = 0; i < myApplication.getFangChanList().size(); i++) {
			if (myApplication.getFangChanList().get(i).getId().equals("109")) {
				zuJinDanWeiList = myApplication.getFangChanList().get(i).getCell();
				DebugLog.i("message","size------>>>"+myApplication.getFangChanList().get(i).getCell().size());
				break;
			}
		}
	}

	/**
	 * 获取租期
	 */
	private void getZuQiList() {
		// Fixed options whose name is the label and whose id is the number of days sent as
		// rentmindays, e.g. "半年" sends "183". They appear in the dialog in the order they are
		// added.
		zuQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell jiuZhuLeiBie1=new FangChanTiaoJianCell();
		jiuZhuLeiBie1.setName("一年");
		jiuZhuLeiBie1.setId("365");
		FangChanTiaoJianCell jiuZhuLeiBie2=new FangChanTiaoJianCell();
		jiuZhuLeiBie2.setName("半年");
		jiuZhuLeiBie2.setId("183");
		FangChanTiaoJianCell jiuZhuLeiBie3=new FangChanTiaoJianCell();
		jiuZhuLeiBie3.setName("一季");
		jiuZhuLeiBie3.setId("90");
		FangChanTiaoJianCell jiuZhuLeiBie4=new FangChanTiaoJianCell();
		jiuZhuLeiBie4.setName("一月");
		jiuZhuLeiBie4.setId("30");
		FangChanTiaoJianCell jiuZhuLeiBie5=new FangChanTiaoJianCell();
		jiuZhuLeiBie5.setName("一天");
		jiuZhuLeiBie5.setId("1");
		FangChanTiaoJianCell jiuZhuLeiBie6=new FangChanTiaoJianCell();
		jiuZhuLeiBie6.setName("3天");
		jiuZhuLeiBie6.setId("3");
		FangChanTiaoJianCell jiuZhuLeiBie7=new FangChanTiaoJianCell();
		jiuZhuLeiBie7.setName("5天");
		jiuZhuLeiBie7.setId("5");
		FangChanTiaoJianCell jiuZhuLeiBie8=new FangChanTiaoJianCell();
		jiuZhuLeiBie8.setName("10天");
		jiuZhuLeiBie8.setId("10");
		FangChanTiaoJianCell jiuZhuLeiBie9=new FangChanTiaoJianCell();
		jiuZhuLeiBie9.setName("15天");
		jiuZhuLeiBie9.setId("15");
		FangChanTiaoJianCell jiuZhuLeiBie10=new FangChanTiaoJianCell();
		jiuZhuLeiBie10.setName("20天");
		jiuZhuLeiBie10.setId("20");
		FangChanTiaoJianCell jiuZhuLeiBie11=new FangChanTiaoJianCell();
		jiuZhuLeiBie11.setName("25天");
		jiuZhuLeiBie11.setId("25");
		zuQiList.add(jiuZhuLeiBie1);
		zuQiList.add(jiuZhuLeiBie2);
		zuQiList.add(jiuZhuLeiBie3);
		zuQiList.add(jiuZhuLeiBie4);
		zuQiList.add(jiuZhuLeiBie5);
		zuQiList.add(jiuZhuLeiBie6);
		zuQiList.add(jiuZhuLeiBie7);
		zuQiList.add(jiuZhuLeiBie8);
		zuQiList.add(jiuZhuLeiBie9);
		zuQiList.add(jiuZhuLeiBie10);
		zuQiList.add(jiuZhuLeiBie11);	
	}
	
	/**
	 * 获取有效期
	 */
	private void getYouXiaoQiList() {
		// Fixed validity options; the id is the day count sent as validatedate, e.g. "7天" sends
		// "7". The dialog lists them as added: 30, 60, 15, 7, 3.
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell jiuZhuLeiBie1=new FangChanTiaoJianCell();
		jiuZhuLeiBie1.setName("30天");
		jiuZhuLeiBie1.setId("30");
		FangChanTiaoJianCell jiuZhuLeiBie2=new FangChanTiaoJianCell();
		jiuZhuLeiBie2.setName("60天");
		jiuZhuLeiBie2.setId("60");
		FangChanTiaoJianCell jiuZhuLeiBie3=new FangChanTiaoJianCell();
		jiuZhuLeiBie3.setName("15天");
		jiuZhuLeiBie3.setId("15");
		FangChanTiaoJianCell jiuZhuLeiBie4=new FangChanTiaoJianCell();
		jiuZhuLeiBie4.setName("7天");
		jiuZhuLeiBie4.setId("7");
		FangChanTiaoJianCell jiuZhuLeiBie5=new FangChanTiaoJianCell();
		jiuZhuLeiBie5.setName("3天");
		jiuZhuLeiBie5.setId("3");
		youXiaoQiList.add(jiuZhuLeiBie1);
		youXiaoQiList.add(jiuZhuLeiBie2);
		youXiaoQiList.add(jiuZhuLeiBie3);
		youXiaoQiList.add(jiuZhuLeiBie4);
		youXiaoQiList.add(jiuZhuLeiBie5);
	
	}
	
	/**
	 * 房型弹出框适配器
	 */
	class FangXingAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;

		public FangXingAdapter(Context context, List<FangChanTiaoJianCell> list) {
			this.fxList = list;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return fxList.size();
		}

		public Object getItem(int position) {
			return fxList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int postion, View views, ViewGroup parent) {
			ViewHolder vh;
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * 租金单位、租期、有效期弹出框
	 */
	class JZLBDialog extends Dialog {
		private ListView listView;
		private TextView fxTextView;
		private FangXingAdapter fangXingAdapter;
		private TextView title;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		/**
		 * Selects which activity field a pick is written to.
		 */
		private int ID;

		public JZLBDialog(Context context, int theme, TextView textView, List<FangChanTiaoJianCell> cellList, String titleStr,int ID) {
			super(context, theme);
			this.fxTextView = textView;
			this.titleStr = titleStr;
			this.cellList = cellList;
			this.ID=ID;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) this.findViewById(R.id.title);
			listView = (ListView) this.findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(QiuZuFaBuActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Closes first, then writes the label and the chosen id.
					dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
					if (ID==3) {
						rentmindays=cellList.get(position).getId().toString();
					}else if (ID==4) {
						priceunit=cellList.get(position).getId().toString();
					}else if (ID==8) {
						validatedate=cellList.get(position).getId().toString();
					}
				}
			});
		}
	}
		
	/**
	 * 房型弹出框
	 */
	class FangXingDialog extends Dialog {
		private ListView listView;
		private TextView fxTextView;
		private FangXingAdapter fangXingAdapter;
		private TextView title;
		private List<FangChanTiaoJianCell> cellList;
		private String titleStr;

		public FangXingDialog(Context context, int theme, TextView textView, List<FangChanTiaoJianCell> cellList, String titleStr) {
			super(context, theme);
			this.fxTextView = textView;
			this.titleStr = titleStr;
			this.cellList = cellList;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.fangxing_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) this.findViewById(R.id.title);
			listView = (ListView) this.findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(QiuZuFaBuActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
					housetype=cellList.get(position).getId().toString();
					DebugLog.i("message","房型-------->>>"+housetype);
				}
			});
		}
	}
	
	/**
	 * 跳去地图界面返回的结果
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode==RESULT_OK) {
		switch (requestCode) {
		case 100:
			String location=data.getStringExtra("location");
			ditu_textview.setText(location);
			break;
		default:
			break;
		}
	}}
}
