/*
 * Lets the user edit an existing listing and post the changes back to the server. The listing's
 * detail JSON comes in through the intent and prefills the form. AreaDialog sets the district and
 * sub-area, and two YouXiaoQiDialog instances set the direction and the validity period. The
 * dialogs write straight into the activity's shared fields (areaid, focusid, direction,
 * validatedate), and sendFaBu reads those same fields. configParams checks the form in a fixed
 * order before anything is sent, and a server reply with code "200" sets result 11 and closes the
 * screen.
 */
package com.dorvevan.dqccc.zhaotie.zixun;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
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
import android.widget.ScrollView;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZiXunUpdateActivity extends BasicActivity {
	private RelativeLayout chexing_layout, fanwei_layout;// 方向，范围
	private TextView chexing_textview, fanwei_textview, btRetry;
	private ImageView backImage;
	private ScrollView scrollview;
	/**
	 * Single-choice dialog; its last constructor argument 1 routes the picked id into direction.
	 */
	private YouXiaoQiDialog fangxiangDialog;// 方向选择对话框
	/**
	 * Filled by setFangXiang before the dialog is built, because the dialog and its adapter keep
	 * this exact list reference.
	 */
	private List<FangChanTiaoJianCell> fangxiangList; // 方向
	private AreaDialog areaDialog;// 区域
	private ProgressBar probar;
	/**
	 * classID is sent as TradeId and ID as dataid, which identifies the record being updated;
	 * xiangqing is the detail JSON string taken from the "context" extra and parsed by setView.
	 */
	private String classID, ID, xiangqing;
	private EditText biaoti_textview, shuoming_textview, lianxiren_textview,
			shouji_textview, qq_textview;
	private RelativeLayout youxiaoqi_layout, bottom_layout;
	private TextView youxiaoqi_textview; // 有效期
	private YouXiaoQiDialog youXiaoQiDialog; // 有效期选择对话框
	private List<FangChanTiaoJianCell> youXiaoQiList; // 有效期数据
	private Button xingbie_left_btn, xingbie_right_btn;
	private Button fabu_btn; // 发布
	/**
	 * Shared form state, written by setView, by the dialogs and by configParams, and read by
	 * sendFaBu; the text fields are re-read from the EditTexts at submit time.
	 */
	private String cityID, areaid, focusid, direction, title, content, uid,
			linkman, mobile, qq, sex, validatedate;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		classID = getIntent().getStringExtra("classID");
		ID = getIntent().getStringExtra("ID");
		xiangqing = getIntent().getStringExtra("context");
		setContentView(R.layout.activity_zixunupdate);
		initView();
	}

	private void initView() {
		// Default city comes from the roaming location when roaming is shown, otherwise from the
		// current location; setView may replace it with the listing's own cityid.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// Both lists must exist before the dialogs are constructed below; otherwise each dialog
		// would keep a null list and fail when its adapter asks for a count.
		getYouXiaoQiList();
		setFangXiang();
		chexing_layout = (RelativeLayout) findViewById(R.id.chexing_layout);
		chexing_textview = (TextView) findViewById(R.id.chexing_textview);
		backImage = (ImageView) findViewById(R.id.btFanhui);
		uid = myApplication.getUser_2().getUid();
		bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// AreaDialog writes the chosen district text into fanwei_textview and sets areaid and
		// focusid on the activity when a sub-area row is tapped.
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		// The final argument 2 makes a pick in this dialog store the option id into validatedate
		// rather than direction.
		youXiaoQiDialog = new YouXiaoQiDialog(this, R.style.logindialog,
				youxiaoqi_textview, youXiaoQiList, "有效期", 2);
		fangxiangDialog = new YouXiaoQiDialog(this, R.style.logindialog,
				chexing_textview, fangxiangList, "方向", 1);
		// Numeric keypad for the phone and QQ fields; this only limits the input type and does not
		// check length.
		shouji_textview.setInputType(InputType.TYPE_CLASS_NUMBER);
		qq_textview.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The form stays hidden until setView makes it visible.
		scrollview.setVisibility(View.GONE);
		bottom_layout.setVisibility(View.GONE);
		// Matches the left button as the initial choice; setView overrides it when the detail JSON
		// carries a sex value.
		sex = "1";
		initClick();
	}

	private void initClick() {
		backImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
		// Tapping retry only hides the retry text; no request is sent from here.
		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);

			}
		});
		fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		chexing_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				fangxiangDialog.show();
			}
		});
		// The left and right buttons act as a two-way toggle: each swaps both backgrounds and text
		// colours and sets sex to "1" or "2".
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);
				sex = "1";
			}
		});
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xingbie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);
				xingbie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);
				sex = "2";
			}
		});
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		// Publishing goes through configParams, so sendFaBu only runs once every required field
		// passes.
		fabu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				configParams();
			}
		});

		// Prefilling runs once, after every view and listener exists, so the sex buttons and text
		// views it touches are already bound.
		setView(xiangqing);
	}

	/**
	 * Shows the form whatever the input is, but fills fields only when the JSON parses and its
	 * code is the string "200". Keys that are missing keep their defaults. For example
	 * {"code":"200","direction":"1"} shows the provide-service label and stores direction "1".
	 */
	private void setView(String xiangqing) {
		scrollview.setVisibility(View.VISIBLE);
		bottom_layout.setVisibility(View.VISIBLE);
		if (!StringUtils.isBlank(xiangqing)) {
			try {
				JSONObject json = new JSONObject(xiangqing);
				if (json.has("code") && json.getString("code").equals("200")) {
					if (json.has("title")) {
						title = json.getString("title");
						if (!StringUtils.isBlank(title))
							biaoti_textview.setText(title);
					}
					if (json.has("direction")) {
						direction = json.getString("direction");
						if (!StringUtils.isBlank(direction)) {
							// Any non-blank direction other than "1" shows the seek-service label,
							// while the raw value is still stored and later sent.
							if (direction.equals("1")) {
								chexing_textview.setText("提供服务");
							} else {
								chexing_textview.setText("寻求服务");
							}
						}
					}
					// content is stored only when it is not blank; it is read again from the
					// EditText on submit anyway.
					if (json.has("content")) {
						String contents = json.getString("content");
						if (!StringUtils.isBlank(contents)) {
							content = json.getString("content");
							shuoming_textview.setText(contents);
						}
					}
					if (json.has("linkman")) {
						linkman = json.getString("linkman");
						lianxiren_textview.setText(json.getString("linkman"));
					}
					if (json.has("telephone")) {
						mobile = json.getString("telephone");
						shouji_textview.setText(json.getString("telephone"));
					}
					if (json.has("qq")) {
						qq = json.getString("qq");
						qq_textview.setText(json.getString("qq"));
					}
					// Any non-blank value other than "1" highlights the right button; the raw
					// string is kept in sex and sent unchanged unless the user taps a button.
					if (json.has("sex")) {
						sex = json.getString("sex");
						if (!StringUtils.isBlank(sex)) {
							if (sex.equals("1")) {
								xingbie_left_btn
										.setBackgroundResource(R.drawable.left_btn_pressed);
								xingbie_left_btn.setTextColor(Color.WHITE);
								xingbie_right_btn
										.setBackgroundResource(R.drawable.right_btn_normal);
								xingbie_right_btn.setTextColor(Color.BLACK);
							} else {
								xingbie_left_btn
										.setBackgroundResource(R.drawable.left_btn_normal);
								xingbie_left_btn.setTextColor(Color.BLACK);
								xingbie_right_btn
										.setBackgroundResource(R.drawable.right_btn_pressed);
								xingbie_right_btn.setTextColor(Color.WHITE);
							}
						}
					}

					// The raw value is shown as is, not mapped to a dialog label such as "30天"; a
					// later dialog pick replaces both the text and the stored id.
					if (json.has("validatedate")) {
						validatedate = json.getString("validatedate");
						youxiaoqi_textview.setText(validatedate);
					}
					// These three ids locate the listing's area; cityID here also changes which
					// district table getArea and AreaDialog read.
					if (json.has("cityid")) {
						cityID = json.getString("cityid");
					}
					if (json.has("areaid")) {
						areaid = json.getString("areaid");
					}
					if (json.has("focusid")) {
						focusid = json.getString("focusid");
					}
					// Called even when areaid or focusid are missing; getArea returns at once if
					// the city or area is blank.
					getArea(cityID, areaid, focusid);

				}

			} catch (Exception e) {
				// Any failure while filling leaves the form partly filled but visible.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Builds the area label from the district table of the given city. The district name is found
	 * by matching the key to areaID, and stays "" when no key matches. Without a focus id the name
	 * is shown directly. With one, a request adds the sub-area name, e.g. key "5" with value D and
	 * focus "12" becomes "D-<name of 12>".
	 */
	private void getArea(String cityID, String areaID, String foucusid) {
		if (StringUtils.isBlank(cityID) || StringUtils.isBlank(areaID)) {
			return;
		} else {
			String area = "";
			// Linear scan that stops at the first matching key.
			QuxianValue[] quxianArrays = BaseDataHelper
					.quxianArrays(cityID);
			for (int i = 0; i < quxianArrays.length; i++) {
				if (areaID.equals(quxianArrays[i].getKey())) {
					area = quxianArrays[i].getValue();
					break;
				}
			}
			if (StringUtils.isBlank(foucusid)) {
				fanwei_textview.setText(area);
			} else {
				getShengHuoQuans(areaID, foucusid, area);
			}
		}
	}

	/**
	 * Fetches the sub-area list for one district and shows "area-name" for the entry whose
	 * foucusid equals the given id. If no entry matches, or the response is empty or fails, the
	 * label is not set. The progress bar is shown on start and hidden in onFinish on every path.
	 */
	private void getShengHuoQuans(String areaid, final String foucusid,
			final String area) {
		if (StringUtils.isBlank(areaid) || StringUtils.isBlank(foucusid)) {
			return;
		} else {
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid),
					new AsyncHttpResponseHandler() {
						public void onStart() {
							super.onStart();
							probar.setVisibility(View.VISIBLE);
						};

						public void onSuccess(String content) {
							super.onSuccess(content);
							if (!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);

								DebugLog.i("message", "获取的生活圈信息--------->>>"
										+ content);
								try {
									JSONObject json = new JSONObject(content);
									if (json.has("code")
											&& json.getString("code").equals(
													"200")) {
										if (json.has("information")) {
											JSONArray jsonArray = json
													.getJSONArray("information");
											for (int i = 0; i < jsonArray
													.length(); i++) {
												JSONObject js = jsonArray
														.getJSONObject(i);
												// The response spells the key "foucusid"; the first
												// match wins and ends the scan.
												if (foucusid.equals(js
														.getString("foucusid"))) {
													fanwei_textview
															.setText(area
																	+ "-"
																	+ js.getString("name"));
													break;
												}
											}

										}
									}
								} catch (JSONException e) {

									e.printStackTrace();
								}

							}
						};

						// On failure only the progress bar is hidden; the label keeps whatever it
						// had.
						protected void handleFailureMessage(Throwable arg0,
								String arg1) {
							super.handleFailureMessage(arg0, arg1);
							probar.setVisibility(View.GONE);
						};

						public void onFinish() {
							super.onFinish();
							probar.setVisibility(View.GONE);
						};
					});
		}

	}

	/**
	 * Checks the required fields in a fixed order: area, title, direction, description, contact,
	 * phone, QQ. The first one that fails shows its toast and stops the chain. focusid and
	 * validatedate are not among these checks.
	 */
	private void configParams() {
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(this, "请选择区域!", Toast.LENGTH_SHORT).show();
		} else {
			// The text fields are read at submit time, so edits made after prefilling replace the
			// values setView stored.
			title = biaoti_textview.getText().toString();
			if (StringUtils.isBlank(title)) {
				Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
			} else {
				// direction comes either from the detail JSON or from a pick in fangxiangDialog,
				// since it has no EditText.
				if (StringUtils.isBlank(direction)) {
					Toast.makeText(this, "请选择方向", Toast.LENGTH_SHORT).show();
				} else {
					content = shuoming_textview.getText().toString();
					if (StringUtils.isBlank(content)) {
						Toast.makeText(this, "请填写简单描述", Toast.LENGTH_SHORT)
								.show();
					} else {
						linkman = lianxiren_textview.getText().toString();
						if (StringUtils.isBlank(linkman)) {
							Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT)
									.show();
						} else {
							mobile = shouji_textview.getText().toString();
							if (StringUtils.isBlank(mobile)) {
								Toast.makeText(this, "请填写手机号",
										Toast.LENGTH_SHORT).show();
							} else {
								qq = qq_textview.getText().toString();
								if (StringUtils.isBlank(qq)) {
									Toast.makeText(this, "请填写QQ",
											Toast.LENGTH_SHORT).show();
								} else {
									// Reached only when all seven checks pass.
									sendFaBu();
								}
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Posts every form field as request parameters. The reply is handled as one of two outcomes:
	 * code "200" counts as success, and every other result counts as failure.
	 */
	private void sendFaBu() {
		String path = "http://mobileapi.service.example/ClassInfo/Zixun/ZixunInfoUpdate.aspx";
		RequestParams params = new RequestParams();
		params.put("dataid", ID);
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		// Left out when blank, e.g. after the whole-district row is picked and focusid is set to
		// "".
		if (!StringUtils.isBlank(focusid))
			params.put("focusid", focusid);
		params.put("TradeId", classID);
		params.put("title", title);
		params.put("content", content);
		params.put("linkman", linkman);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		params.put("direction", direction);
		// The md5 parameter is derived from uid through Md5Utils; ip carries the value from
		// OtherWays.getPhoneid.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(this));
		DebugLog.i("message", "发布培训参数--------------->>>>" + params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(path, params, new AsyncHttpResponseHandler() {
			public void onStart() {
				super.onStart();
				// The visibility checks only avoid setting the same state twice; onFinish hides
				// the bar again.
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}

			}

			public void onSuccess(String arg0) {
				super.onSuccess(arg0);
				if (!StringUtils.isBlank(arg0)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"
							+ arg0.toString());
					try {
						JSONObject json = new JSONObject(arg0);
						if (json.has("code")) {
							// Only a code string of "200" counts as success: the screen sets
							// result 11 for its caller and finishes.
							if (json.getString("code").equals("200")) {// 成功
								Toast.makeText(ZiXunUpdateActivity.this,
										"修改成功!", Toast.LENGTH_SHORT).show();
								setResult(11);
								finish();
							} else {
								// A code other than "200", a missing code, an unparseable or blank
								// body, and a transport failure all show the same failure toast
								// and keep the screen open for another try.
								Toast.makeText(ZiXunUpdateActivity.this,
										"修改失败!", Toast.LENGTH_SHORT).show();
							}

						} else {
							Toast.makeText(ZiXunUpdateActivity.this, "修改失败!",
									Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(ZiXunUpdateActivity.this, "修改失败!",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(ZiXunUpdateActivity.this, "修改失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			protected void handleFailureMessage(Throwable arg0, String arg1) {
				super.handleFailureMessage(arg0, arg1);
				Toast.makeText(ZiXunUpdateActivity.this, "修改失败!",
						Toast.LENGTH_SHORT).show();
			}

			public void onFinish() {
				super.onFinish();
				// Hides the bar after success or failure, since onFinish follows either outcome.
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}

	// 有效期列表
	private void getYouXiaoQiList() {
		// Each id is the number of days as a string, stored into validatedate when picked; the
		// list order (30, 60, 15, 7, 3) is the order the dialog shows.
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
		cell.setName("30天");
		cell.setId("30");
		FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
		cell2.setName("60天");
		cell2.setId("60");
		FangChanTiaoJianCell cell3 = new FangChanTiaoJianCell();
		cell3.setName("15天");
		cell3.setId("15");
		FangChanTiaoJianCell cell4 = new FangChanTiaoJianCell();
		cell4.setName("7天");
		cell4.setId("7");
		FangChanTiaoJianCell cell5 = new FangChanTiaoJianCell();
		cell5.setName("3天");
		cell5.setId("3");
		// Insertion order decides the row index, and the dialog click handler uses that index into
		// the same list.
		youXiaoQiList.add(cell);
		youXiaoQiList.add(cell2);
		youXiaoQiList.add(cell3);
		youXiaoQiList.add(cell4);
		youXiaoQiList.add(cell5);
	}

	// 方向列表
	private void setFangXiang() {
		// Ids "1" and "2" match the codes setView reads from the detail JSON, where "1" maps to
		// the provide-service label.
		fangxiangList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell = new FangChanTiaoJianCell();
		cell.setName("提供服务");
		cell.setId("1");
		FangChanTiaoJianCell cell2 = new FangChanTiaoJianCell();
		cell2.setName("寻求服务");
		cell2.setId("2");
		fangxiangList.add(cell);
		fangxiangList.add(cell2);
	}

	// 有效期、方向选择对话框
	class YouXiaoQiDialog extends Dialog {
		/**
		 * Backs both choice dialogs; the list and target TextView come from the constructor, and
		 * nothing here changes the list.
		 */
		private List<FangChanTiaoJianCell> cellList;
		private ListView listView;
		private TextView title, fxTextView;
		private String titleStr;
		private YouXiaoQiAdapter fangXingAdapter;
		/**
		 * Selects which activity field a pick writes: 1 means direction, 2 means validatedate, and
		 * any other value updates only the text.
		 */
		private int ID;

		public YouXiaoQiDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);
			fxTextView = text;
			titleStr = title;
			cellList = list;
			this.ID = ID;
		}

		/**
		 * Dialog.onCreate runs when the dialog is first shown, so the list must already be filled
		 * before the first show.
		 */
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			// The adapter shares cellList, so row positions line up with cellList indexes in the
			// click handler.
			fangXingAdapter = new YouXiaoQiAdapter(ZiXunUpdateActivity.this,
					cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// arg2 is the tapped row position, used as an index into cellList; the label
					// is shown and the id is stored.
					dismiss();
					fxTextView
							.setText(cellList.get(arg2).getName().toString());
					// 1 为方向，2 为有效期
					if (ID == 1) {
						direction = cellList.get(arg2).getId().toString();
					} else if (ID == 2) {
						validatedate = cellList.get(arg2).getId().toString();
					}

				}
			});

		}
	}

	// 选择对话框适配器
	class YouXiaoQiAdapter extends BaseAdapter {
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;

		public YouXiaoQiAdapter(Context context,
				List<FangChanTiaoJianCell> list) {
			// Keeps the given list reference, so changes to that list show after
			// notifyDataSetChanged.
			this.fxList = list;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fxList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return fxList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			// Rows are recycled: a fresh row inflates and tags a holder, and a reused row reads
			// the holder back from its tag.
			ViewHolder vh = null;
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

	// 区域对话框
	class AreaDialog extends Dialog {
		private LinearLayout quxiao_layout;
		private TextView quxiao, textView;
		private ListView quyulistview;
		private LinearLayout back_layout;
		private TextView back, title;
		private ListView shenghuoquanlistview;
		private RelativeLayout secondView;
		/**
		 * District table for the activity's cityID, loaded once when the dialog is first created;
		 * a later change to cityID does not reload it.
		 */
		private QuxianValue[] quxianArray;
		private ShengHuoQuanAdapter sAdapter;
		private List<ShengHuoQuan> shengHuoQuanList;
		/**
		 * Request generation counter. Each sub-area request captures the value it bumps to, and
		 * going back bumps it again. A response whose captured value no longer matches is dropped,
		 * so a late reply for an earlier district cannot append rows to the current list.
		 */
		private int requestSeq;
		private ProgressBar probar;
		private AreaAdapter mAdapter;
		private String city, cityKey;

		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			// Reads the outer cityID at first show, after setView has already run in onCreate, so
			// a prefilled listing's city is the one used.
			quxianArray = BaseDataHelper
					.quxianArrays(ZiXunUpdateActivity.this.cityID);
			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout) findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView) findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(ZiXunUpdateActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// Starts on the district list; the back bar, sub-area panel and spinner appear only
			// after a district is tapped.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			initClick();
		}

		private void initClick() {
			quxiao_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// Returns to the district list and clears the sub-area rows, so the next district
			// starts with its own whole-district row at position 0.
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					// Bumping here makes any response still in flight for the district just left
					// fail the seq check and be ignored.
					requestSeq++;
					if (shengHuoQuanList != null
							&& shengHuoQuanList.size() != 0)
						shengHuoQuanList.clear();
					if (sAdapter != null)
						sAdapter.notifyDataSetChanged();
				}
			});
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// The district name and key are kept so a later sub-area pick can build its
					// label and set areaid.
					city = quxianArray[arg2].getValue();
					cityKey = quxianArray[arg2].getKey();
					getShengHuoQuan(quxianArray[arg2].getKey(),
							quxianArray[arg2].getValue());
				}
			});
			shenghuoquanlistview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// 第一项为整个区域
							if (arg2 == 0) {
								// Position 0 is always the whole-district row added first by
								// getShengHuoQuan: the label is just the district and focusid
								// becomes "". Other rows give e.g. "D-name" and that row's focus
								// id.
								textView.setText(city);
								focusid = "";
							} else {
								textView.setText(city
										+ "-"
										+ shengHuoQuanList.get(arg2).getName());
								focusid = shengHuoQuanList.get(arg2)
										.getFoucusid();
							}
							// areaid changes only on a final pick, so cancelling or going back
							// leaves the previous area in place.
							areaid = cityKey;
							dismiss();
						}
					});
		}

		/**
		 * Adds the whole-district row ("全" plus the name, with the district key as its id) ahead
		 * of the fetched rows, refreshes the list, then requests the district's sub-areas and
		 * appends them. The list is cleared only by the back action.
		 */
		private void getShengHuoQuan(String areaid, String name) {
			// Captured before the request so the callbacks can tell whether the user has moved on
			// since.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
			}
			// Uses the same list instance in either branch, so the adapter always shows
			// shengHuoQuanList as it grows.
			if (sAdapter == null) {
				sAdapter = new ShengHuoQuanAdapter(ZiXunUpdateActivity.this,
						shengHuoQuanList);
				shenghuoquanlistview.setAdapter(sAdapter);
			} else {
				sAdapter.notifyDataSetChanged();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid),
					new AsyncHttpResponseHandler() {
						public void onStart() {
							super.onStart();
							probar.setVisibility(View.VISIBLE);
						};

						public void onSuccess(String content) {
							super.onSuccess(content);
							// A stale response is dropped before it can touch the list; onFinish
							// still hides the spinner.
							if (seq != requestSeq) return;
							if (!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);

								DebugLog.i("message", "获取的生活圈信息--------->>>"
										+ content);
								try {
									JSONObject json = new JSONObject(content);
									if (json.has("code")
											&& json.getString("code").equals(
													"200")) {
										if (json.has("information")) {
											JSONArray jsonArray = json
													.getJSONArray("information");
											for (int i = 0; i < jsonArray
													.length(); i++) {
												JSONObject js = jsonArray
														.getJSONObject(i);
												// Each server entry is appended after the
												// whole-district row, keeping position 0 reserved
												// for it.
												ShengHuoQuan shq = new ShengHuoQuan();
												shq.setName(js
														.getString("name"));
												shq.setFoucusid(js
														.getString("foucusid"));
												shengHuoQuanList.add(shq);
											}
											// The adapter normally exists already from the call's
											// first step; this branch only covers it missing.
											if (sAdapter == null) {
												sAdapter = new ShengHuoQuanAdapter(
														ZiXunUpdateActivity.this,
														shengHuoQuanList);
												shenghuoquanlistview
														.setAdapter(sAdapter);
											} else {
												sAdapter.notifyDataSetChanged();
											}
										}
									}
								} catch (JSONException e) {

									e.printStackTrace();
								}

							}
						};

						// On failure only the whole-district row is left, so the user can still
						// pick the entire district.
						protected void handleFailureMessage(Throwable arg0,
								String arg1) {
							super.handleFailureMessage(arg0, arg1);
							probar.setVisibility(View.GONE);
						};

						public void onFinish() {
							super.onFinish();
							probar.setVisibility(View.GONE);
						};
					});
		}
	}

	// 区域适配器
	class AreaAdapter extends BaseAdapter {
		/**
		 * Row position equals the array index, which the district click handler reads back with
		 * arg2.
		 */
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;

		public AreaAdapter(Context context, QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Fails if the district table is null; the shown code does no check here.
			return quxianArray.length;
		}

		@Override
		public Object getItem(int arg0) {
			return quxianArray[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh = null;
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);

				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			// Shows only the district name; the key is read from the array on click.
			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	// 生活圈适配器
	class ShengHuoQuanAdapter extends BaseAdapter {
		/**
		 * Shares shengHuoQuanList with AreaDialog, so clears and appends there are seen after
		 * notifyDataSetChanged.
		 */
		private List<ShengHuoQuan> list;
		private LayoutInflater mInflater;

		public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list) {
			this.list = list;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			// A new row is inflated for every position instead of reusing convertView, so the bold
			// set for row 0 never carries over to other rows.
			views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) views.findViewById(R.id.fangxingtext);
			// Bold marks the whole-district row, which is always at position 0.
			if (postion == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());

			return views;
		}
	}

}
