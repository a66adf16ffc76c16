/*
 * Hosts a FlutterBoost page, applying the app's window setup and a light grey navigation bar after
 * the container's own creation.
 */
package com.alroza.milsay.ui.activity;

import android.os.Bundle;

import com.alroza.milsay.R;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;

import androidx.core.content.ContextCompat;
import app.helper.WindowUtils;

public class FlutterNativeActivity extends FlutterBoostActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.setupWindow(this);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.app_grey_F5F5F5));
    }

}
