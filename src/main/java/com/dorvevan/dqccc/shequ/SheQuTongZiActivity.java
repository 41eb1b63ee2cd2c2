/*
 * Shows the current community's notices in an always-expanded list. init reads the community id
 * and account type from the application object, and loadTongZi fetches the notices over HTTP. A
 * successful response is parsed into sTongZiR, which fills the title and an adapter. The same
 * object is kept so that onChildClick can find the tapped notice, store its id and group type in
 * the application object, and open the detail screen.
 */
package com.dorvevan.dqccc.shequ;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.SheQuTongZiExpandAdapter;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseActivity;
import com.dorvevan.dqccc.result.entries.SheQuTongZiR;
import com.dorvevan.dqccc.shouye.TongzhiDetalisActivity;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

public class SheQuTongZiActivity extends BaseActivity implements OnClickListener, OnGroupClickListener, OnChildClickListener {

	private View btFanhui;//返回button
	private TextView shequ_name;//社区名称
	private ExpandableListView elv_shequTongzi;//可折叠列表
	private AsyncHttpClient async;
	private SheQuTongZiExpandAdapter mAdapter;
	private DqcccApplication dApplication;
	private SheQuTongZiR sTongZiR;
	private String shequId;
	private String type;//当前账户的类型
	

	
	
	@Override
	public void findView() {
		setContentView(R.layout.shequ_tongzi);
		btFanhui = findViewById(R.id.btFanhui);
		elv_shequTongzi = (ExpandableListView) findViewById(R.id.elv_shequTongzi);
		shequ_name = (TextView) findViewById(R.id.shequ_name);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		async = new AsyncHttpClient();
		
		shequId = dApplication.getSheQuid();
		type = dApplication.getMyType();
		DebugLog.i("message", "type---------->>>"+type);
		// Hides the default expand arrow. Groups are expanded in code and onGroupClick stops them
		// collapsing, so an arrow would do nothing. This line needs findView to have run first,
		// since it uses elv_shequTongzi.
		elv_shequTongzi.setGroupIndicator(null);
		// The request starts only after shequId and type are read, because loadTongZi builds its
		// URL from both.
		loadTongZi();
	}

	@Override
	public void registeredEvents() {
		btFanhui.setOnClickListener(this);
		elv_shequTongzi.setOnGroupClickListener(this);
		elv_shequTongzi.setOnChildClickListener(this);
	}
	
	public void loadTongZi(){
		String url = Constant.Urls.shequTongzhi(shequId, type);
		// Timeout of 5000 ms for this client.
		async.setTimeout(5000);
		async.get(url, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String content) {
				DebugLog.i("message", "社区通知返回的数据------------->>>>"+content.toString());
				sTongZiR = new Gson().fromJson(content, SheQuTongZiR.class);
				// Only code "200" builds the list. Any other code leaves the list empty and shows
				// no message.
				if (sTongZiR.getCode().equals("200")) {
					adapterView(sTongZiR);
					mAdapter = new SheQuTongZiExpandAdapter(SheQuTongZiActivity.this, sTongZiR);
					elv_shequTongzi.setAdapter(mAdapter);
					// Expanding each index from 0 to getGroupCount()-1 must come after setAdapter,
					// because the list has no groups to expand before it has an adapter.
					for (int i = 0; i < mAdapter.getGroupCount(); i++) {
						elv_shequTongzi.expandGroup(i);
					}
				}
			}
		});
	}
	
	public void adapterView(SheQuTongZiR sTongZiR){
		shequ_name.setText(sTongZiR.getName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the tap, so the list never toggles a group and every group stays
		// expanded.
		return true;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		// Looks up the tapped notice by groupPosition in getTongzhiList(), then by childPosition
		// in that group's list. This relies on the adapter showing groups and children in the same
		// order as these lists.
		dApplication.setTongZhiId(sTongZiR.getTongzhiList().get(groupPosition).getList().get(childPosition).getTongzhiid());
		dApplication.setGroupType(sTongZiR.getTongzhiList().get(groupPosition).getGroupType());
		
		// The Intent carries no extras; the notice id and group type reach the next screen only
		// through the application object set above.
		Intent intent = new Intent(SheQuTongZiActivity.this, TongzhiDetalisActivity.class);
		startActivity(intent);
		return false;
	}
	
	
	
}
