/*
 * Image gallery driven by start(), which installs an adapter over urls, wires its own selection
 * and click listeners, and schedules the next runnable. The runnable reposts itself after each
 * step, so the loop ends only through removeCallbacks in start() or onDetachedFromWindow.
 */
package com.dorvevan.dqccc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvevan.dqccc.application.DqcccApplication;

/**
 * 广告条：横排的图片，先显示占位图 imageId（按位置轮流用），再由 FinalBitmap 载入 urls 中的图片（null 的只显示占位图）；
 * 每隔 switchTime 毫秒自动翻到下一张，到末尾回到第一张；textView 显示“第几张/共几张”；点图片回调 MyOnItemClickListener。
 */
@SuppressWarnings("deprecation")
public class AdGallery extends Gallery implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener {

	private TextView textView;
	private int switchTime;
	private MyOnItemClickListener myOnItemClickListener;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			int position = getSelectedItemPosition() + 1;
			// Example with 3 items: from position 2 the next is 3, which is not below 3, so it
			// wraps to 0.
			setSelection(position < getCount() ? position : 0, true);
			postDelayed(this, switchTime);
		}
	};

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void start(final Context context, final String[] urls, final int[] imageId, int switchTime,
			TextView textView, final DqcccApplication application) {
		this.textView = textView;
		this.switchTime = switchTime;
		setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public Object getItem(int position) {
				return urls[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// convertView is reused when given, so the scale type and layout are set only on
				// new views.
				ImageView imageView = (ImageView) convertView;
				if (imageView == null) {
					imageView = new ImageView(context);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
				}
				// Every call sets the placeholder, reused views included; with 2 placeholders and
				// 5 urls, position 3 uses imageId[1]. imageId must not be empty.
				imageView.setImageResource(imageId[position % imageId.length]);
				if (urls[position] != null) {
					application.mFinalBitmap.display(imageView, urls[position]);
				}
				return imageView;
			}
		});
		setOnItemSelectedListener(this);
		setOnItemClickListener(this);
		// Removing first keeps a second start() from running two timers at once.
		removeCallbacks(next);
		// A single image never scrolls, and an empty array never starts the timer.
		if (urls.length > 1) {
			postDelayed(next, switchTime);
		}
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		myOnItemClickListener = listener;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (textView != null) {
			// Example: position 1 of 4 shows 2/4.
			textView.setText((position + 1) + "/" + getCount());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (myOnItemClickListener != null) {
			myOnItemClickListener.onItemClick(position);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}

	public interface MyOnItemClickListener {
		void onItemClick(int position);
	}
}
