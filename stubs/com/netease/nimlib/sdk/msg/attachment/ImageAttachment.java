// Stand-in for the NIM SDK's ImageAttachment: an image file; url is where the in-process IM server stored it.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAttachment extends FileAttachment {
    private final String displayName;

    public ImageAttachment(String path, String url, String displayName) {
        super(path, url);
        this.displayName = displayName;
    }

    /** No thumbnail is made: the server keeps the original image only. */
    public String getThumbPath() {
        return null;
    }

    /**
     * Always null in this stub, unlike the SDK, which gives a thumbnail link derived from the
     * image's url.
     */
    public String getThumbUrl() {
        return null;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("url", getUrl()).put("name", displayName).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ImageAttachment fromJson(String json) {
        JSONObject object = parseObject(json);
        return new ImageAttachment(null, object.optString("url", null), object.optString("name", null));
    }

    static JSONObject parseObject(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
