/*
 * A vertical index of 27 labels, each given an equal slice of the view's height, with the selected
 * one drawn blue. A down or move over a new slice selects it, notifies the listener and redraws.
 * Lifting or cancelling clears the selection.
 */
package com.dorvevan.dqccc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表右侧的字母导航条：竖排 A-Z 和 #，手指按下或滑过某个字母时通知监听者
 */
public class MySideBar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnTouchingLetterChangedListener listener;
	/**
	 * -1 means no label is highlighted.
	 */
	private int choose = -1;
	private Paint paint = new Paint();

	public MySideBar(Context context) {
		super(context);
	}

	public MySideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// E.g. a height of 540 gives 20 px per label.
		float cell = (float) getHeight() / LETTERS.length;
		paint.setAntiAlias(true);
		paint.setTextSize(Math.min(cell, getWidth()) * 0.8f);
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
			float x = (getWidth() - paint.measureText(LETTERS[i])) / 2;
			// The baseline sits 20% of a cell above the cell's bottom, and x centres the measured
			// text width.
			canvas.drawText(LETTERS[i], x, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// E.g. y 250 of 540 gives 250/540*27 = 12.5, cast to 12, so "M"; indexes outside 0..26 are
		// ignored below.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// The listener fires only when the label changes, not on every move within one slice.
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (listener != null) {
					listener.onTouchingLetterChanged(LETTERS[index]);
				}
				invalidate();
			}
			// Returning true keeps the move and up events of this touch coming to this view.
			return true;
		default:
			choose = -1;
			invalidate();
			return true;
		}
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
