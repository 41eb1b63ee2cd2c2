/*
 * Binds a list of pet post entries to rows of the chongwu_item layout for a ListView. The
 * constructor stores the list, the application object whose mFinalBitmap loads remote images, and
 * the section's trade ID. getView then reads each entry by position to fill in the title, the
 * price, a relative publish time, one label chosen by trade ID, and the first picture. Rows are
 * recycled through a ViewHolder kept in the view tag, so every field is set again on each bind.
 */
package com.dorvevan.dqccc.zhaotie.chongwu;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solreza.dorvevan_android_utils.StringUtils;
import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.entries.ChongWuList;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.List;

/** 
 * @功能:宠物贴子列表 适配器
 *  
 */
public class ChongWuAdapter extends BaseAdapter {
	private Context context;
	private List<ChongWuList> chongWuLists;
	private LayoutInflater mInflater;
	private DqcccApplication myApplication;
	/**
	 * Section ID that selects which label getView shows; it must be non-null because getView calls
	 * equals on it.
	 */
	private String tradeID;

	public ChongWuAdapter(Context context, List<ChongWuList> chongWuLists,
			DqcccApplication myApplication, String tradeID) {
		super();
		this.context = context;
		this.chongWuLists = chongWuLists;
		this.myApplication = myApplication;
		this.tradeID = tradeID;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Reads the caller's list directly, so changes to that list show up after
		// notifyDataSetChanged.
		return chongWuLists.size();
	}

	@Override
	public Object getItem(int position) {
		return chongWuLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A new row is inflated once and its child views are cached in a ViewHolder tag; recycled
		// rows reuse that holder and skip the lookups.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = mInflater.inflate(R.layout.chongwu_item, null);
			vh.image = (ImageView) convertView.findViewById(R.id.image);
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.price = (TextView) convertView.findViewById(R.id.price);
			vh.huxing = (TextView) convertView.findViewById(R.id.huxing);
			vh.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.title.setText(chongWuLists.get(position).getTitle().toString());
		vh.price.setText(chongWuLists.get(position).getPrice().toString());
		// 时间
		String time = chongWuLists.get(position).getPubdate().toString();
		// A blank date clears the text; without the else branch a recycled row would keep the
		// previous entry's time.
		if (!StringUtils.isBlank(time)) {
			vh.time.setText(RelativeDateFormat.formatAgo(time));
		} else {
			vh.time.setText("");
		}

		// 宠物狗、宠物猫显示品种，其余显示类别
		if (tradeID.equals("8692") || tradeID.equals("8693")) {
			String breed = chongWuLists.get(position).getBreed().toString();
			if (!StringUtils.isBlank(breed)) {
				vh.huxing.setText(chongWuLists.get(position).getBreed()
						.toString());
			} else {
				vh.huxing.setText("");
			}
		} else {
			String Categories = chongWuLists.get(position).getCategories()
					.toString();
			if (!StringUtils.isBlank(Categories)) {
				vh.huxing.setText(Categories);
			} else {
				vh.huxing.setText("");
			}
		}

		String imageUrls = chongWuLists.get(position).getsFirstPic();
		// With no picture URL the bundled default drawable is shown directly; otherwise
		// mFinalBitmap fetches the URL into the view and uses the same drawable as both the
		// loading image and the failure image.
		if (TextUtils.isEmpty(imageUrls)) {
			vh.image.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.huijuan_tumoren));
		} else {
			myApplication.mFinalBitmap.display(vh.image, imageUrls,
					BitmapFactory.decodeResource(context.getResources(),
							R.drawable.huijuan_tumoren), BitmapFactory
							.decodeResource(context.getResources(),
									R.drawable.huijuan_tumoren));

		}
		return convertView;
	}

	/**
	 * Caches the five child views of one row so findViewById runs only when that row is first
	 * inflated.
	 */
	private class ViewHolder {
		ImageView image;
		TextView title;
		TextView price;
		TextView huxing;
		TextView time;
	}

}
