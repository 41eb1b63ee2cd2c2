/*
 * Collects three filter values and returns them to the launching screen with result code 10: an
 * area and focus picked in a two-level district dialog, a direction picked from a fixed two-item
 * list, and a typed keyword. The two dialogs write their picks into the fields areaid, focusid and
 * direction. The confirm button reads those fields and the keyword text at click time and puts
 * them on the result. The district dialog reads its first level from BaseDataHelper for cityID and
 * fetches the second level over HTTP. A request counter makes sure only the newest reply fills the
 * list.
 */
package com.dorvevan.dqccc.zhaotie.zixun;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.FangChanTiaoJianCell;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 类名ZiXunShaiXuanActivity，筛选界面
 */
public class ZiXunShaiXuanActivity extends BasicActivity {

	private ImageView btFanhui;// 返回按钮
	private Button queren_btn;// 确定按钮
	/**
	 * Holds the launch intent; the confirm button reuses it as the result carrier, so incoming
	 * extras such as cityID travel back alongside the filter values.
	 */
	private Intent intent;// 传递对象

	private RelativeLayout fuwu_fanwei_layout;// 区域布局
	private TextView fuwu_fanwei_textview;// 区域文本
	private RelativeLayout fuwu_leixing_layout;// 性质布局
	private TextView fuwu_leixing_textview;// 性质文本
	private EditText fuwu_guanjianzi_edittext;// 关键字文本

	private AreaDialog areaDialog1;// 区域选择器
	private YouXiaoQiDialog faBuZheDialog1;// 方向选择器
	/**
	 * Read from the launch extras in onCreate; AreaDialog only uses it when first shown, by which
	 * time it is already set.
	 */
	private String cityID;// 城市ID

