/*
 * Payment callback that, on confirm, notifies LiveRoomActivity that the fragment's activity
 * resumed and then opens the wallet by passing a URI built from the app scheme string to UrlUtils;
 * cancelling does nothing.
 */
package com.alroza.milsay.ui.fragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;

import app.callback.PaymentCallback;

import com.alroza.milsay.ui.activity.LiveRoomActivity;

import app.helper.UrlUtils;

public final class LiveChannelWalletCallback implements PaymentCallback {
    public final LiveChannelFragment.LiveChannelWalletHost walletFragment;

    public LiveChannelWalletCallback(LiveChannelFragment.LiveChannelWalletHost fragment) {
        this.walletFragment = fragment;
    }

    @Override
    public final void confirm() {
        LiveChannelFragment.LiveChannelWalletHost walletFragment = this.walletFragment;
        // The fragment must be attached when confirm runs; a null activity makes the getString
        // call below throw NullPointerException.
        FragmentActivity activity = walletFragment.fragment.getActivity();
        final int i = LiveRoomActivity.DEFAULT_VALUE;
        LiveRoomActivity.ActivityHelper.notifyResumed(activity);
        Fragment navigator = walletFragment.fragment;
        FragmentActivity activity2 = navigator.getActivity();
        String app_scheme2 = navigator.getActivity().getString(2131886737);
        UrlUtils.handleUri(
                activity2,
                app_scheme2 + "://wallet?intent={}");
    }

    @Override
    public final void cancel() {
    }
}
