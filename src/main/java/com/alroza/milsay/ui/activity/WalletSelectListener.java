/*
 * Called when a diamond package is picked in WalletActivity: the second argument becomes the
 * activity's orderId as text, and the first becomes the adapter's selected index, after which the
 * list is redrawn.
 */
package com.alroza.milsay.ui.activity;

import app.adapter.DiamondAdapter;

public final class WalletSelectListener implements DiamondAdapter.DiamondSelectListener {
    public final WalletActivity activity;

    public WalletSelectListener(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override
    public final void onSelect(int i, int i2) {
        int i3 = WalletActivity.defaultFlag;
        WalletActivity walletActivity = this.activity;
        walletActivity.getClass();
        walletActivity.orderId = String.valueOf(i2);
        DiamondAdapter diamondAdapter = walletActivity.helper;
        // Without an adapter only the orderId changes.
        if (diamondAdapter != null) {
            diamondAdapter.setSelectedIndex(i);
            diamondAdapter.notifyDataSetChanged();
        }
    }
}
