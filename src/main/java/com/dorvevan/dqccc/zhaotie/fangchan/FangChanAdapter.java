/*
 * Binds a list of FangChan records to list-view rows, one row per entry, with the position used as
 * the item id. getView reuses recycled rows through a ViewHolder stored in the view tag. It then
 * fills the image, title, price, attribute, distance and relative publish time. Each text is set
 * explicitly, even when its value is empty, so a recycled row never keeps text from its previous
 * item. Images load through the application's mFinalBitmap, and the same default drawable is used
 * when the URL is empty.
 */
package com.dorvevan.dqccc.zhaotie.fangchan;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.R;
import com.dorvevan.dqccc.application.DqcccApplication;
import com.dorvevan.dqccc.entries.FangChan;
import com.welvelix.client.util.RelativeDateFormat;

import java.util.List;

public class FangChanAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<FangChan> list;
	private Context context;
	private DqcccApplication myApplication;

	/**
	 * The list is kept by reference, so later changes to it show up once notifyDataSetChanged is
	 * called.
	 */
	public FangChanAdapter(Context context, List<FangChan> list, DqcccApplication myApplication) {
		this.context = context;
		this.list = list;
		this.myApplication = myApplication;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a row is inflated and its six
		// child views are looked up once and cached in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fangchan_item_layout, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.huxing = (TextView) convertView.findViewById(R.id.huxing);
			holder.publishTime = (TextView) convertView.findViewById(R.id.time);
			holder.dis = (TextView) convertView.findViewById(R.id.dis);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String imageUrls = list.get(position).getsFirstPic();
		if (TextUtils.isEmpty(imageUrls)) {
			holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren));
		} else {
			// The default drawable is decoded on every bind and passed as both extra bitmap
			// arguments.
			myApplication.mFinalBitmap.display(holder.image, imageUrls,
					BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren),
					BitmapFactory.decodeResource(context.getResources(), R.drawable.huijuan_tumoren));
		}
		String titles = list.get(position).getTitle();
		holder.title.getPaint().setFakeBoldText(true);
		// An empty title is written as "" rather than skipped, because a recycled row would
		// otherwise keep the old title.
		if (TextUtils.isEmpty(titles)) {
			holder.title.setText("");
		} else {
			holder.title.setText(titles);
		}
		String prices = list.get(position).getPrice();
		holder.price.getPaint().setFakeBoldText(true);
		if (TextUtils.isEmpty(prices)) {
			holder.price.setText("");
		} else if (prices != null && prices.length() > 3) {
			String pp = prices.substring(0, prices.length() - 3);
			holder.price.setText(new StringBuilder(String.valueOf(pp)).append(list.get(position).getPriceUnit())
					.toString());
		} else {
			holder.price.setText(new StringBuilder(String.valueOf(prices)).append(list.get(position).getPriceUnit())
					.toString());
		}
		String huXings = list.get(position).getAttribute();
		if (TextUtils.isEmpty(huXings)) {
			holder.huxing.setText("");
		} else {
			holder.huxing.setText(huXings);
		}
		String distance = list.get(position).getDis();
		if (TextUtils.isEmpty(distance)) {
			holder.dis.setText("");
		} else {
			holder.dis.setText(distance);
		}
		String time = list.get(position).getPubdate();
		if (TextUtils.isEmpty(time)) {
			holder.publishTime.setText("");
		} else {
			holder.publishTime.setText(RelativeDateFormat.formatAgo(time));
		}

		return convertView;
	}

	/**
	 * Holds the six child views of one inflated row so getView can skip findViewById on reuse.
	 */
	public class ViewHolder {
		public ImageView image;
		public TextView title;
		public TextView price;
		public TextView publishTime;
		public TextView huxing;
		public TextView dis;
	}
}
