/*
 * Shows the residential communities for the city, area and focus category passed in the intent as
 * an alphabetical list with a letter side bar, and returns the tapped name to the caller. The list
 * is fetched in initView and again only through the retry view; the first successful load sorts
 * the entries by pinyin initial and creates the adapter. Touching a letter on the side bar flashes
 * that letter in an overlay, which a delayed Runnable on the handler hides. It also scrolls to the
 * first community whose stored initial matches.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.XiaoQu;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.PinyinComparator;
import com.dorvevan.dqccc.utils.PinyinUtils;
import com.dorvevan.dqccc.widget.MySideBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 招帖标签的小区选择
 */
public class FangChanXiaoQuActivity extends BasicActivity implements MySideBar.OnTouchingLetterChangedListener{

	private TextView overlay; // 对话框首字母textview
	private OverlayThread overlayThread = new OverlayThread(); // 对话框首字母textview 显示隐藏
	private MySideBar myView; // 右浮动字母导航

	private ListView lvShow; // 显示小区列表的listview
	private XiaoQuAdapter mAdapter; // 小区适配器
	private List<XiaoQu> xiaoQuList; // 小区数据集
	private ImageView btFanhui; //返回按钮
	private ProgressBar probar;//进度条
	private TextView btRetry;//重试点击事件

	private String cityID;//城市ID
	private String areaID;//区域ID
	private String focusID;//关注分类ID
	/**
	 * An empty Handler, used only to post and cancel the Runnable that hides the overlay.
	 */
	private Handler handler = new Handler() {};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fangchanxiaoqu);
		cityID = getIntent().getStringExtra("cityid");
		areaID = getIntent().getStringExtra("areaid");
		focusID = getIntent().getStringExtra("focusid");
		initView();
	}

	private void initView() {
		lvShow = (ListView) findViewById(R.id.lvShow);
		myView = (MySideBar) findViewById(R.id.myView);
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		overlay = (TextView) findViewById(R.id.tvLetter);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		lvShow.setTextFilterEnabled(true);
		overlay.setVisibility(View.INVISIBLE);
		// The request starts before the side bar listener is set; touches before the list arrives
		// do not scroll, since alphaIndexer returns -1 for a null or empty list.
		getXiaoQu();
		myView.setOnTouchingLetterChangedListener(this);
		initClick();
	}
	//监听
	private void initClick(){
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				FangChanXiaoQuActivity.this.finish();
			}
		});

		lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
				// The launching intent is reused as the result, so any extras it came with go back
				// too, along with the chosen name under the key name.
				Intent intent = getIntent();
				// arg2 indexes the sorted list that the adapter shows, so the name matches the
				// tapped row.
				intent.putExtra("name", xiaoQuList.get(arg2).getName());
				setResult(RESULT_OK,intent);
				finish();
			}
		});
		btRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btRetry.setVisibility(View.GONE);
				getXiaoQu();
			}
		});
	}
	/**
	 * 获取小区列表
	 */
	private void getXiaoQu() {
		String url = "http://mobileapi.house-service.example/ClassInfo/house/GetCmtListName.aspx";
		RequestParams params = new RequestParams();
		params.put("cityid",cityID);//城市ID
		params.put("areaid", areaID);//区域ID
		params.put("focusid", focusID);//关注分类ID
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				if (probar != null) {
					if (probar.getVisibility() == View.GONE) {
						probar.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content != null && content.trim().length() != 0) {
					DebugLog.i("message", "返回的小区列表-------->>>"+content.toString());
					JSONObject json;
					try {
						json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								if(json.has("list")){
									xiaoQuList = new ArrayList<XiaoQu>();
									JSONArray jsonArray = json.getJSONArray("list");
									// Entries go into an array first so that Arrays.sort can order
									// them before they become the list.
									XiaoQu[] xiaoQu = new XiaoQu[jsonArray.length()];
									for(int i=0;i<jsonArray.length();i++){
										XiaoQu xq = new XiaoQu();
										JSONObject js = jsonArray.getJSONObject(i);
										// getString throws if an entry lacks name, which lands in
										// the catch and shows the retry view.
										String name = js.getString("name");
										// A blank name is skipped, but the empty XiaoQu is still
										// placed in the array, so the array length equals the JSON
										// list length.
										if (name != null && name.trim().length() != 0) {
											xq.setName(name);
											// py holds the initial of the first character only,
											// which is what alphaIndexer matches against.
											xq.setPy(PinyinUtils.getAlpha(name.substring(0, 1)));//获取小区首字母
											DebugLog.i("message", "name-------->>>"+name);
										}
										xiaoQu[i] = xq;
									}
									// Sorting and adapter creation happen only while no adapter
									// exists, so the first successful load fixes the list the
									// adapter shows.
									if (mAdapter == null) {
										Arrays.sort(xiaoQu, new PinyinComparator());//按拼音首字母排序
										// Arrays.asList returns a fixed-size list backed by the
										// sorted array: items can be read or replaced, but not
										// added or removed.
										xiaoQuList = Arrays.asList(xiaoQu);
										mAdapter = new XiaoQuAdapter(FangChanXiaoQuActivity.this,xiaoQuList);
										lvShow.setAdapter(mAdapter);
									}

								}
							}else {
								// A non-200 code only shows a toast; the retry view is not
								// offered.
								Toast.makeText(FangChanXiaoQuActivity.this,"没有相关小区",Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						btRetry.setVisibility(View.VISIBLE);
					}

				}else {
					Toast.makeText(FangChanXiaoQuActivity.this,"没有相关小区",Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e,
					String responseBody) {
				super.handleFailureMessage(e, responseBody);
				if (btRetry != null) {
					if (btRetry.getVisibility() == View.GONE) {
						btRetry.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (probar != null) {
					if (probar.getVisibility() == View.VISIBLE) {
						probar.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		overlay.setText(s);
		overlay.setVisibility(View.VISIBLE);
		// Removing the pending Runnable first restarts the 600 ms timer, so the overlay stays up
		// while the finger keeps moving across letters.
		handler.removeCallbacks(overlayThread);
		// 延迟600毫秒后执行，让overlay为不可见
		handler.postDelayed(overlayThread, 600);
		// 跳转到该字母的第一条
		if (alphaIndexer(s) >= 0) {
			// The scan runs again here to get the index, e.g. with initials A, B, B, touching B
			// selects row 1.
			int position = alphaIndexer(s);
			Log.i("coder", "position:" + position);
			lvShow.setSelection(position);
		}
	}

	// 设置overlay不可见
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			// Runs on the handler's thread through postDelayed; it is a Runnable, not a separate
			// thread.
			overlay.setVisibility(View.GONE);
		}
	}
	/**
	 * 
	 * 根据某字母找到搜索的第一条信息
	 */
	public int alphaIndexer(String s) {
		// -1 means no match, and callers skip scrolling for any negative result.
		int position = -1;
		// 列表尚未加载时不做跳转
		if (xiaoQuList == null || xiaoQuList.isEmpty()) {
			return position;
		}
		// A linear scan in list order; because the list is sorted by initial, the first hit is the
		// top of that letter's block. An entry with a blank name has no py and is passed over.
		for (int i = 0; i < xiaoQuList.size(); i++) {
			String py = xiaoQuList.get(i).getPy();
			if (py != null && py.startsWith(s)) {
				position = i;
				break;
			}
		}
		Log.i("coder", "i" + position + (position >= 0 ? xiaoQuList.get(position) : ""));
		return position;

	}
}
