package com.alroza.milsay.ui.activity;

import android.content.Context;

import widget.CanvasViewBase;

/**
 * Canvas view used by the voice call screen; all drawing comes from CanvasViewBase.
 */
public final class VoiceActivityCanvasView extends CanvasViewBase {

    /**
     * Initialize the custom view
     *
     * @param context  Context
     */
    public VoiceActivityCanvasView(Context context) {
        super(context);
    }
}
