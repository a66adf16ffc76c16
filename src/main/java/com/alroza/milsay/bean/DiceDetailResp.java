/*
 * Serializable response holding a status code and a list of DiceDetailEntity results, which
 * getImages converts into QiniuUploadResp objects.
 */
package com.alroza.milsay.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DiceDetailResp implements Serializable {
    private int status=0;
    /**
     * Starts empty, so getImages can iterate before setResult is called.
     */
    private ArrayList<DiceDetailEntity> result= new ArrayList<>();

    /**
     * Builds a new list with one QiniuUploadResp per result entry, copying id, url, width, height
     * and orientation. An empty result gives an empty list, and the stored result is left
     * unchanged.
     */
    public ArrayList<QiniuUploadResp> getImages(){
        ArrayList<QiniuUploadResp> images=new ArrayList<>();
        for (DiceDetailEntity entity : result) {
            QiniuUploadResp uploadResp=new QiniuUploadResp();
            uploadResp.setId(entity.getId());
            uploadResp.setUrl(entity.getUrl());
            uploadResp.setWidth(entity.getWidth());
            uploadResp.setHeight(entity.getHeight());
            uploadResp.setOrientation(entity.getOrientation());
            images.add(uploadResp);
        }
        return  images;
    }

    public ArrayList<DiceDetailEntity> getResult() {
        return result;
    }

    public int getStatus() {
        return status;
    }

    public void setResult(ArrayList<DiceDetailEntity> result) {
        this.result = result;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
