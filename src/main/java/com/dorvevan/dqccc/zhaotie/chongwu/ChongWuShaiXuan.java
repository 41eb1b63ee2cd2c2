/*
 * Runs a filter screen for pet listings. The tradeid extra on the launching intent decides which
 * filter rows appear and which option list each row opens, and the chosen ids go back to the
 * caller through setResult. Fixed option lists are built first, then one dialog per row is created
 * around its list and the TextView it labels. Each dialog writes its pick into shared activity
 * fields, and the dog type dialog also sets currentNum, which chooses the dog breed list. The area
 * dialog is a two-step picker: districts come from local data for the current city, and the
 * circles inside a district are fetched over HTTP.
 */
package com.dorvevan.dqccc.zhaotie.chongwu;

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
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.ChongWuItem;
import com.dorvevan.dqccc.entries.QuxianValue;
import com.dorvevan.dqccc.entries.ShengHuoQuan;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.utils.BaseDataHelper;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each filter field stays null until its dialog is used, and a "全部" row sets it back to null. Null
 * or blank fields are left out of the returned search string.
 */
public class ChongWuShaiXuan extends BasicActivity {

	// 上个页面传来的类型id,判断是哪一种宠物来调用相应的数据
	private String tradeid;
	// 返回、确认按钮，各筛选项布局
	private ImageView btFanhui;
	private Button queren_btn;
	/**
	 * Each RelativeLayout is a tappable row and the TextView declared alongside it shows the title
	 * picked for that row; the comments in initView give which filter each pair serves.
	 */
	private RelativeLayout fanwei_layout, zujin_layout, huxing_layout,
			laiyuan_layout, tese_layout, leixing_layout;
	private TextView fanwei_textview, zujin_textview, huxing_textview,
			laiyuan_textview, test_textview, leixing_textview;
	// 关键字
	private EditText guanjianzi_edittext;
	/**
	 * Set once in initView. The area dialog loads its district list for this id when it is first
	 * shown.
	 */
	private String cityID;
	// 区域选择得到的id，回传给上一个页面
	private String areaid, focusid;
	// 用于筛选的
	private String Categories, Sex, Breed, SupplyOrDemand, publisher;
	// 回传的筛选条件和关键字
	private String search, searchWord;
	// 供求，性别，类型，品种
	private LinearLayout gongqiu_layout, xingbie_layout, leixings_layout,
			pinzhong_layout;
	// 供求数据源
	private List<ChongWuItem> gongqiuList;
	// 公母
	private List<ChongWuItem> xingbieList;
	// 发布者
	private List<ChongWuItem> fabuzheList;
	// 猫品种
	private List<ChongWuItem> pinzhongList_Mao;
	// 狗品种
	private List<ChongWuItem> pinzhongList_Gou1, pinzhongList_Gou2,
			pinzhongList_Gou3;
	// 类型数据源
	private List<ChongWuItem> leixingList_Gou, leixingList_Hua,
			leixingList_YongPin, leixingList_FuWu;
	// 用与判断类型里品种的哪一个被点击
	private int currentNum = 0;
	/**
	 * The dialogs are built once in initView and shown again on each tap. A dialog's own onCreate,
	 * and so its list view and adapter, runs only on first show; after that the same instance and
	 * its state are reused.
	 */
	private AreaDialog areaDialog;
	private Gouialog gouDialog;
	/**
	 * The JZLBDialog instances differ only in list, title, target label and the ID that tells
	 * their click handler which field to write.
	 */
	private JZLBDialog gongqiuDialog, xingbieDialog, fuwuDialog, yongpinDialog,
			huaDialog, fabuzheDialog, pinZhongMaoDialog, pinZhongGouDialog1,
			pinZhongGouDialog2, pinZhongGouDialog3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chongwushaixuan);
		// Read before initView, because the visibility branches and the later click handlers
		// compare it with fixed ids.
		tradeid = getIntent().getStringExtra("tradeid");
		initView();
	}

	private void initView() {
		// Roaming mode takes the city from the roaming location; otherwise the device location is
		// used.
		if (DqcccApplication.ManyouInfo.isManyouShow) {
			cityID = DqcccApplication.ManyouInfo.location.getCity().getCityid();
		} else {
			cityID = MiniLocationManager.getMyLocation().getCity().getCityid();
		}
		// The option lists must be filled before the dialogs below are constructed, since each
		// constructor keeps the list reference it is given. A dialog built before its setter ran
		// would hold null and fail when its adapter counts rows.
		setGongQiu();
		setXingBie();
		setFaBuZhe();
		setLeiXing_Gou();
		setLeixin_Hua();
		setLeiXing_YongPin();
		setLeiXing_FuWu();
		setGouPinZhong1();
		setGouPinZhong2();
		setGouPinZhong3();
		setPinZhong_Mao();
		// 返回按钮
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		// 确认按钮
		queren_btn = (Button) findViewById(R.id.queren_btn);
		// 范围区域
		fanwei_layout = (RelativeLayout) findViewById(R.id.fanwei_layout);
		fanwei_textview = (TextView) findViewById(R.id.fanwei_textview);
		// 供求
		zujin_layout = (RelativeLayout) findViewById(R.id.zujin_layout);
		zujin_textview = (TextView) findViewById(R.id.zujin_textview);
		gongqiu_layout = (LinearLayout) findViewById(R.id.gongqiu_layout);
		// 类型
		huxing_layout = (RelativeLayout) findViewById(R.id.huxing_layout);
		huxing_textview = (TextView) findViewById(R.id.huxing_textview);
		leixings_layout = (LinearLayout) findViewById(R.id.leixings_layout);
		// 品种
		laiyuan_layout = (RelativeLayout) findViewById(R.id.laiyuan_layout);
		laiyuan_textview = (TextView) findViewById(R.id.laiyuan_textview);
		pinzhong_layout = (LinearLayout) findViewById(R.id.pinzhong_layout);
		// 性别
		tese_layout = (RelativeLayout) findViewById(R.id.tese_layout);
		test_textview = (TextView) findViewById(R.id.test_textview);
		xingbie_layout = (LinearLayout) findViewById(R.id.xingbie_layout);
		// 发表者
		leixing_layout = (RelativeLayout) findViewById(R.id.leixing_layout);
		leixing_textview = (TextView) findViewById(R.id.leixing_textview);
		// 关健字
		guanjianzi_edittext = (EditText) findViewById(R.id.guanjianzi_edittext);
		// 范围
		areaDialog = new AreaDialog(this, R.style.logindialog, fanwei_textview);
		// 供求
		gongqiuDialog = new JZLBDialog(this, R.style.logindialog,
				zujin_textview, gongqiuList, "供求", 0);
		// 性别
		xingbieDialog = new JZLBDialog(this, R.style.logindialog,
				test_textview, xingbieList, "性别", 1);
		// 发布者
		fabuzheDialog = new JZLBDialog(this, R.style.logindialog,
				leixing_textview, fabuzheList, "发布者", 2);
		// 猫的品种
		pinZhongMaoDialog = new JZLBDialog(this, R.style.logindialog,
				laiyuan_textview, pinzhongList_Mao, "品种", 3);
		// 狗的品种
		pinZhongGouDialog1 = new JZLBDialog(this, R.style.logindialog,
				laiyuan_textview, pinzhongList_Gou1, "品种", 4);
		// The three dog breed dialogs share the breed label and write Breed through IDs 4 to 6.
		// The breed row picks one of them by currentNum.
		pinZhongGouDialog2 = new JZLBDialog(this, R.style.logindialog,
				laiyuan_textview, pinzhongList_Gou2, "品种", 5);
		pinZhongGouDialog3 = new JZLBDialog(this, R.style.logindialog,
				laiyuan_textview, pinzhongList_Gou3, "品种", 6);
		// 类型
		gouDialog = new Gouialog(this, R.style.logindialog, huxing_textview,
				leixingList_Gou, "类型", 0);
		// The flower, supplies and service type dialogs all write Categories through IDs 7 to 9.
		// The dog type dialog writes the same field, so only one of these sources is reachable for
		// a given tradeid.
		huaDialog = new JZLBDialog(this, R.style.logindialog, huxing_textview,
				leixingList_Hua, "类型", 7);
		yongpinDialog = new JZLBDialog(this, R.style.logindialog,
				huxing_textview, leixingList_YongPin, "类型", 8);
		fuwuDialog = new JZLBDialog(this, R.style.logindialog, huxing_textview,
				leixingList_FuWu, "类型", 9);
		// 根据tradeid判断是哪一个宠物来限制筛选条件
		if (tradeid.equals("8692")) {// 哪一个种类，显示，狗
			// Dog shows all four optional rows.
			gongqiu_layout.setVisibility(View.VISIBLE);
			leixings_layout.setVisibility(View.VISIBLE);
			pinzhong_layout.setVisibility(View.VISIBLE);
			xingbie_layout.setVisibility(View.VISIBLE);
		} else if (tradeid.equals("8693")) {// 哪一个种类，显示，猫
			gongqiu_layout.setVisibility(View.VISIBLE);
			leixings_layout.setVisibility(View.GONE);
			pinzhong_layout.setVisibility(View.VISIBLE);
			xingbie_layout.setVisibility(View.GONE);
		} else {
			// Any other tradeid, including the flower, supplies and service ids handled by the
			// type row, keeps supply/demand and type and hides breed and sex.
			gongqiu_layout.setVisibility(View.VISIBLE);
			leixings_layout.setVisibility(View.VISIBLE);
			pinzhong_layout.setVisibility(View.GONE);
			xingbie_layout.setVisibility(View.GONE);
		}
		EditTextUtils.setHint(guanjianzi_edittext);
		// Listeners are attached only after every view and dialog above exists, because the
		// handlers use them directly.
		initClick();
	}

	private void initClick() {
		// 返回按钮
		btFanhui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving this way sets no result, so the caller receives Activity.RESULT_CANCELED
				// and no filter data.
				finish();
			}
		});
		// 确认筛选按钮
		queren_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The nested checks below amount to joining each non-blank field as Key-value, in
				// the fixed order SupplyOrDemand, Sex, Categories, Breed, with "--" between
				// entries. For example, SupplyOrDemand 1000001, Sex blank, Categories blank and
				// Breed 1014002 give SupplyOrDemand-1000001--Breed-1014002.
				StringBuffer buffer = new StringBuffer();
				if (!StringUtils.isBlank(SupplyOrDemand)) {
					buffer.append("SupplyOrDemand-" + SupplyOrDemand);
					// 如果SupplyOrDemand不为null，判断Sex是否为null
					if (!StringUtils.isBlank(Sex)) {
						buffer.append("--");
						buffer.append("Sex-" + Sex);
						// 如果Sex不为null，判断Categories是否为null
						if (!StringUtils.isBlank(Categories)) {
							buffer.append("--");
							buffer.append("Categories-" + Categories);
							// 如果Categories,不为null,判断Breed是否为null
							if (!StringUtils.isBlank(Breed)) {
								buffer.append("--");
								buffer.append("Breed-" + Breed);
							}
						} else {
							// 如果Categories为null,判断Breed是否为null
							if (!StringUtils.isBlank(Breed)) {
								buffer.append("--");
								buffer.append("Breed-" + Breed);
							}
						}
					} else {
						// 如果Sex为NULL,判断Categories是否为null
						if (!StringUtils.isBlank(Categories)) {
							buffer.append("--");
							buffer.append("Categories-" + Categories);
							// 如果Categories,不为null,判断Breed是否为null
							if (!StringUtils.isBlank(Breed)) {
								buffer.append("--");
								buffer.append("Breed-" + Breed);
							}
						} else {
							// 如果Categories为null,判断Breed是否为null
							if (!StringUtils.isBlank(Breed)) {
								buffer.append("--");
								buffer.append("Breed-" + Breed);
							}
						}
					}
				} else {// 如果SupplyOrDemand为 null,判断Sex是否为null
					// With no supply/demand value, the first field present is written without a
					// leading separator. The inner branches that start from Categories or from
					// Breed follow the same rule.
					if (!StringUtils.isBlank(Sex)) {
						buffer.append("Sex-" + Sex);
						// 如果Sex不为null，判断Categories是否为null
						if (!StringUtils.isBlank(Categories)) {
							buffer.append("--");
							buffer.append("Categories-" + Categories);
							// 如果Categories,不为null,判断Breed是否为null
							if (!StringUtils.isBlank(Breed)) {
								buffer.append("--");
								buffer.append("Breed-" + Breed);
							}
						} else {
							// 如果Categories为null,判断Breed是否为null
							if (!StringUtils.isBlank(Breed)) {
								buffer.append("--");
								buffer.append("Breed-" + Breed);
							}
						}
					} else {
						// 如果Sex为NULL,判断Categories是否为null
						if (!StringUtils.isBlank(Categories)) {
							buffer.append("Categories-" + Categories);
							// 如果Categories,不为null,判断Breed是否为null
							if (!StringUtils.isBlank(Breed)) {
								buffer.append("--");
								buffer.append("Breed-" + Breed);
							}
						} else {
							// 如果Categories为null,判断Breed是否为null
							if (!StringUtils.isBlank(Breed)) {
								buffer.append("Breed-" + Breed);
							}
						}
					}
				}
				// An empty buffer means no filter was chosen, and search is then sent as an empty
				// string, never null.
				if (!StringUtils.isBlank(buffer.toString())) {
					search = buffer.toString();
				} else {
					search = "";
				}
				// 判断关健字是否为null
				String edit_guanjianzi = guanjianzi_edittext.getText()
						.toString();
				// The keyword is sent exactly as typed when it is not blank; otherwise searchWord
				// is an empty string.
				if (!StringUtils.isBlank(edit_guanjianzi)) {
					searchWord = edit_guanjianzi.toString();
				} else {
					searchWord = "";
				}
				// The result reuses the launching intent, so extras it already carried, such as
				// tradeid, come back along with the new ones. areaid, focusid and publisher are
				// put as they are and arrive as null when never chosen or when "全部" was picked for
				// publisher.
				Intent data = getIntent();
				data.putExtra("areaid", areaid);
				data.putExtra("focusid", focusid);
				data.putExtra("search", search);
				data.putExtra("searchWord", searchWord);
				data.putExtra("publisher", publisher);
				// Only this path returns RESULT_OK; publisher travels as its own extra rather than
				// inside search.
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// 范围区域
		fanwei_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The area dialog writes areaid and focusid directly and labels the range row.
				areaDialog.show();
			}
		});
		// 供求
		zujin_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				gongqiuDialog.show();
			}
		});
		// 类型
		huxing_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the dog, flower, supplies and service ids have a type dialog. For any other
				// id, cat included, the tap does nothing.
				if (tradeid.equals("8692")) {// 狗
					gouDialog.show();
				} else if (tradeid.equals("8694")) {//花
					huaDialog.show();
				} else if (tradeid.equals("8695")) {//用品
					yongpinDialog.show();
				} else if (tradeid.equals("8696")) {//服务
					fuwuDialog.show();
				}
			}
		});
		// 品种
		laiyuan_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (tradeid.equals("8692")) {
					// currentNum is the row index last tapped in the dog type dialog. Rows 1 to 3
					// are large, medium and small and pick the matching breed list. With no row
					// tapped, or "全部", it is 0 and shows the first list.
					if (currentNum <= 1) {
						pinZhongGouDialog1.show();
					} else if (currentNum == 2) {
						pinZhongGouDialog2.show();
					} else if (currentNum == 3) {
						pinZhongGouDialog3.show();
					}
				} else if (tradeid.equals("8693")) {
					// Cat has a single breed list. For ids other than dog and cat the breed tap
					// does nothing.
					pinZhongMaoDialog.show();
				}
			}
		});

		// 性别
		tese_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The sex dialog writes Sex through ID 1; the row is visible only for dog.
				xingbieDialog.show();
			}
		});
		// 发布者
		leixing_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The publisher dialog writes publisher through ID 2 and is reachable for every
				// tradeid.
				fabuzheDialog.show();
			}
		});

	}

	/**
	 * Two-step area picker. The first list shows the districts of cityID; tapping one swaps to a
	 * second list of circles fetched for that district, and picking a circle writes areaid and
	 * focusid and labels the range row. Both lists live in one layout and are switched by
	 * visibility.
	 */
	class AreaDialog extends Dialog {
		/**
		 * Indexed by list position in the district step, so row order here is row order on screen.
		 */
		private QuxianValue[] quxianArray;
		private AreaAdapter mAdapter;
		// 取消
		private LinearLayout quxiao_layout;
		private TextView quxiao;
		// 返回
		private LinearLayout back_layout;
		private TextView back;
		private TextView title;
		// 展示列表信息
		private ListView quyulistview, shenghuoquanlistview;;
		private RelativeLayout secondView;
		/**
		 * city and cityKey carry the chosen district's value and key from the first step to the
		 * second.
		 */
		private String city;
		private String cityKey;
		private TextView textView;
		private ProgressBar probar;

		// --------展示第二个页面需要的list和adapter
		private List<ShengHuoQuan> shengHuoQuanList;
		private ShengHuoQuanAdapter sAdapter;
		/**
		 * Counts requests and back presses. A response is applied only while its captured number
		 * is still current, so a slow reply for an earlier district cannot fill the list after the
		 * user went back or picked another.
		 */
		private int requestSeq;

		public AreaDialog(Context context, int theme, TextView textView) {
			super(context, theme);
			this.textView = textView;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.area_dialog);
			// Tapping outside the dialog closes it without changing areaid or focusid.
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			// Districts are loaded when the dialog is first shown, from the cityID set in
			// initView.
			quxianArray = BaseDataHelper.quxianArrays(cityID);
			quxiao_layout = (LinearLayout) findViewById(R.id.quxiao_layout);
			shengHuoQuanList = new ArrayList<ShengHuoQuan>();
			quxiao = (TextView) findViewById(R.id.quxiao);
			back_layout = (LinearLayout) findViewById(R.id.back_layout);
			back = (TextView) findViewById(R.id.back);
			title = (TextView) findViewById(R.id.title);
			quyulistview = (ListView) findViewById(R.id.quyulistview);
			secondView = (RelativeLayout) findViewById(R.id.secondview);
			shenghuoquanlistview = (ListView) findViewById(R.id.shenghuoquanlistview);
			// The adapter is bound to shengHuoQuanList itself, so later add and clear calls show
			// after notifyDataSetChanged.
			sAdapter = new ShengHuoQuanAdapter(ChongWuShaiXuan.this, shengHuoQuanList);
			shenghuoquanlistview.setAdapter(sAdapter);
			probar = (ProgressBar) findViewById(R.id.probar);
			mAdapter = new AreaAdapter(ChongWuShaiXuan.this, quxianArray);
			quyulistview.setAdapter(mAdapter);
			quxiao.setText(Html.fromHtml("取消"));
			back.setText(Html.fromHtml("返回"));
			title.setText("选择区域");
			// The dialog opens on the district step, with the back button, circle list and spinner
			// hidden.
			back_layout.setVisibility(View.GONE);
			secondView.setVisibility(View.GONE);
			probar.setVisibility(View.GONE);
			initClick();
		}

		private void initClick() {
			// 取消
			quxiao_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancel closes the dialog and leaves the earlier area choice as it was.
					dismiss();
				}
			});
			// 返回
			back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Returns to the district step and empties the circle list, so the next
					// district does not append to old entries.
					back_layout.setVisibility(View.GONE);
					secondView.setVisibility(View.GONE);
					quxiao_layout.setVisibility(View.VISIBLE);
					quyulistview.setVisibility(View.VISIBLE);
					// Makes any pending response stale, so onSuccess drops it.
					requestSeq++;
					if (shengHuoQuanList != null
							&& shengHuoQuanList.size() != 0) {
						shengHuoQuanList.clear();
					}
					if (sAdapter != null) {
						sAdapter.notifyDataSetChanged();
					}
				}
			});
			// 区域列表
			quyulistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Switches to the circle step before the request, so the "全" row appears at
					// once and the spinner shows while the rest loads.
					back_layout.setVisibility(View.VISIBLE);
					secondView.setVisibility(View.VISIBLE);
					quxiao_layout.setVisibility(View.GONE);
					quyulistview.setVisibility(View.GONE);
					// The district key is kept here and only copied to areaid once a row in the
					// second list is chosen, so cancelling leaves the previous choice intact.
					city = quxianArray[arg2].getValue();
					cityKey = quxianArray[arg2].getKey();
					// The district key is the request parameter and the value is used to name the
					// first row.
					getShengHuoQuan(quxianArray[arg2].getKey(),
							quxianArray[arg2].getValue());
				}
			});

			shenghuoquanlistview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// Row 0 is the "全" entry added before the request. It labels the row
							// with the district alone and clears focusid to an empty string; other
							// rows add the circle name, so district A and circle B show as A-B.
							if (arg2 == 0) {
								textView.setText(city);
								focusid = "";
							} else {
								textView.setText(city + "-"
										+ shengHuoQuanList.get(arg2).getName());
								focusid = shengHuoQuanList.get(arg2)
										.getFoucusid();
							}
							// areaid is set in both cases, so choosing the whole district still
							// returns a district key.
							areaid = cityKey;
							dismiss();
						}
					});
		}

		private void getShengHuoQuan(final String areaid, String name) {
			// Captures the number for this request. The back handler or a later call moves
			// requestSeq on and makes this reply stale.
			final int seq = ++requestSeq;
			if (shengHuoQuanList != null) {
				// A synthetic first row meaning the whole district, named "全" plus the district
				// value and keyed with the district key; ShengHuoQuanAdapter draws it bold.
				ShengHuoQuan sa = new ShengHuoQuan();
				sa.setFoucusid(areaid);
				sa.setName("全" + name);
				shengHuoQuanList.add(sa);
				if (sAdapter != null) {
					sAdapter.notifyDataSetChanged();
				}
			}
			// A new client is made for each call, and stale replies are filtered by seq rather
			// than by cancelling the request.
			AsyncHttpClient client = new AsyncHttpClient();
			// The request address is built from the district key by Constant.Urls.roam.
			client.get(Constant.Urls.roam(areaid),
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							// The spinner shows from the start of the request; onFinish hides it
							// whatever the outcome.
							probar.setVisibility(View.VISIBLE);
						};

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							// Dropped when the user went back or chose another district after this
							// request started.
							if (seq != requestSeq) return;
							// An empty body adds nothing; the spinner is then hidden by onFinish.
							if (!TextUtils.isEmpty(content)) {
								probar.setVisibility(View.GONE);
								DebugLog.i("message",
										"获取的生活圈信息--------->>>" + content);
								try {
									JSONObject json = new JSONObject(content);
									// Rows are added only for a string code of "200" with an
									// information array. Each element must carry name and
									// foucusid, since getString throws JSONException when a key is
									// missing.
									if (json.has("code")
											&& json.getString("code").equals(
													"200")) {
										if (json.has("information")) {
											JSONArray jsonArray = json
													.getJSONArray("information");
											for (int i = 0; i < jsonArray
													.length(); i++) {
												JSONObject js = jsonArray
														.getJSONObject(i);
												ShengHuoQuan shq = new ShengHuoQuan();
												shq.setName(js
														.getString("name"));
												shq.setFoucusid(js
														.getString("foucusid"));
												shengHuoQuanList.add(shq);
											}
											// The adapter is bound when the dialog is built. The
											// "返回" handler clears the same list object, so the next
											// district starts again from the "全" entry.
											sAdapter.notifyDataSetChanged();
										}
									}
								} catch (JSONException e) {
									// A parse error is logged and leaves the list holding whatever
									// rows were added before it.
									e.printStackTrace();
								}
							}
						}

						@Override
						protected void handleFailureMessage(Throwable e,
								String responseBody) {
							super.handleFailureMessage(e, responseBody);
							// After a failure the list keeps only the "全" row, so the user can
							// still choose the whole district.
							probar.setVisibility(View.GONE);
						}

						@Override
						public void onFinish() {
							super.onFinish();
							// Hides the spinner after success, failure or a dropped stale reply
							// alike.
							probar.setVisibility(View.GONE);
						};
					});
		}

	}

	/**
	 * Lists district names for the first step. Row position matches the index into quxianArray
	 * that the click handler reads.
	 */
	class AreaAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		private QuxianValue[] quxianArray;

		public AreaAdapter(Context context, QuxianValue[] quxianArray) {
			this.quxianArray = quxianArray;
			this.mInflater = LayoutInflater.from(context);
		}

		public class ViewHolder {
			public TextView text;
		}

		@Override
		public int getCount() {
			return quxianArray.length;
		}

		@Override
		public Object getItem(int arg0) {
			return quxianArray[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh;
			// Reuses the recycled row and its ViewHolder, inflating only when the list has none to
			// give.
			if (null == views) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			// Shows the district value; the key is kept for the request and for areaid.
			vh.text.setText(quxianArray[postion].getValue());

			return views;
		}

	}

	// 狗的类型弹框
	class Gouialog extends Dialog {
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private TextView title;
		private TextView fxTextView;
		private String titleStr;
		private List<ChongWuItem> cellList;
		/**
		 * Always 0 in this activity, so the clear-and-set block in the click handler always runs.
		 */
		private int ID;

		public Gouialog(Context context, int theme, TextView text,
				List<ChongWuItem> list, String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.cellList = list;
			this.ID = ID;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(ChongWuShaiXuan.this,
					cellList);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Kept for the breed row. Tapping row 2, 中型犬, makes the next breed tap open
					// the second dog breed list.
					currentNum = arg2;
					// The type label shows the tapped title, "全部" included.
					fxTextView.setText(cellList.get(arg2).getTitle()
							.toString());
					// Choosing a dog type clears the breed, label and value, because the breed
					// list now depends on the new type.
					if (ID == 0) {
						laiyuan_textview.setText("");
						Breed = null;
						// A blank id, which is only the "全部" row, clears the earlier Categories.
						if (!StringUtils.isBlank(cellList.get(arg2).getId()
								.toString())) {
							Categories = cellList.get(arg2).getId().toString();
						} else {
							Categories = null;
						}

					}
					dismiss();
				}
			});
		}
	}

	// 供求，性别，发布者，品种，类型弹框
	class JZLBDialog extends Dialog {
		private ListView listView;
		private FangXingAdapter fangXingAdapter;
		private TextView title;
		private TextView fxTextView;
		private String titleStr;
		private List<ChongWuItem> cellList;
		// 用于判断哪一个dialog被点击，注意区分出来
		private int ID;

		/**
		 * ID picks the field a click writes: 0 supply/demand, 1 sex, 2 publisher, 3 to 6 breed, 7
		 * to 9 Categories. Any other value only updates the label.
		 */
		public JZLBDialog(Context context, int theme, TextView text,
				List<ChongWuItem> list, String title, int ID) {
			super(context, theme);
			this.fxTextView = text;
			this.titleStr = title;
			this.cellList = list;
			this.ID = ID;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.jianzhuleibie_dialog);
			setCanceledOnTouchOutside(true);
			findView();
		}

		private void findView() {
			title = (TextView) findViewById(R.id.title);
			listView = (ListView) findViewById(R.id.fangchanlistview);
			title.setText(titleStr);
			fangXingAdapter = new FangXingAdapter(ChongWuShaiXuan.this,
					cellList);
			listView.setAdapter(fangXingAdapter);

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The label always shows the tapped title, including "全部", even though the
					// field goes back to null for that row.
					fxTextView.setText(cellList.get(arg2).getTitle().toString());
					if (ID == 2) {// 发布者
						// In every branch a blank id, which is the "全部" row, clears the value
						// picked before.
						if (!StringUtils.isBlank(cellList.get(arg2).getId()
								.toString())) {
							publisher = cellList.get(arg2).getId().toString();
						} else {
							publisher = null;
						}
					} else if (ID == 0) {// 供求
						if (!StringUtils.isBlank(cellList.get(arg2).getId()
								.toString())) {
							SupplyOrDemand = cellList.get(arg2).getId()
									.toString();
						} else {
							SupplyOrDemand = null;
						}
					} else if (ID == 1) {// 性别
						if (!StringUtils.isBlank(cellList.get(arg2).getId()
								.toString())) {
							Sex = cellList.get(arg2).getId().toString();
						} else {
							Sex = null;
						}
					} else if (ID == 3 || ID == 4 || ID == 5 || ID == 6) {// 狗和猫的品种
						// The cat list and the three dog breed lists share Breed, so a breed from
						// one list replaces one picked from another.
						if (!StringUtils.isBlank(cellList.get(arg2).getId()
								.toString())) {
							Breed = cellList.get(arg2).getId().toString();
						} else {
							Breed = null;
						}
					} else if (ID == 7 || ID == 8 || ID == 9) {// 花鸟鱼，用品，服务等的具体分类，就是categories
						if (!StringUtils.isBlank(cellList.get(arg2).getId()
								.toString())) {
							Categories = cellList.get(arg2).getId().toString();
						} else {
							Categories = null;
						}
					}
					// Every tap closes the dialog, so one tap is one choice.
					dismiss();
				}
			});
		}
	}

	/**
	 * Shared by both dialog types. It shows each item's title and reuses recycled rows through a
	 * ViewHolder, as AreaAdapter does.
	 */
	class FangXingAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<ChongWuItem> fxList;

		public FangXingAdapter(Context context, List<ChongWuItem> fList) {
			this.fxList = fList;
			this.mInflater = LayoutInflater.from(context);
		}

		public class ViewHolder {
			public TextView text;
		}

		@Override
		public int getCount() {
			// Counts the list given at construction, so the list must be filled before the dialog
			// is first shown.
			return fxList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return fxList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			ViewHolder vh;
			if (null == views) {
				vh = new ViewHolder();
				views = mInflater.inflate(R.layout.fangxing_dialog_item, null);
				vh.text = (TextView) views.findViewById(R.id.fangxingtext);
				views.setTag(vh);
			} else {
				vh = (ViewHolder) views.getTag();
			}
			vh.text.setText(fxList.get(postion).getTitle().toString());

			return views;
		}

	}

	// 生活圈列表，第一项加粗显示
	class ShengHuoQuanAdapter extends BaseAdapter {
		/**
		 * The same list object that AreaDialog fills and clears.
		 */
		private List<ShengHuoQuan> list;
		private LayoutInflater mInflater;

		public ShengHuoQuanAdapter(Context context, List<ShengHuoQuan> list) {
			this.list = list;
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int postion, View views, ViewGroup arg2) {
			// A fresh row is inflated every time instead of reusing views, so the bold set on row
			// 0 never carries over to a recycled row.
			View view = mInflater.inflate(R.layout.fangxing_dialog_item, null);
			TextView text = (TextView) view.findViewById(R.id.fangxingtext);
			// Position 0 is always the "全" row added by getShengHuoQuan.
			if (postion == 0) {
				text.getPaint().setFakeBoldText(true);
			}
			text.setText(list.get(postion).getName().toString());
			return view;
		}

	}

	// ----------数据
	private void setGongQiu() {
		// Each setter appends a "全部" row with an empty id first, then fixed ids. The empty id is
		// what makes a dialog write null. Rows are appended rather than replaced, so a second call
		// would repeat every row.
		if (gongqiuList == null) {
			gongqiuList = new ArrayList<ChongWuItem>();
		}
		ChongWuItem item = new ChongWuItem();
		item.setId("");
		item.setTitle("全部");

		ChongWuItem item1 = new ChongWuItem();
		// The id is what goes into search as SupplyOrDemand; the title is only shown.
		item1.setId("1000001");
		item1.setTitle("转让");

		ChongWuItem item2 = new ChongWuItem();
		item2.setId("1000002");
		item2.setTitle("求购");

		ChongWuItem item3 = new ChongWuItem();
		item3.setId("1000003");
		item3.setTitle("赠送");

		ChongWuItem item4 = new ChongWuItem();
		item4.setId("1000004");
		item4.setTitle("领养");

		gongqiuList.add(item);
		gongqiuList.add(item1);
		gongqiuList.add(item2);
		gongqiuList.add(item3);
		gongqiuList.add(item4);
	}

	private void setXingBie() {
		// Sex ids are returned inside search; this row is used only for dog.
		if (xingbieList == null) {
			xingbieList = new ArrayList<ChongWuItem>();
		}
		ChongWuItem item = new ChongWuItem();
		item.setId("");
		item.setTitle("全部");
		ChongWuItem item1 = new ChongWuItem();
		item1.setId("1010001");
		item1.setTitle("公");
		ChongWuItem item2 = new ChongWuItem();
		item2.setId("1010002");
		item2.setTitle("母");
		xingbieList.add(item);
		xingbieList.add(item1);
		xingbieList.add(item2);
	}

	private void setFaBuZhe() {
		// Publisher ids are short numbers returned in the publisher extra, not inside search.
		if (fabuzheList == null) {
			fabuzheList = new ArrayList<ChongWuItem>();
		}
		ChongWuItem item = new ChongWuItem();
		item.setId("");
		item.setTitle("全部");
		ChongWuItem item1 = new ChongWuItem();
		item1.setId("1");
		item1.setTitle("个人");
		ChongWuItem item2 = new ChongWuItem();
		item2.setId("2");
		item2.setTitle("商家");
		fabuzheList.add(item);
		fabuzheList.add(item1);
		fabuzheList.add(item2);
	}

	private void setPinZhong_Mao() {
		// The single cat breed list; its ids are returned as Breed.
		if (pinzhongList_Mao == null) {
			pinzhongList_Mao = new ArrayList<ChongWuItem>();
		}
		ChongWuItem item = new ChongWuItem();
		item.setId("");
		item.setTitle("全部");

		ChongWuItem item1 = new ChongWuItem();
		item1.setId("1002001");
		item1.setTitle("波斯猫");

		ChongWuItem item2 = new ChongWuItem();
		item2.setId("1002002");
		item2.setTitle("加菲猫");

		ChongWuItem item3 = new ChongWuItem();
		item3.setId("1002003");
		item3.setTitle("折耳猫");

		ChongWuItem item4 = new ChongWuItem();
		item4.setId("1002004");
		item4.setTitle("短毛猫");

		ChongWuItem item5 = new ChongWuItem();
		item5.setId("1002005");
		item5.setTitle("其他猫");

		pinzhongList_Mao.add(item);
		pinzhongList_Mao.add(item1);
		pinzhongList_Mao.add(item2);
		pinzhongList_Mao.add(item3);
		pinzhongList_Mao.add(item4);
		pinzhongList_Mao.add(item5);
	}

	// 狗
	private void setLeiXing_Gou() {
		// Row order matters: positions 1 to 3 become currentNum and choose the breed list for 大型犬,
		// 中型犬 and 小型犬 in that order.
		if (leixingList_Gou == null) {
			leixingList_Gou = new ArrayList<ChongWuItem>();
		}
		ChongWuItem item = new ChongWuItem();
		item.setId("");
		item.setTitle("全部");

		ChongWuItem item1 = new ChongWuItem();
		item1.setId("1009001");
		item1.setTitle("大型犬");

		ChongWuItem item2 = new ChongWuItem();
		item2.setId("1009002");
		item2.setTitle("中型犬");

		ChongWuItem item3 = new ChongWuItem();
		item3.setId("1009003");
		item3.setTitle("小型犬");

		leixingList_Gou.add(item);
		leixingList_Gou.add(item1);
		leixingList_Gou.add(item2);
		leixingList_Gou.add(item3);
	}

	// 花
	private void setLeixin_Hua() {
		// Type list for the flower id; its ids are returned as Categories.
		if (leixingList_Hua == null) {
			leixingList_Hua = new ArrayList<ChongWuItem>();
		}
		ChongWuItem item = new ChongWuItem();
		item.setId("");
		item.setTitle("全部");

		ChongWuItem item1 = new ChongWuItem();
		item1.setId("1003001");
		item1.setTitle("观赏鱼");

		ChongWuItem item2 = new ChongWuItem();
		item2.setId("1003002");
		item2.setTitle("玩赏鸟");

		ChongWuItem item3 = new ChongWuItem();
		item3.setId("1003003");
		item3.setTitle("奇石盆景");

		ChongWuItem item4 = new ChongWuItem();
		item4.setId("1003004");
		item4.setTitle("其他");

		leixingList_Hua.add(item);
		leixingList_Hua.add(item1);
		leixingList_Hua.add(item2);
		leixingList_Hua.add(item3);
		leixingList_Hua.add(item4);
	}

	// 用品
	private void setLeiXing_YongPin() {
		// Type list for the supplies id; its ids are returned as Categories.
		if (leixingList_YongPin == null) {
			leixingList_YongPin = new ArrayList<ChongWuItem>();
		}
		ChongWuItem item = new ChongWuItem();
		item.setId("");
		item.setTitle("全部");

		ChongWuItem item1 = new ChongWuItem();
		item1.setId("1006001");
		item1.setTitle("狗粮");

		ChongWuItem item2 = new ChongWuItem();
		item2.setId("1006002");
		item2.setTitle("狗用品");

		ChongWuItem item3 = new ChongWuItem();
		item3.setId("1006003");
		item3.setTitle("猫粮");

		ChongWuItem item4 = new ChongWuItem();
		item4.setId("1006004");
		item4.setTitle("猫用品");

		ChongWuItem item5 = new ChongWuItem();
		item5.setId("1006005");
		item5.setTitle("玩具");

		ChongWuItem item6 = new ChongWuItem();
		item6.setId("1006006");
		item6.setTitle("服饰");

		ChongWuItem item7 = new ChongWuItem();
		item7.setId("1006007");
		item7.setTitle("其他");

		leixingList_YongPin.add(item);
		leixingList_YongPin.add(item1);
		leixingList_YongPin.add(item2);
		leixingList_YongPin.add(item3);
		leixingList_YongPin.add(item4);
		leixingList_YongPin.add(item5);
		leixingList_YongPin.add(item6);
		leixingList_YongPin.add(item7);
	}

	// 服务
	private void setLeiXing_FuWu() {
		// Type list for the service id; its ids are returned as Categories.
		if (leixingList_FuWu == null) {
			leixingList_FuWu = new ArrayList<ChongWuItem>();
		}
		ChongWuItem item = new ChongWuItem();
		item.setId("");
		item.setTitle("全部");

		ChongWuItem item1 = new ChongWuItem();
		item1.setId("1008001");
		item1.setTitle("宠物医院");

		ChongWuItem item2 = new ChongWuItem();
		item2.setId("1008002");
		item2.setTitle("宠物美容");

		ChongWuItem item3 = new ChongWuItem();
		item3.setId("1008003");
		item3.setTitle("宠物摄影");

		ChongWuItem item4 = new ChongWuItem();
		item4.setId("1008004");
		item4.setTitle("宠物配种");

		ChongWuItem item5 = new ChongWuItem();
		item5.setId("1008005");
		item5.setTitle("宠物寄养");

		ChongWuItem item6 = new ChongWuItem();
		item6.setId("1008006");
		item6.setTitle("宠物托运");

		ChongWuItem item7 = new ChongWuItem();
		item7.setId("1008007");
		item7.setTitle("其他");

		leixingList_FuWu.add(item);
		leixingList_FuWu.add(item1);
		leixingList_FuWu.add(item2);
		leixingList_FuWu.add(item3);
		leixingList_FuWu.add(item4);
		leixingList_FuWu.add(item5);
		leixingList_FuWu.add(item6);
		leixingList_FuWu.add(item7);
	}

	// 品种
	private void setGouPinZhong1() {
		// Breed list for row 1, 大型犬. It is also the list shown when no dog type or "全部" is chosen,
		// since currentNum is then 0.
		if (pinzhongList_Gou1 == null) {
			pinzhongList_Gou1 = new ArrayList<ChongWuItem>();
		}
		ChongWuItem item = new ChongWuItem();
		item.setId("");
		item.setTitle("全部");

		ChongWuItem item1 = new ChongWuItem();
		item1.setId("1014001");
		item1.setTitle("藏獒");

		ChongWuItem item2 = new ChongWuItem();
		item2.setId("1014002");
		item2.setTitle("金毛");

		ChongWuItem item3 = new ChongWuItem();
		item3.setId("1014003");
		item3.setTitle("德国牧羊犬");

		ChongWuItem item4 = new ChongWuItem();
		item4.setId("1014004");
		item4.setTitle("苏格兰牧羊犬");

		ChongWuItem item5 = new ChongWuItem();
		item5.setId("1014005");
		item5.setTitle("拉布拉多");

		ChongWuItem item6 = new ChongWuItem();
		item6.setId("1014006");
		item6.setTitle("大麦町犬");

		ChongWuItem item7 = new ChongWuItem();
		item7.setId("1014007");
		item7.setTitle("高加索犬");

		ChongWuItem item8 = new ChongWuItem();
		item8.setId("1014008");
		item8.setTitle("灵提");

		ChongWuItem item9 = new ChongWuItem();
		item9.setId("1014009");
		item9.setTitle("古牧");

		ChongWuItem item10 = new ChongWuItem();
		item10.setId("1014010");
		item10.setTitle("萨摩耶");

		ChongWuItem item11 = new ChongWuItem();
		item11.setId("1014011");
		item11.setTitle("大白熊");

		ChongWuItem item12 = new ChongWuItem();
		item12.setId("1014012");
		item12.setTitle("阿拉斯加");

		ChongWuItem item13 = new ChongWuItem();
		item13.setId("1014013");
		item13.setTitle("边境牧羊犬");

		ChongWuItem item14 = new ChongWuItem();
		item14.setId("1014014");
		item14.setTitle("罗威纳");

		ChongWuItem item15 = new ChongWuItem();
		item15.setId("1014015");
		item15.setTitle("圣伯纳");

		ChongWuItem item16 = new ChongWuItem();
		// Ids are sent as written, so the catch-all entry keeps its own value, 1014025, rather
		// than following 1014015.
		item16.setId("1014025");
		item16.setTitle("其他大型犬");

		pinzhongList_Gou1.add(item);
		pinzhongList_Gou1.add(item1);
		pinzhongList_Gou1.add(item2);
		pinzhongList_Gou1.add(item3);
		pinzhongList_Gou1.add(item4);
		pinzhongList_Gou1.add(item5);
		pinzhongList_Gou1.add(item6);
		pinzhongList_Gou1.add(item7);
		pinzhongList_Gou1.add(item8);
		pinzhongList_Gou1.add(item9);
		pinzhongList_Gou1.add(item10);
		pinzhongList_Gou1.add(item11);
		pinzhongList_Gou1.add(item12);
		pinzhongList_Gou1.add(item13);
		pinzhongList_Gou1.add(item14);
		pinzhongList_Gou1.add(item15);
		pinzhongList_Gou1.add(item16);
	}

	private void setGouPinZhong2() {
		// Breed list for row 2, 中型犬.
		if (pinzhongList_Gou2 == null) {
			pinzhongList_Gou2 = new ArrayList<ChongWuItem>();
		}
		ChongWuItem item = new ChongWuItem();
		item.setId("");
		item.setTitle("全部");

		ChongWuItem item1 = new ChongWuItem();
		item1.setId("1014026");
		item1.setTitle("哈士奇");

		ChongWuItem item2 = new ChongWuItem();
		item2.setId("1014027");
		item2.setTitle("松狮");

		ChongWuItem item3 = new ChongWuItem();
		item3.setId("1014028");
		item3.setTitle("可卡");

		ChongWuItem item4 = new ChongWuItem();
		item4.setId("1014029");
		item4.setTitle("贵宾");

		ChongWuItem item5 = new ChongWuItem();
		item5.setId("1014030");
		item5.setTitle("沙皮犬");

		ChongWuItem item6 = new ChongWuItem();
		item6.setId("1014031");
		item6.setTitle("斗牛犬");

		ChongWuItem item7 = new ChongWuItem();
		item7.setId("1014032");
		item7.setTitle("喜乐蒂");

		ChongWuItem item8 = new ChongWuItem();
		item8.setId("1014033");
		item8.setTitle("柯基犬");

		ChongWuItem item9 = new ChongWuItem();
		// The catch-all entry keeps its own id, 1014043, rather than following 1014033.
		item9.setId("1014043");
		item9.setTitle("其他中型犬");

		pinzhongList_Gou2.add(item);
		pinzhongList_Gou2.add(item1);
		pinzhongList_Gou2.add(item2);
		pinzhongList_Gou2.add(item3);
		pinzhongList_Gou2.add(item4);
		pinzhongList_Gou2.add(item5);
		pinzhongList_Gou2.add(item6);
		pinzhongList_Gou2.add(item7);
		pinzhongList_Gou2.add(item8);
		pinzhongList_Gou2.add(item9);
	}

	/**
	 * Dog breeds for the list shown when currentNum is 3.
	 */
	private void setGouPinZhong3() {
		if (pinzhongList_Gou3 == null) {
			pinzhongList_Gou3 = new ArrayList<ChongWuItem>();
		}
		ChongWuItem item = new ChongWuItem();
		item.setId("");
		item.setTitle("全部");

		ChongWuItem item1 = new ChongWuItem();
		item1.setId("1014044");
		item1.setTitle("博美犬");

		ChongWuItem item2 = new ChongWuItem();
		item2.setId("1014045");
		item2.setTitle("吉娃娃");

		ChongWuItem item3 = new ChongWuItem();
		item3.setId("1014046");
		item3.setTitle("雪纳瑞");

		ChongWuItem item4 = new ChongWuItem();
		item4.setId("1014047");
		item4.setTitle("比熊");

		ChongWuItem item5 = new ChongWuItem();
		item5.setId("1014048");
		item5.setTitle("蝴蝶犬");

		ChongWuItem item6 = new ChongWuItem();
		item6.setId("1014049");
		item6.setTitle("泰迪熊");

		ChongWuItem item7 = new ChongWuItem();
		item7.setId("1014050");
		item7.setTitle("京巴");

		ChongWuItem item8 = new ChongWuItem();
		item8.setId("1014051");
		item8.setTitle("巴哥");

		ChongWuItem item9 = new ChongWuItem();
		item9.setId("1014052");
		item9.setTitle("约克夏");

		ChongWuItem item10 = new ChongWuItem();
		item10.setId("1014053");
		item10.setTitle("西高地");

		ChongWuItem item11 = new ChongWuItem();
		item11.setId("1014054");
		item11.setTitle("腊肠");

		ChongWuItem item12 = new ChongWuItem();
		// The catch-all entry keeps its own id, 1014065, rather than following 1014054.
		item12.setId("1014065");
		item12.setTitle("其他小型犬");

		pinzhongList_Gou3.add(item);
		pinzhongList_Gou3.add(item1);
		pinzhongList_Gou3.add(item2);
		pinzhongList_Gou3.add(item3);
		pinzhongList_Gou3.add(item4);
		pinzhongList_Gou3.add(item5);
		pinzhongList_Gou3.add(item6);
		pinzhongList_Gou3.add(item7);
		pinzhongList_Gou3.add(item8);
		pinzhongList_Gou3.add(item9);
		pinzhongList_Gou3.add(item10);
		pinzhongList_Gou3.add(item11);
		pinzhongList_Gou3.add(item12);
	}
}
