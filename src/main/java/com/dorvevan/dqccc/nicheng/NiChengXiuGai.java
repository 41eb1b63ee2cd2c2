/*
 * Shows one of the user's nickname profiles and uploads edits to it, choosing the profile by the
 * type number stored in the application singleton. Types "1" and "6" are drawn from cached
 * application objects, and other types are fetched from the server. Nickname, age and signature
 * are edited in child screens that write their results into the application object, and onResume
 * copies those values back onto this screen. Sex is edited in place through a radio group, and the
 * avatar comes from a popup whose picks return through onActivityResult. The confirm button posts
 * everything together, and it only does so once an image path has been chosen.
 */
package com.dorvevan.dqccc.nicheng;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.android.minihttpclient.core.ResponseHandler;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.TimeWays;
import com.dorvevan.dqccc.popupwindow.ShaiXuanImgPopupWindow;
import com.dorvevan.dqccc.result.entries.AllNicknameR;
import com.dorvevan.dqccc.result.entries.LoginResult;
import com.dorvevan.dqccc.result.entries.NicknameDetailsR;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;

import java.io.File;
import java.util.HashMap;

/**
 * 昵称修改
 */
public class NiChengXiuGai extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {

	private View btFanhui, btQueren, nickNameLayout, btXiugaiAge, btXiugaiSex,
			btXuanzheSex;
	private TextView tvNicknameZhonglei, nickname, age, sex, tvQianming;
	private ImageView userimg;
	private RadioGroup rg_sex;
	private RadioButton rb_man, rb_woman;
	private DqcccApplication dApplication;
	private NicknameDetailsR nDetailsR;
	private AsyncHttpClient async;
	/**
	 * tvSex holds the sex value to submit: adapterView seeds it and the radio group overwrites it.
	 * imgPath is set only by onActivityResult, so it stays null until the user picks an avatar.
	 */
	private String uid, type, tvSex, imgPath;
	private HashMap<String, String> map;
	private ShaiXuanImgPopupWindow mPopupWindow;
	private ProgressDialog mDialog;
	/**
	 * Set to true after a successful save of type "2" or "3", so that pressing back afterwards
	 * does not overwrite the saved nickname with the one that was loaded.
	 */
	private boolean flag = false;
	private View pb_view, sv_view;

	@Override
	public void findView() {
		setContentView(R.layout.nicheng_xiugai);
		btFanhui = findViewById(R.id.btFanhui);
		btQueren = findViewById(R.id.btQueren);
		tvNicknameZhonglei = (TextView) findViewById(R.id.tvNicknameZhonglei);
		nickname = (TextView) findViewById(R.id.nickname);
		age = (TextView) findViewById(R.id.age);
		sex = (TextView) findViewById(R.id.sex);
		tvQianming = (TextView) findViewById(R.id.tvQianming);
		userimg = (ImageView) findViewById(R.id.userimg);
		nickNameLayout = findViewById(R.id.nickNameLayout);
		btXiugaiAge = findViewById(R.id.btXiugaiAge);
		btXiugaiSex = findViewById(R.id.btXiugaiSex);
		btXuanzheSex = findViewById(R.id.btXuanzheSex);
		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		rb_man = (RadioButton) findViewById(R.id.sex_man);
		rb_woman = (RadioButton) findViewById(R.id.sex_woman);
		pb_view = findViewById(R.id.pb_view);
		sv_view = findViewById(R.id.sv_view);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		// 上次修改别的昵称时留下的新值不属于这个昵称
		dApplication.setNewsNickname(null);
		dApplication.setNewsAge(null);
		dApplication.setNewsQianming(null);
		async = new AsyncHttpClient();
		uid = dApplication.getUser_2().getUid();
		type=dApplication.getNicknameNum();
		map = new HashMap<String, String>();
		map.put("1", "昵称(邻人)");
		map.put("2", "写字楼中所用昵称");
		map.put("3", "小区中所用昵称");
		map.put("4", "活动中所用昵称");
		map.put("5", "招贴中所用昵称");
		map.put("6", "店铺昵称");
		// The label is looked up by type, for example type "3" shows the residential-community
		// label.
		tvNicknameZhonglei.setText(map.get(type));
		mPopupWindow = new ShaiXuanImgPopupWindow(this, this);
		// Types "1" and "6" need no request, so the progress view is swapped out at once. Every
		// other type shows the progress view until loadNicknameDetails finishes.
		if (type.equals("1")) {
			pb_view.setVisibility(View.GONE);
			sv_view.setVisibility(View.VISIBLE);
			adapterView(dApplication.getUser_2());
		} else if (type.equals("6")) {
			pb_view.setVisibility(View.GONE);
			sv_view.setVisibility(View.VISIBLE);
			adapterView(dApplication.getNickName6());
		} else {
			loadNicknameDetails();
		}
	}

