/*
 * Single-choice editor for one profile field, chosen by the application's wo_list_type. The codes
 * "1" to "4" pick the title, the option list from BaseDataHelper and the key the answer is saved
 * under. init reads wo_list_type once, so the caller must set it before starting this screen. On
 * completion the checked FenLei goes into the application's news map and the screen closes; back
 * clears wo_list_type without saving.
 */
package com.dorvevan.dqccc.wo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.FenLeiChooseAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.FenLei;
import com.dorvevan.dqccc.utils.BaseDataHelper;

import java.util.List;
import java.util.Map;

/***
 * 
 *<pre>
 *修改信息     ListView选择
 *
 *</pre>
 */
public class XiuGaiListData extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private View btFanhui;
	private View btWancheng;
	private ListView lvFenlei;
	private FenLeiChooseAdapter mAdapter;


	private DqcccApplication dApplication;
	private String wo_list_type;
	private List<FenLei> listData;
	private TextView xiugai_name;
	
	@Override
	public void findView() {
		setContentView(R.layout.wo_xiugai_listdata);
		btFanhui = findViewById(R.id.btFanhui);
		btWancheng = findViewById(R.id.btWancheng);
		lvFenlei = (ListView) findViewById(R.id.lvFenlei);
		xiugai_name = (TextView) findViewById(R.id.xiugai_name);
		
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		wo_list_type = dApplication.getWo_list_type();
		initViewData();
	}
	/**
	 * setDapplication matches the same four type codes again, so a new field needs a branch in
	 * both places.
	 */
	public void initViewData() {
		//1:婚否 , 2:血型  ,3:性取向  ,4:岗位级别
		if (wo_list_type.equals("1")) {
			xiugai_name.setText("修改婚否");
			listData = BaseDataHelper.getHunfou();
		} else if(wo_list_type.equals("2")) {
			xiugai_name.setText("修改血型");
			listData = BaseDataHelper.getXuexing();
		} else if (wo_list_type.equals("3")) {
			xiugai_name.setText("修改性取向");
			listData = BaseDataHelper.getXingquxiang();
		} else if(wo_list_type.equals("4")) {
			xiugai_name.setText("修改岗位级别");
			listData = BaseDataHelper.getGangweijibie();
		}
		mAdapter = new FenLeiChooseAdapter(this, listData);
		lvFenlei.setAdapter(mAdapter);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		btWancheng.setOnClickListener(this);
		
		lvFenlei.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			// Clears the selector so a later screen does not pick up a stale type.
			dApplication.setWo_list_type(null);
			finish();
			break;
		case R.id.btWancheng:
			FenLei fenLei = mAdapter.getChecked();
			// getChecked is null when nothing is selected; the screen then stays open with a
			// prompt.
			if (fenLei != null) {
				setDapplication(fenLei);
				finish();
			} else {
				toast("请选择，修改内容");
			}
			break;
		default:
			break;
		}
	}
	public void setDapplication(FenLei fenLei) {
		// Writes into the shared map under a per-type key, then sets the map back on the
		// application. For example, type "2" stores the choice under "xuexing".
		Map<String, FenLei> map = dApplication.getNewsMap();
		if (wo_list_type.equals("1")) {
			map.put("hunfou", fenLei);
		} else if(wo_list_type.equals("2")) {
			map.put("xuexing", fenLei);
		} else if (wo_list_type.equals("3")) {
			map.put("xingquxiang", fenLei);
		} else if(wo_list_type.equals("4")) {
			map.put("gangweijibie", fenLei);
		}
		dApplication.setNewsMap(map);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Single choice: the adapter keeps the selected row.
		mAdapter.setChecked(position);
	}

}
