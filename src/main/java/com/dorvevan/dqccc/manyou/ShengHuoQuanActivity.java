/*
 * Last roaming picker screen: fetches the business areas for the district held in the static
 * manYou and lists them. A tap completes manYou, notifies the optional static listener and writes
 * the choice into DqcccApplication.ManyouInfo. manYou carries the whole picker chain, each earlier
 * screen adding its level before this one reads the district id. If the application's address flag
 * is set, the tap clears it and closes the earlier picker screens and this one; otherwise it turns
 * the roaming display flags on and opens MainActivity.
 */
package com.dorvevan.dqccc.manyou;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.MainActivity;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragmentActivity;
import com.dorvevan.dqccc.entries.ManYou;
import com.dorvevan.dqccc.entries.ManyouShengHuoQuan;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ShengHuoQuanActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Static, so it survives across the picker screens; each screen sets one level of the location
	 * on it.
	 */
	public static ManYou manYou = new ManYou();

	private View probar;
	private View btFanhui;
	private ListView listView;

	private List<ManyouShengHuoQuan.Information> values = new ArrayList<ManyouShengHuoQuan.Information>();
	private ManyouShengHuoQuanAdapter adapter;
	/**
	 * The district id taken from manYou, used as the key in the request URL.
	 */
	private String key;

	@Override
	public void findView() {
		setContentView(R.layout.manyou_shenghuoquan);

		btFanhui = findViewById(R.id.btFanhui);
		listView = (ListView) findViewById(R.id.listView);
		probar = findViewById(R.id.probar);
	}

	@Override
	public void registeredEvents() {
		listView.setOnItemClickListener(this);
		btFanhui.setOnClickListener(this);
	}

	private AsyncHttpClient async;

	@Override
	public void init() {

		key = manYou.getQuXianId();

		adapter = new ManyouShengHuoQuanAdapter(this, values);
		listView.setAdapter(adapter);

		async = new AsyncHttpClient();
		// No timeout is set on this client, so the library's default applies.
		async.get(Constant.Urls.roam(key), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				probar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				ManyouShengHuoQuan shengHuoQuan;
				try {
					// Malformed JSON or a null result returns quietly, leaving the list as it was;
					// onFinish still hides the progress bar.
					shengHuoQuan = new Gson().fromJson(content,
							ManyouShengHuoQuan.class);
				} catch (JsonParseException e) {
					return;
				}
				if (shengHuoQuan == null) {
					return;
				}
				// Here the code is compared as a number, and only 200 replaces the list.
				switch (shengHuoQuan.getCode()) {
				case 200:
					values.clear();
					values.addAll(shengHuoQuan.getInformation());
					adapter.notifyDataSetChanged();
					break;

				default:
					break;
				}
			}

			@Override
			protected void handleFailureMessage(Throwable e, String responseBody) {
				// A network failure closes the screen after the toast.
				toast("网络异常");
				finish();
			}

			@Override
			public void onFinish() {
				probar.setVisibility(View.GONE);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btFanhui:
			// The back button calls QuxianActivity.forceFinish, starts a new QuxianActivity and
			// then finishes this screen.
			QuxianActivity.forceFinish();
			Intent quxian = new Intent(this, QuxianActivity.class);
			startActivity(quxian);
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 处理物理键返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Same return path as the back button; the superclass then handles the key.
			QuxianActivity.forceFinish();
			Intent quxian = new Intent(this, QuxianActivity.class);
			startActivity(quxian);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {

		// Completes manYou with the tapped area's name and its focusId.
		manYou.setShengHuoQuanName(values.get(position).getName())
				.setShengHuoQuanId(values.get(position).getfocusId());

		// 通知监听者选择的结果
		if (onManYouResultListener != null) {
			// The listener is static, so it stays registered across instances until another one is
			// set.
			onManYouResultListener.onManYouResult(manYou);
		}

		// isYiGuanzhu false marks this location as coming from the picker rather than from a saved
		// place.
		DqcccApplication.ManyouInfo.isManyou = true;
		DqcccApplication.ManyouInfo.isYiGuanzhu = false;
		DqcccApplication.ManyouInfo.manyouPlaceName = values.get(position).getName();

		// Builds the roaming location from the city, district and area levels collected in manYou.
		DqcccApplication.ManyouInfo.location = new MyLocation(new MyLocation.City(manYou.getShiName(),
				manYou.getShiId()), new MyLocation.Area(manYou.getQuXianName(),
				manYou.getQuXianId()), new MyLocation.Focus(
				manYou.getShengHuoQuanName(), manYou.getShengHuoQuanId()));

		if (DqcccApplication.getInstance().isAddress()) {
			// The flag is cleared at once, so only the first selection after it was set takes this
			// branch.
			DqcccApplication.getInstance().setAddress(false);
			// 关闭前面的选择界面
			ShengZhixiaActivity.forceFinish();
			ShiActivity.forceFinish();
			QuxianActivity.forceFinish();
			finish();
		} else {
			// Unlike choosing a saved place, this path sets isQuan and isManyouON to true.
			DqcccApplication.ManyouInfo.isQuan = true;
			DqcccApplication.ManyouInfo.isManyouShow = true;
			DqcccApplication.ManyouInfo.isManyouON = true;
			startActivity(new Intent(this, MainActivity.class));
		}

	}

	/**
	 * 适配器
	 * 
	 */
	class ManyouShengHuoQuanAdapter extends BaseAdapter {

		private Context context;
		private List<ManyouShengHuoQuan.Information> values;

		public ManyouShengHuoQuanAdapter(Context context,
				List<ManyouShengHuoQuan.Information> values) {
			this.context = context;
			// Holds the activity's own values list, so the clear and addAll done in onSuccess
			// reach this adapter directly.
			this.values = values;
		}

		@Override
		public int getCount() {
			return values.size();
		}

		@Override
		public Object getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows but looks up tvTitle on every call, because no holder is kept.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.manyou_quxian_item, null);
			}

			TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			tvTitle.setText(values.get(position).getName());
			return convertView;
		}

	}

	/**
	 * Receives the completed manYou from onItemClick; it stays null unless
	 * setOnManYouResultListener is called.
	 */
	private static OnManYouResultListener onManYouResultListener;

	public static void setOnManYouResultListener(
			OnManYouResultListener onManYouResultListener) {
		ShengHuoQuanActivity.onManYouResultListener = onManYouResultListener;
	}

	/**
	 * A class rather than an interface, with an empty default, so callers override only
	 * onManYouResult.
	 */
	public static class OnManYouResultListener {

		public void onManYouResult(ManYou manYou) {

		}
	}
}
