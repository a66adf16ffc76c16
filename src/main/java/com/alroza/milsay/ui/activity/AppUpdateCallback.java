/*
 * Handles the result of an app-update check for MainActivity and decides whether to show
 * AppUpdateDialog. The last time the dialog was shown is kept in the "app_update" PreferenceStore
 * under a key built from the installed version code, so each version has its own record. The
 * dialog is offered at most once per local calendar day for a version, unless the server marks the
 * update as forced, in which case every successful result shows it; failures and the start of the
 * request are ignored.
 */
package com.alroza.milsay.ui.activity;

import androidx.annotation.NonNull;

import com.alroza.milsay.bean.AppUpdateEntity;
import com.alroza.milsay.ui.widget.AppUpdateDialog;

import java.util.TimeZone;

import app.helper.UrlUtils;
import app.info.AppInfo;
import app.network.ApiException;
import app.network.ApiObserver;
import app.net.callback.PreferenceStore;

public final class AppUpdateCallback extends ApiObserver {
    public final MainActivity activity;

    public AppUpdateCallback(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void onSuccess(@NonNull Object resultObj) {
        AppUpdateEntity resultBean = (AppUpdateEntity) resultObj;
        MainActivity mainActivity = this.activity;
        int versionCode = AppInfo.getVersionCode(mainActivity);
        PreferenceStore defaultPreference = PreferenceStore.getInstance("app_update");
        // A missing entry reads as -1.
        long showUpdateAppMillis = defaultPreference.getLong(versionCode + "showUpdateAppMillis", -1L);
        long nowMills = System.currentTimeMillis();
        if (!UrlUtils.isSameLocalDay(showUpdateAppMillis, nowMills, TimeZone.getDefault()) || resultBean.getForce_update() == 1) {
            int i = AppInfo.getVersionCode(mainActivity);
            PreferenceStore defaultPreference2 = PreferenceStore.getInstance("app_update");
            // The time is stored before the dialog is shown, so a forced update also refreshes the
            // day on record.
            defaultPreference2.putLong(nowMills, i + "showUpdateAppMillis");
            new AppUpdateDialog(resultBean).show(mainActivity.getSupportFragmentManager(), "");
        }
    }

    @Override
    public final void onException(@NonNull ApiException apiException) {
    }

    @Override
    public final void onStart() {
    }
}
