// Stand-in for the Baidu map SDK's MapView (a native map renderer, not rebuilt): a plain android View,
// usable from layouts, that shows a blank map area. It keeps centre and zoom through its
// MapController, and a tap (or performClick, at the centre) reaches the registered
// MKMapTouchListener.onMapClick with the GeoPoint under the finger.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapView extends View {
	private final MapController controller = new MapController(this);
	private MKMapTouchListener touchListener;
	private float tapX = Float.NaN, tapY = Float.NaN;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setBackgroundColor(0xFFE6E2D6);
	}

	public MapController getController() {
		return controller;
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
		touchListener = listener;
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		tapX = event.getX();
		tapY = event.getY();
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		boolean handled = super.performClick();
		if (touchListener != null) {
			float x = Float.isNaN(tapX) ? getWidth() / 2f : tapX, y = Float.isNaN(tapY) ? getHeight() / 2f : tapY;
			tapX = tapY = Float.NaN;
			touchListener.onMapClick(new GeoPoint(controller.center.getLatitudeE6() - (int) ((y - getHeight() / 2f) * microDegreesPerPixel()),
					controller.center.getLongitudeE6() + (int) ((x - getWidth() / 2f) * microDegreesPerPixel())));
			return true;
		}
		return handled;
	}

	/** Map scale: a 256-pixel world at zoom 0, doubled at each level. */
	protected double microDegreesPerPixel() {
		return 360e6 / (256 * Math.pow(2, controller.zoom));
	}

	/** Pixel position of a point on the shown map, {x, y}. */
	protected float[] toPixels(GeoPoint p) {
		return new float[] { getWidth() / 2f + (float) ((p.getLongitudeE6() - controller.center.getLongitudeE6()) / microDegreesPerPixel()),
				getHeight() / 2f - (float) ((p.getLatitudeE6() - controller.center.getLatitudeE6()) / microDegreesPerPixel()) };
	}
}
