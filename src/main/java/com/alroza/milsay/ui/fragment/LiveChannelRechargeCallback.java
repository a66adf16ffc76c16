/*
 * Payment callback for the live channel that, on confirm, appends a "...nomoney" marker to the
 * fragment's status log and opens the recharge screen through the fragment's rechargeLauncher,
 * passing the free time and, on Android N and later, a price derived from the call price.
 * Cancelling does nothing.
 */
package com.alroza.milsay.ui.fragment;

import app.ui.callback.NotificationBuilderHelper;
import app.ui.callback.NotificationHelper;
import app.ui.callback.ApiCompat;

import android.content.Intent;
import android.icu.math.BigDecimal;
import android.os.Build;

import app.callback.PaymentCallback;

import com.alroza.milsay.ui.activity.RechargeChatDialog;

public final class LiveChannelRechargeCallback implements PaymentCallback {
    public final LiveChannelFragment.LiveChannelRechargeHost rechargeFragment;

    public LiveChannelRechargeCallback(LiveChannelFragment.LiveChannelRechargeHost fragment) {
        rechargeFragment = fragment;
    }

    @Override
    public final void confirm() {
        LiveChannelFragment host = rechargeFragment.fragment;
        StringBuilder tag = new StringBuilder();
        // The marker is appended rather than set, so each confirm adds another copy to the log.
        host.statusLog = tag.append(host.statusLog).append("...nomoney").toString();

        LiveChannelFragment rc = rechargeFragment.fragment;
        rc.getClass();
        Intent rechargeIntent = new Intent();
        rechargeIntent.setClass(rc.getActivity(), RechargeChatDialog.class);
        rechargeIntent.putExtra("free_time", rc.freeTime);

        // android.icu.math.BigDecimal exists only from API 24, so older devices launch the screen
        // without a "price" extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ApiCompat.noOp();
            BigDecimal decimal = NotificationHelper.newBigDecimal(rc.callPrice);
            ApiCompat.noOp();
            // The price extra is callPrice divided by the decimal
            // NotificationBuilderHelper.hundredDecimal returns, converted to a double.
            double price = decimal.divide(NotificationBuilderHelper.hundredDecimal()).doubleValue();
            rechargeIntent.putExtra("price", price);
        }
        // The launch happens whether or not the price extra was added.
        rc.rechargeLauncher.launch(rechargeIntent);
    }

    @Override
    public final void cancel() {
    }
}
