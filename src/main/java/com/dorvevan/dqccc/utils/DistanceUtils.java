/*
 * Computes the great-circle distance in metres between two longitude/latitude points, using the
 * haversine formula on a sphere of equatorial radius.
 */
package com.dorvevan.dqccc.utils;

/**
 * 两点间的地面距离
 */
public class DistanceUtils {

	private static final double EARTH_RADIUS = 6378137;// 地球赤道半径(米)

	/**
	 * 两个经纬度点(经度在前，同定位串 x_y 的顺序)之间的球面距离，单位米
	 */
	public static double GetDistance(double lng1, double lat1, double lng2, double lat2) {
		double radLat1 = Math.toRadians(lat1);
		double radLat2 = Math.toRadians(lat2);
		double a = Math.sin((radLat1 - radLat2) / 2);
		double b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
		// Example: from (0,0) to (1,0), b = sin(0.5°) ≈ 0.0087265 and a = 0, so the result is
		// about 111,319 m.
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(a * a + Math.cos(radLat1) * Math.cos(radLat2) * b * b));
	}
}
