/*
 * A flat detail reply for one event-like record: image, title, time, address, distance, type name,
 * signup count, content and three option fields. It exposes getters only.
 */
package com.dorvevan.dqccc.result.entries;

public class HuoDongDetailsR {

	/**
	 * signupnum, canenterfor, isacceptfellin and limitnumber are strings, so callers must compare
	 * or parse their text instead of using them as numbers or booleans.
	 */
	private String code,image,title,time,address,distance,typename,signupnum,content,canenterfor,isacceptfellin,limitnumber;

	public String getCode() {
		return code;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getTime() {
		return time;
	}

	public String getAddress() {
		return address;
	}

	public String getDistance() {
		return distance;
	}

	public String getTypename() {
		return typename;
	}

	public String getSignupnum() {
		return signupnum;
	}

	public String getContent() {
		return content;
	}

	public String getCanenterfor() {
		return canenterfor;
	}

	public String getIsacceptfellin() {
		return isacceptfellin;
	}

	public String getLimitnumber() {
		return limitnumber;
	}
	
}
