/*
 * Lets a user post a second-hand motorcycle listing: fill in a form, attach up to four photos, and
 * send it to a web service. The dialog pickers (AreaDialog, JZLBDialog, YouXiaoQiDialog) and the
 * two-button toggles write their choices straight into the activity's String fields. The EditTexts
 * are read only when the publish button runs configParams. Each photo picked in onActivityResult
 * is appended to dataList, given a slot in upLoadImageID and uploaded at once; the server ID that
 * comes back later replaces that slot's placeholder. configParams checks the fields in a fixed
 * order and only then calls sendAddMoTuoChe, which posts the form plus the comma-joined image IDs
 * and finishes the activity on success.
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
 * 二手摩托车发布界面
 */
public class MoTuoCheFaBuActivity extends BasicActivity {

	private ImageView btFanhui;// 返回按钮

	private Button fabu_btn;// 发布按钮

	private Button quxiao_btn;// 取消按钮

	private String uid;// 用户id

	private ProgressBar probar;

	private View paiZhao;// 拍照的布局

	private Button xiangce_btn;// 相册

	private Button zhaoxiang_btn;// 照相

	private Dialog paiZhaoDialog;// 选择照片的dialog

	/**
	 * Doubles as the index of the next free photo slot: onActivityResult uses it as the slot for
	 * the new image and then increments it, and each delete handler decrements it. The add button
	 * refuses once it exceeds 3, so it stays within 0 to 4.
	 */
	private int currentNum = 0;// 已选照片的数量

	/**
	 * Kept in the same order as the on-screen slots, so entry i is drawn into image(i+1) by
	 * setImage. getNum() is 0 for an album pick and 1 for a camera shot, which selects the
	 * ImageWays.getImgPath overload used to redraw it.
	 */
	private List<PaiZhao> dataList;// 存放照片的list

	/**
	 * Written by onActivityResult just before upLoadImage is called, which reads it to build the
	 * upload file, so the two calls must stay in that order.
	 */
	private String imagePath;// 图片路径

	/**
	 * Runs parallel to dataList. A slot holds a placeholder String while its upload is in flight
	 * and the server's ID once the upload succeeds; it stays blank if the upload fails.
	 */
	private List<String> upLoadImageID;// 上传图片返回的ID

	// 图片
	private ImageView image1;
	private ImageView deleteimage1;

	private ProgressBar loadingimage1;

	private ImageView image2;
	private ImageView deleteimage2;

	private ProgressBar loadingimage2;

	private ImageView image3;
	private ImageView deleteimage3;

	private ProgressBar loadingimage3;

	private ImageView image4;
	private ImageView deleteimage4;

	private ProgressBar loadingimage4;

	// 添加图片按钮
	private ImageView tianjia;

	// 发布范围
	private RelativeLayout fanwei_layout;
	private TextView fanwei_textview;

	// 标题
	private EditText biaoti_textview;

	// 车型
	private RelativeLayout chexing_layout;
	private TextView chexing_textview;

	// 车辆型号
	private EditText cheliang_textview;

	// 行驶证
	private Button paizhao_left_btn;
	private Button paizhao_right_btn;

	// 价格
	private EditText jiage_textview;

	// 新旧程度
	private RelativeLayout xinjiu_layout;
	private TextView xinjiu_textview;

	// 中介
	private Button zhongjie_left_btn;
	private Button zhongjie_right_btn;

	// 有效期
	private RelativeLayout youxiaoqi_layout;
	private TextView youxiaoqi_textview;

	// 说明
	private EditText shuoming_textview;

	// 联系人
	private EditText lianxiren_textview;

	// 性别
	private Button xingbie_left_btn;
	private Button xingbie_right_btn;

	// 手机
	private EditText shouji_textview;

	// QQ
	private EditText qq_textview;

	/**
	 * Each dialog is constructed once in initView and reused on every tap. Its views are built
	 * only the first time it is shown.
	 */
	private AreaDialog areaDialog;

	private JZLBDialog cheXingDialog;

	private JZLBDialog xinJiuDialog;

	private YouXiaoQiDialog youXiaoQiDialog;

	/**
	 * Filled by getYouXiaoQiList before YouXiaoQiDialog is constructed, because the dialog keeps
	 * this same list instance.
	 */
	private List<FangChanTiaoJianCell> youXiaoQiList;// 有效期列表

	/**
	 * Set by AreaDialog: an empty string when the whole district ("全…" row) is picked, otherwise
	 * the chosen circle's foucusid. It is sent as is, so it is null if no area was ever picked,
	 * but configParams blocks that case through areaid.
	 */
	private String focusid;// 发布范围的值

	/**
	 * Read by AreaDialog.findView to load the district list and sent as cityid when publishing.
	 */
	private String cityID;// 城市ID，

	/**
	 * Holds the key of the item picked in cheXingDialog. It stays null until a choice is made,
	 * which makes configParams stop with a prompt.
	 */
	private String autobiketype;// 车型

	private String typenum;// 车辆型号

	/**
	 * Holds the key of the item picked in xinJiuDialog, for example whatever getKey() returns for
	 * the chosen row.
	 */
	private String presentcondition;// 新旧程度

	/**
	 * Holds the id of the chosen validity period as a day count string, e.g. "30" when "30天" is
	 * picked.
	 */
	private String validatedatel;// 有效期