	/**
	 * 注册各种监听器
	 */
	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btQueren.setOnClickListener(this);
		nickNameLayout.setOnClickListener(this);
		btXiugaiAge.setOnClickListener(this);
		tvQianming.setOnClickListener(this);
		btXiugaiSex.setOnClickListener(this);
		rg_sex.setOnCheckedChangeListener(this);
		userimg.setOnClickListener(this);
	}

	/**
	 * 得到数据
	 */
	public void loadNicknameDetails() {
		String uri = Constant.Urls.detailcommon(type,
				uid);
		// Timeout is in milliseconds, here 10 seconds.
		async.setTimeout(10000);
		async.get(uri, new AsyncHttpResponseHandler() {
			public void onSuccess(String json) {
				nDetailsR = new Gson().fromJson(json, NicknameDetailsR.class);
				// Only code "200" fills the views. For any other code the content is still
				// revealed by onFinish, but with the layout's defaults.
				if (nDetailsR.getCode().equals("200")) {
					adapterView(nDetailsR);
				}
			};

			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				// On a network failure the screen cannot be edited, so it is closed.
				toast("网络异常");
				finish();
			};

			@Override
			public void onFinish() {
				// Runs after both success and failure, which hides the progress view whatever the
				// outcome.
				pb_view.setVisibility(View.GONE);
				sv_view.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * 适配器
	 */
	public void adapterView(NicknameDetailsR nDetailsR) {
		// An empty image string skips loading, so the layout's default picture stays.
		if (!nDetailsR.getImage().equals("")) {
			OtherWays.setImg(nDetailsR.getImage(), userimg);
		}
		nickname.setText(nDetailsR.getNickname());
		OtherWays.setTextView(age, nDetailsR.getAge());
		sex.setText(nDetailsR.getSex());
		// Seeding tvSex here means a save made without touching the radio group sends the existing
		// sex.
		tvSex = nDetailsR.getSex();
		OtherWays.setTextView2(tvQianming, nDetailsR.getSignname());
	}

	public void adapterView(LoginResult user) {
		OtherWays.setImg(user.getImage(), userimg);
		nickname.setText(user.getNickname1());
		// The age is computed from the birthday and converted to text through StringBuilder before
		// display.
		OtherWays.setTextView(age, new StringBuilder().append(TimeWays.getAge(user.getBirthday())).toString());
		sex.setText(user.getSex());
		tvSex = user.getSex();
		OtherWays.setTextView2(tvQianming, user.getSignature());
	}

	/**
	 * Only the image and name are filled. tvSex stays null, but sex editing is blocked for type
	 * "6" in onClick.
	 */
	public void adapterView(AllNicknameR.NickName6 nickName6) {
		OtherWays.setImg(nickName6.getImage(), userimg);
		nickname.setText(nickName6.getName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		dApplication = DqcccApplication.getInstance();
		// Child screens store a value only when the user confirms, so null means that field was
		// not edited.
		if (dApplication.getNewsNickname() != null) {
			nickname.setText(dApplication.getNewsNickname());
		}
		if (dApplication.getNewsAge() != null) {
			age.setText(dApplication.getNewsAge());
		}
		if (dApplication.getNewsQianming() != null) {
			tvQianming.setText(dApplication.getNewsQianming());
		}

	}

	/**
	 * 修改昵称
	 */
	public void xiugai() {
		RequestParts requestParts = new RequestParts();
		requestParts.put("uid", uid);
		requestParts.put("type", type);
		requestParts.put("name", nickname.getText().toString());
		requestParts.put("sex", tvSex);
		// The "未填写" placeholder stands for an empty field, so an empty string is sent in its
		// place.
		if(age.getText().toString().equals("未填写")){
			requestParts.put("age", "");	
		}else {
			requestParts.put("age", age.getText().toString());
		}
		if(tvQianming.getText().toString().equals("未填写")){
			requestParts.put("signature", "");	
		}else {
			requestParts.put("signature", tvQianming.getText().toString());
		}
		// The md5 field is the MD5 hash of the uid joined to a fixed suffix.
		requestParts
				.put("md5",
						MD5FileUtil.getMD5String(uid
								+ "YOUR_MD5_SALT"));
		// imgPath is non-null here, because onClick only calls xiugai after checking it.
		requestParts.put("image", new File(imgPath));
		MiniHttpClient.doPost(Constant.Urls.nicknameedit(), requestParts,
				new ResponseHandler() {

					@Override
					public void onStart() {
						mDialog = OtherWays.createDialog(NiChengXiuGai.this,
								"昵称修改中。。。", mDialog);
					}

					@Override
					public void onSuccess(String json) {
						ResultCode rCode = new Gson().fromJson(json,
								ResultCode.class);
						// A non-"200" reply leaves the screen open with no message, and the dialog
						// is closed in onFinish.
						if (rCode.getCode().equals("200")) {
							toast("修改成功");
							// For types "3" and "2" the new nickname is published to the
							// application object for other screens; other types just close.
							if (type.equals("3")) {
								dApplication.setNewsNickname3(nickname
										.getText().toString());
								flag = true;
							} else if (type.equals("2")) {
								dApplication.setNewsNickname2(nickname
										.getText().toString());
								flag = true;
							}
							finish();
						}
					}

					@Override
					public void onFailure(Throwable e, String failureMessage) {
						OtherWays.showToast(NiChengXiuGai.this, "修改失败");
					}
					
					@Override
					public void onFinish() {
						// mDialog is only created in onStart, so it can still be null here.
						if (mDialog != null) {
							mDialog.dismiss();
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		Intent to;
		switch (v.getId()) {
		case R.id.btFanhui:
			// If nothing was saved, the loaded nickname is put back into the application object on
			// exit. Type "3" additionally skips a missing or blank nickname.
			if (type.equals("3")) {
				if (!flag && nDetailsR != null && nDetailsR.getNickname() != null
						&& nDetailsR.getNickname().trim().length() != 0) {
					dApplication.setNewsNickname3(nDetailsR.getNickname());
				}
			} else if (type.equals("2")) {
				if (!flag && nDetailsR != null) {
					dApplication.setNewsNickname2(nDetailsR.getNickname());
				}
			}
			finish();
			break;
		case R.id.userimg:
			// The avatar popup is anchored to the nickname_img view at the bottom centre.
			mPopupWindow.showAtLocation((View) findViewById(R.id.nickname_img),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btQueren:
			if (imgPath != null && imgPath.trim().length() != 0) {
				xiugai();
			} else {
				Toast.makeText(this,"请选择头像", Toast.LENGTH_SHORT).show();
			}
			break;
		// btXiangche and btXiangji sit inside the popup, which was built with this activity as its
		// click listener. Each one starts a pick and then closes the popup.
		case R.id.btXiangche:
			ImageWays.getXiangce(this);
			mPopupWindow.dismiss();
			break;
		case R.id.btXiangji:
			ImageWays.getXiangji(this);
			mPopupWindow.dismiss();
			break;
		case R.id.nickNameLayout:
			to = new Intent(this, XiuGaiNicaname.class);
			to.putExtra("nickname", nickname.getText().toString());
			startActivity(to);
			break;
		case R.id.btXiugaiAge:
			// Profiles "1" and "6" are read-only here for age, sex and signature.
			if (type.equals("1") || type.equals("6")) {
				toast("亲，不能修改年龄，该数据到我的资料界面修改");
			} else {
				to = new Intent(this, XiuGaiAge.class);
				to.putExtra("age", age.getText().toString());
				startActivity(to);
			}
			break;
		case R.id.btXiugaiSex:
			if (type.equals("1") || type.equals("6")) {
				toast("亲，不能修改性别，该数据到我的资料界面修改");
			} else {
				// Any displayed text other than "男" preselects woman. Checking a button fires
				// onCheckedChanged, which updates tvSex.
				if (sex.getText().toString().equals("男")) {
					rb_man.setChecked(true);
				} else {
					rb_woman.setChecked(true);
				}
				// The edit button is hidden and the selector is shown in its place.
				btXiugaiSex.setVisibility(View.GONE);
				btXuanzheSex.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tvQianming:
			if (type.equals("1") || type.equals("6")) {
				toast("亲，不能修改签名，该数据到我的资料界面修改");
			} else {
				to = new Intent(this, XiuGaiQianMing.class);
				to.putExtra("qianming", tvQianming.getText().toString());
				startActivity(to);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int checkId) {
		switch (checkId) {
		case R.id.sex_man:
			tvSex = "男";
			break;
		case R.id.sex_woman:
			tvSex = "女";
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes 2 and 3 resolve the image path through different ImageWays overloads.
		// Cancelled results and other codes leave imgPath unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				imgPath = ImageWays.getImgPath(this, data, userimg);
				break;
			case 3:
				imgPath = ImageWays.getImgPath(data, userimg);
				break;
			default:
				break;
			}
		}
	}
}
