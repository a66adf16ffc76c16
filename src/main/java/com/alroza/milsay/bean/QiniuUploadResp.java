/*
 * Describes one uploaded or displayed image: its key and base URL, a full URL, size, orientation,
 * list position and a few display flags. getUrl resolves the address, preferring url and otherwise
 * joining base_url and key. equals compares two instances only through that resolved address. A
 * new instance starts with id and position at -1 and deletion allowed, and
 * TarotDisabuseResp.getImages fills such instances from tarot card details.
 */
package com.alroza.milsay.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class QiniuUploadResp implements Serializable{


	private String key;
	private int width;
	private int height;
	private int id;
	private int position;
	private String positionAsk;
	private String name;
	private String url;
	private String base_url;
	private String orientation;
	private String path;
	/**
	 * Starts true, so every new instance counts as deletable until setCanDel(false) is called.
	 */
	private boolean isCanDel = true;
	private String sign;
	private String tips;

	private ForumEntity forumEntity;
	private String relativeImg;

	/**
	 * Equality compares only the URL. Both sides use getUrl(), which may be the base_url + key
	 * fallback.
	 */
	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}
		if (object instanceof QiniuUploadResp) {
			return getUrl().equals(((QiniuUploadResp)object).getUrl());
		}
		return false;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public String getBaseUrl() {
		return base_url;
	}

	public ForumEntity getForumEntity() {
		return forumEntity;
	}

	public int getHeight() {
		return height;
	}

	public int getId() {
		return id;
	}

	public String getKey() {
		return key;
	}

	public String getName() {
		return name;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getPath() {
		return path;
	}

	public int getPosition() {
		return position;
	}

	public String getPositionAsk() {
		return positionAsk;
	}

	public String getRelativeImg() {
		return relativeImg;
	}

	public String getSign() {
		return sign;
	}

	/**
	 * Returns url when it is non-empty; otherwise it concatenates base_url and key. For example,
	 * url "" with base_url "img/" and key "b.jpg" gives "img/b.jpg".
	 */
	public String getUrl() {
		return TextUtils.isEmpty(url) ? base_url + key : url;
	}

	public int getWidth() {
		return width;
	}

	public boolean isCanDel() {
		return this.isCanDel;
	}

	public void setBaseUrl(String base_url) {
		this.base_url = base_url;
	}

	public void setCanDel(boolean isCanDel) {
		this.isCanDel = isCanDel;
	}

	public void setForumEntity(ForumEntity forumEntity) {
		this.forumEntity = forumEntity;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setPositionAsk(String positionAsk) {
		this.positionAsk = positionAsk;
	}

	public void setRelativeImg(String relativeImg) {
		this.relativeImg = relativeImg;
	}

	/**
	 * Takes no argument: it stores this instance's hashCode() as decimal text, taken at the moment
	 * of the call.
	 */
	public void setSign() {
		this.sign = String.valueOf(hashCode());
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * id and position start at -1 instead of Java's default 0.
	 */
	public QiniuUploadResp() {
		this.id = -1;
		this.position = -1;
	}

}
