/*
 * Runs a phone registration screen. The user requests an SMS code, picks an avatar through a popup
 * that opens the gallery or camera, fills in name and passwords, then taps finish. Requesting a
 * code stores the number and starts a button countdown from 120, driven by messages 1 and 2 on
 * handler. Finishing checks the fields, asks MiniLocationManager for coordinates and, only if that
 * succeeds, posts the form values and avatar file from register(). The fields mobile, imgPath and
 * location carry state between these asynchronous steps, so each step must fill its own field
 * before register() reads it.
 */
package com.dorvevan.dqccc.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.interfaces.SimpleLocationListener;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.EditTextHelper;
import com.dorvevan.dqccc.otherways.ImageWays;
import com.dorvevan.dqccc.otherways.Md5Utils;
import com.dorvevan.dqccc.popupwindow.ShaiXuanImgPopupWindow;
import com.dorvevan.dqccc.utils.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRegisterActivity extends BasicActivity implements View.OnClickListener{
  
	private ImageView btFanhui,userimg;
	private TextView btWancheng,btZhuche,sexs;
	private EditText et_phone,yanzhengma,et_name,et_password,et_configpassword;
	private Button getyzm_btn;					//获取验证码
	private ToggleButton sex_togbutton;			//性别选择的switchtogglebutton
	
	/**
	 * password, nickname and mobilecode are filled when finish is tapped, location when
	 * coordinates arrive, and mobile only when a code is requested.
	 */
	private String image,location,nickname,sex,password,mobile,mobilecode;
	
	private File imgFile;        //要注册的用户头像图片
	private ShaiXuanImgPopupWindow popupWindow;
	
	/**
	 * imgPath stays null until a picture result arrives in onActivityResult.
	 */
	private String imgPath,md5;
	private ProgressDialog dialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newregister);
		
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		btFanhui=(ImageView) findViewById(R.id.btFanhui);
		btWancheng=(TextView) findViewById(R.id.btWancheng);
		et_phone=(EditText) findViewById(R.id.et_phone);
		yanzhengma=(EditText) findViewById(R.id.yanzhengma);
		getyzm_btn=(Button) findViewById(R.id.getyzm_btn);
		et_name=(EditText) findViewById(R.id.et_name);
		et_password=(EditText) findViewById(R.id.et_password);
		et_configpassword=(EditText) findViewById(R.id.et_configpassword);
		sexs=(TextView) findViewById(R.id.sex);
		dialog=new ProgressDialog(this);
		sex_togbutton=(ToggleButton) findViewById(R.id.sex_togbutton);
		userimg=(ImageView) findViewById(R.id.userimg);
		btZhuche=(TextView) findViewById(R.id.btZhuche);
		// The activity passes itself to the popup, and onClick below handles the popup's
		// btXiangche and btXiangji ids as well as userimg.
		popupWindow=new ShaiXuanImgPopupWindow(this, this); //上传图片的popupwindow选择框
		
		userimg.setOnClickListener(this);
		initClick();
	}

	/**
	 * Seconds left in the code countdown; message 2 resets it to 120.
	 */
	private int count = 120;
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1 shows count, lowers it by one and posts itself again a second later until
			// count drops below zero. Starting from 120 it shows 120, 119, … 0, which is 121
			// ticks. The button stays unclickable from the first tick until message 2.
			case 1:
				getyzm_btn.setClickable(false);
				getyzm_btn.setText("获取验证码(" + count + ")");
				count--;
				if (count < 0) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessageDelayed(1, 1000);
				}
				break;
			// Message 2 makes the button clickable again and resets count, so the next request
			// counts down from 120 again.
			case 2:
				getyzm_btn.setText("重新获取验证码");
				getyzm_btn.setClickable(true);
				count = 120;
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 设置点击
	 */
	private void initClick() {
		
		//返回
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//性别选择的switchtogglebutton的点击事件
		sex_togbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				//点击后，显示点击后的选择状态
				if(isChecked){
					sexs.setText("女");
					sex="女";
				}else{
					sexs.setText("男");
					sex="男";
					
				}
			} 
		});
		
		//完成 注册
		btWancheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The location lookup is asynchronous and starts only after the field checks below
				// pass; register() runs only after it succeeds.
				
				
				// The checks run in this order: password, confirmation, equality, phone, code, then
				// avatar; only the first failure is reported.
				nickname=et_name.getText().toString();
				
				// nickname above is kept as typed, with no blank check. The two password fields
				// are compared with equals, so any difference in case or spacing counts as a
				// mismatch.
				String ps1=et_password.getText().toString();
				String ps2=et_configpassword.getText().toString();
				
				//检查密码
				if(!StringUtils.isBlank(ps1)){
					
					if(!StringUtils.isBlank(ps2)){
						if(ps1.equals(ps2)){
							password=ps1;												//复制给全局变量
							
							//检查手机号
							if(!StringUtils.isBlank(mobile)){
								
								// mobile, tested just above, is set only by the code button. A
								// number typed without requesting a code fails that test, and
								// later edits to et_phone are not seen.
								mobilecode=yanzhengma.getText().toString();
								
								//检查验证码
								if(!StringUtils.isBlank(mobilecode)){
									
									//检查头像是否存在
									imgFile=new File(imgPath+"");
									// Concatenating with an empty string turns a null imgPath into
									// text, so File's constructor never receives null.
									if(imgFile.exists()){
										// The callbacks work in pairs: onXYLoading shows the
										// progress dialog and onXYLoadFinish hides it.
										// onXYLoadFailure only shows a toast and leaves the form
										// as it was, so finish can be tapped again.
										MiniLocationManager.requestLocation(new SimpleLocationListener(){
											@Override
											public void onXYLoading() {
												
												dialog.setMessage("正在获取您的坐标信息");
												dialog.show();
											}
											
											@Override
											public void onXYLoadSuccess(String x_y) {
												
												// The coordinate string is stored as received and is
												// later sent unchanged as the location parameter.
												location=x_y;
												
												//请求网络注册
												register();
											}
											@Override
											public void onXYLoadFailure() {
												
												Toast.makeText(NewRegisterActivity.this, "未您获取到您的坐标信息", Toast.LENGTH_SHORT).show();
											}
											@Override
											public void onXYLoadFinish() {
												dialog.dismiss();
											}
										});
									}else{
										Toast.makeText(NewRegisterActivity.this, "请选择头像", Toast.LENGTH_SHORT).show();
									}
									
								}else{
									
									Toast.makeText(NewRegisterActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
								}
							
							}else{
								
								Toast.makeText(NewRegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
							}
						}else{
							
							Toast.makeText(NewRegisterActivity.this, "两次密码不一致，请重新输入", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(NewRegisterActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(NewRegisterActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		//获取验证码
		getyzm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				String phone_num=et_phone.getText().toString();
				
				//检测手机号是否为空
				if(!StringUtils.isBlank(phone_num)){
					
					mobile=et_phone.getText().toString();
					//请求网络获取验证码
					getYanZhengMa(phone_num);
					// The countdown starts as soon as the request is sent; a failed request ends it.
					handler.sendEmptyMessage(1);
					
				}else{
					
					Toast.makeText(NewRegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		//注册协议
		btZhuche.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userimg:
                //点击用户头像部分的控件后，显示上传图片的弹框
            	//首先隐藏虚拟键盘，如果有的话
            	EditTextHelper.hideJianpan(NewRegisterActivity.this, v);
                
                // The popup opens at the bottom centre of the window that holds register_items,
                // with no offset.
                popupWindow.showAtLocation((View) this.findViewById(R.id.register_items),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btXiangche:
                //弹框中点击从相册中选择时
                ImageWays.getXiangce(NewRegisterActivity.this);
                // Each choice closes the popup right after the ImageWays call; the picture comes
                // back later through onActivityResult.
                popupWindow.dismiss();
                break;
            case R.id.btXiangji:
                //弹框中点击相机拍照时
                ImageWays.getXiangji(NewRegisterActivity.this);
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK leaves imgPath unchanged, so cancelling keeps the avatar
        // chosen before. requestCode 2 uses the gallery path lookup and 3 the camera one, and both
        // also receive userimg.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    //返回，获取相册中的照片对应的路径imgPath
                    imgPath = ImageWays.getImgPath(NewRegisterActivity.this, data, userimg);
                    break;
                case 3:

                    //返回，获取相机中照片的对应的路径imgPath
                    imgPath = ImageWays.getImgPath(data, userimg);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * 获取验证码
     */
    private void getYanZhengMa(String phone) {
		if (StringUtils.isBlank(phone)) {
			return;
		}

		String url = "https://api.example/user/VerificationCode.aspx";

		RequestParams params = new RequestParams();
		// The number is sent as the txtMobile parameter of a GET.
		params.put("txtMobile", phone);
		new AsyncHttpClient().get(url, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// The reply is only parsed as JSON; a parse failure prints a stack trace
						// and changes nothing, so after a successful request the countdown keeps
						// running.
						if (!StringUtils.isBlank(content)) {
							try {
								new JSONObject(content);
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					protected void handleFailureMessage(Throwable error,
							String content) {
						super.handleFailureMessage(error, content);
						Toast.makeText(NewRegisterActivity.this, "获取验证码失败，请重试", Toast.LENGTH_SHORT).show();
						// The pending tick is removed first, so the countdown stops instead of
						// continuing after message 2 resets count.
						handler.removeMessages(1);
						handler.sendEmptyMessage(2);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passing null removes every pending message, so no countdown tick touches the views after
		// the activity is gone.
		handler.removeCallbacksAndMessages(null);
	}
    
    /**
     * 开始注册
     */
    private void register(){
    	
    	String url="https://api.example/user/MobileRegister.aspx";
    	
		try {
			RequestParams params=new RequestParams();
			// put with a File can throw FileNotFoundException, which is caught below. In that case
			// nothing is posted and only a stack trace is printed.
			params.put("image", imgFile);
			params.put("location", location);
			params.put("nickname", nickname);
			params.put("password", password);
			// sex follows the toggle's current state, including its untouched default.
			params.put("sex", sex_togbutton.isChecked() ? "女" : "男");
			params.put("mobile", mobile);
			params.put("mobilecode", mobilecode);
			// md5 is a digest that Md5Utils computes from a constant string, not from any form
			// value.
			params.put("md5", Md5Utils.getMd5String_32("YOUR_SECRET"));
			
			// The POST sends the avatar file with the text fields. A successful reply is only
			// logged through DebugLog when it is not blank, and a failure goes only to the
			// library's default handling.
			new AsyncHttpClient().post(url, params, new AsyncHttpResponseHandler(){
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					
					if(!StringUtils.isBlank(content)){
						DebugLog.i("message", "注册返回的数据------------>>>"+content);
					}
					
				}

				@Override
				protected void handleFailureMessage(Throwable error,
						String content) {
					super.handleFailureMessage(error, content);
				}

				@Override
				public void onFinish() {
					super.onFinish();
				}
			});
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			
		}
    }
}
