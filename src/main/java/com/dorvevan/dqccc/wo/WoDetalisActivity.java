/*
 * Shows the signed-in user's profile and saves edits to it. findView must bind the views before
 * init fills them from the cached user record in the application singleton. onResume then fetches
 * server-side ids, career text and photos once per screen instance, and overlays any values that
 * editor screens left in the singleton. A row click stores a selector in the singleton and opens
 * an editor, and the next onResume reads that selector to know which value changed. Saving posts
 * every collected field with the current location and, on success, copies the changed values into
 * the cached user.
 */
package com.dorvevan.dqccc.wo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.FenLei;
import com.dorvevan.dqccc.entries.HangyeErJi.Value;
import com.dorvevan.dqccc.entries.Image;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.nicheng.NiChengActivity;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.popupwindow.ShaiXuanImgPopupWindow;
import com.dorvevan.dqccc.result.entries.LoginResult;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.result.entries.WoInfoPartR;
import com.dorvevan.dqccc.utils.Constant;

import java.util.List;

public class WoDetalisActivity extends BaseActivity implements OnClickListener {
	private TextView phone_number, my_email, my_sex, my_shengri, my_xingzuo;
	private TextView my_hunfou, my_shengao, my_tizhong, my_xuexing, my_quxiang;
	private TextView my_jibie, my_jingli, my_love, my_shuoming, my_qianming,
			nickname, Dq_hao, map_diqu;
	private View btFanhui, btShengri, btZhiye, btXinquxiang, btShenggao, btSex;
	private View btXingzuo, btShuoming, btXuexing, btHunfou, btPhone;
	private View btTizhong, btNickname, btQianming, btYouxiang, btLove, btDiqu;
	private View btPassword, btBaocuen, pb_view, sv_view, btAddImg, btGangweijibie;
	/**
	 * Cached user record from the application; it supplies the first display text, and
	 * setUserValues writes saved edits back into it.
	 */
	private LoginResult user;
	private DqcccApplication dApplication;
	private ShaiXuanImgPopupWindow mPopupWindow;
	private AsyncHttpClient async;
	private LinearLayout show_img;
	/**
	 * Sent as a request field by both loadWoDetails and loadPostWo, and also used to build the
	 * save request's md5 field.
	 */
	private String uid;
	private ProgressDialog mDialog;
	/**
	 * Set only after loadWoDetails succeeds; onClick reads its mobile/email edit flags and
	 * password hash from it.
	 */
	private WoInfoPartR wInfoPartR;
	/**
	 * Form values that loadPostWo posts. They start null and are filled by initView, initValues or
	 * an onResume overlay. Id-type fields hold keys, not the text shown on screen. qq, diploma,
	 * address and realname are never assigned in this class.
	 */
	private String mobile, email, sex, birthday, constellation, marriage, blood, oppositesex, joblevel, career, height, address,
	        qq, diploma, interestlike, weight, description, signature, industry, position, realname, password;

	@Override
	public void findView() {
		// init and registeredEvents both use these views, so this binding has to run before them.
		setContentView(R.layout.wo_detalis);
		pb_view = findViewById(R.id.pb_view);
		sv_view = findViewById(R.id.sv_view);
		btFanhui = findViewById(R.id.btFanhui);
		btShengri = findViewById(R.id.btShengri);
		btXingzuo = findViewById(R.id.btXingzuo);
		btLove = findViewById(R.id.btLove);
		btZhiye = findViewById(R.id.btZhiye);
		btHunfou = findViewById(R.id.btHunfou);
		btNickname = findViewById(R.id.btNickname);
		btQianming = findViewById(R.id.btQianming);
		btPhone = findViewById(R.id.btPhone);
		btSex= findViewById(R.id.btSex);
		btBaocuen = findViewById(R.id.btBaocuen);
		btYouxiang = findViewById(R.id.btYouxiang);
		btDiqu = findViewById(R.id.btDiqu);
		btShenggao = findViewById(R.id.btShenggao);
		btTizhong = findViewById(R.id.btTizhong);
		btXuexing = findViewById(R.id.btXuexing);
		btPassword = findViewById(R.id.btPassword);
		btGangweijibie = findViewById(R.id.btGangweijibie);
		btXinquxiang = findViewById(R.id.btXinquxiang);
		btShuoming = findViewById(R.id.btShuoming);

		nickname = (TextView) findViewById(R.id.nickname);
		Dq_hao = (TextView) findViewById(R.id.Dq_hao);
		phone_number = (TextView) findViewById(R.id.phone_number);
		my_email = (TextView) findViewById(R.id.my_email);

		map_diqu = (TextView) findViewById(R.id.map_diqu);

		my_sex = (TextView) findViewById(R.id.my_sex);
		my_shengri = (TextView) findViewById(R.id.my_shengri);
		my_xingzuo = (TextView) findViewById(R.id.my_xingzuo);
		my_hunfou = (TextView) findViewById(R.id.my_hunfou);
		my_shengao = (TextView) findViewById(R.id.my_shengao);
		my_tizhong = (TextView) findViewById(R.id.my_tizhong);
		my_xuexing = (TextView) findViewById(R.id.my_xuexing);
		my_quxiang = (TextView) findViewById(R.id.my_quxiang);
		my_jibie = (TextView) findViewById(R.id.my_jibie);
		my_jingli = (TextView) findViewById(R.id.my_jingli);
		my_love = (TextView) findViewById(R.id.my_love);
		my_shuoming = (TextView) findViewById(R.id.my_shuoming);
		my_qianming = (TextView) findViewById(R.id.my_qianming);
		show_img = (LinearLayout) findViewById(R.id.show_img);
		btAddImg = findViewById(R.id.btAddImg);
	}

