/*
 * Handles an image upload for the live channel and also serves as a state-change callback. A
 * successful upload sends the returned URL, the channel from preEntity and the kind "image" to the
 * message filter API. The request is composed through RxFragmentTransformer with the fragment, and
 * the reply goes to FilterContentCallback. A failed upload shows a string resource as a toast.
 * onStateChanged and onError follow the same mapping as LiveMessageCallback.
 */
package app.ui.callback;

import androidx.annotation.NonNull;

import app.callback.ActionCallback;
import app.listener.UploadCallback;
import app.network.ApiClient;
import app.network.ApiException;
import app.network.RxFragmentTransformer;

import com.alroza.milsay.bean.FilterRequestBody;
import com.alroza.milsay.bean.LiveMsgEntity;
import com.alroza.milsay.bean.QiniuUploadResp;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

/**
 * 图片上传回调
 */
public final class LiveUploadCallback implements ActionCallback, UploadCallback {

    public final LiveChannelFragment fragment;

    public LiveUploadCallback(LiveChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUploadError(ApiException error) {
        // No toast is shown once the activity is gone or finishing.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.msgManager.showToast(fragment.getActivity().getString(2131886385));
    }

    @Override
    public void onUploadSuccess(int width, Object t) {
        QiniuUploadResp qiniuUploadResp = (QiniuUploadResp) t;
        // A null response or a finishing activity ends the flow without calling the filter API.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || qiniuUploadResp == null) {
            return;
        }
        // preEntity must be set here, because its channel is read without a null check.
        new ApiClient().api.filterMessage(new FilterRequestBody(qiniuUploadResp.getUrl(), fragment.preEntity.getChannel(), "image")).compose(new RxFragmentTransformer<>(fragment)).subscribe(new FilterContentCallback(fragment));
    }

    @Override
    public void onUploadStart() {

    }

    @Override
    public void onStateChanged(int targetUid, int subtype, boolean state) {
        LiveMsgEntity entity = new LiveMsgEntity();
        entity.setTargetUid(targetUid);
        // subtype 1 gives type 11 or 13 depending on state and subtype 2 gives type 12; any other
        // subtype sends the message with no type set.
        if (subtype == 1) {
            if (state) entity.setType(11);
            else entity.setType(13);
        } else if (subtype == 2) {
            entity.setType(12);
        }
        fragment.msgManager.sendMessage(entity);
    }

    @Override
    public void onError(@NonNull ApiException e) {
        fragment.msgManager.showToast(e.getMessage());
    }

}
