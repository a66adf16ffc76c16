package com.alroza.milsay.ui.activity;

import app.network.ApiException;

import app.upload.UploadCallback;

import com.alroza.milsay.bean.QiniuUploadResp;

/**
 * Receives the result of an image upload for feedback and records the resulting URL as an "img"
 * parameter.
 */
public final class FeedbackUploadCallback implements UploadCallback {
    public final FeedbackActivity activity;

    public FeedbackUploadCallback(FeedbackActivity feedbackActivity) {
        activity = feedbackActivity;
    }

    /**
     * Upload errors are dropped, so a failed upload simply adds no image parameter.
     */
    @Override
    public final void onError(ApiException apiException) {
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        QiniuUploadResp resp = (QiniuUploadResp) obj;
        FeedbackActivity feedbackActivity = activity;
        // Nothing is recorded once the activity is finishing, since its parameters would never be
        // sent.
        if (feedbackActivity.isFinishing()) {
            return;
        }
        if (resp != null) {
            // The full URL is base URL plus key joined with no separator, so the base URL must end
            // with its own "/".
            feedbackActivity.addParam("img", resp.getBaseUrl() + resp.getKey());
        }
    }

    @Override
    public final void onComplete() {
    }
}