	@Override
	public void init() {
		// initView runs here, so the screen shows the cached user's text before any network data
		// arrives.
		dApplication = DqcccApplication.getInstance();
		user = dApplication.getUser_2();
		async = new AsyncHttpClient();
		mPopupWindow = new ShaiXuanImgPopupWindow(this, this);
		uid = dApplication.getUser_2().getUid();
		initView();
	}

	@Override
	public void registeredEvents() {
		// Every row shares this activity as its listener, and onClick dispatches on the view id.
		btFanhui.setOnClickListener(this);
		btShengri.setOnClickListener(this);
		btLove.setOnClickListener(this);
		btHunfou.setOnClickListener(this);
		btZhiye.setOnClickListener(this);
		btNickname.setOnClickListener(this);
		btQianming.setOnClickListener(this);
		btPhone.setOnClickListener(this);
		btYouxiang.setOnClickListener(this);
		btSex.setOnClickListener(this);
		btShenggao.setOnClickListener(this);
		btTizhong.setOnClickListener(this);
		btXuexing.setOnClickListener(this);
		btXinquxiang.setOnClickListener(this);
		btGangweijibie.setOnClickListener(this);
		btXingzuo.setOnClickListener(this);
		btShuoming.setOnClickListener(this);
		btPassword.setOnClickListener(this);
		btBaocuen.setOnClickListener(this);
		btDiqu.setOnClickListener(this);
		btAddImg.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag turns true after a successful load and is cleared in onDestroy. Without it,
		// returning from an editor would reload and initValues would overwrite the ids and
		// experience text that were just edited.
		if (!dApplication.isGetImg()) {
			loadWoDetails();
		}
		// Reads the nickname from the application's current user on every resume, so a name
		// changed on another screen shows when this one returns.
		nickname.setText(dApplication.getUser_2().getNickname1());

		// A password set on the change-password screen is only kept for posting and is never
		// displayed.
		String wo_newsPassword = dApplication.getWo_newsPassword();
		if (wo_newsPassword != null) {
			password = wo_newsPassword;
		}

		String wo_newsBirthday = dApplication.getWo_newsBirthday();
		if (wo_newsBirthday != null) {
			my_shengri.setText(wo_newsBirthday);
			birthday = wo_newsBirthday;
		}
		// The constellation's display value goes to the view, while its key is what gets posted.
		FenLei newsXingzuo = dApplication.getNewsXingzuo();
		if (newsXingzuo != null) {
			my_xingzuo.setText(newsXingzuo.getValue());
			constellation = newsXingzuo.getKey();
		}

		List<Value> listHangye = dApplication.getListHangye();
		List<FenLei> listZhiye = dApplication.getListZhiye();

		// Career is the comma-joined job keys, position is the first chosen job's display text,
		// and industry is the comma-joined industry keys.
		if (listZhiye != null) {
			career = getChooseKey(listZhiye);
			position = listZhiye.get(0).getValue();
			industry = getChooseHangYeKey(dApplication.getListHangye());

			// Experience text is every industry paired with every job. For example, industries
			// [A,B] and jobs [x] give "A-x,B-x". The comma is left out only after the very last
			// pair, which is when both i and j are at their last index.
			String jingli = "";
			for (int i = 0; i < listHangye.size(); i++) {
				for (int j = 0; j < listZhiye.size(); j++) {
					jingli += listHangye.get(i).getValue() + "-" + listZhiye.get(j).getValue();// 拼接到经历
					if (i != (listHangye.size() - 1) || j != (listZhiye.size() - 1)) {
						jingli += ",";
					}
				}
			}
			my_jingli.setText(jingli);
		}

		// The selectors default to -1 or null, are set by the toXiuGai helpers before an editor
		// opens, and are reset only in onDestroy, so each later resume reapplies the last edit.
		int wo_xiugai_view = dApplication.getWo_xiugai_view();
		if (wo_xiugai_view > -1) {
			adapterView(wo_xiugai_view);
		}

		String wo_list_type = dApplication.getWo_list_type();
		if (wo_list_type != null) {
			adapterView(wo_list_type);
		}

		int wo_more_view = dApplication.getWo_more_view();
		if (wo_more_view > -1) {
			adapterView2(wo_more_view);
		}

		// The display values are comma-joined for the screen, and getChooseKey builds the matching
		// keys for posting.
		List<FenLei> listLove = dApplication.getListLove();
		if (listLove != null) {
			String love = "";
			for (FenLei fl : listLove) {
				if (love.equals("")) {
					love = fl.getValue();
				} else {
					love += "," + fl.getValue();
				}
			}
			my_love.setText(love);
			interestlike = getChooseKey(listLove);

		}
	}

