/*
 * Fetches the photo list for the merchant whose uid arrives as the "ID" extra, shows it as a grid
 * and opens ShangJiaZiXinPicsActivity at the tapped index. getShangPics parses the response into
 * ShangJiaZiXin objects in urls and fills imageUrls at the same indices; ImageAdapter reads urls
 * and the click listener passes imageUrls. The progress bar is shown when a request starts and
 * hidden when it ends. The retry button appears after a network failure or a JSON parse error, and
 * hides itself before it sends the request again.
 */
package com.dorvevan.dqccc.shangjia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.base.BasicActivity;
import com.dorvevan.dqccc.entries.ShangJiaZiXin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShangJiaZiXinActivity extends BasicActivity {
	/**
	 * Parsed photo entries that back ImageAdapter; created once in initView and cleared at the
	 * start of each request.
	 */
	private List<ShangJiaZiXin> urls;
	private GridView gridview;
	private ImageView btFanhui;
	private ProgressBar probar;
	private TextView btRetry;
	private String ID;
	/**
	 * Full-size photoPath values, aligned by index with urls. It stays null until a response with
	 * at least one picture arrives, and a slot stays null when its entry has no photoPath.
	 */
	private String[] imageUrls;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangjiazixin);
		ID = getIntent().getStringExtra("ID");
		initView();
		
	}

	private void initView() {
		urls = new ArrayList<ShangJiaZiXin>();
		btFanhui = (ImageView) findViewById(R.id.btFanhui);
		gridview = (GridView) findViewById(R.id.gridview);
		probar = (ProgressBar) findViewById(R.id.probar);
		btRetry = (TextView) findViewById(R.id.btRetry);
		gridview.setSelector(R.drawable.hide_gild);
		getShangPics();
		initClick();
	}

	private void initClick() {
		btFanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
		// arg2 is the grid position. Because urls and imageUrls are filled from the same loop
		// index, it is also the index of the tapped image in imageUrls.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				//查看大图
				Intent intent = new Intent(ShangJiaZiXinActivity.this, ShangJiaZiXinPicsActivity.class);
				intent.putExtra("images", imageUrls);
				intent.putExtra("image_index", arg2);
				startActivity(intent);
			}
		});
		
		
		btRetry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The button is hidden before the new request, so a later failure can show it
				// again; handleFailureMessage only changes it while it is GONE.
				btRetry.setVisibility(View.GONE);
				getShangPics();
			}
		});
		
	}

	private void getShangPics() {
		if(urls != null)
			urls.clear();
		// The merchant uid goes as the "uid" query parameter of this GET.
		String url = "http://mobileapi.sample.example/shangjia/CompanyPicture.aspx";
		RequestParams params = new RequestParams();
		params.put("uid", ID);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				if (probar.getVisibility() == View.GONE) {
					probar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				ShangJiaZiXin sjzx;
				// Outcomes: a blank body, a code other than "200", a missing "pic" or an empty
				// "pic" array each show the "no pictures" toast. A body without "code" shows
				// nothing. Only a JSONException shows the retry button.
				if (!StringUtils.isBlank(content)) {
					try {
						JSONObject json = new JSONObject(content);
						if (json.has("code")) {
							if (json.getString("code").equals("200")) {
								if (json.has("pic")) {
									JSONArray ja = json
											.getJSONArray("pic");
									if (ja == null || ja.length() <= 0) {
										Toast.makeText(
												ShangJiaZiXinActivity.this,
												"没有图片", Toast.LENGTH_SHORT)
												.show();
										// Returning here leaves the grid's current adapter in
										// place and imageUrls unchanged.
										return;
									}
									// The array is sized to the response, so three pictures give
									// indices 0 to 2, matching positions 0 to 2 in urls.
									imageUrls = new String[ja.length()];
									for (int i = 0; i < ja.length(); i++) {
										sjzx = new ShangJiaZiXin();
										// json is reused for the current array element; the outer
										// object is no longer needed once ja has been read.
										json = ja.getJSONObject(i);
										if (json.has("photoDesc")) {
											sjzx.setPhotoDesc(json
													.getString("photoDesc"));
										}
										if (json.has("photoPath")) {
											sjzx.setPhotoPath(json
													.getString("photoPath"));
											imageUrls[i] = json.getString("photoPath");
										}
										if (json.has("smallPhotoPath")) {
											sjzx.setSmallPhotoPath(json
													.getString("smallPhotoPath"));
										}
										urls.add(sjzx);
									}
									// A new adapter is attached after each successful parse
									// instead of notifying an existing one, so the grid reloads
									// from the refilled urls.
									gridview.setAdapter(new ImageAdapter());
								} else {
									Toast.makeText(ShangJiaZiXinActivity.this,
											"没有图片", Toast.LENGTH_SHORT).show();
								}

							} else {
								Toast.makeText(ShangJiaZiXinActivity.this,
										"没有图片", Toast.LENGTH_SHORT).show();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						btRetry.setVisibility(View.VISIBLE);
					}
				} else {
					Toast.makeText(ShangJiaZiXinActivity.this, "没有图片",
							Toast.LENGTH_SHORT).show();
				}

			}

			// Called when the request fails; only makes the retry button visible, while onFinish
			// still hides the progress bar.
			@Override
			protected void handleFailureMessage(Throwable arg0,
					String arg1) {
				super.handleFailureMessage(arg0, arg1);
				if (btRetry.getVisibility() == View.GONE) {
					btRetry.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				if (probar.getVisibility() == View.VISIBLE) {
					probar.setVisibility(View.GONE);
				}
			}
		});
	}

	public class ImageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public Object getItem(int position) {
			return urls.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// ViewHolder pattern: the ImageView lookup happens once per inflated row and is cached
			// in the view's tag for reuse.
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = getLayoutInflater().inflate(R.layout.item_grid,
						null);

				vh.image = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(vh);

			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			
			// The grid shows the full-size photoPath, not smallPhotoPath. An entry without a path
			// gets the huijuan_tumoren placeholder directly, and the same drawable is also passed
			// as both fallback images to display.
			if (urls.get(position).getPhotoPath() != null) {
				myApplication.mFinalBitmap.display(vh.image, urls.get(position)
						.getPhotoPath().toString(),
						R.drawable.huijuan_tumoren,
						R.drawable.huijuan_tumoren);
			} else {
				vh.image.setImageResource(R.drawable.huijuan_tumoren);
			}

			return convertView;
		}

		class ViewHolder {
			ImageView image;
		}
	}
}
