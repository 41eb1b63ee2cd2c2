/*
 * Screen for publishing a vehicle-service listing: it collects area, title, service type, validity
 * period, description and contact fields, uploads each picked photo straight away, and posts the
 * whole form in one request. Picked photos go from onActivityResult into dataList, which drives
 * the four image slots through setImage. upLoadImage sends each file and writes the returned id
 * into upLoadImageID at the photo's current index. Four inner dialogs write the user's choice into
 * the activity's fields (areaid, focusid, servetype, validatedate) and into a label. configParams
 * checks every field in a fixed order before sendFaBu runs, and sendFaBu joins the stored image
 * ids through getImageIDs.
 */
package com.dorvevan.dqccc.zhaotie.qiche;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.android.minihttpclient.core.ResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.PaiZhao;
import com.dorvevan.dqccc.entries.QiCheXiaoLeiValues;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.DialogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车相关服务发布类
 */
public class CheLiangFuWuFaBuActivity extends BasicActivity {

	private ImageView btFanhui;
	private Button fabu_btn;
	private ProgressBar probar;

	private List<PaiZhao> dataList;// 存储图片的集合
	/**
	 * Kept index-aligned with dataList: entry i is the server id of the photo at dataList index i,
	 * or "" while that photo's upload has not answered yet. Every add or remove on one list is
	 * mirrored on the other.
	 */
	private List<String> upLoadImageID;// 存储图片上传后返回的id的集合

	/**
	 * Values posted by sendFaBu. The dialogs set areaid, focusid, servetype and validatedate;
	 * configParams reads the text values from the inputs; imagePath holds the file path of the
	 * latest picked photo for upLoadImage.
	 */
	private String uid, cityID, areaid, focusid, title, content, linkman,
			publisher, sex, mobile, qq, validatedate, imagePath, servetype;
	private AreaDialog areaDialog;
	private JZLBDialog fuWuLeiXingDialog;

	/**
	 * Also the slot index (0 to 3) for the next picked photo; it goes up on each pick and down on
	 * each delete or failed upload, in step with dataList.
	 */
	private int currentNum = 0;// 当前图片的数量
	private View paiZhao;
	private Dialog paiZhaoDialog;
	private Button xiangce_btn, zhaoxiang_btn, quxiao_btn;
	private ImageView tianjia, image1, image2, image3, image4, deleteimage1,
			deleteimage2, deleteimage3, deleteimage4;
	private ProgressBar loadingimage1, loadingimage2, loadingimage3,
			loadingimage4;

	private RelativeLayout fanwei_layout, fuwu_layout, youxiaoqi_layout;
	private TextView fanwei_textview, fuwu_textview, youxiaoqi_textview;
	private EditText biaoti_textview, shuoming_textview, lianxiren_textview,
			shouji_textview, qq_textview;
	private Button zhongjie_left_btn, zhongjie_right_btn, xingbie_left_btn,
			xingbie_right_btn;

