/*
 * Groups a list of Info entries under a position name and a picture string. The setter stores the
 * list reference as passed, and all three fields start null.
 */
package com.dorvevan.dqccc.entries;

import java.util.List;

public class FuWu {

	private String positionname;
	private List<Info> infoList;
	private String positionpic;

	public String getPositionname() {
		return positionname;
	}
	public void setPositionname(String positionname) {
		this.positionname = positionname;
	}
	public String getPositionpic() {
		return positionpic;
	}
	public void setPositionpic(String positionpic) {
		this.positionpic = positionpic;
	}
	public List<Info> getInfoList() {
		return infoList;
	}
	public void setInfoList(List<Info> infoList) {
		this.infoList = infoList;
	}
	
}
