// Stand-in for the NIM SDK's AudioAttachment: a recorded clip and its length in milliseconds; url is where the
// in-process IM server stored it.
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAttachment extends FileAttachment {
    private final long duration;

    public AudioAttachment(String path, String url, long duration) {
        super(path, url);
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("url", getUrl()).put("dur", duration).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static AudioAttachment fromJson(String json) {
        JSONObject object = ImageAttachment.parseObject(json);
        return new AudioAttachment(null, object.optString("url", null), object.optLong("dur"));
    }
}
