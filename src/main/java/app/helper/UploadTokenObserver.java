/*
 * Observes the upload-token request. On success it stamps the uid, saves the token under slot 4,
 * builds the object key from channel 4, the uid and the file name, and uploads with an empty
 * prefix. Failures go to the callback's onFailure.
 */
package app.helper;

import android.content.Context;

import com.alroza.milsay.bean.UploadTokenResp;
import com.alroza.milsay.ui.activity.PerfectUserInfoActivity;

import app.net.callback.UserPrefs;
import app.network.ApiException;
import app.network.ApiObserver;
import callback.UploadCallback;

import org.jetbrains.annotations.NotNull;

public final class UploadTokenObserver extends ApiObserver {
    public final String uid;
    public final String fileName;

    public final String prefix;

    public final UploadCallback callback;

    /**
     * The context argument is not kept, and the prefix is always empty.
     */
    public UploadTokenObserver(String uid, Context context, String fileName, UploadCallback uploadListener) {
        super();
        this.uid = uid;
        this.fileName = fileName;
        this.prefix = "";
        this.callback = uploadListener;
    }

    @Override
    public final void onException(@NotNull ApiException apiException) {
        UploadCallback uploadCallback = this.callback;
        if (uploadCallback != null) {
            uploadCallback.onFailure(apiException);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast throws ClassCastException for any result that is not an UploadTokenResp.
        UploadTokenResp resp = (UploadTokenResp) obj;
        resp.setUid(this.uid);
        UserPrefs.INSTANCE.saveUploadToken(resp, 4);
        // The action value is read and discarded.
        resp.getAction();
        String uploadToken = resp.getUploadToken();
        String buildObjectKey = UploadHelper.buildObjectKey(4, this.uid, this.fileName);
        // The same callback that gets token failures later receives the upload result.
        UploadHelper.uploadToQiniu(uploadToken, buildObjectKey, this.fileName, this.prefix, this.callback);
    }
}
