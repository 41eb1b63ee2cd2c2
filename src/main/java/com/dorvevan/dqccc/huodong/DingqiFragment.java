/*
 * A form for publishing an event that repeats with a chosen frequency. It collects text fields, an
 * image, a category, a neighbourhood, a map point and frequency settings, then validates and posts
 * them. Most pickers are separate activities whose results come back through onActivityResult
 * under request codes 4, 5 and 6. The neighbourhood instead arrives through a static listener on
 * ShengHuoQuanActivity. Picked values wait in fields until the host calls fabu, which reads the
 * remaining inputs, checks them in a fixed order and sends the request; onEnter and onExit let the
 * host show or hide the map as tabs switch.
 */
package com.dorvevan.dqccc.huodong;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.minihttpclient.core.MiniHttpClient;
import com.android.minihttpclient.core.RequestParts;
import com.android.minihttpclient.core.ResponseHandler;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.entries.ManYou;
import com.dorvevan.dqccc.manyou.ShengHuoQuanActivity;
import com.dorvevan.dqccc.manyou.ShengZhixiaActivity;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.EditTextUtils;
import com.dorvevan.dqccc.views.EnhancedMapView;

import java.io.File;

import org.json.JSONObject;

/**
 * Must implement both host interfaces because FabuHuodongActivity casts whichever tab fragment is
 * current to each of them.
 */
