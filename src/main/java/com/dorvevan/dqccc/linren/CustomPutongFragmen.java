/*
 * Collects the putong list filters: sex and post time from radio groups, plus marriage, horoscope,
 * blood type and age, which are picked in DetailsShaixuanList or ChooseAgeActivity. Before a
 * picker starts, onClick writes a selector code to the shared application: linren type view
 * "0"–"2", or age type "1". onResume then copies each stored key into a field and its label into a
 * TextView. On confirm, the fields go into a map saved with setPuTongmap, static state on
 * LinRenActivity is set, and the host activity finishes.
 */
package com.dorvevan.dqccc.linren;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通自定义
 * 
 *
 */
public class CustomPutongFragmen extends BaseFragment implements
		android.view.View.OnClickListener,RadioGroup.OnCheckedChangeListener {
	private View btHunfou, btXingzuo, btXuexing, btAge, btQueding;
	private RadioGroup rg_sex, rg_time;//rg_sex：性别  ，rg_time：发布时间

	private TextView putong_hunfou, putong_xingzuo, putong_xuexing, putong_age;//婚否 ，星座 ，血型 ，年龄

	// ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~用于传递到列表的筛选数据~~~~~~~~~~~~~~~~~~~~~
	// 性别，不限（空串），男，女
	private String sex = "";
	// 最小和最大年龄,不限则为空，
	private String agebegin = "", ageend = "";
	// 发布时间，不限（空串），15分钟（1），1小时（2），1天（3），3天（4）
	private String time = "";
	// 婚否
	private String marry = "";
	// 星座
	private String horoscope = "";
	// 血型
	private String bloodtype = "";

	/**
	 * Built anew on every confirm, so each saved map is a separate object.
	 */
	private Map<String, String> map;
	private DqcccApplication dApplication;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.linren_custom_putong, container, false);
	}

	@Override
	public void findViews() {
		btQueding = findViewById(R.id.btQueding);
		btHunfou = findViewById(R.id.btHunfou);
		btXingzuo = findViewById(R.id.btXingzuo);
		btXuexing = findViewById(R.id.btXuexing);
		btAge = findViewById(R.id.btAge);

		rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
		rg_time = (RadioGroup) findViewById(R.id.rg_time);

		putong_hunfou = (TextView) findViewById(R.id.putong_huenfou);
		putong_xingzuo = (TextView) findViewById(R.id.putong_xingzuo);
		putong_age = (TextView) findViewById(R.id.putong_age);
		putong_xuexing = (TextView) findViewById(R.id.putong_xuexing);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
	}

	@Override
	public void registerEvents() {
		btQueding.setOnClickListener(this);
		btHunfou.setOnClickListener(this);
		btXingzuo.setOnClickListener(this);
		btXuexing.setOnClickListener(this);
		btAge.setOnClickListener(this);
		rg_sex.setOnCheckedChangeListener(this);
		rg_time.setOnCheckedChangeListener(this);
	}

	/**
	 * Runs again after each picker closes, which is how picked values come back here. A null slot
	 * leaves its field at the previous value, which is "" at first.
	 */
	@Override
	public void onResume() {
		super.onResume();
		//我的 婚否
		if(dApplication.getHunfou()!=null){
			marry = dApplication.getHunfou().getKey();
			putong_hunfou.setText(dApplication.getHunfou().getValue());
		}
		//我的 星座
		if(dApplication.getXingzuo()!=null){
			horoscope = dApplication.getXingzuo().getKey();
			putong_xingzuo.setText(dApplication.getXingzuo().getValue());
		}
		//我的 血型
		if(dApplication.getXuexing()!=null){
			bloodtype = dApplication.getXuexing().getKey();
			// The label gets "型" appended for display only; bloodtype keeps the stored key
			// unchanged.
			putong_xuexing.setText(dApplication.getXuexing().getValue()+"型");
		}
		//年龄选择
		if(dApplication.getChooseAge()!=null){
			// The map has the keys startAge, endAge and age, and an open bound is "". For example,
			// "21岁以下" gives agebegin "" and ageend "20".
			agebegin = dApplication.getChooseAge().get("startAge");
			ageend = dApplication.getChooseAge().get("endAge");
			putong_age.setText(dApplication.getChooseAge().get("age"));
		}
	}
	@Override
	public void onClick(View v) {
		// Shared by the three picker cases. DetailsShaixuanList reads the view type in its init,
		// so each setLinren_type_view call must come before startActivity.
		Intent shaixuan = new Intent(getActivity(), DetailsShaixuanList.class);
		switch (v.getId()) {
		case R.id.btAge:// 选择年龄
			dApplication.setAge_type("1");
			Intent age = new Intent(getActivity(), ChooseAgeActivity.class);
			startActivity(age);
			break;
		case R.id.btHunfou:// 选择婚否
			dApplication.setLinren_type_view("0");
			startActivity(shaixuan);
			break;
		case R.id.btXingzuo:// 选择星座
			dApplication.setLinren_type_view("1");
			startActivity(shaixuan);
			break;
		case R.id.btXuexing:// 选择血型
			dApplication.setLinren_type_view("2");
			startActivity(shaixuan);
			break;
		case R.id.btQueding:
			// Sex goes into the static LinRenActivity.sex, not the map. With no button checked the
			// id is -1, which falls to default and gives "" for no limit.
			switch (rg_sex.getCheckedRadioButtonId()) {
			case R.id.rb_sex_man:
				LinRenActivity.sex = "男";
				break;
			case R.id.rb_sex_woman:
				LinRenActivity.sex = "女";
				break;
			default:
				LinRenActivity.sex = "";
				break;
			}
			map = new HashMap<String, String>();

			// 性别，不限（空串），男，女,已经存储到全局变量里了
			// 发布时间，不限（空串），15分钟（1），1小时（2），1天（3），3天（4）
			map.put("time", time);
			// 婚否
			map.put("marry", marry);
			// 星座
			map.put("horoscope", horoscope);
			// 血型
			map.put("bloodtype", bloodtype);
			// 年龄，不限则为空
			map.put("agebegin", agebegin);
			map.put("ageend", ageend);
			//全局变量
			dApplication.setPuTongmap(map);
			
			// These static fields, together with the map stored above, carry the confirmed putong
			// filter back, with paging restarted at 1.
			LinRenActivity.currentType = LinRenActivity.CurrentType.puTong;
			LinRenActivity.page = 1;
			LinRenActivity.isModified = true;
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only rg_time ids are matched here. rg_sex also reports to this method, but its ids fall
		// to default, since sex is read from rg_sex directly on confirm.
		switch (checkedId) {
		case R.id.rb_time_all:
			time = "";
			break;
		case R.id.rb_time_15m:
			time = "1";
			break;
		case R.id.rb_time_1h:
			time = "2";
			break;
		case R.id.rb_time_1d:
			time = "3";
			break;
		case R.id.rb_time_3d:
			time = "4";
			break;

		default:
			break;
		}
	}
}
