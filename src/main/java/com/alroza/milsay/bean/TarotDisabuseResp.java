/*
 * Wraps a tarot reading: its id and the list of drawn cards, which starts empty. getImages turns
 * those cards into image descriptors.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class TarotDisabuseResp implements Serializable {

	private ArrayList<TarotDetailResp> result = new ArrayList<TarotDetailResp>();
	private String tarot_id;

	public String getTarot_id() {
		return tarot_id;
	}

	/**
	 * Builds a new list on each call, one QiniuUploadResp per card in the same order. It copies
	 * id, position, image as url, width, height and orientation. key and base_url stay null, so
	 * getUrl on an item returns the image unless it is empty. result must be non-null.
	 */
	public ArrayList<QiniuUploadResp> getImages() {
		ArrayList<QiniuUploadResp> uploadImgs = new ArrayList<QiniuUploadResp>();
		for (TarotDetailResp resp : result) {
			QiniuUploadResp qiniuUploadResp = new QiniuUploadResp();
			qiniuUploadResp.setId(resp.getId());
			qiniuUploadResp.setPosition(resp.getPosition());
			qiniuUploadResp.setUrl(resp.getImage());
			qiniuUploadResp.setWidth(resp.getWidth());
			qiniuUploadResp.setHeight(resp.getHeight());
			qiniuUploadResp.setOrientation(resp.getOrientation());
			uploadImgs.add(qiniuUploadResp);
		}
		return uploadImgs;
	}

	public ArrayList<TarotDetailResp> getResult() {
		return result;
	}

	public void setResult(ArrayList<TarotDetailResp> result) {
		this.result = result;
	}

}
