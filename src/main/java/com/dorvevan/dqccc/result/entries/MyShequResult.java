/*
 * Holds a result code and two lists of NearShequRuselt.ListNear entries, one for each group;
 * either list stays null when the input omits it.
 */
package com.dorvevan.dqccc.result.entries;

import java.util.List;

/**
 * 我关注的社区：小区与写字楼两组
 */
public class MyShequResult {
	private String code;
	private List<NearShequRuselt.ListNear> xiaoquList;
	private List<NearShequRuselt.ListNear> officeList;

	public String getCode() {
		return code;
	}

	public List<NearShequRuselt.ListNear> getXiaoquList() {
		return xiaoquList;
	}

	public List<NearShequRuselt.ListNear> getOfficeList() {
		return officeList;
	}
}
