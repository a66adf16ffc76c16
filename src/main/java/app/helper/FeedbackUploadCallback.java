/*
 * Observes the upload-token request for feedback. On success it stores the token under slot 2,
 * builds an object key from channel 2, the uid and the tag, and starts the upload. Request
 * failures go straight to the upload callback's onError.
 */
package app.helper;

import com.alroza.milsay.bean.UploadTokenResp;
import com.alroza.milsay.ui.activity.FeedbackActivity;

import app.net.callback.UserPrefs;
import app.network.ApiException;
import app.network.ApiObserver;
import app.upload.UploadCallback;

import org.jetbrains.annotations.NotNull;

public final class FeedbackUploadCallback extends ApiObserver {
    public final String uid;
    public final int channel;

    public final String tag;

    public final UploadCallback callback;

    /**
     * The activity argument is not kept. The channel is always 2, the same slot the token is saved
     * under in onSuccess.
     */
    public FeedbackUploadCallback(String uid, FeedbackActivity feedbackActivity, String tag, com.alroza.milsay.ui.activity.FeedbackUploadCallback uploadListener) {
        super();
        this.uid = uid;
        this.channel = 2;
        this.tag = tag;
        this.callback = uploadListener;
    }

    @Override
    public final void onException(@NotNull ApiException apiException) {
        UploadCallback uploadCallback = this.callback;
        if (uploadCallback != null) {
            uploadCallback.onError(apiException);
        }
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast throws ClassCastException if the result is anything other than an
        // UploadTokenResp.
        UploadTokenResp resp = (UploadTokenResp) obj;
        resp.setUid(this.uid);
        // The token is saved, stamped with the uid set just above, before the upload starts.
        UserPrefs.INSTANCE.saveUploadToken(resp, 2);
        resp.getAction();
        String uploadToken = resp.getUploadToken();
        String buildObjectKey = UploadHelper.buildObjectKey(this.channel, this.uid, this.tag);
        // The same callback that receives token-request errors also gets the upload's outcome.
        UploadHelper.uploadByHashKey(uploadToken, buildObjectKey, this.tag, this.callback);
    }
}