public class DingqiFragment extends BaseFragment implements View.OnClickListener,
		FabuHuodongActivity.OnFabuBtnClickListener, FabuHuodongActivity.OnEnterOrExitListener {

	private MyScrollView scrollView;
	private EnhancedMapView mMapView;

	private View frequencyLayout;
	private View numLayout;
	private View typeLayout;
	private View addressLayout;
	private ImageView ivImage;
	private TextView tvType;
	private TextView tvFocus;
	private EditText etName;
	private EditText etAddress;
	private ToggleButton tbPaidui;
	private EditText etContent;
	private EditText etQQ;
	private EditText etTelephone;
	private EditText etLimitnumber;
	private EditText etIntendcharge;
	private EditText etFtime;
	private RadioGroup rgCharge;
	private TextView tvFrequency;
	private TextView tvNum;

	private ManYou manYou;
	/**
	 * The tapped map point as "lng,lat" in degrees; it stays null until the user taps the map, so
	 * fabu rejects the form even though init already centres the map.
	 */
	private String map;
	private String typeid;
	private String cutofftime;

	private String areaid;
	private String cityid;
	private String focusid;
	private String address;
	private String ftime;
	private String charge;
	private String intendcharge;
	private String limitnumber;
	private String isacceptfellin;
	private String content;
	private String mobile;
	private String telephone;
	private String qq;
	private File image;
	/**
	 * Both start at "1"; a new frequency resets fnum to "1", and frequency is parsed as an int
	 * when the count picker opens.
	 */
	private String frequency = "1";
	private String fnum = "1";
	private String uid;
	private String md5;
	private String name;
	private String begintime;
	private String endtime;
	private String acttype;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.huodong_fabu_dingqi, container, false);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void findViews() {
		frequencyLayout = findViewById(R.id.frequencyLayout);
		ivImage = (ImageView) findViewById(R.id.ivImage);
		mMapView = (EnhancedMapView) findViewById(R.id.bmapsView);
		scrollView = (MyScrollView) findViewById(R.id.scrollView);
		typeLayout = findViewById(R.id.typeLayout);
		addressLayout = findViewById(R.id.addressLayout);
		tvType = (TextView) findViewById(R.id.tvType);
		tvFocus = (TextView) findViewById(R.id.tvFocus);
		etName = (EditText) findViewById(R.id.etName);
		etAddress = (EditText) findViewById(R.id.etAddress);
		tbPaidui = (ToggleButton) findViewById(R.id.tbPaidui);
		etContent = (EditText) findViewById(R.id.etContent);
		etQQ = (EditText) findViewById(R.id.etQQ);
		etTelephone = (EditText) findViewById(R.id.etTelephone);
		etLimitnumber = (EditText) findViewById(R.id.etLimitnumber);
		etIntendcharge = (EditText) findViewById(R.id.etIntendcharge);
		rgCharge = (RadioGroup) findViewById(R.id.rgCharge);
		etFtime = (EditText) findViewById(R.id.etFtime);
		tvFrequency = (TextView) findViewById(R.id.tvFrequency);
		numLayout = findViewById(R.id.numLayout);
		tvNum = (TextView) findViewById(R.id.tvNum);

		// 设置输入框的提示文字
		EditTextUtils.setHint(etName);
		EditTextUtils.setHint(etAddress);
		EditTextUtils.setHint(etContent);
		EditTextUtils.setHint(etQQ);
		EditTextUtils.setHint(etTelephone);
		EditTextUtils.setHint(etLimitnumber);
		EditTextUtils.setHint(etIntendcharge);
		EditTextUtils.setHint(etFtime);
	}

	@Override
	public void registerEvents() {

		frequencyLayout.setOnClickListener(this);
		ivImage.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		numLayout.setOnClickListener(this);
	}

	@Override
	public void init() {

		scrollView.setView(mMapView);
		mMapView.setBuiltInZoomControls(true);

		// 地图初始化
		MapController mMapController = mMapView.getController();
		// 得到mMapView的控制权,可以用它控制和驱动平移和缩放
		GeoPoint point = new GeoPoint((int) (39.915 * 1E6), (int) (116.404 * 1E6));
		// 用给定的经纬度构造一个GeoPoint，单位是微度 (度 * 1E6)
		mMapController.setCenter(point);// 设置地图中心点
		mMapController.setZoom(12);// 设置地图zoom级别
		// Marks the starting centre on the view, but only a tap assigns map.
		mMapView.setCoordinate(point);
		mMapView.regMapTouchListner(new MKMapTouchListener() {

			@Override
			public void onMapLongClick(GeoPoint arg0) {

			}

			@Override
			public void onMapDoubleClick(GeoPoint arg0) {

			}

			@Override
			public void onMapClick(GeoPoint point) {
				mMapView.setCoordinate(point);
				// Divides microdegrees back to degrees, longitude first: a getLongitudeE6() of
				// 120500000 becomes 120.5.
				map = String.format("%s,%s", point.getLongitudeE6() / 1E6, point.getLatitudeE6() / 1E6);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivImage:
			// Request code 4: the result carries a "path" used as the upload file and a "uri" used
			// for the preview.
			startActivityForResult(new Intent(getActivity(), PictureSelectActivity.class), 4);
			getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
			break;
		case R.id.typeLayout:
			startActivityForResult(new Intent(getActivity(), HuoDongFenLeiActivity.class), 5);
			break;
		case R.id.addressLayout:
			DqcccApplication.getInstance().setAddress(true);
			// This picker is started with plain startActivity, so its result comes only through
			// this listener; the ManYou it delivers supplies the city, district and circle ids
			// that fabu reads.
			ShengHuoQuanActivity.setOnManYouResultListener(new ShengHuoQuanActivity.OnManYouResultListener() {
				@Override
				public void onManYouResult(ManYou context) {
					manYou = context;
					tvFocus.setText(new StringBuilder().append(context.getShiName()).append("-")
							.append(context.getQuXianName()).append("-").append(context.getShengHuoQuanName())
							.toString());
				}
			});
			startActivity(new Intent(getActivity(), ShengZhixiaActivity.class));
			break;
		case R.id.frequencyLayout:
			// Both selectors use request code 6; the result's "type" extra, 0 for frequency and 1
			// for count, picks the branch in onActivityResult.
			Intent selectFrequen = new Intent(getActivity(),RequencySelector.class);
			selectFrequen.putExtra("type", 0);
			startActivityForResult(selectFrequen, 6);
			getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
			break;
		case R.id.numLayout:
			Intent selectNum = new Intent(getActivity(),RequencySelector.class);
			selectNum.putExtra("type", 1);
			// The count picker receives the current frequency as an int, so frequency must hold a
			// numeric string.
			selectNum.putExtra("frequency", Integer.valueOf(frequency));
			startActivityForResult(selectNum, 6);
			getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
			break;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled picker leaves every field unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 5:
				typeid = data.getStringExtra("typeid");
				tvType.setText(data.getStringExtra("desc"));
				break;
			case 4:
				// image is set only here, and fabu rejects the form while it is null.
				image = new File(data.getExtras().getString("path"));
				System.out.println(image.getAbsolutePath());
				String uri = ((Uri) data.getExtras().get("uri")).toString();
				OtherWays.setImg(uri, ivImage);
				break;
			case 6:
				int type = data.getIntExtra("type", -1);
				String value = data.getStringExtra("value");
				if(type==0){
					frequency = data.getStringExtra("frequency");
					tvFrequency.setText(value);
					// A new frequency invalidates the previous count, so the count is reset to "1"
					// both in the field and on screen.
					fnum = "1";
					tvNum.setText("1");
				}else if(type==1){
					fnum = data.getStringExtra("fnum");
					tvNum.setText(value);
				}
				break;
			}
		}
	}

	/**
	 * Returns true and toasts msg when value is null or empty, so each caller in fabu returns on
	 * the first missing field.
	 */
	public boolean isNull(String value, String msg) {
		if (value == null || "".equals(value)) {
			toast(msg);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Boolean form for conditions the caller computes itself: true means the check failed.
	 */
	public boolean isNull(boolean value, String msg) {
		if (value) {
			toast(msg);
			return true;
		} else {
			return false;
		}
	}

	public boolean isNull(File value, String msg) {
		if (value == null) {
			toast(msg);
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void fabu(final View probar) {
		// Every input is read into fields before any check, so a rejected attempt still leaves
		// these fields updated.
		acttype = "0";
		uid = DqcccApplication.getInstance().getUser_2().getUid();
		name = etName.getText().toString();
		// With no neighbourhood chosen, the three ids become empty strings, which the focusid
		// check then rejects.
		cityid = manYou!=null?manYou.getShiId():"";
		areaid = manYou!=null?manYou.getQuXianId():"";
		focusid = manYou!=null?manYou.getShengHuoQuanId():"";
		address = etAddress.getText().toString();
		ftime = etFtime.getText().toString();
		// The fee type is the tag string of whichever radio button in rgCharge is checked.
		charge = (String) ((RadioButton) findViewById(rgCharge.getCheckedRadioButtonId())).getTag();
		intendcharge = etIntendcharge.getText().toString();
		limitnumber = etLimitnumber.getText().toString();
		isacceptfellin = tbPaidui.isChecked() ? "1" : "0";
		content = etContent.getText().toString();
		telephone = etTelephone.getText().toString();
		qq = etQQ.getText().toString();
		md5 = Md5Utils.getMd5String_32(uid);

		// The checks run in this order and stop at the first failure, so one tap shows at most one
		// message.
		if (isNull(name, "请填写活动主题"))
			return;
		if (isNull(image, "请添加活动图片"))
			return;
		if (isNull(typeid, "请选择活动类型"))
			return;
		if (isNull(focusid, "请选择生活圈"))
			return;
		if (isNull(address, "请填写活动详细地址"))
			return;
		if (isNull(map, "请选择活动坐标"))
			return;
		if (isNull(ftime, "请填写活动备注"))
			return;
		// The fee amount is required only when charge is not "1". With tag "1" the condition is
		// false and passes; with any other tag, an empty intendcharge yields true and stops here.
		if (isNull("1".equals(charge)?false:(intendcharge==null || "".equals(intendcharge)), "请填写活动费用"))
			return;
		if (isNull(limitnumber, "请填写人数限制"))
			return;
		if (isNull(content, "请填写活动详情"))
			return;
		if (isNull(telephone, "请填写联系手机"))
			return;
		if (isNull(qq, "请填写QQ"))
			return;

		// The keys below are the parameter names the endpoint receives, with uid's MD5 sent
		// alongside as md5.
		RequestParts parts = new RequestParts();
		parts.put("uid", uid);// 发布者ＩＤ
		parts.put("name", name);// 活动名称
		parts.put("typeid", typeid);// 活动类型ＩＤ
		System.out.println("分类：" + typeid);

		parts.put("cityid", cityid);// 城市ＩＤ

		System.out.println("城市：" + cityid);
		parts.put("areaid", areaid);// 区县ＩＤ
		System.out.println("区县:" + areaid);
		parts.put("focusid", focusid);// 生活圈ＩＤ
		System.out.println("生活圈:" + focusid);
		parts.put("address", address);// 活动详细地址
		parts.put("map", map);// 坐标点,lng,lat格式
		parts.put("acttype", acttype);
		parts.put("begintime", begintime);// 开始时间
		parts.put("endtime", endtime);// 结束时间
		parts.put("cutofftime", cutofftime);// 报名截止时间
		parts.put("frequency", frequency);// 频率
		parts.put("fnum", fnum);// 频率个数
		parts.put("ftime", ftime);// 活动备注
		parts.put("charge", charge);// 活动费用类型
		parts.put("intendcharge", intendcharge);// 如果为固定费用，填写每人金额
		parts.put("limitnumber", limitnumber);// 限制人数
		parts.put("isacceptfellin", isacceptfellin);// 是否候补成员1是0，否
		parts.put("content", content);// 活动内容
		parts.put("telephone", telephone);// 联系电话
		parts.put("qq", qq);// 联系ＱＱ
		parts.put("mobile", mobile);// 手机号

		parts.put("image", image);// 活动图片
		parts.put("md5", md5);// MD5
		// probar comes from the host; it is shown when the request starts and hidden when it
		// finishes.
		MiniHttpClient.doPost(Constant.Urls.huodongadd(), parts, new ResponseHandler() {

			@Override
			public void onStart() {
				probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				probar.setVisibility(View.GONE);
			}

			@Override
			public void onSuccess(String content) {
				System.out.println(content);
				try {
					JSONObject jsonObj = new JSONObject(content);
					int code = jsonObj.getInt("code");
					switch (code) {
					// Code 200 shows a confirmation dialog whose button handler does nothing
					// further.
					case 200:
						OtherWays.createBuilder(getActivity(), "活动发布成功", "确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						}).show();
						break;
					// Any other code toasts a generic message, then throws with the server's desc.
					// The catch passes it to onFailure, so a second toast shows that text.
					// Unparsable JSON or a missing field takes the same path.
					default:
						toast("活动发布失败");
						throw new Exception(jsonObj.getString("desc"));
					}

				} catch (Exception e) {
					onFailure(e, e.getMessage());
				}
			}

			@Override
			public void onFailure(Throwable error, String message) {
				toast("发布失败:" + message);
				System.out.println("发布失败:" + message);
				error.printStackTrace();
			}
		});

	}

	@Override
	public void onEnter() {
		// Guarded because mMapView is null until findViews runs.
		if(mMapView!=null){
			mMapView.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void onExit() {
		if(mMapView!=null){
			mMapView.setVisibility(View.GONE);
		}
	}
}
