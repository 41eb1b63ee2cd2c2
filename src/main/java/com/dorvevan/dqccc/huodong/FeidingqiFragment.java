/*
 * Collects the fields of an activity that has free start, end and sign-up cut-off times, checks
 * them in fabu and posts them with an image to the activity-add URL. findViews binds the widgets,
 * and registerEvents and init rely on those fields, so findViews must run first. Values arrive by
 * several routes: picker activities return through onActivityResult, the region comes through a
 * static listener on ShengHuoQuanActivity, and map taps set map. All of these are fields, read
 * together only when the host calls fabu with a progress view. onEnter and onExit show or hide the
 * map.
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
import com.google.gson.Gson;
import com.solreza.dorvevan_android_utils.MD5FileUtil;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.entries.ManYou;
import com.dorvevan.dqccc.manyou.ShengHuoQuanActivity;
import com.dorvevan.dqccc.manyou.ShengZhixiaActivity;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.TimeWays;
import com.dorvevan.dqccc.result.entries.ResultCode;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DatetimeUtils;
import com.dorvevan.dqccc.utils.EditTextUtils;
import com.dorvevan.dqccc.views.EnhancedMapView;

import java.io.File;

public class FeidingqiFragment extends BaseFragment implements View.OnClickListener,FabuHuodongActivity.OnFabuBtnClickListener,
																	FabuHuodongActivity.OnEnterOrExitListener{
	
	private ImageView ivImage;
	private MyScrollView scrollView;
	private EnhancedMapView mMapView;
	private MapController mMapController;
	
	// 发布基本参数
	private String uid;
	private String name;
	private String typeid;
	private String cityid;
	private String areaid;
	private String focusid;
	
	private String address;
	/**
	 * Holds "longitude,latitude" in degrees and is set only by a map tap, so it stays null until
	 * the user taps the map, and fabu then stops.
	 */
	private String map;
	/**
	 * Always set to "1" at the start of fabu.
	 */
	private String acttype;
	
	/**
	 * Holds the tag of the checked charge radio button. Any value other than "1" makes
	 * intendcharge required.
	 */
	private String charge;
	private String intendcharge;
	private String limitnumber;
	private String isacceptfellin;
	private String telephone;
	private String qq;
	private String content;
	
	/**
	 * Set only from the picture picker result. While it is null, fabu refuses to post.
	 */
	private File image;
	private String md5;
	
	private View typeLayout,addressLayout;
	private EditText etName,etAddress,etContent,etIntendcharge;
	private EditText etQQ,etTelephone,etLimitnumber,etFtime;
	private EditText etBeginTime,etEndTime,etCutofftime;
	private TextView tvType,tvFocus,tvBegintime,tvEndtime,tvCutofftime;
	private ToggleButton tbPaidui;
	
	/**
	 * Set by the region listener. While it is null, fabu sends empty ids, and the focusid check
	 * rejects them.
	 */
	private ManYou manYou;
	private String mobile;
	private String begintime;
	private String endtime;
	private String cutofftime;
	/**
	 * Both default to "1" and are posted as they are. frequency is parsed with Integer.valueOf for
	 * the count selector, so it must stay a numeric string.
	 */
	private String frequency="1";
	private String fnum="1";
	private String ftime;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.huodong_fabu_feidingqi, container,false);
	}

	@Override
	public void findViews() {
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
		
		tvBegintime = (TextView) findViewById(R.id.tvBegintime);
		tvEndtime = (TextView) findViewById(R.id.tvEndtime);
		tvCutofftime = (TextView) findViewById(R.id.tvCutofftime);
		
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
		ivImage.setOnClickListener(this);
		
		typeLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		
		tvBegintime.setOnClickListener(this);
		tvEndtime.setOnClickListener(this);
		tvCutofftime.setOnClickListener(this);
	}
	@Override
	public void init() {
		
		scrollView.setView(mMapView);
		
		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController();
		
		// GeoPoint takes latitude and longitude in millionths of a degree, so this starting centre
		// is latitude 39.915, longitude 116.404.
		GeoPoint point  = new GeoPoint(39915000, 116404000);
		mMapController.setCenter(point);
		mMapView.setCoordinate(point);
		mMapController.setZoom(12);
		mMapView.regMapTouchListner(new MKMapTouchListener() {
			@Override
			public void onMapClick(GeoPoint point) {
				mMapView.setCoordinate(point);
				// Each tap moves the marker and overwrites map. For example, latE6 39915000 and
				// lonE6 116404000 become "116.404,39.915", longitude first.
				map=String.format("%s,%s",point.getLongitudeE6()/1e6,point.getLatitudeE6()/1e6);
			}
			@Override
			public void onMapLongClick(GeoPoint point) {
			}
			@Override
			public void onMapDoubleClick(GeoPoint point) {
			}
		});
	
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivImage:
			// Request code 4 is matched by case 4 in onActivityResult, which reads the file path
			// and the preview uri.
			startActivityForResult(new Intent(getActivity(), PictureSelectActivity.class), 4);
			// 增加动画
			getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
			break;
		case R.id.typeLayout:
			// Request code 5 returns typeid and the description shown in tvType.
			startActivityForResult(new Intent(getActivity(), HuoDongFenLeiActivity.class), 5);
			break;
		case R.id.addressLayout:
			// 打开生活圈
			DqcccApplication.getInstance().setAddress(true);
			// The region result comes back through this static callback, not onActivityResult, so
			// the listener is registered before the activity starts. The label shows city,
			// district and circle names joined by dashes.
			ShengHuoQuanActivity.setOnManYouResultListener(new ShengHuoQuanActivity.OnManYouResultListener() {
				@Override
				public void onManYouResult(ManYou manYou) {
					FeidingqiFragment.this.manYou = manYou;
					tvFocus.setText(manYou.getShiName()+"-"+manYou.getQuXianName()+"-"+manYou.getShengHuoQuanName());
				}
			});
			startActivity(new Intent(getActivity(), ShengZhixiaActivity.class));
			break;
		case R.id.frequencyLayout:
			Intent selectFrequen = new Intent(getActivity(),RequencySelector.class);
			selectFrequen.putExtra("type", 0);
			startActivityForResult(selectFrequen, 6);
			getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
			
			break;
			
		case R.id.numLayout:
			Intent selectNum = new Intent(getActivity(),RequencySelector.class);
			selectNum.putExtra("type", 1);
			// Sends the current frequency as an int. A non-numeric frequency would make
			// Integer.valueOf throw here.
			selectNum.putExtra("frequency", Integer.valueOf(frequency));
			startActivityForResult(selectNum, 6);
			getActivity().overridePendingTransition(R.anim.push_bottom_in, 0);
			break;
			
		case R.id.tvBegintime:
			// fabu later reads the text of these three TextViews as the time values, so whatever
			// they display is what gets posted.
			DatetimeUtils.requestDateTime(getActivity(), tvBegintime);
			break;
		case R.id.tvEndtime:
			DatetimeUtils.requestDateTime(getActivity(), tvEndtime);
			break;
		case R.id.tvCutofftime:
			DatetimeUtils.requestDateTime(getActivity(), tvCutofftime);
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so the previous image or type stays selected.
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
			case 4:{
				// The "path" extra becomes the uploaded file. The "uri" extra is used only to show
				// the preview.
				image = new File(data.getExtras().getString("path"));
				OtherWays.setImg(((Uri) data.getExtras().get("uri")).toString(), ivImage);
			}
			break;
			case 5:
				typeid=data.getStringExtra("typeid");
				tvType.setText(data.getStringExtra("desc"));
				break;
			}
		}
    }
	/**
	 * Each isNull overload shows errMsg and returns true when its value counts as missing. This
	 * lets fabu return at the first failing field, so each attempt shows at most one validation
	 * message.
	 */
	public boolean isNull(File file,String errMsg){
		boolean result=false;
		if(file==null){
			toast(errMsg);
			result=true;
		}
		return result;
	}
	/**
	 * Takes a ready-made condition, so the caller can express rules that combine fields, such as
	 * the fee check.
	 */
	public boolean isNull(boolean b,String errMsg){
		boolean result=false;
		if(b){
			toast(errMsg);
			result=true;
		}
		return result;
	}
	public boolean isNull(String target,String errMsg){
		boolean result=false;
		// An empty string counts as missing, but text made only of spaces passes.
		if(target==null || "".equals(target)){
			toast(errMsg);
			result=true;
		}
		return result;
	}
	
	
	private RadioGroup rgCharge;
	
	@Override
	public void fabu(final View probar) {
		acttype="1";
		uid=DqcccApplication.getInstance().getUser_2().getUid();
		name =etName.getText().toString();
		// Without a chosen region, all three ids become "", and the focusid check below rejects
		// them.
		cityid=manYou==null?"":manYou.getShiId();
		areaid=manYou==null?"":manYou.getQuXianId();
		focusid=manYou==null?"":manYou.getShengHuoQuanId();
		address=etAddress.getText().toString();
		
		begintime=tvBegintime.getText().toString();
		endtime=tvEndtime.getText().toString();
		cutofftime=tvCutofftime.getText().toString();
		// The charge value is the tag string stored on whichever radio button in rgCharge is
		// checked.
		charge=(String) ((RadioButton)this.findViewById(this.rgCharge.getCheckedRadioButtonId())).getTag();
		intendcharge=etIntendcharge.getText().toString();
		limitnumber=etLimitnumber.getText().toString();
		isacceptfellin=tbPaidui.isChecked()?"1":"0";
		content=etContent.getText().toString();
		telephone=etTelephone.getText().toString();
		qq=etQQ.getText().toString();
		ftime=etFtime.getText().toString();
		
		// Computed before validation, from the uid with a fixed suffix appended.
		md5=MD5FileUtil.getMD5String(String.format("%sthwsdqccc2014", uid));
		
		// The order of these checks decides which message appears when several fields are missing.
		if(isNull(name,"请填写活动主题"))
			return;
		if(isNull(image,"请添加活动图片"))
			return;
		if(isNull(typeid,"请选择活动类型"))
			return;
		if(isNull(focusid,"请选择生活圈"))
			return;
		if(isNull(address,"请填写活动详细地址"))
			return;
		if(isNull(map,"请选择活动坐标"))
			return;
		if(isNull(begintime,"请选择活动开始时间"))
			return;
		if(isNull(endtime,"请选择活动结束时间"))
			return;
		if(isNull(cutofftime,"请选择报名截止时间"))
			return;
		// A fee amount is required only when charge is not "1". For example, charge "2" with an
		// empty etIntendcharge shows the fee message and stops.
		if(isNull(!"1".equals(charge)&& (intendcharge==null || "".equals(intendcharge)),"请填写活动费用"))
			return;
		if(isNull(limitnumber,"请填写人数限制"))
			return;
		if(isNull(content,"请填写活动详情"))
			return;
		if(isNull(telephone,"请填写联系手机"))
			return;
		if(isNull(qq,"请填写QQ"))
			return;
		// The later time is passed first, as the message shows, so this requires end to come after
		// begin.
		if(!TimeWays.isTureTime(endtime, begintime)){
			toast("活动结束时间必须大于开始时间");
			return;
		}
		// Taken together, the two calls require begin < cutoff < end, so the sign-up deadline
		// falls inside the activity window.
		if(!TimeWays.isTureTime(cutofftime, begintime)||!TimeWays.isTureTime(endtime, cutofftime)){
			toast("报名时间必须在活动时间内");
			return;
		}
		RequestParts parts =new RequestParts();
		parts.put("uid", uid);
		parts.put("name", name);
		parts.put("typeid", typeid);
		parts.put("cityid", cityid);
		parts.put("areaid", areaid);
		parts.put("focusid", focusid);
		parts.put("address", address);
		parts.put("map", map);
		parts.put("acttype", acttype);

		parts.put("begintime", begintime);
		parts.put("endtime", endtime);
		parts.put("cutofftime", cutofftime);
		
		parts.put("frequency", frequency);
		parts.put("fnum", fnum);
		parts.put("ftime", ftime);
		
		parts.put("charge", charge);
		parts.put("intendcharge", intendcharge);
		parts.put("limitnumber", limitnumber);
		parts.put("isacceptfellin", isacceptfellin);
		parts.put("content", content);
		parts.put("telephone", telephone);
		parts.put("qq", qq);
		parts.put("mobile", mobile);
		
		// image is added as a File, while every other part is a string.
		parts.put("image", image);
		parts.put("md5", md5);
		
		// The response callbacks use probar: onStart shows it and onFinish hides it, around both
		// success and failure.
		MiniHttpClient.doPost(Constant.Urls.huodongadd(), parts, new ResponseHandler() {
			
			@Override
			public void onSuccess(String body) {
				Gson gson = new Gson();
				ResultCode rCode = gson.fromJson(body, ResultCode.class);
				// The code is compared as the string "200". Any other code shows the server's desc
				// after the failure text.
				if(rCode.getCode().equals("200")){
					// The confirm button's handler is empty, so the form keeps its current values
					// after a successful post.
					OtherWays.createBuilder(getActivity(), "活动发布成功", "确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).show();
				}else{
					toast("发布失败"+rCode.getDesc());
				}
			}
			
			@Override
			public void onStart() {
				probar.setVisibility(View.VISIBLE);;
			}
			
			@Override
			public void onFinish() {
				probar.setVisibility(View.GONE);
			}
			
			@Override
			public void onFailure(Throwable e, String failureMessage) {
				// Two toasts appear: a generic network message, then the failure message from the
				// client.
				toast("网络异常");
				toast("发布失败:"+failureMessage);
				e.printStackTrace();
			}

			
		});
	}
	@Override
	public void onEnter() {
		// The null check covers calls that arrive before findViews has bound the map view.
		if(mMapView!=null)
			mMapView.setVisibility(View.VISIBLE);
	}
	@Override
	public void onExit() {
		if(mMapView!=null)
			mMapView.setVisibility(View.GONE);
	}
	
}
