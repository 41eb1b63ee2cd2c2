/*
 * Collects activity filter choices and hands them to HuoDongShaiXuanListActivity through the
 * application object. onCheckedChanged, onClick and the popup callback refresh update shared
 * string fields. order sets the sorting, acttype the time mode, frequency and fnum the repeat for
 * repeating activities, and acttime a picked date. On confirm, fields that don't belong to the
 * chosen acttype are blanked and the map is stored with setMapHuodong. The list screen then opens
 * and this one closes.
 */
package com.dorvevan.dqccc.huodong;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.interfaces.RefreshCallback;
import com.dorvevan.dqccc.otherways.TimeWays;
import com.dorvevan.dqccc.popupwindow.ShaiXuanTimePopupWindow;
import com.dorvevan.dqccc.views.SingleCheckBox;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 活动筛选
 */
public class HuoDongShaiXuan extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener, RefreshCallback{

	private DqcccApplication dApplication;
	/**
	 * acttype is "" for no limit, "0" for repeating and "1" for a single date; frequency is "1"
	 * weekly, "2" monthly or "3" daily, with fnum holding the chosen day.
	 */
	private String acttype = "", acttime = "", frequency = "", fnum = "",typeid="";
	private View btFanhui, btQueding;
	private RadioButton rb_dingqi_meiyue, rb_dingqi_meizhou,rb_feidingqi_time;
	private RadioGroup rg_choose_time,rg_dingqi,rg_feidingqi;
	/**
	 * Day pickers for weekly and monthly repeats; both report back through refresh.
	 */
	private ShaiXuanTimePopupWindow mPopupWindow_zhou, mPopupWindow_yue;
	private Map<String,String> mapHuodong;
	/**
	 * The default sort matches the rb_all case.
	 */
	private String order = "1";
	private RadioGroup rg_paixu;

	@Override
	public void findView() {
		setContentView(R.layout.huodong_shaixuan);
		btFanhui = findViewById(R.id.btFanhui);
		btQueding = findViewById(R.id.btQueding);

		rg_paixu = (RadioGroup) findViewById(R.id.rg_paixu);
		rg_choose_time = (RadioGroup) findViewById(R.id.rg_choose_time);
		rg_dingqi = (RadioGroup) findViewById(R.id.rg_dingqi);
		rg_feidingqi = (RadioGroup) findViewById(R.id.rg_feidingqi);

		rb_dingqi_meiyue = findRadioButton(R.id.rb_month);
		rb_dingqi_meizhou = findRadioButton(R.id.rb_meizhou);
		rb_feidingqi_time = findRadioButton(R.id.rb_feidingqi_time);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		// Read again on confirm, so the latest category choice is the one sent.
		typeid = SingleCheckBox.getCheckedKey("HuoDongLeiXing");
		mPopupWindow_zhou = new ShaiXuanTimePopupWindow(this, 1);
		mPopupWindow_yue = new ShaiXuanTimePopupWindow(this, 2);
		mPopupWindow_yue.setOnItemClick(this);
		mPopupWindow_zhou.setOnItemClick(this);
	}

