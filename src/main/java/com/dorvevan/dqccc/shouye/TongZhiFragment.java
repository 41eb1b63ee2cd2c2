/*
 * Shows notices in an expandable list under an image carousel. init adds the carousel header and
 * calls loadTongzhiImg; only when that response carries code "200" does it fill the image and link
 * lists, rebuild the carousel and call loadTongZhi. loadTongZhi parses the list with Gson and
 * expands every group. The static scopeType is set from the application in init and changed by
 * onSelect, and both requests put it in their URL. A child click stores the group type and notice
 * id on the application singleton, where TongzhiDetalisActivity reads them. The carousel timer
 * starts in onResume and stops in onStop.
 */
package com.dorvevan.dqccc.shouye;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.adapter.TongZhiExpandAdapter;
import com.dorvevan.dqccc.adapter.ViewPagerAdapter2;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.base.BaseFragment;
import com.dorvevan.dqccc.interfaces.FragmentTongzhiSharedMethods;
import com.dorvevan.dqccc.location.MiniLocationManager;
import com.dorvevan.dqccc.otherways.ListViewWays;
import com.dorvevan.dqccc.otherways.OtherWays;
import com.dorvevan.dqccc.otherways.TimerTask;
import com.dorvevan.dqccc.result.entries.MyLocation;
import com.dorvevan.dqccc.result.entries.TongZhiR;
import com.dorvevan.dqccc.utils.Constant;
import com.dorvevan.dqccc.utils.DebugLog;
import com.dorvevan.dqccc.utils.NewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TongZhiFragment extends BaseFragment implements
		OnGroupClickListener, FragmentTongzhiSharedMethods,
		OnChildClickListener {
	/**
	 * Static, so every instance shares one value. init overwrites it from the application, and
	 * onSelect overwrites it with the selected index as a string.
	 */
	public static String scopeType = "1";
	private ExpandableListView elv_tongzhi;
	private TongZhiExpandAdapter mAdapter;
	private List<TongZhiR.Group> listGroup;
	private DqcccApplication dApplication;
	private AsyncHttpClient async;
	private LinearLayout show_view;
	private View pb_view;
	private View head_view;
	// viewPager图片轮换
	private ViewPager viewPager;
	private RadioGroup rg_img;
	private ViewPagerAdapter2 mPagerAdapter;
	/**
	 * Kept parallel to urlList: index i in both lists belongs to carousel page i, and each page's
	 * click listener reads urlList by that index.
	 */
	private List<String> listImg = new ArrayList<String>();
	private TimerTask timerTask;
	private List<String> urlList = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.shouye_tongzhi, container, false);
	}

	@Override
	public void findViews() {
		elv_tongzhi = (ExpandableListView) findViewById(R.id.elv_tongzhi);
		show_view = (LinearLayout) findViewById(R.id.show_view);
		pb_view = findViewById(R.id.pb_view);

		// Inflated with no parent and added as the list header in init, before loadTongZhi sets
		// any adapter; older platform versions require header views to be added before setAdapter.
		head_view = LayoutInflater.from(getActivity()).inflate(
				R.layout.tongzhi_img_head_item, null);
		viewPager = (ViewPager) head_view.findViewById(R.id.viewPager);
		rg_img = (RadioGroup) head_view.findViewById(R.id.rg_img);
	}

	@Override
	public void init() {
		dApplication = DqcccApplication.getInstance();
		// dApplication must be assigned first, because loadTongzhiImg reads it to choose where the
		// IDs come from.
		scopeType = dApplication.getTongZhiType();
		async = new AsyncHttpClient();
		elv_tongzhi.setGroupIndicator(null);
		elv_tongzhi.addHeaderView(head_view);
		// 加载轮播图
		loadTongzhiImg(MiniLocationManager.getMyLocation());
		mPagerAdapter = new ViewPagerAdapter2();
		timerTask = new TimerTask(viewPager);
	}

	@Override
	public void registerEvents() {
		elv_tongzhi.setOnGroupClickListener(this);
		elv_tongzhi.setOnChildClickListener(this);
	}

	/**
	 * 请求网络图片数据
	 */
	public void loadTongzhiImg(final MyLocation mLocation) {
		String uri;
		// In this mode the city, area and focus IDs come from the application's stored XzID and
		// mLocation is not read; otherwise all three come from the passed location.
		if (dApplication.isXiangZhen()) {
			uri = NewUtils.TurnScreen(scopeType, dApplication.getXzID()
					.getCityID(), dApplication.getXzID().getAreaID(),
					dApplication.getXzID().getFocusID());
		} else {
			uri = NewUtils.TurnScreen(scopeType, mLocation.getCity()
					.getCityid(), mLocation.getArea().getAreaid(),
					mLocation.getFocus().getFocusid());
		}
		// The timeout is set on the client that both requests share, so each request sets it again
		// before use.
		async.setTimeout(5 * 1000);
		async.get(uri, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				pb_view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String json) {
				DebugLog.i("message", "通知详情接口数据------------->>>"
						+ json.toString());
				try {
					JSONObject s = new JSONObject(json);
					// A response without "code" does nothing: no carousel, no list load and no
					// message. Any code other than "200" only shows a toast, so the list is not
					// loaded.
					if (s.has("code")) {
						if (s.getString("code").equals("200")) {
							// Both lists are cleared only when "pics" is present. Without it, the
							// carousel is rebuilt from whatever the lists already hold.
							if (s.has("pics")) {
								listImg.clear();
								urlList.clear();
								JSONArray ja = s.getJSONArray("pics");
								for (int i = 0; i < ja.length(); i++) {
									JSONObject js = ja.getJSONObject(i);
									// "pic" and "url" are added together, with a blank url when an
									// entry has none, so the two lists stay in step.
									if (js.has("pic")) {
										listImg.add(js.getString("pic"));
										if (js.has("url")) {
											urlList.add(js.getString("url"));
										} else {
											urlList.add("");
										}
									}
								}
							}
							// 设置viewPager轮换图
							setViewPaperImg(getActivity(), viewPager,
									mPagerAdapter, rg_img, listImg, urlList);
							// The notice list is requested only after the carousel succeeds, which
							// chains the two requests.
							loadTongZhi(mLocation);
						} else
							toast("图片数据请求失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Malformed JSON goes to the same path as a network failure: a toast and a
					// retry view.
					handleFailureMessage(e, json);
				}
			}

			@Override
			protected void handleFailureMessage(Throwable error,
					String content) {
				toast("网络异常");
				// The retry view is added only when show_view has exactly two children, so
				// repeated failures do not stack retry views. Its click removes the child at index
				// 1.
				if (show_view.getChildCount() == 2) {
					ListViewWays.setShowNodataView(getActivity(), show_view,
							"加载数据失败，请点击重试", 1, new OnClickListener() {

								@Override
								public void onClick(View v) {
									show_view.removeViewAt(1);
									// This retry reloads only the list, using the current
									// location, not the carousel.
									loadTongZhi(MiniLocationManager
											.getMyLocation());
								}
							});
				}
			}

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
			}

		});
	}

	/**
	 * Does nothing when context is null, which happens when getActivity is called on a detached
	 * fragment. With three images, for example, it builds three pages and three dots and checks
	 * dot 0.
	 */
	private void setViewPaperImg(Context context, final ViewPager viewPager,
			ViewPagerAdapter2 pagerAdapter, final RadioGroup radioGroup,
			final List<String> listImg, final List<String> urlList) {
		if (context != null) {
			int size = listImg.size();
			// Removes the dots from an earlier build so that a reload does not append to them.
			if (radioGroup.getChildCount() > 0) {
				radioGroup.removeAllViews();
			}
			List<View> views = new ArrayList<View>();
			for (int i = 0; i < size; i++) {
				// 添加imageView进viewPager
				final ImageView imageView = new ImageView(context);
				imageView.setScaleType(ScaleType.FIT_XY);
				OtherWays.setImg(listImg.get(i), imageView);
				// The tag records the page index. The click listener uses it to find that page's
				// link and ignores blank links.
				imageView.setTag(i);
				imageView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Integer num = (Integer) imageView.getTag();
						if (!StringUtils.isBlank(urlList.get(num).toString())) {
							Intent intent = new Intent();
							// Sends a VIEW intent with the parsed link, so the system picks the
							// app that handles the URI.
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(urlList.get(num)
									.toString());
							intent.setData(content_url);
							startActivity(intent);
						}
					}
				});
				views.add(imageView);
			}

			// Replaces the adapter's pages and sets the adapter again, so a reload shows only the
			// new images.
			pagerAdapter.setShowView(views);
			viewPager.setAdapter(pagerAdapter);

			// 添加RadioButton进RadioGroup
			for (int i = 0; i < size; i++) {
				RadioButton rButton = new RadioButton(context);
				rButton.setBackgroundResource(R.drawable.xml_img_button);
				rButton.setButtonDrawable(context.getResources().getDrawable(
						android.R.color.transparent));
				// Each dot is 20 by 20 pixels with a 10-pixel left margin. LayoutParams take pixel
				// values, not dp.
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
						20, 20);
				params.leftMargin = 10;
				radioGroup.addView(rButton, params);
			}

			// 实现viewPager与RadioGroup的联动
			viewPager.setOnPageChangeListener(new OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					((RadioButton) radioGroup.getChildAt(position))
							.setChecked(true);
				}

				@Override
				public void onPageScrolled(int position,
						float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int position) {

				}
			});

			// 实现RadioGroup与viewPager的联动
			radioGroup
					.setOnCheckedChangeListener(new OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							// Assumes one dot per page in the same order, so a dot's child index
							// is also its page index. This is the reverse of onPageSelected, which
							// checks the dot at the selected page.
							viewPager.setCurrentItem(group.indexOfChild(group
									.findViewById(checkedId)));
						}
					});

			// 加载时让第一个状态为checked
			if (size > 0) {
				((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
			}
		}
	}

	/**
	 * Gson failures and non-"200" codes return with no message, and the previous list stays shown.
	 * On success the adapter is rebuilt from the new groups.
	 */
	public void loadTongZhi(final MyLocation mLocation) {
		String uri;
		if (dApplication.isXiangZhen()) {
			uri = Constant.Urls.tongZhiInfoList(scopeType, dApplication
					.getXzID().getCityID(), dApplication.getXzID().getAreaID(),
					dApplication.getXzID().getFocusID());
		} else {
			uri = Constant.Urls.tongZhiInfoList(scopeType, mLocation.getCity()
					.getCityid(), mLocation.getArea().getAreaid(), mLocation
					.getFocus().getFocusid());
		}
		DebugLog.i("message", "url--------------->>>" + uri);
		async.setTimeout(5 * 1000);
		async.get(uri, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				pb_view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onSuccess(String json) {
				TongZhiR tongZhiR;
				try {
					tongZhiR = new Gson().fromJson(json, TongZhiR.class);
				} catch (JsonParseException e) {
					return;
				}
				// listGroup is kept so that onChildClick can map a position back to its group and
				// notice.
				if (tongZhiR != null && "200".equals(tongZhiR.getCode())) {
					listGroup = tongZhiR.getGroups();
					mAdapter = new TongZhiExpandAdapter(getActivity(),
							tongZhiR.getGroups());
					elv_tongzhi.setAdapter(mAdapter);
					// Expands every group. Because onGroupClick consumes clicks, the groups cannot
					// then be collapsed.
					for (int i = 0; i < mAdapter.getGroupCount(); i++) {
						elv_tongzhi.expandGroup(i);
					}
				} else
					return;
			}

			@Override
			protected void handleFailureMessage(Throwable error,
					String content) {
				toast("网络异常");
				if (show_view.getChildCount() == 2) {
					ListViewWays.setShowNodataView(getActivity(), show_view,
							"加载数据失败，请点击重试", 1, new OnClickListener() {

								@Override
								public void onClick(View v) {
									show_view.removeViewAt(1);
									// This retry restarts at the carousel request, which on
									// success chains back into loadTongZhi.
									loadTongzhiImg(mLocation);
								}
							});
				}
			}

			@Override
			public void onFinish() {
				pb_view.setVisibility(View.GONE);
			}

		});
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning true consumes the click, so the default expand or collapse never runs.
		return true;
	}

	@Override
	public void onSelect(int index) {
		// The index becomes the scope string, for example 2 becomes "2". Both requests then rerun
		// with it through loadTongzhiImg.
		scopeType = index + "";// 更改通知类型
		listImg.clear();// 将原有的图片数据清空，加载新的图片数据
		loadTongzhiImg(MiniLocationManager.getMyLocation());
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Only children of the first two groups open the details screen; others do nothing. The
		// group type and notice id are stored first because the details activity reads them in
		// init.
		if (groupPosition < 2) {
			dApplication.setGroupType(listGroup.get(groupPosition)
					.getGroupType());// 设置组类型
			dApplication.setTongZhiId(listGroup.get(groupPosition).getList()
					.get(childPosition).getId());// 设置通知ID
			Intent intent = new Intent(getActivity(), TongzhiDetalisActivity.class);
			startActivity(intent);
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// timerTask is null until init runs, and isStarting prevents a second start when the
		// fragment resumes again.
		if (timerTask != null) {
			if (!timerTask.isStarting()) {
				timerTask.start();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (timerTask != null)
			timerTask.stop();
	}

}
