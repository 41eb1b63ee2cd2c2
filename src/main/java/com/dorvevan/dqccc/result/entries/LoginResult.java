/*
 * Carries one user's profile as strings: identity fields, seven nickname slots, contact details
 * and personal attributes. Every field has a getter, but only seventeen have setters, so the rest
 * can change only when a new object is built from fresh input.
 */
package com.dorvevan.dqccc.result.entries;

/**
 * 登录返回的用户信息（登录接口的 JSON，也缓存在 CacheUtils）。Values come from a JSON deserializer,
 * and any field absent from the input stays null; the setters let the screens that edit the profile
 * keep the copy held by DqcccApplication current.
 */
public class LoginResult {
	/**
	 * uid, uname and DQ have no setters, so after parsing they stay as read.
	 */
	private String uid;
	private String uname;
	private String DQ;
	/**
	 * Seven separate nickname slots. The fragments in this program pass the channel string
	 * "nickname1" when opening a user's details.
	 */
	private String nickname1;
	/**
	 * nickname2 through nickname7 are read-only here; among the nickname slots only nickname1 can
	 * be replaced in place.
	 */
	private String nickname2;
	private String nickname3;
	private String nickname4;
	private String nickname5;
	private String nickname6;
	private String nickname7;
	/**
	 * image can be replaced through setImage, so a new image address can be stored without
	 * reparsing.
	 */
	private String image;
	private String address;
	private String email;
	private String mobile;
	private String sex;
	private String birthday;
	private String constellation;
	private String blood;
	private String marriage;
	private String height;
	private String weight;
	private String oppositesex;
	private String signature;
	private String description;
	/**
	 * membertype, region, realname, qq, diploma, address and ishashead also lack setters.
	 */
	private String membertype;
	private String region;
	private String joblevel;
	private String interestlike;
	private String realname;
	private String position;
	private String qq;
	private String diploma;
	private String ishashead; // 是否已上传头像："1" 或 "0"
	/**
	 * All profile values, including height, weight and birthday, are Strings with no format
	 * enforced here.
	 */
	public String getUid() {
		return uid;
	}
	public String getUname() {
		return uname;
	}
	public String getDQ() {
		return DQ;
	}
	public String getNickname1() {
		return nickname1;
	}
	public String getNickname2() {
		return nickname2;
	}
	public String getNickname3() {
		return nickname3;
	}
	public String getNickname4() {
		return nickname4;
	}
	public String getNickname5() {
		return nickname5;
	}
	public String getNickname6() {
		return nickname6;
	}
	public String getNickname7() {
		return nickname7;
	}
	public String getImage() {
		return image;
	}
	public String getAddress() {
		return address;
	}
	public String getEmail() {
		return email;
	}
	public String getMobile() {
		return mobile;
	}
	public String getSex() {
		return sex;
	}
	public String getBirthday() {
		return birthday;
	}
	public String getConstellation() {
		return constellation;
	}
	public String getBlood() {
		return blood;
	}
	public String getMarriage() {
		return marriage;
	}
	public String getHeight() {
		return height;
	}
	public String getWeight() {
		return weight;
	}
	public String getOppositesex() {
		return oppositesex;
	}
	public String getSignature() {
		return signature;
	}
	public String getDescription() {
		return description;
	}
	public String getMembertype() {
		return membertype;
	}
	public String getRegion() {
		return region;
	}
	public String getJoblevel() {
		return joblevel;
	}
	public String getInterestlike() {
		return interestlike;
	}
	public String getRealname() {
		return realname;
	}
	public String getPosition() {
		return position;
	}
	public String getQq() {
		return qq;
	}
	public String getDiploma() {
		return diploma;
	}
	/**
	 * Returns the stored text as is; a caller testing it must compare strings, because no boolean
	 * form is offered.
	 */
	public String getIshashead() {
		return ishashead;
	}
	/**
	 * Each setter stores its argument as given, with no check, so null or any text replaces the
	 * current value.
	 */
	public void setNickname1(String nickname1) {
		this.nickname1 = nickname1;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	/**
	 * Height and weight are set as text, so the units and digits are whatever the caller passes.
	 */
	public void setHeight(String height) {
		this.height = height;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public void setBlood(String blood) {
		this.blood = blood;
	}
	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}
	public void setOppositesex(String oppositesex) {
		this.oppositesex = oppositesex;
	}
	public void setJoblevel(String joblevel) {
		this.joblevel = joblevel;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setInterestlike(String interestlike) {
		this.interestlike = interestlike;
	}
	public void setPosition(String position) {
		this.position = position;
	}

}
