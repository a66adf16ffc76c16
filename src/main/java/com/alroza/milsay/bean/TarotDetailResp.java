/*
 * Holds one tarot card result: its name, image with size and orientation, share link, date parts,
 * lunar date, good and bad notes, position and a coupon count. getPositionName turns the int
 * position into 正位 (upright) for 1 and 逆位 (reversed) for anything else. getCardName joins the name
 * with that label. TarotDisabuseResp keeps a list of these and copies their image fields into
 * QiniuUploadResp instances.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;

public class TarotDetailResp implements Serializable{

	private String lunarDate;
	private String name;
	private String good;
	private String bad;
	private int id;
	private String image;
	private String shareUrl;
	private String argot;
	private String month;
	private String year;
	private String day;
	private int position;
	private int tarotCouponCount;

	public String getRelativeImg() {
		return relativeImg;
	}

	public void setRelativeImg(String relativeImg) {
		this.relativeImg = relativeImg;
	}

	private String orientation;// 方向
	private int width;
	private int height;

	private String relativeImg;

	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Joins name and the position label with a middle dot: name "X" with position 1 gives "X·正位",
	 * and with position 0 gives "X·逆位".
	 */
	public String getCardName() {
		return name + "·" + getPositionName();
	}

	public String getArgot() {
		return argot;
	}

	public String getBad() {
		return bad;
	}

	public String getDay() {
		return day;
	}

	public String getGood() {
		return good;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getLunarDate() {
		return lunarDate;
	}

	public String getMonth() {
		return month;
	}

	public String getName() {
		return name;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Only 1 counts as upright; 0, which is the int default, and every other value read as
	 * reversed.
	 */
	public String getPositionName() {
		return  position == 1 ? "正位" : "逆位";
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public int getTarotCouponCount() {
		return tarotCouponCount;
	}

	public String getYear() {
		return year;
	}

	public void setArgot(String argot) {
		this.argot = argot;
	}

	public void setBad(String bad) {
		this.bad = bad;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setGood(String good) {
		this.good = good;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLunarDate(String lunarDate) {
		this.lunarDate = lunarDate;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setTarotCouponCount(int tarotCouponCount) {
		this.tarotCouponCount = tarotCouponCount;
	}

	public void setYear(String year) {
		this.year = year;
	}

	/**
	 * Set and read as given, with no derivation, unlike QiniuUploadResp.setSign, which builds its
	 * sign from hashCode().
	 */
	private String sign;

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}


}
