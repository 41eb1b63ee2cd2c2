/*
 * Gives Info's infobyname list a second name, so telList and infobyname read and write the same
 * list.
 */
package com.dorvevan.dqccc.entries;

import java.util.List;

/**
 * 服务通列表的一项，即 Info：电话列表就是 infobyname
 */
public class FwtlistInfo extends Info {

	public List<String> getTelList() {
		return getInfobyname();
	}

	public void setTelList(List<String> telList) {
		setInfobyname(telList);
	}
}
