/*
 * Wraps an upload callback typed for QiniuUploadResp and passes errors, successes and completion
 * through whenever a target is set. Errors are printed before they are forwarded, and a null
 * success result is dropped.
 */
package app.helper;

import com.alroza.milsay.bean.QiniuUploadResp;

import app.network.ApiException;
import app.upload.UploadCallback;

public final class QiniuUploadCallback implements UploadCallback {
    public final UploadCallback<QiniuUploadResp> callback;

    public QiniuUploadCallback(UploadCallback<QiniuUploadResp> resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void onError(ApiException apiException) {
        if (apiException != null) {
            apiException.printStackTrace();
        }
        UploadCallback<QiniuUploadResp> uploadCallback = this.callback;
        if (uploadCallback != null) {
            uploadCallback.onError(apiException);
        }
    }

    @Override
    public final void onSuccess(int code, Object obj) {
        // The cast throws ClassCastException if the uploader passes any other result type.
        QiniuUploadResp qiniuUploadResp = (QiniuUploadResp) obj;
        if (qiniuUploadResp != null) {
            UploadCallback<QiniuUploadResp> uploadCallback = this.callback;
            if (uploadCallback != null) {
                // The status code is forwarded unchanged with the typed result.
                uploadCallback.onSuccess(code, qiniuUploadResp);
            }
        }
    }

    @Override
    public final void onComplete() {
        UploadCallback<QiniuUploadResp> uploadCallback = this.callback;
        if (uploadCallback != null) {
            uploadCallback.onComplete();
        }
    }
}
