/*
 * Pairs a list of FuWu groups with one XiaoQuDetails object through plain accessors; both start
 * null until set.
 */
package com.dorvevan.dqccc.entries;

import java.util.List;

public class FuWuTong {

	private List<FuWu> fuWuList;
	private XiaoQuDetails  xiaoQuDetails;

	public List<FuWu> getFuWuList() {
		return fuWuList;
	}

	public void setFuWuList(List<FuWu> fuWuList) {
		this.fuWuList = fuWuList;
	}

	public XiaoQuDetails getXiaoQuDetails() {
		return xiaoQuDetails;
	}

	public void setXiaoQuDetails(XiaoQuDetails xiaoQuDetails) {
		this.xiaoQuDetails = xiaoQuDetails;
	}

	
}
