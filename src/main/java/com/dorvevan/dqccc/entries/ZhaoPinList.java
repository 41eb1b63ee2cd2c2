/*
 * One listing row shared by job seekers, job offers and job fairs, so any field may stay null when
 * its source lacks it. Every value is kept as a string, including numbers such as age and people
 * count and the top flag. Only id, title, publish date, salary and picture have getters; the
 * remaining fields can be set but not read back through this class.
 */
package com.dorvevan.dqccc.entries;

/**
 * 招聘列表的一行：求职、招聘、招聘会共用，只填本类有的字段
 */
public class ZhaoPinList {
	private String id;
	private String title;
	private String publishdate;
	private String salary;
	private String sex;
	private String age;
	private String education;
	private String workyear;
	/**
	 * Top-of-list flag kept as raw text; its values are not interpreted here.
	 */
	private String istop;
	private String pic;
	private String coname;
	private String personnum;
	private String address;
	private String linkman;
	private String mobile;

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

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public String getSalary() {
		return salary;
	}

	public void setSalary(String salary) {
		this.salary = salary;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setWorkyear(String workyear) {
		this.workyear = workyear;
	}

	public void setIstop(String istop) {
		this.istop = istop;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setConame(String coname) {
		this.coname = coname;
	}

	public void setPersonnum(String personnum) {
		this.personnum = personnum;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