	/**
	 * Fetches the server-side profile with a 10-second timeout. Only a "200" code fills the ids
	 * and photo strip and marks the data as loaded. With any other code, nothing changes except
	 * that onFinish hides the progress view.
	 */
	public void loadWoDetails() {
		String url = Constant.Urls.myinfopart(uid);
		async.setTimeout(10 * 1000);
		async.get(this, url, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				pb_view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				wInfoPartR = gson.fromJson(result, WoInfoPartR.class);
				if (wInfoPartR.getCode().equals("200")) {
					initValues(wInfoPartR);
					adapterView(wInfoPartR.getImage(), wInfoPartR.getImagemaxnum(), wInfoPartR.getImagenownum());
					dApplication.setGetImg(true);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				// A network failure closes the screen, and finish also cancels any requests still
				// pending.
				e.printStackTrace();
				toast("网络异常");
				finish();
			}

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Rebuilds the photo strip from scratch on each call. With no photos it clears the strip and
	 * shows the add button. Otherwise it hides the add button once the count reaches the maximum;
	 * below the maximum the button's visibility is left unchanged.
	 */
	public void adapterView(final List<Image> listImg, int maxNum, int haveNum) {
		if (haveNum==0) {
			show_img.removeAllViews();
			btAddImg.setVisibility(View.VISIBLE);
		}else{
		
		if (haveNum == maxNum) {
			btAddImg.setVisibility(View.GONE);
		}
			show_img.removeAllViews();
			for (final Image img : listImg) {
				ImageView iv = new ImageView(this); // 建立一個ImageView物件
				iv.setScaleType(ScaleType.FIT_XY);
				OtherWays.setImg(img.getSmall(), iv);
				// The position is captured per image, so each thumbnail opens ShowBigImgActivity
				// at its own place in the list stored in the application.
				final int index = listImg.indexOf(img);
				iv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dApplication.setListImg(listImg);
						Intent intentShow = new Intent(context(),ShowBigImgActivity.class);
						intentShow.putExtra("index", index);
						intentShow.putExtra("user", 1);
						startActivity(intentShow);
						overridePendingTransition( R.anim.put_view_in, R.anim.put_view_on);
					}
				});
				// The starting size copied from the add button is replaced at once by 80dp square;
				// the 15 right margin is in raw pixels.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(btAddImg.getWidth(),
				        btAddImg.getHeight());
				layoutParams.width = dip2px(this, 80);
				layoutParams.height = dip2px(this, 80);
				layoutParams.rightMargin = 15;
				show_img.addView(iv, layoutParams);
			}
		}
	}

	/**
	 * Converts dp to pixels by multiplying by the screen density and rounding half up. For
	 * example, 80dp at density 1.33 gives 106.4 + 0.5 = 106.9, which truncates to 106.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Makes the form visible and takes the server's ids for fields whose display text came from
	 * the cached user, so that a save posts ids rather than labels.
	 */
	public void initValues(WoInfoPartR wInfoPartR) {
		pb_view.setVisibility(View.GONE);
		sv_view.setVisibility(View.VISIBLE);
		btBaocuen.setVisibility(View.VISIBLE);
		marriage = wInfoPartR.getMarryid();
		constellation = wInfoPartR.getHoroscopeid();
		blood = wInfoPartR.getBloodtypeid();
		oppositesex = wInfoPartR.getSexualityid();
		joblevel = wInfoPartR.getJoblevelid();
		industry = wInfoPartR.getIndustryids();
		this.career = wInfoPartR.getCareerids();

		// The server's career strings are joined with commas to form the experience text.
		String jingli = "";// 经历
		List<String> career = wInfoPartR.getCareer();
		for (String string : career) {
			jingli += string;// 拼接到经历
			int index = career.indexOf(string);
			if (index != career.size() - 1) {
				jingli += ",";
			}
		}
		setTextView(my_jingli, jingli);

		interestlike = wInfoPartR.getInterestids();
	}

	/**
	 * Joins the keys in list order with commas; for example, keys "3" and "7" give "3,7", and an
	 * empty list gives "".
	 */
	public static String getChooseKey(List<FenLei> listData) {
		String strKey = "";
		for (FenLei fl : listData) {
			if (strKey.equals("")) {
				strKey = fl.getKey();// key
			} else {
				strKey += "," + fl.getKey();
			}
		}
		return strKey;
	}

	/**
	 * Same joining as getChooseKey, applied to industry values.
	 */
	public static String getChooseHangYeKey(List<Value> listValue) {
		String strKey = "";
		for (Value fl : listValue) {
			if (strKey.equals("")) {
				strKey = fl.getKey();// key
			} else {
				strKey += "," + fl.getKey();
			}
		}
		return strKey;
	}

	/**
	 * Selector values match toXiuGaiMoreIntent: 0 is the signature and 1 is the description.
	 */
	public void adapterView2(int wo_more_view) {
		switch (wo_more_view) {
		case 0:
			my_qianming.setText(dApplication.getWo_newsQianming());
			signature=dApplication.getWo_newsQianming();
			break;
		case 1:
			my_shuoming.setText(dApplication.getWo_newsShouming());
			description=dApplication.getWo_newsShouming();
			break;
		default:
			break;
		}
	}

	/**
	 * Selector values match the toXiuGaiSmallIntent calls in onClick: 0 phone, 1 email, 2 sex, 3
	 * height, 4 weight.
	 */
	public void adapterView(int wo_xiugai_view) {
		switch (wo_xiugai_view) {
		case 0:
			phone_number.setText(dApplication.getWo_newsPhone());
			mobile=dApplication.getWo_newsPhone();
			break;
		case 1:
			my_email.setText(dApplication.getWo_newsYouxiang());
			email=dApplication.getWo_newsYouxiang();
			break;
		case 2:
			my_sex.setText(dApplication.getWo_newsSex());
			sex=dApplication.getWo_newsSex();
			break;
		case 3:
			// The unit is added only to the displayed text; the posted height and weight are the
			// bare values.
			my_shengao.setText(dApplication.getWo_newsHeight() + "cm");
			height=dApplication.getWo_newsHeight();
			break;
		case 4:
			my_tizhong.setText(dApplication.getWo_newsWeight() + "kg");
			weight=dApplication.getWo_newsWeight();
			break;
		default:
			break;
		}
	}

	/**
	 * Codes "1" to "4" match the toXiuGaiListIntent calls in onClick. Each reads its own entry
	 * from the application's newsMap, shows the entry's value and keeps its key for posting; a
	 * missing entry leaves the row unchanged.
	 */
	public void adapterView(String wo_list_type) {
		if (wo_list_type.equals("1")) {// 婚否
			if (dApplication.getNewsMap().get("hunfou") != null) {
				my_hunfou.setText(dApplication.getNewsMap().get("hunfou").getValue() + "");
				marriage=dApplication.getNewsMap().get("hunfou").getKey();
			}
		} else if (wo_list_type.equals("2")) {
			if (dApplication.getNewsMap().get("xuexing") != null) {
				my_xuexing.setText(dApplication.getNewsMap().get("xuexing").getValue());
				blood=dApplication.getNewsMap().get("xuexing").getKey();
			}
		} else if (wo_list_type.equals("3")) {
			if (dApplication.getNewsMap().get("xingquxiang") != null) {
				my_quxiang.setText(dApplication.getNewsMap().get("xingquxiang").getValue());
				oppositesex=dApplication.getNewsMap().get("xingquxiang").getKey();
			}
		} else if (wo_list_type.equals("4")) {
			if (dApplication.getNewsMap().get("gangweijibie") != null) {
				my_jibie.setText(dApplication.getNewsMap().get("gangweijibie").getValue());
				joblevel=dApplication.getNewsMap().get("gangweijibie").getKey();
			}
		}
	}

	/**
	 * Fills every row from the cached user. Rows such as constellation, marriage and blood only
	 * get display text here, because their posted ids come later from initValues.
	 */
	public void initView() {
		nickname.setText(user.getNickname1());
		Dq_hao.setText(user.getDQ());
		setTextView(my_qianming, user.getSignature());
		signature=user.getSignature();
		setTextView(phone_number, user.getMobile());
		mobile=user.getMobile();
		setTextView(my_email, user.getEmail());
		email=user.getEmail();
		setTextView(map_diqu, user.getRegion());
		my_sex.setText(user.getSex());
		sex=user.getSex()	;
		setTextView(my_shengri, user.getBirthday());
		birthday=user.getBirthday();
		setTextView(my_xingzuo, user.getConstellation());
		setTextView(my_hunfou, user.getMarriage());
		setTextView(my_shengao, user.getHeight() + "cm");
		height=user.getHeight();
		setTextView(my_tizhong, user.getWeight() + "kg");
		weight=user.getWeight();
		setTextView(my_xuexing, user.getBlood());
		setTextView(my_quxiang, user.getOppositesex());
		setTextView(my_jibie, user.getJoblevel());
		setTextView(my_jingli, user.getPosition());
		position=user.getPosition();
		setTextView(my_love, user.getInterestlike());
		setTextView(my_shuoming, user.getDescription());
		description=user.getDescription();
	}

	/**
	 * Treats both "" and "0" as not filled in: the row gets right-aligned placeholder text, and
	 * the description row gets its own hint. str must be non-null, since equals is called on it.
	 */
	public void setTextView(TextView tv, String str) {
		if (str.equals("")) {
			// The two gravity flags occupy separate bits, so adding them gives the same result as
			// OR-ing them.
			tv.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
			tv.setText("未填写");
			if (tv == my_shuoming) {
				tv.setText("个人专长、拥有或需求的资源");
			}
		} else if (str.equals("0")) {
			tv.setGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
			tv.setText("未填写");
			if (tv == my_shuoming) {
				tv.setText("个人专长、拥有或需求的资源");
			}
		} else {
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setText(str);
		}
	}

	@Override
	public void onClick(View v) {
		// btXiangche and btXiangji belong to the photo popup, which was built with this activity
		// as its listener, so they also arrive here.
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btBaocuen:
			// The save uses whatever location MiniLocationManager currently holds.
			loadPostWo(MiniLocationManager.getMyLocation());
			break;
		case R.id.btXiangche:
			ImageWays.getXiangce(this);
			mPopupWindow.dismiss();
			break;
		case R.id.btXiangji:
			ImageWays.getXiangji(this);
			mPopupWindow.dismiss();
			break;
		case R.id.btHunfou:
			toXiuGaiListIntent("1");
			break;
		// Both rows open the same birthday editor; onResume later reads back both a birthday and a
		// constellation.
		case R.id.btXingzuo:
		case R.id.btShengri:
			Intent shengri = new Intent(this, XiuGaiBrithday.class);
			startActivity(shengri);
			break;
		case R.id.btXuexing:
			toXiuGaiListIntent("2");
			break;
		case R.id.btGangweijibie:
			toXiuGaiListIntent("4");
			break;

		case R.id.btSex:
			toXiuGaiSmallIntent(2);
			break;
		case R.id.btNickname:
			Intent nickname = new Intent(this, NiChengActivity.class);
			startActivity(nickname);
			break;
		case R.id.btAddImg:
			mPopupWindow.showAtLocation((View) this.findViewById(R.id.wo_item),
                    Gravity.BOTTOM + Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.btQianming:
			toXiuGaiMoreIntent(0);
			break;
		case R.id.btPhone:
			// The phone number can only be edited when the server flag is "1"; otherwise a toast
			// explains that it cannot be changed.
			if (wInfoPartR.getMobileflag().equals("1")) {
				toXiuGaiSmallIntent(0);
			} else {
				toast("亲，你不能修改手机号！");
			}
			break;
		case R.id.btYouxiang:
			if (wInfoPartR.getEmailflag().equals("1")) {
				toXiuGaiSmallIntent(1);
			} else {
				toast("亲，你不能修改邮箱！");
			}
			break;
		case R.id.btZhiye:
			startActivity(new Intent(this, HangYeFenLeiActivity.class));
			break;
		case R.id.btLove:
			Intent love = new Intent(this, WoLove.class);
			startActivity(love);
			break;
		case R.id.btShuoming:
			toXiuGaiMoreIntent(1);
			break;
		case R.id.btShenggao:
			toXiuGaiSmallIntent(3);
			break;
		case R.id.btTizhong:
			toXiuGaiSmallIntent(4);
			break;
		case R.id.btXinquxiang:
			toXiuGaiListIntent("3");
			break;
		case R.id.btPassword:
			Intent xiugaimima = new Intent(this, XiuGaiPasswordActivity.class);
			// Hands the stored password hash to the change-password screen under the "md5Password"
			// extra.
			xiugaimima.putExtra("md5Password", wInfoPartR.getPassword());
			startActivity(xiugaimima);
			break;
		default:
			break;
		}

	}

	/**
	 * 获取对应的图片
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only a successful result is handled. The returned data is stored in the application, and
		// request codes 2 and 3 set image type 1 or 2 before AddImgActivity opens. Any other code
		// opens nothing.
		if (resultCode == RESULT_OK) {
			Intent shangchuan = new Intent(this, AddImgActivity.class);
			dApplication.setImgData(data);
			switch (requestCode) {
			case 2:
				dApplication.setImgType(1);
				startActivity(shangchuan);
				break;
			case 3:
				dApplication.setImgType(2);
				startActivity(shangchuan);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Resets the selectors and the loaded flag so the next instance fetches again and does not
		// reapply old edits. The stored new values themselves are not cleared here.
		super.onDestroy();
		dApplication.setWo_list_type(null);
		dApplication.setWo_more_view(-1);
		dApplication.setWo_xiugai_view(-1);
		dApplication.setGetImg(false);
	}

	/**
	 * 从用户点击跳转到(手机，邮箱，性别，身高，体重)
	 * 
	 * @param wo_xiugai_view
	 */
	public void toXiuGaiSmallIntent(int wo_xiugai_view) {
		// The selector has to be stored before the editor starts, because onResume reads it on
		// return to know which row to refresh.
		dApplication.setWo_xiugai_view(wo_xiugai_view);
		Intent small = new Intent(this, XiuGaiSmallActivity.class);
		startActivity(small);
	}

	/**
	 * 从用户点击跳转到(签名，专长)
	 * 
	 * @param wo_more_view
	 */
	public void toXiuGaiMoreIntent(int wo_more_view) {
		dApplication.setWo_more_view(wo_more_view);
		Intent more = new Intent(this, XiuGaiMoreActivity.class);
		startActivity(more);
	}

	@Override
	public void finish() {
		// Cancels pending requests tied to this context, so their callbacks do not run against a
		// closed screen.
		if (async != null) {
			async.cancelRequests(this, true);
		}
		super.finish();
	}

	/**
	 * 从用户点击跳转到(婚否，血型，性取向，岗位级别)
	 * 
	 * @param wo_list_type
	 */
	public void toXiuGaiListIntent(String wo_list_type) {
		dApplication.setWo_list_type(wo_list_type);
		Intent listIntent = new Intent(this, XiuGaiListData.class);
		startActivity(listIntent);
	}

	/**
	 * mLocation and its city, area and focus must be non-null, because their ids are read without
	 * checks.
	 */
	public void loadPostWo(MyLocation mLocation) {
		String url = Constant.Urls.infoedit();
		RequestParams params = new RequestParams();
		params.put("uid", uid);
		params.put("signature", signature);
		params.put("mobile",mobile);
		params.put("realname", realname);
		params.put("email", email);
		params.put("cityid", mLocation.getCity().getCityid());
		params.put("areaid", mLocation.getArea().getAreaid());
		params.put("focusid", mLocation.getFocus().getFocusid());
		params.put("sex", sex);
		params.put("birthday", birthday);
		params.put("marriage", marriage);
		params.put("height", height);
		params.put("weight", weight);
		params.put("constellation", constellation);
		params.put("blood", blood);
		params.put("oppositesex",oppositesex);
		params.put("position", position);
		params.put("qq", qq);
		params.put("diploma", diploma);
		params.put("address",address);
		params.put("description", description);
		params.put("industry", industry);
		params.put("career", career);
		params.put("joblevel", joblevel);
		params.put("interestlike",interestlike);
		params.put("password",password);
		// The request signature is the MD5 of the uid followed by a fixed suffix.
		String md5 = MD5FileUtil.getMD5String(uid + "MD5_SALT_PLACEHOLDER");
		params.put("md5", md5);
        async.post(this, url, params,new AsyncHttpResponseHandler(){
        	@Override
        	public void onStart() {
        		mDialog = OtherWays.createDialog(context(),"修改资料中。。。",mDialog);
        	}

        	@Override
        	public void onSuccess(String result) {
        		Gson gson = new Gson();
        		ResultCode rCode = gson.fromJson(result, ResultCode.class);
        		if (rCode.getCode().equals("200")) {
					toast("修改资料成功");
					// The cached user is updated before finishing, so other screens see the saved
					// values.
					setUserValues();
					finish();
				}else{
					toast("修改资料失败："+rCode.getDesc());
				}
        	}

        	@Override
        	protected void handleFailureMessage(Throwable e, String responseBody) {
				toast("网络异常");
				// The dialog is dismissed here on failure and again in onFinish; the null check
				// guards both calls.
				if (mDialog!=null){
					mDialog.dismiss();
				}
        	}

			@Override
			public void onFinish() {
				if (mDialog!=null){
					mDialog.dismiss();
				}
			}
        });
	}

	/**
	 * Copies a field into the cached user only when the application holds a new value for it.
	 * List-type fields copy the newsMap display value rather than the posted key, because the user
	 * record holds display text. The list-type check passes once any list edit happened, and each
	 * map entry is then checked on its own.
	 */
	public void setUserValues() {
		if (dApplication.getWo_newsBirthday()!=null) {
			user.setBirthday(birthday);
		}
		
		if (dApplication.getWo_list_type()!=null && dApplication.getNewsMap().get("xuexing")!=null) {
			user.setBlood(dApplication.getNewsMap().get("xuexing").getValue());
		}
		
		if (dApplication.getNewsXingzuo()!=null) {
			user.setConstellation(constellation);
		}
		
		if (dApplication.getWo_newsShouming()!=null) {
			user.setDescription(description);
		}
		
		if (dApplication.getWo_newsYouxiang()!=null) {
			user.setEmail(email);
		}
		
		if (dApplication.getWo_newsHeight()!=null) {
			user.setHeight(height);
		}
		
		if (dApplication.getListLove()!=null) {
			user.setInterestlike(interestlike);
		}
		
		if (dApplication.getWo_list_type()!=null && dApplication.getNewsMap().get("gangweijibie")!=null) {
			user.setJoblevel(dApplication.getNewsMap().get("gangweijibie").getValue());
		}
		
		if (dApplication.getWo_list_type()!=null && dApplication.getNewsMap().get("hunfou")!=null) {
			user.setMarriage(dApplication.getNewsMap().get("hunfou").getValue());
		}
		
		if (dApplication.getWo_newsPhone()!=null) {
			user.setMobile(mobile);
		}
		
		if (dApplication.getWo_list_type()!=null && dApplication.getNewsMap().get("xingquxiang")!=null) {
			user.setOppositesex(dApplication.getNewsMap().get("xingquxiang").getValue());
		}
		
		if (dApplication.getListZhiye()!=null) {
			user.setPosition(position);
		}
		
		if (dApplication.getWo_newsWeight()!=null) {
			user.setWeight(weight);
		}
		
		if (dApplication.getWo_newsQianming()!=null) {
			user.setSignature(signature);
		}
		
		if (dApplication.getWo_newsSex()!=null) {
			user.setSex(sex);
		}
		
		dApplication.setUser(user);
	}
}
