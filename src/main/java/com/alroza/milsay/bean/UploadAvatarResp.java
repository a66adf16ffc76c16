/*
 * Holds the URL returned for an uploaded avatar, together with a local id that starts at 0.
 */
package com.alroza.milsay.bean;

public class UploadAvatarResp {

	private String url;
	private long localId = 0;

	public long getLocalId() {
		return localId;
	}

	public String getUrl() {
		return url;
	}

	public void setLocalId(long localId) {
		this.localId = localId;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
