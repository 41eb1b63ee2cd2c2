/*
 * Holds one person's profile as mostly string fields, plus a list of career strings, a list of
 * Image objects and a nested Dynamic record. Callers read nearly everything through plain getters,
 * and only black, attention and talentpool have setters, so those three are the only fields a
 * caller can change after the object is filled. getBirthday is the one getter that computes. It
 * runs the stored birthday through a date parse and format rather than returning it as stored.
 */
package com.dorvevan.dqccc.result.entries;

import com.dorvevan.dqccc.entries.Image;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LinrenDetailsR {
	private String code;
	private String DQ;
	private String nickname;
	private String remark;
	private String logo;
	private String sex; // 性别
	private String birthday; // 生日
	/**
	 * Kept as its own string and returned unchanged by getAge. Nothing here derives it from
	 * birthday.
	 */
	private String age;
	private String address; // 地址
	private String email;
	private String mobile;
	private String constellation; // 星座
	private String blood; // 血型
	private String height; // 身高
	private String weight; // 体重
	private String marriage; // 婚姻状况
	private String region; // 来自的地区
	private String distance; // 距离
	private String lasttime; // 最近登录时间
	/**
	 * Dynamic is a non-static inner class, so each instance needs an enclosing LinrenDetailsR to
	 * be created.
	 */
	private Dynamic dynamic;
	private String signature; // 签名
	private String oppositesex; // 异性朋友
	private String joblevel; // 工作级别
	/**
	 * Returned by reference from getCareer, so changes a caller makes to the list show up in this
	 * object.
	 */
	private List<String> career;
	private String interestlike; // 兴趣爱好
	private String description; // 一句话描述自己
	private List<Image> image; // 图片
	private String realname;
	private String position; // 职位
	private String qq; // QQ
	/**
	 * Has a setter, unlike most fields, so a caller can flip it from 0 to 1 after a follow action
	 * without reloading the whole profile.
	 */
	private String attention; // 是否已关注：0未关注 1已关注
	private String diploma; // 学历
	/**
	 * Also settable, so a caller can update this status in place.
	 */
	private String talentpool; // 关注 收藏 拉入小黑屋
	/**
	 * One of the three settable fields. It holds whatever string the caller stores, and no check
	 * is made.
	 */
	private String black;

	public String getBlack() {
		return black;
	}

	public void setBlack(String black) {
		this.black = black;
	}

	public String getCode() {
		return code;
	}

	public String getDQ() {
		return DQ;
	}

	public String getNickname() {
		return nickname;
	}

	public String getRemark() {
		return remark;
	}

	public String getLogo() {
		return logo;
	}

	public String getSex() {
		return sex;
	}

	/**
	 * Parses birthday with the slash pattern and formats the result with the same pattern, so
	 * input like 1990/5/20 comes back zero-padded as 1990/05/20. Text after the date is dropped:
	 * 1990/05/20 10:00 gives 1990/05/20.
	 */
	public String getBirthday() {
		String s="";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/mm/dd");
			// A null birthday or text that doesn't fit the pattern, such as 1990-05-20, throws
			// here and skips the assignment below.
			Date date = sdf.parse(birthday);
			s=sdf.format(date);
		} catch (Exception e) {
			
		}
		
		// Every exception is swallowed, so the result is either the reformatted date or the empty
		// string. It is never null.
		return s;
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

	public String getConstellation() {
		return constellation;
	}

	public String getBlood() {
		return blood;
	}

	public String getHeight() {
		return height;
	}

	public String getWeight() {
		return weight;
	}

	public String getMarriage() {
		return marriage;
	}

	public String getRegion() {
		return region;
	}

	public String getDistance() {
		return distance;
	}

	public String getLasttime() {
		return lasttime;
	}

	public Dynamic getDynamic() {
		return dynamic;
	}

	public String getSignature() {
		return signature;
	}

	public String getOppositesex() {
		return oppositesex;
	}

	public String getJoblevel() {
		return joblevel;
	}

	public List<String> getCareer() {
		return career;
	}

	public String getInterestlike() {
		return interestlike;
	}

	public String getDescription() {
		return description;
	}

	public List<Image> getImage() {
		return image;
	}

	/**
	 * Shares the distance field name with the outer class, but holds its own separate value for
	 * the post.
	 */
	public class Dynamic {
		private String content;
		private String distance;
		private String pubtime;
		private String picsmall;

		public String getContent() {
			return content;
		}

		public String getDistance() {
			return distance;
		}

		public String getPubtime() {
			return pubtime;
		}

		public String getPicsmall() {
			return picsmall;
		}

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

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public String getTalentpool() {
		return talentpool;
	}

	public void setTalentpool(String talentpool) {
		this.talentpool = talentpool;
	}

	public String getAge() {
		return age;
	}

}
