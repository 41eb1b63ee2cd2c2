/*
 * Map view that draws one circle over the point given to setCoordinate and repaints after each
 * change; passing null clears the mark.
 */
package com.dorvevan.dqccc.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 地图控件：在地图上标出一个选中的坐标点（setCoordinate）
 */
public class EnhancedMapView extends MapView {
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private GeoPoint coordinate;

	public EnhancedMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		markPaint.setColor(0xFFD03030);
	}

	/** 设置标注点 */
	public void setCoordinate(GeoPoint point) {
		coordinate = point;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The circle is drawn after super.onDraw so it sits on top of the map.
		super.onDraw(canvas);
		if (coordinate != null) {
			float[] xy = toPixels(coordinate);
			// The radius is 10 dp scaled by density, so it is 20 px at density 2.0.
			canvas.drawCircle(xy[0], xy[1], 10 * getResources().getDisplayMetrics().density, markPaint);
		}
	}
}
