/*
 * Tracks a submit request started from a dialog in the live channel. The fragment's loading
 * indicator is shown at start and hidden on both success and failure. A status of "0" dismisses
 * the dialog and shows a success toast. Any other status toasts the server's msg and leaves the
 * dialog open. Results are not shown while the activity is gone or finishing.
 */
package app.ui.callback;

import android.app.Dialog;

import androidx.annotation.NonNull;

import app.helper.ToastHelper;
import app.network.ApiException;
import app.network.ApiObserver;

import com.alroza.milsay.ui.activity.LiveRoomActivity;
import com.alroza.milsay.ui.fragment.LiveChannelFragment;

/**
 * 提交请求回调
 */
public final class InviteSubmitCallback extends ApiObserver {

    public final LiveChannelFragment fragment;
    public final Dialog dialog;

    public InviteSubmitCallback(LiveChannelFragment fragment, Dialog dialog) {
        super();
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onStart() {
        fragment.showLoading();
    }

    /**
     * @param t 接口返回的实体类，一般为实体类或Object
     */
    @Override
    public void onSuccess(Object t) {
        com.google.gson.JsonObject jsonObject = (com.google.gson.JsonObject) t;
        fragment.hideLoading();
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && jsonObject != null) {
            // The room activity is notified whatever the status turns out to be.
            LiveRoomActivity.ActivityHelper.notifyResumed(fragment.getActivity());
            // The response must contain status, and msg on failure; JsonObject.get returns null
            // for an absent member, and getAsString would then throw.
            if ("0".equals(jsonObject.get("status").getAsString())) {
                dialog.dismiss();
                new ToastHelper(fragment.getActivity(), "提交成功").show();
            } else {
                new ToastHelper(fragment.getActivity(), jsonObject.get("msg").getAsString()).show();
            }
        }
    }

    /**
     * 失败回调， Toast错误信息
     *
     * @param e 通用异常封装类，可以获取服务器以及服务器相关异常信息
     */
    @Override
    public void onException(@NonNull ApiException e) {
        // Loading is hidden before the activity check, so the indicator is cleared even when no
        // toast can be shown.
        fragment.hideLoading();
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        new ToastHelper(fragment.getActivity(), e.getMessage()).show();
    }

}
