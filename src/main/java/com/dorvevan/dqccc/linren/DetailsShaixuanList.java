/*
 * Shows one list of FenLei options for a custom filter and writes the tapped item back to the
 * shared application. The view type the caller sets before launch chooses the title, the data from
 * BaseDataHelper and the setter used on tap. "0" is putong marriage, "1" horoscope, "2" blood type
 * and "3" rencai marriage. The calling fragment picks the stored item up in onResume after this
 * activity finishes.
 */
package com.dorvevan.dqccc.linren;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.FenleiShaixuanAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.entries.FenLei;
import com.dorvevan.dqccc.utils.BaseDataHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义中的分类列表，
 * （适用于婚否，星座，血型）
 * 
 * 
 */
public class DetailsShaixuanList extends BaseActivity implements
		android.view.View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView shaixuan_name;
	private View btFanhui;
	private ListView lvShaixuan;

	private List<FenLei> listData;
	private FenleiShaixuanAdapter mAdapter;

	private DqcccApplication dApplication;
	private String linren_type_view;
	private Map<String, String> map;

	@Override
	public void findView() {
		setContentView(R.layout.linren_shaixuan_list);
		btFanhui = findViewById(R.id.btFanhui);
		lvShaixuan = (ListView) findViewById(R.id.lvShaixuan);
		shaixuan_name = (TextView) findViewById(R.id.shaixuan_name);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		// Read once in init, so one value governs both the list shown and the setter used in
		// onItemClick.
		linren_type_view = dApplication.getLinren_type_view();//0 普通婚否，1 星座，2 血型，3 人才婚否
		
		// Maps each view type to its title. "0" and "3" share the title and the data source and
		// differ only in the setter used on tap.
		map = new HashMap<String, String>();
		map.put("0", "婚否选择");
		map.put("1", "星座选择");
		map.put("2", "血型选择");
		map.put("3", "婚否选择");
		shaixuan_name.setText(map.get(linren_type_view));

		if (linren_type_view.equals("0") || linren_type_view.equals("3")) //自定义--婚否
			listData = BaseDataHelper.getHunfou();//婚否id和值
		else if (linren_type_view.equals("1")) //自定义--星座
			listData = BaseDataHelper.getXingzuo();
		else if (linren_type_view.equals("2")) //自定义--血型
			listData = BaseDataHelper.getXuexing();

		mAdapter = new FenleiShaixuanAdapter(this, listData);
		lvShaixuan.setAdapter(mAdapter);
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		lvShaixuan.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;
		}
	}

	/**
	 * The position indexes listData, the same list the adapter was built from, so the FenLei
	 * stored is the row that was tapped. The activity finishes after storing it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 0 --婚否
		if (linren_type_view.equals("0"))
			dApplication.setHunfou(listData.get(position));
		else if (linren_type_view.equals("1"))
			dApplication.setXingzuo(listData.get(position));
		else if (linren_type_view.equals("2"))
			dApplication.setXuexing(listData.get(position));
		//人才 婚否
		else if(linren_type_view.equals("3"))
			dApplication.setRencai_hunfou(listData.get(position));
		finish();
	}
}