	/**
	 * Options for youXiaoQiDialog, which keeps this same list reference, so the list must be
	 * filled before that dialog is built.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;
	private YouXiaoQiDialog youXiaoQiDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cheliangfuwufabu);
		initView();
	}

	private void initView() {
		// Must run before YouXiaoQiDialog is constructed below, because that dialog is handed
		// youXiaoQiList as it stands then.
		getYouXiaoQiList();
		// 获取应用程序的城市id
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}

		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);
		probar = (ProgressBar) findViewById(R.id.probar);

		dataList = new ArrayList<PaiZhao>();// 图片的列表
		upLoadImageID = new ArrayList<String>();// 服务器返回的图片的id列表

		// uid goes into every request of this screen, both as a field and as the input of the md5
		// field.
		uid = myApplication.getUser_2().getUid();

		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		fabu_btn = (Button) findViewById(R.id.fabu_btn);

		// The photo source menu is inflated once and reused each time the add button is tapped.
		paiZhao = LayoutInflater.from(this).inflate(R.layout.paizhao_dialog,
				null);
		xiangce_btn = (Button) paiZhao.findViewById(R.id.xiangce_btn);
		zhaoxiang_btn = (Button) paiZhao.findViewById(R.id.zhaoxiang_btn);
		quxiao_btn = (Button) paiZhao.findViewById(R.id.quxiao_btn);
		paiZhaoDialog = DialogUtils.getMenuDialog(this, paiZhao);
		paiZhaoDialog.setCanceledOnTouchOutside(true);

		tianjia = (ImageView) findViewById(R.id.tianjia);
		image1 = (ImageView) findViewById(R.id.image1);
		deleteimage1 = (ImageView) findViewById(R.id.deleteimage1);
		loadingimage1 = (ProgressBar) findViewById(R.id.loadingimage1);
		image2 = (ImageView) findViewById(R.id.image2);
		deleteimage2 = (ImageView) findViewById(R.id.deleteimage2);
		loadingimage2 = (ProgressBar) findViewById(R.id.loadingimage2);
		image3 = (ImageView) findViewById(R.id.image3);
		deleteimage3 = (ImageView) findViewById(R.id.deleteimage3);
		loadingimage3 = (ProgressBar) findViewById(R.id.loadingimage3);
		image4 = (ImageView) findViewById(R.id.image4);
		deleteimage4 = (ImageView) findViewById(R.id.deleteimage4);
		loadingimage4 = (ProgressBar) findViewById(R.id.loadingimage4);

		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// The dialogs are only constructed here; their own onCreate, and so their list setup, runs
		// the first time each is shown.
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);

		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);

		fuwu_layout = (RelativeLayout) findViewById(R.id.fuwu_layout);
		fuwu_textview = (TextView) findViewById(R.id.fuwu_textview);
		fuWuLeiXingDialog = new JZLBDialog(this, R.style.logindialog,
				fuwu_textview, "服务类型", 0);

		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);

		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new YouXiaoQiDialog(this, R.style.logindialog,
				youxiaoqi_textview, youXiaoQiList, "有效期", 1);

		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);
		qq_textview = (EditText) findViewById(R.id.qq_textview);

		// No photo exists yet, so every delete button and spinner starts hidden; getImageView,
		// setImage and upLoadImage show them as slots fill.
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);
		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);

		// Defaults match the left button of each toggle pair; the left and right buttons write "1"
		// and "2".
		publisher = "1";
		sex = "1";

		initClick();
	}

	private void initClick() {
		// 返回键
		btFanhui.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 服务区域选择对话框
		fanwei_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		// 服务类型选择对话框
		fuwu_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fuWuLeiXingDialog.show();
			}
		});
		// 中介自住左边的按钮
		zhongjie_left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);

				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);
				publisher = "1";

			}
		});
		// 中介自住右边边的按钮
		zhongjie_right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				zhongjie_left_btn
						.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);

				zhongjie_right_btn
						.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);
				publisher = "2";
			}
		});
		// 有效期选择
		youxiaoqi_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});

		// 性别选择
		xingbie_left_btn.setOnClickListener(new OnClickListener() {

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
		// 性别选择
		xingbie_right_btn.setOnClickListener(new OnClickListener() {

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

		// 添加图片
		tianjia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// currentNum counts the slots in use, so the menu opens only for counts 0 to 3 and
				// a fifth photo is refused.
				if (currentNum > 3) {
					Toast.makeText(CheLiangFuWuFaBuActivity.this,
							"最多能选四张图片", Toast.LENGTH_SHORT).show();
				} else {
					if (paiZhaoDialog != null) {
						paiZhaoDialog.show();
					}
				}
			}
		});
		// 删除显示的第一张图片
		deleteimage1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 通过id删除服务器上的数据
				currentNum--;
				// Removes slot 0 from both parallel lists and asks the server to delete the
				// uploaded copy only when an id has already arrived. An empty id means the upload
				// is still pending; its reply will then find the photo gone and delete the file
				// itself (see upLoadImage). setImage redraws the remaining photos one slot to the
				// left.
				dataList.remove(0);
				if ((upLoadImageID.get(0) != null)
						&& (upLoadImageID.get(0).trim().length() != 0)) {
					deleteImage(upLoadImageID.get(0).toString());
				}
				if (upLoadImageID.size() > 0) {
					upLoadImageID.remove(0);
				}

				setImage();
			}
		});
		// 删除显示的第二张图片
		deleteimage2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 通过id删除服务器上的数据
				currentNum--;
				// Same steps for slot 1; photos at later indexes move up by one in both lists.
				dataList.remove(1);
				if ((upLoadImageID.get(1) != null)
						&& (upLoadImageID.get(1).trim().length() != 0)) {
					deleteImage(upLoadImageID.get(1).toString());
				}
				if (upLoadImageID.size() > 1) {
					upLoadImageID.remove(1);
				}

				setImage();
			}
		});
		// 删除显示的第三张图片
		deleteimage3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 通过id删除服务器上的数据
				currentNum--;
				// Same steps for slot 2.
				dataList.remove(2);
				if ((upLoadImageID.get(2) != null)
						&& (upLoadImageID.get(2).trim().length() != 0)) {
					deleteImage(upLoadImageID.get(2).toString());
				}
				if (upLoadImageID.size() > 2) {
					upLoadImageID.remove(2);
				}

				setImage();
			}
		});
		// 删除显示的第四张图片
		deleteimage4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 通过id删除服务器上的数据
				currentNum--;
				// Same steps for the last slot; nothing follows it, so no other photo moves.
				dataList.remove(3);
				if ((upLoadImageID.get(3) != null)
						&& (upLoadImageID.get(3).trim().length() != 0)) {
					deleteImage(upLoadImageID.get(3).toString());
				}
				if (upLoadImageID.size() > 3) {
					upLoadImageID.remove(3);
				}

				setImage();
			}
		});

		// 相册按钮事件实现
		xiangce_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu is closed before the picker starts; the chosen photo comes back through
				// onActivityResult.
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangce(CheLiangFuWuFaBuActivity.this);// 获取相册图片

			}
		});
		// 照相按钮事件实现
		zhaoxiang_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangji(CheLiangFuWuFaBuActivity.this);// 获取照相图片
			}
		});
		// 取消按钮事件实现
		quxiao_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
			}
		});
		// 发布按钮
		fabu_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Validation and sending both happen inside configParams, which calls sendFaBu
				// only when every check passes.
				configParams();

			}
		});

	}

	/**
	 * 配置参数
	 */
	private void configParams() {
		// Checks run in this order and stop at the first blank value with one toast: area, title,
		// service type, validity, description, contact, mobile, QQ. The text fields are copied
		// into the activity fields only as each check is reached.
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(this, "请选择区域!", Toast.LENGTH_SHORT).show();
		} else {
			title = biaoti_textview.getText().toString();
			if (StringUtils.isBlank(title)) {
				Toast.makeText(this, "请填写标题", Toast.LENGTH_SHORT).show();
			} else {
				if (StringUtils.isBlank(servetype)) {
					Toast.makeText(this, "请选择服务类型", Toast.LENGTH_SHORT).show();
				} else {
					if (StringUtils.isBlank(validatedate)) {
						Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT)
								.show();
					} else {
						content = shuoming_textview.getText().toString();
						if (StringUtils.isBlank(content)) {
							Toast.makeText(this, "请填写简单描述",
									Toast.LENGTH_SHORT).show();
						} else {
							linkman = lianxiren_textview.getText().toString();
							if (StringUtils.isBlank(linkman)) {
								Toast.makeText(this, "请填写联系人",
										Toast.LENGTH_SHORT).show();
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
										sendFaBu();
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 发布的请求
	 */
	private void sendFaBu() {
		String url = "http://mobileapi.example/ClassInfo/Car/CarServiceAdd.aspx";
		// focusid is optional. Every other form field and the image ids are read from the activity
		// fields set by configParams and the dialogs.
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("cityid", cityID);
		params.put("areaid", areaid);
		// focusid is empty when the whole-district entry was picked in AreaDialog, and in that
		// case the key is left out.
		if (!StringUtils.isBlank(focusid)) {
			params.put("focusid", focusid);
		}
		params.put("title", title);
		params.put("content", content);
		params.put("linkman", linkman);
		params.put("publisher", publisher);
		params.put("sex", sex);
		params.put("mobile", mobile);
		params.put("qq", qq);
		params.put("validatedate", validatedate);
		// md5 carries Md5Utils.getMd5String_32(uid), the same value the upload and delete requests
		// send.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("ip", OtherWays.getPhoneid(this));

		// imageids is sent only when at least one upload has returned an id; for example, ids "12"
		// and "34" are sent as "12,34".
		if (!StringUtils.isBlank(getImageIDs())) {
			DebugLog.i("message", "上传图片数据--------->>>"
					+ getImageIDs().toString());
			params.put("imageids", getImageIDs());
		}
		params.put("servetype", servetype);

		DebugLog.i("message", "出租房发表时参数--------->>>"
				+ params.toString());

		// Stays disabled until onFinish, so the form cannot be posted a second time while this
		// request is in flight.
		fabu_btn.setEnabled(false);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (probar != null && probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!StringUtils.isBlank(content)) {
					DebugLog.i("message", "出租房发布时返回的结果--------->>>"
							+ content.toString());
					JSONObject json;
					try {
						json = new JSONObject(content);
						// Only code "200" counts as success: the caller gets result code 11 and
						// the screen closes. Any other code, a missing code, unparsable JSON or an
						// empty body shows the same failure toast and leaves the form open.
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								Toast.makeText(CheLiangFuWuFaBuActivity.this,
										"发布成功!", Toast.LENGTH_SHORT).show();
								setResult(11);
								finish();
							} else {
								Toast.makeText(CheLiangFuWuFaBuActivity.this,
										"发布失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(CheLiangFuWuFaBuActivity.this,
									"发布失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(CheLiangFuWuFaBuActivity.this, "发布失败!",
								Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(CheLiangFuWuFaBuActivity.this, "发布失败!",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				Toast.makeText(CheLiangFuWuFaBuActivity.this, "发布失败!",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs once the request has ended, restoring the publish button and hiding the
				// progress bar whatever the outcome.
				fabu_btn.setEnabled(true);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}

		});

	}

	/**
	 * Builds the imageids value. It returns null when no photo is held, and the single entry
	 * unchanged when there is exactly one, even if that entry is still "". Otherwise it joins the
	 * non-blank ids with commas: ["12", "", "34"] gives "12,34". sendFaBu skips the parameter when
	 * the result is blank.
	 */
	private String getImageIDs() {// 获得存储的图片id字符串

		String result = null;
		if ((upLoadImageID == null) || upLoadImageID.size() == 0) {
			result = null;
		} else {
			if (upLoadImageID.size() == 1) {
				result = upLoadImageID.get(0).toString();
			} else {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < upLoadImageID.size(); i++) {
					if (!StringUtils.isBlank(upLoadImageID.get(i).toString())) {
						buffer.append(upLoadImageID.get(i).toString());
						buffer.append(",");
					}
				}
				// 所有图片都还没有返回id时没有可去掉的逗号
				if (buffer.length() == 0) {
					result = "";
				} else {
					result = buffer.toString().substring(0,
							buffer.toString().length() - 1);
				}
			}
		}
		return result;
	}

	/**
	 * Redraws all four slots from dataList after a removal. Slot i shows dataList entry i with its
	 * delete button, and slots past the end of the list are cleared with their delete buttons
	 * hidden. All four spinners are hidden first, whatever uploads are still running.
	 */
	private void setImage() {// 设置图片、图片的添加和删除按钮等的逻辑处理功能

		loadingimage1.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		if ((dataList == null) || (dataList.size() == 0)) {

			image1.setImageBitmap(null);
			deleteimage1.setVisibility(View.GONE);
			image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		} else if (dataList.size() == 1) {

			// num 0 marks an album pick and uses the Context overload of getImgPath; any other num
			// uses the overload without it, matching the two cases in onActivityResult.
			int num = dataList.get(0).getNum();
			if (num == 0) {
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			deleteimage1.setVisibility(View.VISIBLE);
			image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		} else if (dataList.size() == 2) {
			int num = dataList.get(0).getNum();
			if (num == 0) {
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num1 = dataList.get(1).getNum();
			if (num1 == 0) {
				ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
			} else {
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}

			deleteimage1.setVisibility(View.VISIBLE);
			deleteimage2.setVisibility(View.VISIBLE);
			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);

		} else if (dataList.size() == 3) {
			int num = dataList.get(0).getNum();
			if (num == 0) {
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num1 = dataList.get(1).getNum();
			if (num1 == 0) {
				ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
			} else {
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}
			int num2 = dataList.get(2).getNum();
			if (num2 == 0) {
				ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
			} else {
				ImageWays.getImgPath(dataList.get(2).getData(), image3);
			}

			deleteimage1.setVisibility(View.VISIBLE);
			deleteimage2.setVisibility(View.VISIBLE);
			deleteimage3.setVisibility(View.VISIBLE);
			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		} else if (dataList.size() == 4) {
			int num = dataList.get(0).getNum();
			if (num == 0) {
				ImageWays.getImgPath(this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num1 = dataList.get(1).getNum();
			if (num1 == 0) {
				ImageWays.getImgPath(this, dataList.get(1).getData(), image2);
			} else {
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}
			int num2 = dataList.get(2).getNum();
			if (num2 == 0) {
				ImageWays.getImgPath(this, dataList.get(2).getData(), image3);
			} else {
				ImageWays.getImgPath(dataList.get(2).getData(), image3);
			}
			int num3 = dataList.get(3).getNum();
			if (num3 == 0) {
				ImageWays.getImgPath(this, dataList.get(3).getData(), image4);
			} else {
				ImageWays.getImgPath(dataList.get(3).getData(), image4);
			}

			deleteimage1.setVisibility(View.VISIBLE);
			deleteimage2.setVisibility(View.VISIBLE);
			deleteimage3.setVisibility(View.VISIBLE);
			deleteimage4.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends a GET asking the server to delete the uploaded picture whose id is desc, with uid and
	 * its md5. The reply is only logged and failures are ignored, so this call changes neither
	 * local list.
	 */
	private void deleteImage(String desc) {

		String url = "http://mobileapi.example/ClassInfo/Car/CarPictureDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("id", desc);

		DebugLog.i("message", "删除图片的params------->>>"
				+ params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if ((content == null) || (content.trim().length() == 0)) {
					return;
				} else {
					DebugLog.i("message", "删除图片返回的结果------>>>"
							+ content.toString());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);

			}

			@Override
			public void onFinish() {
				super.onFinish();

			}
		});
	}

	/**
	 * 有效期列表
	 */
	private void getYouXiaoQiList() {

		// Each id is the day count sent as validatedate, and each name is the label shown. The
		// dialog lists the entries in this order: 30, 60, 15, 7, 3.
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell cell1 = new FangChanTiaoJianCell();
		cell1.setName("30天");
		cell1.setId("30");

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

		youXiaoQiList.add(cell1);
		youXiaoQiList.add(cell2);
		youXiaoQiList.add(cell3);
		youXiaoQiList.add(cell4);
		youXiaoQiList.add(cell5);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled, so a cancelled pick leaves both lists and currentNum
		// unchanged. Request code 2 is stored with num 0 and code 3 with num 1, which setImage
		// uses to choose the getImgPath overload.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:// 相册
				PaiZhao pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(0);
				dataList.add(pz);

				// getImgPath shows the picture in the slot for currentNum and returns its file
				// path. imagePath must be set before upLoadImage runs, because upLoadImage reads
				// it.
				imagePath = ImageWays.getImgPath(this, data,
						getImageView(currentNum));

				// The placeholder keeps upLoadImageID the same length as dataList until the upload
				// reply replaces it.
				upLoadImageID.add("");
				upLoadImage(currentNum);
				// Incremented only after upLoadImage, so the upload receives the slot index this
				// photo was placed in.
				currentNum++;
				break;
			case 3:// 相机
				PaiZhao pz1 = new PaiZhao();
				pz1.setData(data);
				pz1.setNum(1);
				dataList.add(pz1);

				imagePath = ImageWays.getImgPath(data, getImageView(currentNum));

				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;
			}
		}
	}

	/**
	 * Maps slot index 0 to 3 to its ImageView and makes that slot's delete button visible as a
	 * side effect; any other index returns null.
	 */
	private ImageView getImageView(int current) {// 传入显示图片的顺序，动态显示图片

		ImageView image = null;

		switch (current) {
		case 0:
			image = image1;
			deleteimage1.setVisibility(View.VISIBLE);
			break;
		case 1:
			image = image2;
			deleteimage2.setVisibility(View.VISIBLE);
			break;
		case 2:
			image = image3;
			deleteimage3.setVisibility(View.VISIBLE);
			break;
		case 3:
			image = image4;
			deleteimage4.setVisibility(View.VISIBLE);
			break;
		}
		return image;

	}

	/**
	 * Posts the file at imagePath as a multipart request with uid, infoid "0", tableid "7" and the
	 * uid md5. current is fixed when the call starts and only chooses which spinner to show; the
	 * id is stored by finding item again, because deletes may have moved it.
	 */
	private void upLoadImage(final int current) {// 上传图片

		String urls = "http://mobileapi.example/ClassInfo/car/CarPictureAdd.aspx";
		RequestParts requestParts = new RequestParts();
		requestParts.put("uid", uid);
		DebugLog.i("message", "imagePath---------->>>" + imagePath);
		requestParts.put("image", new File(imagePath));
		requestParts.put("infoid", "0");
		requestParts.put("tableid", "7");
		requestParts.put("md5", Md5Utils.getMd5String_32(uid));
		// Captured so the reply finds this photo by identity. If slot 0 is deleted while slot 2
		// uploads, indexOf returns 1 and the id is written at index 1.
		final PaiZhao item = dataList.get(current);

		MiniHttpClient.doPost(urls, requestParts, new ResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (current == 0) {
					loadingimage1.setVisibility(View.VISIBLE);
				} else if (current == 1) {
					loadingimage2.setVisibility(View.VISIBLE);
				} else if (current == 2) {
					loadingimage3.setVisibility(View.VISIBLE);
				} else if (current == 3) {
					loadingimage4.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String body) {
				super.onSuccess(body);
				if (body != null) {
					DebugLog.i("message", "图片上传返回的数据--------->>>"
							+ body.toString());
					JSONObject json;
					try {
						json = new JSONObject(body);
						if (json.has("code")) {
							// Only a reply with code "501" and a desc field records an id. If the
							// photo was deleted in the meantime, indexOf gives -1 and the newly
							// uploaded copy is deleted on the server instead.
							if (json.getString("code").equals("501")) {
								if (json.has("desc")) {
									int index = dataList.indexOf(item);
									if (index >= 0) {
										upLoadImageID.set(index,
												json.getString("desc"));
									} else {
										deleteImage(json.getString("desc"));
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Throwable e, String failureMessage) {
				super.onFailure(e, failureMessage);
				// A failed upload drops its photo from both lists and redraws the slots. If the
				// user already deleted the photo, only the toast is shown.
				int index = dataList.indexOf(item);
				if (index >= 0) {
					dataList.remove(index);
					upLoadImageID.remove(index);
					currentNum--;
					setImage();
				}
				Toast.makeText(CheLiangFuWuFaBuActivity.this, "图片上传失败",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the spinner of the slot the upload started in, using the index fixed at
				// call time.
				if (current == 0) {
					loadingimage1.setVisibility(View.GONE);
				} else if (current == 1) {
					loadingimage2.setVisibility(View.GONE);
				} else if (current == 2) {
					loadingimage3.setVisibility(View.GONE);
				} else if (current == 3) {
					loadingimage4.setVisibility(View.GONE);
				}
			}
		});

	}

	/**
	 * 区域Dialog
	 * 
	 */
	class AreaDialog extends Dialog {

		/**
		 * requestSeq numbers the circle requests so stale replies can be told apart. city and
		 * areaKey hold the district picked in the first list until a circle is chosen.
		 */
		private LinearLayout back_layout, quxiao_layout;
		private TextView back, quxiao, title, textView;
		private ListView quyulistview, shenghuoquanlistview;
		private RelativeLayout secondView;
		private AreaAdapter mAdapter;
		private ShengHuoQuanAdapter sAdapter;
		private QuxianValue[] quxianArray;
		private ProgressBar probar;
		private List<ShengHuoQuan> shengHuoQuanList;
		private int requestSeq;
		private String city, areaKey;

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
			// District list for the screen's city, loaded on first show rather than at
			// construction.
			quxianArray = BaseDataHelper.quxianArrays(cityID);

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

			mAdapter = new AreaAdapter(CheLiangFuWuFaBuActivity.this,
					quxianArray);
			quyulistview.setAdapter(mAdapter);

			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// The dialog opens on the district list; the back bar, circle list and spinner appear
			// only after a district is picked.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);

			initClick();
		}

		private void initClick() {
			// 取消按钮的取消事件
			quxiao_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// 返回事件
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Returns to the district list and increments requestSeq, so a circle request
					// still in flight is dropped when it answers. The list is emptied so the next
					// district starts fresh.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);

					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					if ((shengHuoQuanList != null)
							&& (shengHuoQuanList.size() != 0)) {
						shengHuoQuanList.clear();
					}
					if (sAdapter != null) {
						sAdapter.notifyDataSetChanged();
					}
				}
			});
			// 区域的Item的点击事件
			quyulistview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);

					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);

					// The district's value is the display name and its key becomes areaid. Neither
					// reaches the activity until a circle is tapped, so backing out keeps the
					// earlier choice.
					city = quxianArray[position].getValue();
					areaKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(),
							quxianArray[position].getValue());

				}
			});
			// 生活圈的item的点击事件
			shenghuoquanlistview.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 is the whole-district entry added by getShengHuoQuan, so it sends
					// an empty focusid and shows only the district name. Later positions add "-"
					// and the circle name to the label and send that circle's foucusid.
					areaid = areaKey;
					if (position == 0) {
						textView.setText(city);
						focusid = "";
					} else {
						textView.setText(city + "-"
								+ shengHuoQuanList.get(position).getName());
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					dismiss();

				}
			});

		}

		private void getShengHuoQuan(String areaid, String name) {
			// Each call takes a new sequence number, and onSuccess drops the reply if a newer
			// request or a back press has come since. For example, picking district A (seq 1),
			// pressing back (2) and picking B (3) makes A's reply compare 1 with 3, so it is
			// ignored.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				// The whole-district entry is added first, with the district key as its foucusid
				// and "全" before the name, so the list has a row before the reply arrives.
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				if (sAdapter == null) {
					sAdapter = new ShengHuoQuanAdapter(CheLiangFuWuFaBuActivity.this, shengHuoQuanList);
					shenghuoquanlistview.setAdapter(sAdapter);
				} else {
					sAdapter.notifyDataSetChanged();
				}
			}
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>"
								+ content);
						JSONObject json;
						try {
							json = new JSONObject(content);
							if (json.has("code")
									&& json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json
											.getJSONArray("information");

									// Each element supplies name and foucusid. A missing key
									// throws JSONException, which ends the loop and keeps the
									// entries added so far.
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray
												.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js
												.getString("foucusid"));
										shengHuoQuanList.add(shq);
									}
									// One adapter wraps shengHuoQuanList for the dialog's
									// lifetime, so later districts only need notifyDataSetChanged.
									if (sAdapter == null) {
										sAdapter = new ShengHuoQuanAdapter(
												CheLiangFuWuFaBuActivity.this,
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
					probar.setVisibility(View.GONE);
				}

			});
		}
	}

	/**
	 * Rows show each district's getValue; recycled rows reuse the ViewHolder stored in their tag.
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
		public View getView(final int postion, View views, ViewGroup parent) {

			ViewHolder vh = null;
			// Only a new row is inflated and tagged; a recycled row already carries its holder.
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
	 * 服务类型Dialog
	 * 
	 */
	class JZLBDialog extends Dialog {

		/**
		 * qiCheXiaoLei holds the service types listed by this dialog; titleStr is the heading set
		 * in findView.
		 */
		private ListView listView;
		private TextView fxTextView, title;
		private FangXingAdapter fangXingAdapter;
		private QiCheXiaoLeiValues[] qiCheXiaoLei;
		private String titleStr;
		private int ID;

		public JZLBDialog(Context context, int theme, TextView text,
				String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.ID = ID;
			// Service types are loaded from BaseDataHelper when the dialog is constructed, using
			// the fixed argument "516".
			qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("516");
		}

		@Override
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
			fangXingAdapter = new FangXingAdapter(CheLiangFuWuFaBuActivity.this,
					qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();

					// The label shows getValue, while servetype receives getKey, which is the
					// value sendFaBu posts.
					fxTextView.setText(qiCheXiaoLei[position].getValue()
							.toString());
					servetype = qiCheXiaoLei[position].getKey().toString();

				}
			});

		}

	}

	/**
	 * Rows show getValue of each service type and reuse the ViewHolder stored in each recycled
	 * row's tag.
	 */
	class FangXingAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private QiCheXiaoLeiValues[] values;

		public FangXingAdapter(Context context, QiCheXiaoLeiValues[] values) {
			mInflater = LayoutInflater.from(context);
			this.values = values;

		}

		@Override
		public int getCount() {
			return values.length;
		}

		@Override
		public Object getItem(int position) {
			return values[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int postion, View views, ViewGroup parent) {

			ViewHolder vh = null;
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(values[postion].getValue().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;

		}

	}

	/**
	 * 有效期Dialog
	 * 
	 */
	class YouXiaoQiDialog extends Dialog {

		/**
		 * cellList is the activity's youXiaoQiList, shared by reference rather than copied here.
		 */
		private ListView listView;
		private TextView fxTextView, title;
		private YouXiaoQiAdapter fangXingAdapter;
		private String titleStr;
		private List<FangChanTiaoJianCell> cellList;
		private int ID;

		public YouXiaoQiDialog(Context context, int theme, TextView text,
				List<FangChanTiaoJianCell> list, String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.cellList = list;
			this.ID = ID;
		}

		@Override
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
			fangXingAdapter = new YouXiaoQiAdapter(
					CheLiangFuWuFaBuActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dismiss();

					// For the "7天" entry, the label shows "7天" and validatedate becomes "7".
					fxTextView.setText(cellList.get(position).getName()
							.toString());
					validatedate = cellList.get(position).getId().toString();

				}
			});

		}

	}

	/**
	 * Rows show the name of each validity option and reuse views through the ViewHolder tag.
	 */
	class YouXiaoQiAdapter extends BaseAdapter {// 有效期的Adapter

		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;

		public YouXiaoQiAdapter(Context context,
				List<FangChanTiaoJianCell> list) {
			this.fxList = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fxList.size();
		}

		@Override
		public Object getItem(int position) {
			return fxList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int postion, View views, ViewGroup parent) {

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

	/**
	 * Rows are inflated fresh on every call instead of reusing views, so the bold face set for row
	 * 0 cannot carry over to another row.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {// 生活圈的listview

		private List<ShengHuoQuan> list;
		private LayoutInflater mInflater;

		public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list) {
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
		public View getView(final int postion, View views, ViewGroup parent) {

			View view = null;

			view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			// Row 0 is the whole-district entry, set in bold to mark it apart from the circles.
			if (postion == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return view;
		}

	}
}
