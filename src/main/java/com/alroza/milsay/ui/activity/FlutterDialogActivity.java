/*
 * Hosts a FlutterBoost page with the app's window setup and a light grey navigation bar, and
 * clears the activity transition on every pause.
 */
package com.alroza.milsay.ui.activity;

import android.os.Bundle;

import com.alroza.milsay.R;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import androidx.core.content.ContextCompat;
import app.helper.WindowUtils;

public class FlutterDialogActivity extends FlutterBoostActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setupWindow(this);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.app_grey_F5F5F5));
    }

    @Override
    public final void onPause() {

        // no transition animation when leaving
        overridePendingTransition(0, 0);
        // The transition override comes before super.onPause.
        super.onPause();
    }
}
