/*
 * Text view that always reports itself focused, so marquee-ellipsized text keeps scrolling even
 * while another view holds real focus.
 */
package com.alroza.milsay.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class MarqueTextView extends AppCompatTextView {
    public MarqueTextView(Context context, AttributeSet attrs){
        super(context, attrs, 0);
        // Throws if context is null.
        Intrinsics.checkNotNullParameter(context, "context");
        new LinkedHashMap();
    }

    @Override
    public final boolean isFocused() {
        return true;
    }
}
