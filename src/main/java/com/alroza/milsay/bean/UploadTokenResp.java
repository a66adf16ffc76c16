package com.alroza.milsay.bean;

import android.text.TextUtils;

public class UploadTokenResp {

	private String action;
	private String uid;
	private long expires;
	private String upload_token;

	public String getAction() {
		return action;
	}

	public long getExpires() {
		return expires;
	}

	public String getUid() {
		return uid;
	}

	public String getUploadToken() {
		return upload_token;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setExpires(long expires) {
		this.expires = expires;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUpload_token(String upload_token) {
		this.upload_token = upload_token;
	}

	/**
	 * expires is multiplied by 1000, so it is treated as seconds and compared with the current time in
	 * milliseconds. An empty upload_token always gives false.
	 */
	public boolean validate() {
		boolean isValid = false;
		if (!TextUtils.isEmpty(upload_token)) {
			long current = System.currentTimeMillis();
			if (expires * 1000L > current) {
				isValid = true;
			}
		}
		return isValid;
	}

}
