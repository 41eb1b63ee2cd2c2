/*
 * Holds a result made of flat fields: location ids, several attribute ids, career and interest
 * selections, image counts and an image list, three flag strings, a password and an error
 * description, each exposed only by a getter.
 */
package com.dorvevan.dqccc.result.entries;

import com.dorvevan.dqccc.entries.Image;

import java.util.List;

public class WoInfoPartR {

	private String code;
	private String cityid;
	private String areaid;
	private String focusid;
	private String marryid;
	private String horoscopeid;
	private String bloodtypeid;
	private String sexualityid;
	private String joblevelid;
	/**
	 * career is a list while the id fields beside it are single strings, so splitting several ids
	 * out of one string is left to the caller.
	 */
	private List<String> career;//父节点们
	private String industryids;//父节点id们
	private String careerids;//子节点id们
	private String interestids;
	/**
	 * Plain ints, so a missing value reads as 0, not null; they are kept apart from the image list
	 * below rather than derived from its size.
	 */
	private int imagemaxnum;
	private int imagenownum;
	private List<Image> image;
	private String emailflag;
	private String mobileflag;
	private String realnameflag;
	private String password;
	private String desc;//错误信息

	
	
	public String getCode() {
		return code;
	}
	public String getCityid() {
		return cityid;
	}
	public String getAreaid() {
		return areaid;
	}
	public String getFocusid() {
		return focusid;
	}
	public String getMarryid() {
		return marryid;
	}
	public String getHoroscopeid() {
		return horoscopeid;
	}
	public String getBloodtypeid() {
		return bloodtypeid;
	}
	public String getSexualityid() {
		return sexualityid;
	}
	public String getJoblevelid() {
		return joblevelid;
	}
	public List<String> getCareer() {
		return career;
	}
	public String getIndustryids() {
		return industryids;
	}
	public String getCareerids() {
		return careerids;
	}
	public String getInterestids() {
		return interestids;
	}
	public int getImagemaxnum() {
		return imagemaxnum;
	}
	public int getImagenownum() {
		return imagenownum;
	}
	public List<Image> getImage() {
		return image;
	}
	public String getEmailflag() {
		return emailflag;
	}
	public String getMobileflag() {
		return mobileflag;
	}
	public String getRealnameflag() {
		return realnameflag;
	}
	public String getPassword() {
		return password;
	}
	public String getDesc() {
		return desc;
	}
	
}