	@Override
	public void registeredEvents() {
		 btFanhui.setOnClickListener(this);
		 btQueding.setOnClickListener(this);
		 rg_paixu.setOnCheckedChangeListener(this);
		 rg_choose_time.setOnCheckedChangeListener(this);
		 rg_dingqi.setOnCheckedChangeListener(this);
		 rg_feidingqi.setOnCheckedChangeListener(this);
		 rb_dingqi_meizhou.setOnClickListener(this);
		 rb_dingqi_meiyue.setOnClickListener(this);
		 rb_feidingqi_time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		case R.id.rb_meizhou:
			// Resets the monthly label so that only the weekly button shows a chosen day.
			rb_dingqi_meiyue.setText("每月");
			frequency = "1";
			mPopupWindow_zhou.showAtLocation((View) findViewById(R.id.shaixuan_item),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.rb_month:
			rb_dingqi_meizhou.setText("每周");
			frequency = "2";
			mPopupWindow_yue.showAtLocation((View) findViewById(R.id.shaixuan_item),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.rb_feidingqi_time:
			acttime="";
			Calendar d = Calendar.getInstance(Locale.CHINA);
			Date myDate = new Date();
			d.setTime(myDate);
			int year = d.get(Calendar.YEAR);
			int month = d.get(Calendar.MONTH);
			int day = d.get(Calendar.DAY_OF_MONTH);
			new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener(){
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based, hence the +1, so month index 0 becomes "1"; parts
					// are joined with slashes and have no zero padding.
					String time = year+"/"+(monthOfYear+1)+"/"+dayOfMonth;
					rb_feidingqi_time.setText(time);
					acttime = time;
				}
			}, year, month, day).show();
			break;
		case R.id.btQueding:
			typeid = SingleCheckBox.getCheckedKey("HuoDongLeiXing");
			mapHuodong=new HashMap<String,String>();
			mapHuodong.put("typeid", typeid);
			mapHuodong.put("order", order);
			mapHuodong.put("acttype", acttype);
			// Blanks the fields the chosen mode ignores: repeating drops acttime, single-date
			// drops frequency and fnum, and no limit drops all three.
			if(acttype.equals("0")){
				acttime="";
			}else if(acttype.equals("1")){
				frequency="";
				fnum="";
			}else{
				acttime="";
				frequency="";
				fnum="";
			}
			mapHuodong.put("frequency", frequency);
			mapHuodong.put("acttime", acttime);
			mapHuodong.put("fnum", fnum);
			
			dApplication.setMapHuodong(mapHuodong);
			Intent huodong = new Intent(this, HuoDongShaiXuanListActivity.class);
			startActivity(huodong);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 根据参数设置当前分组中的所有单选按钮是否可用
	 * 
	 * @param rd
	 *            ：要操作的单选按钮组
	 * @param b
	 *            ： 可用为true,否则为false
	 */
	public void setRadioGroupEnabled(RadioGroup rd, boolean b) {
		// 遍历分组中的子控件，逐个设置是否可用
		for (int i = 0; i < rd.getChildCount(); i++) {
			rd.getChildAt(i).setEnabled(b);
		}
	}

	/**
	 * 根据用户的选择设置排序方式和时间筛选条件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// One listener serves all four groups, so each case is a button id from one of them.
		switch(checkedId){
		case R.id.rb_all:
			order="1";
			break;
		case R.id.rb_juli:
			order="2";
			break;
		case R.id.rb_renshu:
			order="3";
			break;
		case R.id.rb_buxian:
			rg_dingqi.setVisibility(View.VISIBLE);
			rg_feidingqi.setVisibility(View.GONE);
			acttype="";
			// Unchecks whatever is selected in the repeating group; any exception thrown here is
			// ignored.
			try{findRadioButton(rg_dingqi.getCheckedRadioButtonId()).setChecked(false);}catch(Exception e){}
			setRadioGroupEnabled(rg_dingqi, false);
			rg_dingqi.setVisibility(View.GONE);
			rg_feidingqi.setVisibility(View.GONE);
			break;
		case R.id.rb_dingqi:
			rg_dingqi.setVisibility(View.VISIBLE);
			rg_feidingqi.setVisibility(View.GONE);
			// Clearing and then checking the first child calls this listener again with that
			// child's id.
			rg_dingqi.clearCheck();
			((RadioButton)rg_dingqi.getChildAt(0)).setChecked(true);
			setRadioGroupEnabled(rg_dingqi, true);
			acttype="0";
			break;
		case R.id.rb_feidingqi:
			rg_dingqi.setVisibility(View.GONE);
			rg_feidingqi.setVisibility(View.VISIBLE);
			((RadioButton)rg_feidingqi.getChildAt(0)).setChecked(true);
			acttype="1";
			break;
		case R.id.rb_dingqi_all:frequency="";fnum="";break;
		case R.id.rb_day:frequency="3";fnum="1";break;
		case R.id.rb_feidingqid_all:
			acttime="";
			break;
		default:break;
		}
	}

	@Override
	public void refresh(int isTime, int i) {
		// fnum takes the chosen index before the label is updated; isTime 1 updates the weekly
		// button and 2 the monthly button.
		fnum = i+"";
		switch(isTime){
		case 1:
			rb_dingqi_meizhou.setText(TimeWays.getXingqi(i));
			break;
		case 2:
			rb_dingqi_meiyue.setText("每月"+i+"号");
			break;
		}
	}
	
}