	/**
	 * "1" when the left (licensed) button is selected, "0" for the right one.
	 */
	private String ishaslicensetag;// 是否有行驶证

	private String price;// 价格

	/**
	 * "1" for the left agency button, "2" for the right one.
	 */
	private String publisher;// 中介标志

	private String content;// 说明

	private String title;// 标题

	private String linkman;// 联系人

	/**
	 * "1" for the left (先生) button, "2" for the right (女士) one.
	 */
	private String sex;// 性别

	private String mobile;// 手机

	private String qq;// qq

	/**
	 * Set only when a row in AreaDialog's second list is tapped. It then holds the district key,
	 * not the circle id, and it is the first field configParams checks.
	 */
	private String areaid;// 区域

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_motuochefabu);
		initView();
	}

	private void initView() {
		// Must run before YouXiaoQiDialog is created further down, since that constructor captures
		// youXiaoQiList.
		getYouXiaoQiList();
		// When the roaming flag is on, the roaming location's city is used instead of the device's
		// own location. AreaDialog depends on this value being set before it is first shown.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		btFanhui = (ImageView) findViewById(R.id.btFanhui);

		fabu_btn = (Button) findViewById(R.id.fabu_btn);

		probar = (ProgressBar) findViewById(R.id.probar);
		dataList = new ArrayList<PaiZhao>();
		upLoadImageID = new ArrayList<String>();
		// The uid is sent with the publish, upload and delete requests, alone and through
		// Md5Utils.getMd5String_32.
		uid = myApplication.getUser_2().getUid();

		btFanhui = (ImageView) findViewById(R.id.btFanhui);

		// The photo-source menu is a separate layout hosted in a menu dialog, so its buttons are
		// found on the inflated view rather than on the activity.
		paiZhao = LayoutInflater.from(this).inflate(R.layout.paizhao_dialog, null);
		xiangce_btn = (Button) paiZhao.findViewById(R.id.xiangce_btn);
		zhaoxiang_btn = (Button) paiZhao.findViewById(R.id.zhaoxiang_btn);
		quxiao_btn = (Button) paiZhao.findViewById(R.id.quxiao_btn);
		paiZhaoDialog = DialogUtils.getMenuDialog(this, paiZhao);
		paiZhaoDialog.setCanceledOnTouchOutside(true);

		tianjia = (ImageView) findViewById(R.id.tianjia);
		// 图片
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

		// 发布范围
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);

		// AreaDialog writes the chosen label into fanwei_textview and sets areaid and focusid on
		// this activity directly.
		areaDialog = new AreaDialog(MoTuoCheFaBuActivity.this, R.style.logindialog, fanwei_textview);

		// 标题
		biaoti_textview = (EditText) findViewById(R.id.biaoti_textview);

		// 汽车类型
		chexing_layout = (RelativeLayout) findViewById(R.id.chexing_layout);
		chexing_textview = (TextView) findViewById(R.id.chexing_textview);
		// ID 1 makes JZLBDialog load the vehicle-type options and write the picked key into
		// autobiketype.
		cheXingDialog = new JZLBDialog(MoTuoCheFaBuActivity.this, R.style.logindialog, chexing_textview, "车型", 1);

		// 车型号
		cheliang_textview = (EditText) findViewById(R.id.cheliang_textview);

		// 行驶证
		paizhao_left_btn = (Button) findViewById(R.id.paizhao_left_btn);
		paizhao_right_btn = (Button) findViewById(R.id.paizhao_right_btn);

		// 价格
		jiage_textview = (EditText) findViewById(R.id.jiage_textview);

		// 新旧程度
		xinjiu_layout = (RelativeLayout) findViewById(R.id.xinjiu_layout);
		xinjiu_textview = (TextView) findViewById(R.id.xinjiu_textview);
		// ID 2 makes the same dialog class load the condition options and write the picked key
		// into presentcondition.
		xinJiuDialog = new JZLBDialog(MoTuoCheFaBuActivity.this, R.style.logindialog, xinjiu_textview, "新旧程度", 2);

		// 中介
		zhongjie_left_btn = (Button) findViewById(R.id.zhongjie_left_btn);
		zhongjie_right_btn = (Button) findViewById(R.id.zhongjie_right_btn);

		// 有效期
		youxiaoqi_layout = (RelativeLayout) findViewById(R.id.youxiaoqi_layout);
		youxiaoqi_textview = (TextView) findViewById(R.id.youxiaoqi_textview);
		youXiaoQiDialog = new YouXiaoQiDialog(MoTuoCheFaBuActivity.this, R.style.logindialog, youxiaoqi_textview, youXiaoQiList, "有效期",
				1);

		// 说明
		shuoming_textview = (EditText) findViewById(R.id.shuoming_textview);

		// 联系人
		lianxiren_textview = (EditText) findViewById(R.id.lianxiren_textview);

		// 性别
		xingbie_left_btn = (Button) findViewById(R.id.xingbie_left_btn);
		xingbie_right_btn = (Button) findViewById(R.id.xingbie_right_btn);

		// 手机号
		shouji_textview = (EditText) findViewById(R.id.shouji_textview);

		// QQ
		qq_textview = (EditText) findViewById(R.id.qq_textview);

		// Every delete button and upload spinner starts hidden. getImageView shows a delete button
		// when its slot is filled, and upLoadImage shows a spinner while its slot uploads.
		deleteimage1.setVisibility(View.GONE);
		loadingimage1.setVisibility(View.GONE);

		deleteimage2.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);

		deleteimage3.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);

		deleteimage4.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);

		// These defaults match the left button of each toggle pair, so configParams never has to
		// check the three toggles.
		ishaslicensetag = "1";// 有行驶证

		publisher = "1";// 默认选中左侧的中介按钮

		sex = "1"; // 默认的是 先生
		
		// Runs last because the listeners it installs reference the views and dialogs assigned
		// above.
		initClick();
	}

	private void initClick() {
		// 返回
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 发布范围
		fanwei_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				areaDialog.show();
			}
		});
		// 车型
		chexing_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cheXingDialog.show();
			}
		});
		// 摩托车---------有行驶证
		paizhao_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each toggle pair follows the same pattern: the tapped button gets the pressed
				// background and white text, its partner is reset to normal with black text, and
				// the backing field is updated.
				paizhao_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				paizhao_left_btn.setTextColor(Color.WHITE);

				paizhao_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				paizhao_right_btn.setTextColor(Color.BLACK);

				ishaslicensetag = "1";

			}
		});
		// 摩托车---------无行驶证
		paizhao_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				paizhao_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				paizhao_left_btn.setTextColor(Color.BLACK);

				paizhao_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				paizhao_right_btn.setTextColor(Color.WHITE);

				ishaslicensetag = "0";

			}
		});
		// 新旧程度
		xinjiu_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xinJiuDialog.show();
			}
		});
		// 中介---------左侧按钮
		zhongjie_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				zhongjie_left_btn.setTextColor(Color.WHITE);

				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				zhongjie_right_btn.setTextColor(Color.BLACK);

				publisher = "1";

			}
		});
		// 中介--------右侧按钮
		zhongjie_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zhongjie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				zhongjie_left_btn.setTextColor(Color.BLACK);

				zhongjie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				zhongjie_right_btn.setTextColor(Color.WHITE);

				publisher = "2";

			}
		});
		// 有效期
		youxiaoqi_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				youXiaoQiDialog.show();
			}
		});
		// 性别--------先生
		xingbie_left_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_pressed);
				xingbie_left_btn.setTextColor(Color.WHITE);

				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_normal);
				xingbie_right_btn.setTextColor(Color.BLACK);

				sex = "1";

			}
		});
		// 性别--------女士
		xingbie_right_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				xingbie_left_btn.setBackgroundResource(R.drawable.left_btn_normal);
				xingbie_left_btn.setTextColor(Color.BLACK);

				xingbie_right_btn.setBackgroundResource(R.drawable.right_btn_pressed);
				xingbie_right_btn.setTextColor(Color.WHITE);

				sex = "2";

			}
		});
		// 添加图片
		tianjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentNum counts the images already chosen, so with four images (currentNum ==
				// 4) only the toast is shown. With 0 to 3 images, the photo-source menu opens.
				if (currentNum > 3) {
					Toast.makeText(MoTuoCheFaBuActivity.this, "最多能选四张图片", Toast.LENGTH_SHORT).show();
				} else {
					if (paiZhaoDialog != null) {
						paiZhaoDialog.show();
					}
				}
			}
		});

		// 删除图片
		deleteimage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deleting slot 1 shifts the later images up. The count drops, the dataList entry
				// goes, the server copy is deleted only if an ID was stored, the ID slot is
				// removed, and setImage redraws every slot from the shortened list.
				currentNum--;
				dataList.remove(0);
				// A blank entry means the upload has not returned or did not succeed, so there is
				// nothing on the server to delete.
				if (upLoadImageID.get(0) != null && upLoadImageID.get(0).trim().length() != 0) {
					deleteImage(upLoadImageID.get(0).toString());
				}
				if (upLoadImageID.size() > 0) {
					upLoadImageID.remove(0);
				}
				// Needed because the ImageViews still show the old pictures; setImage repaints
				// them from dataList so slot positions match list indexes again.
				setImage();
			}
		});
		deleteimage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentNum--;
				// Same steps as the first delete handler, applied to index 1.
				dataList.remove(1);
				if (upLoadImageID.get(1) != null && upLoadImageID.get(1).trim().length() != 0) {
					deleteImage(upLoadImageID.get(1).toString());
				}
				if (upLoadImageID.size() > 1) {
					upLoadImageID.remove(1);
				}
				setImage();

			}
		});
		deleteimage3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentNum--;
				// Same steps, applied to index 2.
				dataList.remove(2);
				if (upLoadImageID.get(2) != null && upLoadImageID.get(2).trim().length() != 0) {
					deleteImage(upLoadImageID.get(2).toString());
				}
				if (upLoadImageID.size() > 2) {
					upLoadImageID.remove(2);
				}
				setImage();
			}
		});
		deleteimage4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				currentNum--;
				// Same steps, applied to the last slot, index 3.
				dataList.remove(3);
				if (upLoadImageID.get(3) != null && upLoadImageID.get(3).trim().length() != 0) {
					deleteImage(upLoadImageID.get(3).toString());
				}
				if (upLoadImageID.size() > 3) {
					upLoadImageID.remove(3);
				}
				setImage();

			}
		});

		// 选择照片
		xiangce_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu is closed before the picker starts; the picked image comes back through
				// onActivityResult with request code 2 (album) or 3 (camera).
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangce(MoTuoCheFaBuActivity.this);
			}
		});
		// 拍照
		zhaoxiang_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
				ImageWays.getXiangji(MoTuoCheFaBuActivity.this);
			}
		});
		// 取消
		quxiao_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (paiZhaoDialog != null && paiZhaoDialog.isShowing()) {
					paiZhaoDialog.dismiss();
				}
			}
		});
		// 发布
		fabu_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All validation and the network call happen in configParams, which returns early
				// without sending on the first missing field.
				configParams();
			}
		});
	}

	/**
	 * Checks the fields in a fixed order and stops at the first blank one with a toast naming it.
	 * Picker-backed fields (areaid, autobiketype, presentcondition, validatedatel) are only
	 * tested, while text fields are read from their EditTexts into the matching fields first.
	 * Photos are not required.
	 */
	private void configParams() {
		// 判断区域
		if (StringUtils.isBlank(areaid)) {
			Toast.makeText(MoTuoCheFaBuActivity.this, "请选择区域!", Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断标题
		title = biaoti_textview.getText().toString();
		if (StringUtils.isBlank(title)) {
			Toast.makeText(MoTuoCheFaBuActivity.this, "请填写标题!", Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断车型
		if (StringUtils.isBlank(autobiketype)) {
			Toast.makeText(MoTuoCheFaBuActivity.this, "请选择车型!", Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断车型号
		typenum = cheliang_textview.getText().toString();
		if (StringUtils.isBlank(typenum)) {
			Toast.makeText(MoTuoCheFaBuActivity.this, "请填写车辆型号!", Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断价格
		price = jiage_textview.getText().toString();
		if (StringUtils.isBlank(price)) {
			Toast.makeText(MoTuoCheFaBuActivity.this, "请填写价格!", Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断新旧程度
		if (StringUtils.isBlank(presentcondition)) {
			Toast.makeText(MoTuoCheFaBuActivity.this, "请选择新旧程度!", Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断有效期
		if (StringUtils.isBlank(validatedatel)) {
			Toast.makeText(MoTuoCheFaBuActivity.this, "请选择有效期!", Toast.LENGTH_SHORT).show();
			return;
		}
		// 判断详细说明
		content = shuoming_textview.getText().toString();
		if (StringUtils.isBlank(content)) {
			Toast.makeText(MoTuoCheFaBuActivity.this, "请填写详细内容!", Toast.LENGTH_SHORT).show();
			return;
		}
		// 联系人
		linkman = lianxiren_textview.getText().toString();
		if (StringUtils.isBlank(linkman)) {
			Toast.makeText(MoTuoCheFaBuActivity.this, "请填写联系人!", Toast.LENGTH_SHORT).show();
			return;
		}
		// 手机号
		mobile = shouji_textview.getText().toString();
		if (StringUtils.isBlank(mobile)) {
			Toast.makeText(MoTuoCheFaBuActivity.this, "请填写手机号!", Toast.LENGTH_SHORT).show();
			return;
		}
		// qq
		qq = qq_textview.getText().toString();
		// QQ is required just like the phone number; an empty QQ field blocks publishing.
		if (StringUtils.isBlank(qq)) {
			Toast.makeText(MoTuoCheFaBuActivity.this, "请填写QQ!", Toast.LENGTH_SHORT).show();
			return;
		}
		// Reached only when every check above has passed.
		sendAddMoTuoChe();
	}

	/**
	 * 二手摩托车添加的异步任务
	 */
	private void sendAddMoTuoChe() {
		// Builds the form from the fields filled by configParams, the pickers and the toggles, and
		// posts it asynchronously.
		String url = "http://mobileapi.service.example/ClassInfo/car/AutobikeAdd.aspx";
		RequestParams params = new RequestParams();
		params.put("areaid", areaid);
		// buycityid and direction are sent as fixed strings regardless of the form.
		params.put("buycityid", "2");
		params.put("cityid", cityID);
		params.put("direction", "1");
		params.put("content", content);
		params.put("focusid", focusid);
		// The ip parameter is filled from OtherWays.getPhoneid, not from a network address lookup
		// in this code.
		params.put("ip", OtherWays.getPhoneid(MoTuoCheFaBuActivity.this));
		params.put("ishaslicensetag", ishaslicensetag);
		params.put("linkman", linkman);
		// The md5 value is derived from uid alone, so it is the same for every request by the same
		// user.
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("mobile", mobile);
		params.put("presentcondition", presentcondition);
		params.put("price", price);
		params.put("publisher", publisher);
		params.put("qq", qq);
		params.put("sex", sex);
		params.put("title", title);
		params.put("typenum", typenum);
		params.put("uid", uid);
		params.put("validatedate", validatedatel);
		params.put("autobiketype", autobiketype);
		DebugLog.i("message", "参数------------>>>" + params.toString());

		// getImageIDs returns null when no ID is usable, and then the imageids key is left out
		// entirely, so a listing without photos still posts.
		if (!StringUtils.isBlank(getImageIDs())) {
			DebugLog.i("message", "上传图片数据--------->>>" + getImageIDs().toString());
			params.put("imageids", getImageIDs());
		}
		// The button is disabled to block a second submission while this request runs; onFinish
		// turns it back on whatever the outcome.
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
					DebugLog.i("message", "出租房发布时返回的结果--------->>>" + content.toString());
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							// Only code "200" counts as success. Then result code 11 is handed
							// back to the caller and the activity closes. A missing code, another
							// code, a parse error or an empty body each show the failure toast and
							// keep the form.
							if (json.getString("code").equals("200")) {
								Toast.makeText(MoTuoCheFaBuActivity.this, "发布成功!", Toast.LENGTH_SHORT).show();
								MoTuoCheFaBuActivity.this.setResult(11);
								finish();
							} else {
								Toast.makeText(MoTuoCheFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(MoTuoCheFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						Toast.makeText(MoTuoCheFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				} else {
					Toast.makeText(MoTuoCheFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
				// A transport or HTTP failure shows the same failure toast; the entered data stays
				// on screen for a retry.
				Toast.makeText(MoTuoCheFaBuActivity.this, "发布失败!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so the button and the progress bar are
				// always restored.
				fabu_btn.setEnabled(true);
				if (probar != null && probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 取到所有图片ID拼成的字符串
	 * 
	 * @return
	 */
	private String getImageIDs() {
		// Joins the stored server IDs with commas. With the list ["a1", "", "b2"] the loop builds
		// "a1,b2," and the substring drops the trailing comma, giving "a1,b2". An empty list gives
		// null.
		String str = null;
		if (upLoadImageID == null || upLoadImageID.size() == 0) {
			str = null;
		} else if (upLoadImageID.size() == 1) {
			str = upLoadImageID.get(0).toString();
		} else {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < upLoadImageID.size(); i++) {
				if (!StringUtils.isBlank(upLoadImageID.get(i).toString())) {
					buffer.append(upLoadImageID.get(i).toString());
					buffer.append(",");
				}
			}
			// 没有上传成功的图片时不截取
			if (buffer.length() > 0) {
				// The buffer ends with a comma whenever it is non-empty, so the last character is
				// cut. If every entry was blank, str stays null.
				str = buffer.toString().substring(0, (buffer.toString().length() - 1));
			}
		}
		return str;
	}

	/**
	 * 删除上传的图片
	 * 
	 * @param desc
	 */
	private void deleteImage(String desc) {
		// Asks the server to delete one uploaded picture by its ID. Only the response is logged:
		// the local lists were already updated by the caller, so a failed delete leaves no trace
		// in the UI.
		String url = "http://mobileapi.service.example/ClassInfo/Car/CarPictureDelete.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("md5", Md5Utils.getMd5String_32(uid));
		params.put("id", desc);
		DebugLog.i("message", "删除图片的params------->>>" + params.toString());
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && content.trim().length() != 0) {
					DebugLog.i("message", "删除图片返回的结果------>>>" + content.toString());
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				super.handleFailureMessage(e, responseBody);
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * 发布范围
	 */
	class AreaDialog extends Dialog {
		// 表示点击的行政区域
		private String city, areaKey;
		/**
		 * Rebuilt for each district tap. Position 0 is always the synthetic "全" + district row
		 * added by getShengHuoQuan, followed by the circles from the server.
		 */
		private List<ShengHuoQuan> shengHuoQuanList;// 生活圈
		/**
		 * Incremented on each new circle request and on "back", so an answer to an earlier request
		 * can be told apart and dropped.
		 */
		private int requestSeq;
		/**
		 * The activity's fanwei_textview; it receives "district" or "district-circle" as the
		 * visible choice.
		 */
		private TextView textView;
		private TextView quxiao;
		private TextView back;
		private TextView title;
		private ListView quyulistview;
		private RelativeLayout secondView;
		private ListView shenghuoquanlistview;
		/**
		 * This is the dialog's own spinner, separate from the activity's probar.
		 */
		private ProgressBar probar;// 进度条
		private AreaAdapter mAdapter;
		private LinearLayout quxiao_layout;
		private ShengHuoQuanAdapter sAdapter;
		private LinearLayout back_layout;
		private QuxianValue[] quxianArray;

		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// Views are looked up here, on the first show, so the district list is loaded from
			// cityID only then.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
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

			mAdapter = new AreaAdapter(MoTuoCheFaBuActivity.this, quxianArray);
			quyulistview.setAdapter(mAdapter);

			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");

			// The dialog opens on the district level: the back link, the circle list and the
			// spinner are hidden until a district is tapped.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			initClick();
		}

		private void initClick() {
			// 取消
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
			// 返回
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Returns to the district level. requestSeq is bumped so a still-pending
					// circle response is ignored, and the list is cleared so the next district
					// starts from an empty list.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);

					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					if (shengHuoQuanList != null && shengHuoQuanList.size() != 0) {
						shengHuoQuanList.clear();
					}
					if (sAdapter != null) {
						sAdapter.notifyDataSetChanged();
					}
				}
			});
			// 单击行政区域
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Switches to the circle level and remembers the tapped district's name and
					// key for the label and for areaid.
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);

					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					city = quxianArray[position].getValue();
					areaKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue());
				}
			});
			// 单击生活圈
			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// areaid always gets the district key. Row 0 (the whole district) shows just
					// the district name and clears focusid. Any other row shows "district-circle"
					// and uses that circle's foucusid.
					areaid = areaKey;
					if (position == 0) {// 如果点击的是全区，则用行政区域做发布范围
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
		 * 获取到生活圈的信息
		 * 
		 * @param areaid
		 *            行政区域id
		 */
		private void getShengHuoQuan(String areaid, String name) {
			// The sequence number is taken before the request, so onSuccess can compare it with
			// requestSeq when the answer arrives.
			final int seq = ++requestSeq;
			// The "全" row is added before the request so that it is always at position 0, which
			// the circle-click handler relies on.
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				if (sAdapter == null) {
					sAdapter = new ShengHuoQuanAdapter(MoTuoCheFaBuActivity.this, shengHuoQuanList);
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
					// If the user went back or tapped another district meanwhile, requestSeq has
					// moved on. For example, seq 3 against a current 5 means the response is stale
					// and its circles are not appended.
					if (seq != requestSeq) return;
					if (!TextUtils.isEmpty(content)) {
						// The spinner is hidden here only for a non-empty reply, but onFinish
						// hides it in every case.
						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);
							if (json.has("code") && json.getString("code").equals("200")) {
								if (json.has("information")) {
									JSONArray jsonArray = json.getJSONArray("information");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										// Server circles are appended after the synthetic row, so
										// their positions start at 1.
										shengHuoQuanList.add(shq);
									}
									if (sAdapter == null) {
										sAdapter = new ShengHuoQuanAdapter(MoTuoCheFaBuActivity.this, shengHuoQuanList);
										shenghuoquanlistview.setAdapter(sAdapter);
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
				protected void handleFailureMessage(Throwable e, String responseBody) {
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
	 * Shows the circle list held by AreaDialog and shares that list instance, so
	 * notifyDataSetChanged picks up its additions and clears. Row 0 is drawn in bold.
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ShengHuoQuan> list;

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
		public View getView(int postion, View views, ViewGroup parent) {
			// A new row is inflated on every call instead of reusing the recycled view, so the
			// bold paint set for row 0 never carries over to another row.
			views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) views.findViewById(R.id.fangxingtext);
			if (postion == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return views;
		}

	}

	/**
	 * 行政区域
	 */
	class AreaAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QuxianValue[] quxianArray;

		public AreaAdapter(Context context, QuxianValue[] value) {
			this.quxianArray = value;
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

		/**
		 * Recycles rows through the holder kept in the view tag, so findViewById runs only when a
		 * row is first inflated.
		 */
		@Override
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
	 * 车型、新旧程度的选项
	 */
	class FangXingAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private QiCheXiaoLeiValues[] values;

		public FangXingAdapter(Context context, QiCheXiaoLeiValues[] value) {
			mInflater = LayoutInflater.from(context);
			this.values = value;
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
			// The holder pattern is the same as in AreaAdapter; each row shows the option's
			// display value.
			vh.text.setText(values[postion].getValue().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * Lists the validity periods for YouXiaoQiDialog, showing each cell's name and sharing the
	 * list passed in.
	 */
	class YouXiaoQiAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<FangChanTiaoJianCell> fxList;

		public YouXiaoQiAdapter(Context context, List<FangChanTiaoJianCell> cellList) {
			this.fxList = cellList;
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

	// 车型、新旧程度
	class JZLBDialog extends Dialog {

		/**
		 * ID selects both which option set is loaded and which activity field a tap writes: 1 for
		 * autobiketype, 2 for presentcondition.
		 */
		private FangXingAdapter fangXingAdapter;

		private ListView listView;

		private TextView title;

		private TextView fxTextView;

		private String titleStr;

		private QiCheXiaoLeiValues[] qiCheXiaoLei;

		private int ID;

		public JZLBDialog(Context context, int theme, TextView text, String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.ID = ID;
			// The options are loaded here in the constructor, not when the dialog is shown. An ID
			// other than 1 or 2 leaves qiCheXiaoLei null.
			if (ID == 1) {// 车型
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("506");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			} else if (ID == 2) {// 新旧程度
				qiCheXiaoLei = BaseDataHelper.getQiCheXiaoLei("507");
				DebugLog.i("message", "汽车车辆类型=-------->>>" + qiCheXiaoLei.length);
			}
		}

		@Override
		protected void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(MoTuoCheFaBuActivity.this, qiCheXiaoLei);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A tap closes the dialog, shows the option's value in the form and stores its
					// key, not its label, for the request.
					dismiss();
					fxTextView.setText(qiCheXiaoLei[position].getValue().toString());
					if (JZLBDialog.this.ID == 1) {
						autobiketype = qiCheXiaoLei[position].getKey().toString();
					} else if (JZLBDialog.this.ID == 2) {
						presentcondition = qiCheXiaoLei[position].getKey().toString();
					}
				}
			});
		}

	}

	/**
	 * Single-list picker for the validity period. A tap shows the cell's name and stores its id in
	 * validatedatel.
	 */
	class YouXiaoQiDialog extends Dialog {

		private YouXiaoQiAdapter fangXingAdapter;

		private ListView listView;

		private TextView title;

		private TextView fxTextView;

		private String titleStr;

		private List<FangChanTiaoJianCell> cellList;

		private int ID;

		public YouXiaoQiDialog(Context context, int theme, TextView text, List<FangChanTiaoJianCell> cellList, String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.cellList = cellList;
			this.ID = ID;
		}

		@Override
		protected void onCreate(final Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new YouXiaoQiAdapter(MoTuoCheFaBuActivity.this, cellList);
			listView.setAdapter(fangXingAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dismiss();
					fxTextView.setText(cellList.get(position).getName().toString());
					// The id, not the label, is stored: picking "7天" sets validatedatel to "7".
					validatedatel = cellList.get(position).getId().toString();
				}
			});
		}

	}

	// 发布摩托车，有效期
	private void getYouXiaoQiList() {
		// Rows appear in the order added: 30, 60, 15, 7 and then 3 days. Each id is the day count
		// as a string.
		youXiaoQiList = new ArrayList<FangChanTiaoJianCell>();
		FangChanTiaoJianCell sh1 = new FangChanTiaoJianCell();
		sh1.setName("30天");
		sh1.setId("30");

		FangChanTiaoJianCell sh2 = new FangChanTiaoJianCell();
		sh2.setName("60天");
		sh2.setId("60");

		FangChanTiaoJianCell sh3 = new FangChanTiaoJianCell();
		sh3.setName("15天");
		sh3.setId("15");

		FangChanTiaoJianCell sh4 = new FangChanTiaoJianCell();
		sh4.setName("7天");
		sh4.setId("7");

		FangChanTiaoJianCell sh5 = new FangChanTiaoJianCell();
		sh5.setName("3天");
		sh5.setId("3");

		youXiaoQiList.add(sh1);
		youXiaoQiList.add(sh2);
		youXiaoQiList.add(sh3);
		youXiaoQiList.add(sh4);
		youXiaoQiList.add(sh5);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick returns another result code and changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:// 从相册里获取图片
				// Album pick: the steps are to record the intent with num 0, draw it into the next
				// free slot (which also shows its delete button), reserve an ID slot, start the
				// upload for that slot and only then advance currentNum.
				PaiZhao pz = new PaiZhao();
				pz.setData(data);
				pz.setNum(0);
				dataList.add(pz);
				imagePath = ImageWays.getImgPath(MoTuoCheFaBuActivity.this, data, getImageView(currentNum));
				// The empty entry makes index currentNum exist, so upLoadImage can overwrite it
				// with its placeholder.
				upLoadImageID.add("");
				upLoadImage(currentNum);
				currentNum++;
				break;
			case 3:// 拍照

				// Camera shot: the same steps as the album case, but num 1 and the single-argument
				// getImgPath overload.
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
	 * 返回相应的ImageView
	 * 
	 * @return
	 */
	private ImageView getImageView(int current) {
		// Maps slot index 0 to 3 onto its ImageView and, as a side effect, shows that slot's
		// delete button. Any other index returns null and changes nothing.
		ImageView image = null;
		switch (current) {
		case 0:
			deleteimage1.setVisibility(View.VISIBLE);
			image = image1;
			break;
		case 1:
			deleteimage2.setVisibility(View.VISIBLE);
			image = image2;
			break;
		case 2:
			deleteimage3.setVisibility(View.VISIBLE);
			image = image3;
			break;
		case 3:
			deleteimage4.setVisibility(View.VISIBLE);
			image = image4;
			break;
		}
		return image;
	}

	/**
	 * 上传图片
	 * 
	 * @param current
	 *            当前选择的图片，是第几张，取值范围 0 到 3
	 */
	private void upLoadImage(final int current) {
		// Posts the file at imagePath as multipart data for slot current. The spinner for that
		// slot position is shown while the request runs.
		String urls = "http://mobileapi.service.example/ClassInfo/car/CarPictureAdd.aspx";
		RequestParts requestParts = new RequestParts();
		requestParts.put("uid", uid);
		DebugLog.i("message", "imagePath---------->>>" + imagePath);
		requestParts.put("image", new File(imagePath));
		requestParts.put("infoid", "0");
		requestParts.put("tableid", "3");
		requestParts.put("md5", Md5Utils.getMd5String_32(uid));
		// A fresh String object gives this upload an identity of its own. Because
		// indexOfPlaceholder compares references, the result still finds its slot after deletions
		// shift the list, even when other slots hold equal text.
		final String placeholder = new String();
		upLoadImageID.set(current, placeholder);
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
			};

			@Override
			public void onSuccess(String body) {
				super.onSuccess(body);
				boolean uploaded = false;
				if (body != null) {
					DebugLog.i("message", "图片上传返回的数据--------->>>" + body.toString());
					try {
						JSONObject json = new JSONObject(body);
						if (json.has("code")) {
							// The code treats "501" together with a desc field as a successful
							// upload, and desc is stored as the image's server ID.
							if (json.getString("code").equals("501")) {
								if (json.has("desc")) {
									// If this image was deleted before the reply came, its
									// placeholder is gone and the index is -1, so the ID is
									// dropped but no error toast is shown.
									int index = indexOfPlaceholder(placeholder);
									if (index >= 0) {
										upLoadImageID.set(index, json.getString("desc"));
									}
									uploaded = true;
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Any other reply, a parse error or a null body leaves the slot blank. A blank
				// slot is skipped by getImageIDs and never sent to deleteImage.
				if (!uploaded) {
					Toast.makeText(MoTuoCheFaBuActivity.this, "图片上传失败!", Toast.LENGTH_SHORT).show();
				}
			};

			@Override
			public void onFailure(Throwable e, String failureMessage) {
				super.onFailure(e, failureMessage);
				Toast.makeText(MoTuoCheFaBuActivity.this, "图片上传失败!", Toast.LENGTH_SHORT).show();
			};

			@Override
			public void onFinish() {
				super.onFinish();
				// Hides the spinner for the original slot position, whatever the list looks like
				// now.
				if (current == 0) {
					loadingimage1.setVisibility(View.GONE);
				} else if (current == 1) {
					loadingimage2.setVisibility(View.GONE);
				} else if (current == 2) {
					loadingimage3.setVisibility(View.GONE);
				} else if (current == 3) {
					loadingimage4.setVisibility(View.GONE);
				}
			};
		});
	}

	/**
	 * Uses reference equality on purpose. For example, with entries [id0, p2] after slot 0 was
	 * deleted, the placeholder p2 created for slot 2 is found at index 1.
	 */
	private int indexOfPlaceholder(String placeholder) {
		for (int i = 0; i < upLoadImageID.size(); i++) {
			if (upLoadImageID.get(i) == placeholder) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 设置需要显示的图片
	 */
	private void setImage() {
		// Redraws all four slots from dataList: the first dataList.size() slots get their image
		// and a visible delete button, and the rest are cleared and their delete buttons hidden.
		// All four upload spinners are hidden first.
		loadingimage1.setVisibility(View.GONE);
		loadingimage2.setVisibility(View.GONE);
		loadingimage3.setVisibility(View.GONE);
		loadingimage4.setVisibility(View.GONE);
		// Zero images: every slot is emptied.
		if (dataList == null || dataList.size() == 0) {
			image1.setImageBitmap(null);
			deleteimage1.setVisibility(View.GONE);

			image2.setImageBitmap(null);
			deleteimage2.setVisibility(View.GONE);

			image3.setImageBitmap(null);
			deleteimage3.setVisibility(View.GONE);

			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		} else if (dataList.size() == 1) {
			// num 0 (album) uses the overload that takes the activity; any other value uses the
			// one taking only the intent, matching how the image was first drawn in
			// onActivityResult.
			int num = dataList.get(0).getNum();
			if (num == 0) {
				ImageWays.getImgPath(MoTuoCheFaBuActivity.this, dataList.get(0).getData(), image1);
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
			int num1 = dataList.get(0).getNum();
			if (num1 == 0) {
				ImageWays.getImgPath(MoTuoCheFaBuActivity.this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num2 = dataList.get(1).getNum();
			if (num2 == 0) {
				ImageWays.getImgPath(MoTuoCheFaBuActivity.this, dataList.get(1).getData(), image2);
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
			// Three images: slots 1 to 3 are redrawn from dataList entries 0 to 2, and slot 4 is
			// cleared.
			int num1 = dataList.get(0).getNum();
			if (num1 == 0) {
				ImageWays.getImgPath(MoTuoCheFaBuActivity.this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num2 = dataList.get(1).getNum();
			if (num2 == 0) {
				ImageWays.getImgPath(MoTuoCheFaBuActivity.this, dataList.get(1).getData(), image2);
			} else {
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}
			int num3 = dataList.get(2).getNum();
			if (num3 == 0) {
				ImageWays.getImgPath(MoTuoCheFaBuActivity.this, dataList.get(2).getData(), image3);
			} else {
				ImageWays.getImgPath(dataList.get(2).getData(), image3);
			}
			deleteimage1.setVisibility(View.VISIBLE);
			deleteimage2.setVisibility(View.VISIBLE);
			deleteimage3.setVisibility(View.VISIBLE);

			image4.setImageBitmap(null);
			deleteimage4.setVisibility(View.GONE);
		} else if (dataList.size() == 4) {
			// Four images: every slot is redrawn from its dataList entry. A larger list would
			// match no branch and leave the slots untouched.
			int num1 = dataList.get(0).getNum();
			if (num1 == 0) {
				ImageWays.getImgPath(MoTuoCheFaBuActivity.this, dataList.get(0).getData(), image1);
			} else {
				ImageWays.getImgPath(dataList.get(0).getData(), image1);
			}
			int num2 = dataList.get(1).getNum();
			if (num2 == 0) {
				ImageWays.getImgPath(MoTuoCheFaBuActivity.this, dataList.get(1).getData(), image2);
			} else {
				ImageWays.getImgPath(dataList.get(1).getData(), image2);
			}
			int num3 = dataList.get(2).getNum();
			if (num3 == 0) {
				ImageWays.getImgPath(MoTuoCheFaBuActivity.this, dataList.get(2).getData(), image3);
			} else {
				ImageWays.getImgPath(dataList.get(2).getData(), image3);
			}
			int num4 = dataList.get(3).getNum();
			if (num4 == 0) {
				ImageWays.getImgPath(MoTuoCheFaBuActivity.this, dataList.get(3).getData(), image4);
			} else {
				ImageWays.getImgPath(dataList.get(3).getData(), image4);
			}
			deleteimage1.setVisibility(View.VISIBLE);
			deleteimage2.setVisibility(View.VISIBLE);
			deleteimage3.setVisibility(View.VISIBLE);
			deleteimage4.setVisibility(View.VISIBLE);
		}

	}
}
