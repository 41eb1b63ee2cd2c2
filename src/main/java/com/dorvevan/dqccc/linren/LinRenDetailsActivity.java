/*
 * Shows another user's profile and lets the signed-in user follow them, add them to the talent
 * pool, block or report them. init reads both user ids from the application object and fetches the
 * profile with the current location; on code "200" adapterView fills the views, and on any other
 * code or a network error the screen closes. Each toggle click sends an eachother request through
 * loadEachOther, and setButtonImg then swaps the button background and writes the new state into
 * the cached lDetailsR, so the next click sends the opposite value. The click handlers read
 * lDetailsR, so they need the profile load to have succeeded first.
 */
package com.dorvevan.dqccc.linren;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.custom.ShowImageActivity;
import com.dorvevan.dqccc.entries.Image;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.TimeWays;
import com.dorvevan.dqccc.popupwindow.LaheiPopupWindow;
import com.dorvevan.dqccc.result.entries.LinrenDetailsR;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.wo.ShowBigImgActivity;
import com.dorvevan.dqccc.wo.WoDongTaiActivity;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.List;

import xmpp.client.ui.ChatsActivity;

/**
 * 他人详情界面
 * 
 */
public class LinRenDetailsActivity extends BaseActivity implements
		View.OnClickListener {
	private View btFanhui, btDongtai;
	private LinearLayout show_img;
	private ImageView btGuanzhu, btRencai, btLaheijubao, linren_img;
	private View pb_view, linren_imgs, sv_view, ll_view;
	private TextView linren_nickname0, linren_nickname1, linren_age,
			linren_zhiye, end_time, end_map, linren_DQ, linren_dontai,
			fabu_weizi, fabu_time, linren_qianming, linren_sex,
			linren_birthday, linren_xingzuo, linren_hunfou, linren_shengao,
			linren_tizhong, linren_xuexing, linren_xinquxiang,
			linren_gangweijibie, linren_zhiyejingli, linren_love,
			linren_gerenshuoming;
	private ImageView btLiaotian;
	/**
	 * uid is the user being viewed and myuid is the signed-in user; both are set once in init and
	 * used in every request.
	 */
	private String uid, myuid, roaming, channel;
	/**
	 * isread and type are never changed in this class, so the detail request always sends them
	 * empty.
	 */
	private String isread = "";
	private String type = "";
	private DqcccApplication dApplication;

	private LaheiPopupWindow mPopupWindow;
	// 他人个人信息
	private LinrenDetailsR lDetailsR;

	// 判断 1关注 2人才 3黑名单 的状态
	private String guanzhu_type, rencai_type, lahei_type;
	/**
	 * One client serves both the profile request and the toggle requests, and its timeout is set
	 * again before each call.
	 */
	private AsyncHttpClient async;
	/**
	 * Created in onStart of a toggle request and dismissed in onFinish, and also in the failure
	 * handler.
	 */
	private ProgressDialog mDialog;
	/**
	 * True only when the loaded profile has dynamic content; it decides whether btDongtai opens
	 * the posts screen.
	 */
	private boolean isLook;

	@Override
	public void findView() {
		setContentView(R.layout.linren_details);
		btFanhui = findViewById(R.id.btFanhui);
		btDongtai = findViewById(R.id.btDongtai);
		show_img = (LinearLayout) findViewById(R.id.show_img);
		btGuanzhu = (ImageView) findViewById(R.id.btGuanzhu);
		btRencai = (ImageView) findViewById(R.id.btRencai);
		btLaheijubao = (ImageView) findViewById(R.id.btLaheijubao);
		pb_view = findViewById(R.id.pb_view);
		linren_imgs = findViewById(R.id.linren_imgs);
		sv_view = findViewById(R.id.sv_view);
		ll_view = findViewById(R.id.ll_view);
		linren_img = (ImageView) findViewById(R.id.linren_img);
		linren_nickname0 = (TextView) findViewById(R.id.linren_nickname0);
		linren_nickname1 = (TextView) findViewById(R.id.linren_nickname1);
		linren_age = (TextView) findViewById(R.id.linren_age);
		linren_zhiye = (TextView) findViewById(R.id.linren_zhiye);
		end_time = (TextView) findViewById(R.id.end_time);
		end_map = (TextView) findViewById(R.id.end_map);
		linren_DQ = (TextView) findViewById(R.id.linren_DQ);
		linren_dontai = (TextView) findViewById(R.id.linren_dongtai);
		fabu_weizi = (TextView) findViewById(R.id.fabu_weizhi);
		fabu_time = (TextView) findViewById(R.id.fabu_time);
		linren_qianming = (TextView) findViewById(R.id.linren_qianming);
		linren_sex = (TextView) findViewById(R.id.linren_sex);
		linren_birthday = (TextView) findViewById(R.id.linren_birthday);
		linren_xingzuo = (TextView) findViewById(R.id.linren_xingzuo);
		linren_hunfou = (TextView) findViewById(R.id.linren_hunfou);
		linren_shengao = (TextView) findViewById(R.id.linren_shengao);
		linren_tizhong = (TextView) findViewById(R.id.linren_tizhong);
		linren_xuexing = (TextView) findViewById(R.id.linren_xuexing);
		linren_xinquxiang = (TextView) findViewById(R.id.linren_xinquxiang);
		linren_gangweijibie = (TextView) findViewById(R.id.linren_gangweijibie);
		linren_zhiyejingli = (TextView) findViewById(R.id.linren_zhiyejingli);
		linren_love = (TextView) findViewById(R.id.linren_love);
		linren_gerenshuoming = (TextView) findViewById(R.id.linren_gerenshuoming);
		btLiaotian = (ImageView) findViewById(R.id.btLiaotian);
	}

	@Override
	public void init() {
		// The channel extra is passed on unchanged to the chat screen in onClick.
		channel = getIntent().getStringExtra("channel");
		roaming = DqcccApplication.ManyouInfo.isManyou();
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		uid = dApplication.getLookUserid();
		myuid = dApplication.getUser_2().getUid();
		// This activity is passed as the popup's click listener, so the btLahei and btJubao clicks
		// arrive in onClick below.
		mPopupWindow = new LaheiPopupWindow(this, this);
		// The request starts right away; the content views stay hidden behind pb_view until
		// adapterView runs.
		loadLinrenDetails(MiniLocationManager.getMyLocation(),
				MiniLocationManager.getXY());
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btGuanzhu.setOnClickListener(this);
		btRencai.setOnClickListener(this);
		btLaheijubao.setOnClickListener(this);
		btDongtai.setOnClickListener(this);
		btLiaotian.setOnClickListener(this);
		linren_img.setOnClickListener(this);

	}

	/**
	 * 加载数据
	 */
	public void loadLinrenDetails(MyLocation mLocation, String location) {

		// The query carries the city, area and focus ids of the saved location plus the XY string,
		// together with the roaming flag and both user ids.
		String uri = Constant.Urls.detailperson(uid, mLocation.getCity().getCityid(),
				mLocation.getArea().getAreaid(), mLocation.getFocus()
						.getFocusid(), location, roaming, myuid, isread, type);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String json) {
				System.out.println(json);
				// lDetailsR is stored before the code is checked; the code is compared as the
				// string "200", not as a number.
				lDetailsR = new Gson().fromJson(json, LinrenDetailsR.class);
				if (lDetailsR.getCode().equals("200")) {
					adapterView(lDetailsR);
				} else {
					toast("请求数据失败");
					// Closing the screen on a bad code keeps the user from seeing an empty profile
					// whose buttons would act on missing data.
					finish();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				toast("网络异常，请求数据失败");
				finish();
			}
		});
	}

	/**
	 * 加载数据到View
	 * 
	 * @param lDetailsR
	 *            数据模版
	 */
	public void adapterView(LinrenDetailsR lDetailsR) {

		// Hide the progress view and show the content only now that there is data to show.
		pb_view.setVisibility(View.GONE);
		sv_view.setVisibility(View.VISIBLE);
		ll_view.setVisibility(View.VISIBLE);
		// 设置昵称
		linren_nickname0.setText(lDetailsR.getNickname());
		// 设置头像
		OtherWays.setImg(lDetailsR.getLogo(), linren_img);
		// 设置昵称
		linren_nickname1.setText(lDetailsR.getNickname());
		// 设置年龄
		linren_age.setText(TimeWays.getAge2(lDetailsR.getBirthday()) + "");
		// 用接口返回的年龄覆盖
		linren_age.setText(lDetailsR.getAge());
		// 设置职业
		linren_zhiye.setText(lDetailsR.getPosition());
		// 设置最后时间
		end_time.setText(RelativeDateFormat.formatAgo(lDetailsR.getLasttime()));
		// 设置距离
		end_map.setText(lDetailsR.getDistance());
		// DQ is shown as returned, with no formatting.
		linren_DQ.setText(lDetailsR.getDQ());
		// 获取生活照图片
		final List<Image> listImg = lDetailsR.getImage();
		if (listImg != null && listImg.size() > 0) {
			// 如果图片资源不为空
			linren_imgs.setVisibility(View.VISIBLE);
			// Clearing first keeps a repeated call from adding the thumbnails a second time.
			show_img.removeAllViews();
			for (final Image image : listImg) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				OtherWays.setImg(image.getSmall(), imageView);
				// indexOf returns the first element that equals this image, so two entries that
				// compare equal both open at the first one's index.
				final int index = listImg.indexOf(image);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The whole list goes through the application object; only the start index
						// and the user flag travel as intent extras.
						dApplication.setListImg(listImg);
						Intent toBig = new Intent(context(),
								ShowBigImgActivity.class);
						toBig.putExtra("index", index);
						toBig.putExtra("user", 0);// 这个0表示查看别人的图片
						startActivity(toBig);
					}
				});
				// Sizes are in pixels: each thumbnail is 160 by 160 with a 15 pixel gap on its
				// right.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(160, 160);
				params.rightMargin = 15;
				show_img.addView(imageView, params);
			}
		} else {
			linren_imgs.setVisibility(View.GONE);
		}
		// 获取动态
		if (lDetailsR.getDynamic() != null
				&& lDetailsR.getDynamic().getContent() != null) {
			// 动态信息
			linren_dontai.setText(lDetailsR.getDynamic().getContent());
			// 地址信息
			fabu_weizi.setText(lDetailsR.getDynamic().getDistance());
			// 时间
			fabu_time.setText(RelativeDateFormat.formatAgo(lDetailsR
					.getDynamic().getPubtime()));
			// With no dynamic or no content, placeholder texts are shown and isLook stays false.
			isLook = true;
		} else {
			// 动态信息
			linren_dontai.setText("暂无个人动态发布");
			// 地址信息
			fabu_weizi.setText("发布位置");
			// 时间
			fabu_time.setText("发布时间");
			isLook = false;
		}
		// 设置性别和图标
		OtherWays.setSeximg(linren_age, lDetailsR.getSex());
		// 设置个性签名
		OtherWays.setTextView2(linren_qianming, lDetailsR.getSignature());
		// 设置性别
		linren_sex.setText(lDetailsR.getSex());
		// 设置生日
		OtherWays.setTextView(linren_birthday, lDetailsR.getBirthday());
		// 设置星座
		OtherWays.setTextView(linren_xingzuo, lDetailsR.getConstellation());
		// 是否已婚
		OtherWays.setTextView(linren_hunfou, lDetailsR.getMarriage());
		// 设置身高
		OtherWays.setTextView(linren_shengao, lDetailsR.getHeight());
		// 设置体重
		OtherWays.setTextView(linren_tizhong, lDetailsR.getWeight());
		// 血型
		OtherWays.setTextView(linren_xuexing, lDetailsR.getBlood());
		// 性取向
		OtherWays.setTextView(linren_xinquxiang, lDetailsR.getOppositesex());
		// 岗位级别
		OtherWays.setTextView(linren_gangweijibie, lDetailsR.getJoblevel());
		// Only the first career entry is shown; with an empty list the field keeps its layout
		// text.
		if (lDetailsR.getCareer().size() > 0) {
			// 职业经历
			OtherWays.setTextView(linren_zhiyejingli, lDetailsR.getCareer().get(
					0));

		}
		// 兴趣爱好
		OtherWays.setTextView(linren_love, lDetailsR.getInterestlike());
		// 个人自述
		OtherWays.setTextView(linren_gerenshuoming, lDetailsR.getDescription());
		// 判断1关注,2人才,3.黑名单
		guanzhu_type = lDetailsR.getAttention();
		// my_type is null here because these states were just read from lDetailsR, so only the
		// button images need setting.
		setButtonImg("1", btGuanzhu, guanzhu_type, null);
		rencai_type = lDetailsR.getTalentpool();
		setButtonImg("2", btRencai, rencai_type, null);
		lahei_type = lDetailsR.getBlack();
		setButtonImg("3", btLaheijubao, lahei_type, null);
	}

	/**
	 * 1: 关注 2: 人才 3: 黑名单 4：举报
	 */
	public void loadEachOther(final String type_each, final String typevalue,
			final ImageView btImgView, final LinrenDetailsR my_type) {
		// The request carries both user ids, the action type, the new value and an MD5 string of
		// myuid.
		String uri = Constant.Urls.eachother(myuid, uid, type_each, typevalue,
				Md5Utils.getMd5String_32(myuid));
		System.out.println(uri);
		async.setTimeout(5000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// The current mDialog is handed to createDialog, and the dialog it returns is kept
				// for dismissal.
				mDialog = OtherWays.createDialog(context(), "交互操作中。。。", mDialog);
			}

			@Override
			public void onSuccess(String json) {
				System.out.println(json);
				ResultCode rCode = new Gson().fromJson(json, ResultCode.class);
				if (rCode.getCode().equals("200")) {
					toast("操作成功");
					// Passing my_type makes setButtonImg update the cached state, so a follow that
					// succeeds with value "1" turns the next click into an unfollow with "0".
					setButtonImg(type_each, btImgView, typevalue, my_type);
				} else {
					toast(rCode.getDesc());
					// A reply saying the user was already reported updates the button as if the
					// call had succeeded.
					if (rCode.getDesc().equals("已经举报过")) {
						setButtonImg(type_each, btImgView, typevalue, my_type);
					}
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				toast("操作失败");
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}

			@Override
			public void onFinish() {
				if (mDialog != null) {
					mDialog.dismiss();
				}
			}
		});
	}

	/**
	 * 设置Button状态显示
	 * 
	 * @param each_type 1: 关注 2: 人才 3: 黑名单
	 * @param btImgView 按钮View
	 * @param typevalue 0 取消状态 1 选择状态
	 * @param my_type 需要同步更新状态的数据，可为null
	 */
	public void setButtonImg(String each_type, ImageView btImgView,
			String typevalue, LinrenDetailsR my_type) {
		// typevalue "1" shows the pressed image and "0" the normal one; any other value changes
		// nothing. each_type "4" (report) matches no branch, so a report leaves the button and the
		// cached state as they are.
		if (typevalue.equals("1")) {
			if (each_type.equals("1")) {
				// 设置关注按下
				btImgView.setBackgroundResource(R.drawable.geren_guanzhupress);
				// 设置关注的状态 1 选中 0 未选中
				if (my_type != null) {
					my_type.setAttention("1");
				}
			} else if (each_type.equals("2")) {
				// 设置人才按下
				btImgView.setBackgroundResource(R.drawable.geren_rencaipress);
				if (my_type != null) {
					my_type.setTalentpool("1");
				}
			} else if (each_type.equals("3")) {
				// 设置黑名单按下
				btImgView.setBackgroundResource(R.drawable.geren_jubaopress);
				if (my_type != null) {
					my_type.setBlack("1");
				}
			}
		} else if (typevalue.equals("0")) {
			if (each_type.equals("1")) {
				// 设置关注恢复
				btImgView.setBackgroundResource(R.drawable.geren_guanzhu);
				// 设置关注的状态 1 选中 0 未选中
				if (my_type != null) {
					my_type.setAttention("0");
				}
			} else if (each_type.equals("2")) {
				// 设置人才恢复
				btImgView.setBackgroundResource(R.drawable.geren_rencai);
				if (my_type != null) {
					my_type.setTalentpool("0");
				}
			} else if (each_type.equals("3")) {
				// 设置黑名单恢复
				btImgView.setBackgroundResource(R.drawable.geren_jubao);
				if (my_type != null) {
					my_type.setBlack("0");
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.btGuanzhu:
			// The action is picked from the cached state: "0" sends "1" and "1" sends "0"; any
			// other value sends nothing.
			if (lDetailsR.getAttention().equals("0")) {
				loadEachOther("1", "1", btGuanzhu, lDetailsR);
			} else {
				if (lDetailsR.getAttention().equals("1")) {
					loadEachOther("1", "0", btGuanzhu, lDetailsR);
				}
			}
			break;
		case R.id.btRencai:
			if (lDetailsR.getTalentpool().equals("0")) {
				loadEachOther("2", "1", btRencai, lDetailsR);
			} else {
				if (lDetailsR.getTalentpool().equals("1")) {
					loadEachOther("2", "0", btRencai, lDetailsR);
				}
			}
			break;
		case R.id.linren_img:
			// 查看头像
			Intent showImageIntent = new Intent(this, ShowImageActivity.class);
			// The avatar URL comes from the loaded profile, so a tap before loading finishes has
			// no data to pass.
			showImageIntent.putExtra("imgUrl", lDetailsR.getLogo());
			startActivity(showImageIntent);
			overridePendingTransition(R.anim.put_view_in, R.anim.put_view_on);
			break;
		case R.id.btDongtai:
			// The viewed user's id is stored in the application before WoDongTaiActivity starts;
			// without a dynamic the tap does nothing.
			if (isLook) {
				dApplication.setUserid(uid);
				Intent dontai = new Intent(this, WoDongTaiActivity.class);
				startActivity(dontai);
			}
			break;
		case R.id.btLiaotian:
			Intent chatIntent = new Intent(this, ChatsActivity.class);
			chatIntent.putExtra("USERID", myuid);
			// 私聊用戶 ID
			chatIntent.putExtra("toUid", dApplication.getLookUserid());
			// 私聊用户NICKNAME
			chatIntent.putExtra("toNickName", lDetailsR.getNickname());
			// 私聊头像
			chatIntent.putExtra("toHead", lDetailsR.getLogo());
			chatIntent.putExtra("channel", channel);
			System.out.println(dApplication.getLookUserid() + ","
					+ lDetailsR.getNickname());
			startActivity(chatIntent);
			break;
		case R.id.btLaheijubao:
			// When not blocked, the popup offers block or report; when already blocked, the tap
			// unblocks directly with value "0".
			if (lDetailsR.getBlack().equals("0")) {
				mPopupWindow.showAtLocation(
						(View) findViewById(R.id.linren_details_item),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				loadEachOther("3", "0", btLaheijubao, lDetailsR);
			}
			break;
		case R.id.btLahei:
			// Popup choice: block sends type "3" with value "1" and updates btLaheijubao when it
			// succeeds.
			loadEachOther("3", "1", btLaheijubao, lDetailsR);
			mPopupWindow.dismiss();
			break;
		case R.id.btJubao:
			// Report sends type "4"; setButtonImg has no branch for "4", so the button image does
			// not change.
			loadEachOther("4", "1", btLaheijubao, lDetailsR);
			mPopupWindow.dismiss();
			break;
		}
	}
}