	/**
	 * Stays "" until a second-level row is picked, so confirming without a pick returns an empty
	 * areaid.
	 */
	private String areaid = "";// 传递的地区id
	/**
	 * Empty means the whole district was chosen; otherwise it is the picked row's foucusid.
	 */
	private String focusid = "";// 传递的焦点id
	/**
	 * Holds "1" or "2" from setFangXiang's ids once a direction is picked, otherwise "".
	 */
	private String direction = "";// 传递的方向
	private String searchword = "";// 传递的关键字
	/**
	 * Built by setFangXiang and handed by reference to the direction dialog.
	 */
	private List<FangChanTiaoJianCell> fangxiangList;// 方向列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zixunshaixuan);
		intent = getIntent();
		cityID = intent.getStringExtra("cityID");// 获取城市id
		initView();

	}

	private void initView() {

		// Must run before the direction dialog is constructed below; otherwise that dialog would
		// receive a null list.
		setFangXiang();// 方向列表
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		queren_btn = (Button) findViewById(R.id.queren_btn);// 确定按钮

		fuwu_fanwei_layout = (RelativeLayout) findViewById(R.id.fuwu_fanwei_layout);// 服务范围
		fuwu_fanwei_textview = (TextView) findViewById(R.id.fuwu_fanwei_textview);
		fuwu_leixing_layout = (RelativeLayout) findViewById(R.id.fuwu_leixing_layout);// 服务类型
		fuwu_leixing_textview = (TextView) findViewById(R.id.fuwu_leixing_textview);
		fuwu_guanjianzi_edittext = (EditText) findViewById(R.id.fuwu_guanjianzi_edittext);// 关键字文本

		// Only constructed here; a Dialog's onCreate, and so its findView, runs on its first
		// show().
		areaDialog1 = new AreaDialog(this, R.style.logindialog, fuwu_fanwei_textview);// 地区对象
		// ID 1 is what makes a pick in this dialog write the direction field.
		faBuZheDialog1 = new YouXiaoQiDialog(this, R.style.logindialog, fuwu_leixing_textview, fangxiangList, "方向", 1);// 方向对象

		initClick();
	}

	private void initClick() {

		// 返回按钮
		btFanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 确定按钮
		queren_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields hold whatever the dialogs last wrote; each value is put even when
				// empty, so the caller always finds all four keys.
				intent.putExtra("areaid", areaid);
				intent.putExtra("focusid", focusid);
				intent.putExtra("direction", direction);
				// The keyword is read only at confirm time, so text typed and never confirmed is
				// not returned.
				searchword = fuwu_guanjianzi_edittext.getText().toString();
				intent.putExtra("searchword", searchword);
				// Result code 10 is the value the caller has to match to read these extras; the
				// back button finishes without setting any result.
				setResult(10, intent);
				finish();
			}
		});

		fuwu_fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				areaDialog1.show();// 显示dialog
			}
		});

		// 服务类型
		fuwu_leixing_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				faBuZheDialog1.show();// 显示dialog
			}
		});

	}

	/*
	 * 方向
	 */
	private void setFangXiang() {

		// names and ids are parallel by index: the first name pairs with id "1", the second with
		// "2".
		String[] names = { "提供服务", "寻求服务" };
		String[] ids = { "1", "2" };

		fangxiangList = new ArrayList<FangChanTiaoJianCell>();
		for (int i = 0; i < names.length; i++) {
			FangChanTiaoJianCell xin = new FangChanTiaoJianCell();
			xin.setName(names[i]);
			xin.setId(ids[i]);
			fangxiangList.add(xin);
		}

	}

	/**
	 * Two-level area picker: the first list shows districts for cityID, and the second shows "全"
	 * plus the focus rows fetched for the picked district. A second-level pick writes the shown
	 * text and the activity's areaid and focusid.
	 */
	class AreaDialog extends Dialog {

		private QuxianValue[] quxianArray;// 区县数组
		private String city, cityKey;// 城市
		private TextView back;// 返回
		private TextView quxiao;// 取消
		private TextView title;// 选择区域
		private LinearLayout quxiao_layout;// 取消按钮布局
		private LinearLayout back_layout;// 返回按钮布局
		private TextView textView;// 点击区域赋值的txet
		private ListView quyulistview;// 区域listview
		private RelativeLayout secondView;// 二级选择界面布局
		private AreaAdapter mAdapter;// 通用区域adapter
		private ShengHuoQuanAdapter sAdapter;// 生活圈adapter
		private List<ShengHuoQuan> shengHuoQuanList;// 生活圈列表
		/**
		 * Raised on every fetch and every back press, so a reply whose captured number no longer
		 * matches is ignored.
		 */
		private int requestSeq;
		private ListView shenghuoquanlistview;// 生活圈listview
		private ProgressBar probar;// 进度根

		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		/**
		 * 查找控件
		 */
		private void findView() {
			// Runs on the dialog's first show, so the district array is loaded once per dialog
			// instance.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();// 生活圈列表
			quxiao = (TextView) findViewById(R.id.quxiao); // 取消
			back_layout = (LinearLayout) findViewById(R.id.back_layout); // 返回控件
			back = (TextView) findViewById(R.id.back); // 返回
			title = (TextView) findViewById(R.id.title); // 标题
			quyulistview = (ListView) findViewById(R.id.quyulistview); // 区域列表

			secondView = (RelativeLayout) findViewById(R.id.secondview); // 二级选择界面布局
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview); // 生活圈listview
			probar = (ProgressBar) findViewById(R.id.probar);// 进度根

			mAdapter = new AreaAdapter(ZiXunShaiXuanActivity.this, quxianArray); // 通用区域adapter

			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// Opens on the first level only: back, second list and progress bar hidden, cancel
			// visible.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			initClick();
		}

		private void initClick() {
			// 监听取消的点击事件
			quxiao_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			// Returns to the first level and bumps requestSeq so a reply still pending for the
			// district just left cannot add rows. It clears the list so the next district starts
			// again with its own "全" row at index 0.
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					requestSeq++;
					if (shengHuoQuanList != null) {
						if (shengHuoQuanList.size() != 0) {
							shengHuoQuanList.clear();
						}
					}
					// sAdapter is bound when the first district is picked. Before that there
					// is nothing bound to refresh.
					if (sAdapter != null) {
						sAdapter.notifyDataSetChanged();
					}
				}
			});

			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
		
					// city and its key are kept for when a second-level row is picked.
					city = quxianArray[position].getValue();
					cityKey = quxianArray[position].getKey();
					getShengHuoQuan(quxianArray[position].getKey(), quxianArray[position].getValue());
				}
			});

			shenghuoquanlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Row 0 is always the "全" row added in getShengHuoQuan; it shows just the
					// district name and empties focusid, even though that row's foucusid holds the
					// district key.
					if (position == 0) {
						textView.setText(city);
						focusid = "";
					} else {
						textView.setText(city + "-" + shengHuoQuanList.get(position).getName());
						focusid = shengHuoQuanList.get(position).getFoucusid();
					}
					// Set in both branches, so any second-level pick records the district key from
					// the first-level click.
					areaid = cityKey;

					dismiss();
				}
			});
		}

		/**
		 * 获取生活圈的信息
		 */
		private void getShengHuoQuan(String areaid, String name) {
			// Captured per call. For example, pick district A (seq 1), press back (requestSeq 2),
			// pick B (seq 3): A's reply sees 1 != 3 and returns without touching the list.
			final int seq = ++requestSeq;

			// The "全" row is added synchronously before the fetch, so it always sits at index 0
			// and the list shows at once even if the request fails.
			if (shengHuoQuanList != null) {
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
			}
			// Created once and holding the same list reference, so later changes to the list only
			// need a notify.
			if (sAdapter == null) {
				sAdapter = new ShengHuoQuanAdapter(ZiXunShaiXuanActivity.this, shengHuoQuanList);
				shenghuoquanlistview.setAdapter(sAdapter);
			} else {
				sAdapter.notifyDataSetChanged();
			}
			AsyncHttpClient client = new AsyncHttpClient();
			// The request URL is built from the district key; callbacks arrive through the
			// handler, where they touch the views.
			client.get(Constant.Urls.roam(areaid), new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					probar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					if (seq != requestSeq) return;
					// An empty body leaves the progress bar to onFinish and adds no rows. Only the
					// "全" row is then shown.
					if (!TextUtils.isEmpty(content)) {

						probar.setVisibility(View.GONE);
						DebugLog.i("message", "获取的生活圈信息--------->>>" + content);
						try {
							JSONObject json = new JSONObject(content);

							// Rows are added only when "code" is the string "200" and
							// "information" is present; any other reply leaves just the "全" row.
							if (json.has("code") && json.getString("code").equals("200")) {

								if (json.has("information")) {

									JSONArray jsonArray = json.getJSONArray("information");
									for (int i = 0; i < jsonArray.length(); i++) {
										JSONObject js = jsonArray.getJSONObject(i);
										ShengHuoQuan shq = new ShengHuoQuan();
										// getString throws JSONException when "name" or "foucusid"
										// is missing; the catch below only prints the trace.
										shq.setName(js.getString("name"));
										shq.setFoucusid(js.getString("foucusid"));
										shengHuoQuanList.add(shq);
									}

									if (sAdapter == null) {
										sAdapter = new ShengHuoQuanAdapter(ZiXunShaiXuanActivity.this, shengHuoQuanList);
										shenghuoquanlistview.setAdapter(sAdapter);
									} else {
										sAdapter.notifyDataSetChanged();
									}

								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				protected void handleFailureMessage(Throwable e, String responseBody) {
					super.handleFailureMessage(e, responseBody);
					// Hides the progress bar on failure; onFinish hides it as well.
					probar.setVisibility(View.GONE);
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Runs after success or failure alike, so the bar is hidden even when the
					// success branch skipped that step for an empty body or a stale seq.
					probar.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * 区域适配器,二级界面的地区适配器用到
	 * 
	 */
	class AreaAdapter extends BaseAdapter {
		/**
		 * Shares the district array loaded in findView; the count is its length and each row's id
		 * is its position.
		 */
		private QuxianValue[] quxianArray;
		private LayoutInflater mInflater;

		public AreaAdapter(Context context, QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int position) {
			return quxianArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {

			ViewHolder vh;
			// Recycles row views, keeping the looked-up TextView in the tag so findViewById runs
			// only once per inflated row.
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null); // 导入布局
				vh.text = (TextView) views.findViewById(R.id.fangxingtext); // 性质名称
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}

			vh.text.setText(quxianArray[postion].getValue());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

	/**
	 * 点击生活圈的适配器
	 */
	class ShengHuoQuanAdapter extends BaseAdapter {

		private List<ShengHuoQuan> list;
		private LayoutInflater mInflater;

		public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list) {
			this.list = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {

			// Inflates a fresh row on every call instead of recycling, so the fake bold set for
			// row 0 never carries over to another row.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);

			TextView text = (TextView) view.findViewById(R.id.fangxingtext); // 性质名称
			if (postion == 0) {
				// Bold marks the "全" row that stands for the whole district.
				text.getPaint().setFakeBoldText(true);
			}

			text.setText(list.get(postion).getName().toString());
			return view;
		}
	}

	/**
	 * Single-level pick dialog over a list of name/id cells. It writes the picked name into the
	 * given TextView, and writes the picked id into direction when ID is 1.
	 */
	class YouXiaoQiDialog extends Dialog {

		private List<FangChanTiaoJianCell> cellList;// dialog里面listview的数据列表
		private YouXiaoQiAdapter fangXingAdapter;
		private ListView listView;// dialog里面的listview
		private TextView fxTextView;// 点击后赋值的文本
		private TextView title;// 顶部标题
		private String titleStr;// dialog顶部标题文字
		/**
		 * Only the value 1 is checked; with any other ID a pick updates the text alone.
		 */
		private int ID;// dialog的对应的标示符号

		/**
		 * @param context
		 * @param theme
		 * @param text
		 *            点击后应该赋值的文本
		 * @param cellList
		 *            点击后会伸出的dialog里面对应的数据
		 * @param titleStr
		 *            dialog中title显示的内容
		 * @param ID
		 *            相当于dialog的标示符，方便直接从弹出的界面区别点击的是哪一个dialog,判断的时候用到
		 */
		public YouXiaoQiDialog(Context context, int theme, TextView text, List<FangChanTiaoJianCell> cellList, String titleStr, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = titleStr;
			this.cellList = cellList;
			this.ID = ID;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		/**
		 * 查找控件
		 */
		private void findView() {
			title = (TextView) findViewById(R.id.title); // 标题
			listView = (ListView) findViewById(R.id.fangchanlistview); // 列表
			title.setText(titleStr);
			fangXingAdapter = new YouXiaoQiAdapter(ZiXunShaiXuanActivity.this, cellList); // 列表适配器
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					dismiss();
					// The dialog is dismissed first, then the picked name is shown; position
					// indexes cellList directly because the adapter maps rows one to one.
					fxTextView.setText(cellList.get(position).getName().toString());

					if (ID == 1) {
						direction = cellList.get(position).getId().toString();
					}
				}
			});

		}

	}

	/**
	 * 选择条件列表适配器
	 * 
	 */
	class YouXiaoQiAdapter extends BaseAdapter {

		/**
		 * Holds the same list the dialog was given, so its rows match the indexes used in the
		 * click handler.
		 */
		private List<FangChanTiaoJianCell> fxList;
		private LayoutInflater mInflater;

		public YouXiaoQiAdapter(Context context, List<FangChanTiaoJianCell> list) {
			this.fxList = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return fxList.size();
		}

		@Override
		public Object getItem(int position) {
			return fxList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int postion, View views, ViewGroup parent) {

			ViewHolder vh;
			// Recycles row views through a ViewHolder, the same way as AreaAdapter.
			if (views == null) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null); // 导入布局
				vh.text = (TextView) views.findViewById(R.id.fangxingtext); // 性质名称
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}

			vh.text.setText(fxList.get(postion).getName().toString());
			return views;
		}

		public class ViewHolder {
			public TextView text;
		}
	}

}
