/*
 * One training listing row whose field names follow the source keys, hence the mixed case.
 * CourseType and ChargeStdUnit each hold a code and a name joined by an underscore, and nothing in
 * this class splits them. bigPic has a setter only.
 */
package com.dorvevan.dqccc.entries;

/**
 * 培训列表的一行。字段名同接口的键；CourseType、ChargeStdUnit 是“编码_名称”
 */
public class ZhaoPinListEntry {
	private String id;
	private String title;
	private String sFirstPic;
	private String bigPic;
	private String pubdate;
	private String CourseName;
	private String CourseType;
	private String ChargeStd;
	private String ChargeStdUnit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Accessor names keep the field's lowercase s prefix, giving getsFirstPic rather than
	 * getSFirstPic.
	 */
	public String getsFirstPic() {
		return sFirstPic;
	}

	public void setsFirstPic(String sFirstPic) {
		this.sFirstPic = sFirstPic;
	}

	public void setBigPic(String bigPic) {
		this.bigPic = bigPic;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public String getCourseName() {
		return CourseName;
	}

	/**
	 * The parameter is lower-case while the field is capitalised, so the plain assignment reaches
	 * the field without needing this.
	 */
	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public String getCourseType() {
		return CourseType;
	}

	public void setCourseType(String courseType) {
		CourseType = courseType;
	}

	public String getChargeStd() {
		return ChargeStd;
	}

	public void setChargeStd(String chargeStd) {
		ChargeStd = chargeStd;
	}

	public String getChargeStdUnit() {
		return ChargeStdUnit;
	}

	public void setChargeStdUnit(String chargeStdUnit) {
		ChargeStdUnit = chargeStdUnit;
	}
}
