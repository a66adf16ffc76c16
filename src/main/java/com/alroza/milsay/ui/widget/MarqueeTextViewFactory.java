/*
 * A zero-argument Kotlin function that builds a fresh MarqueeTextViewState for the captured view
 * on every invoke call.
 */
package com.alroza.milsay.ui.widget;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class MarqueeTextViewFactory extends Lambda implements Function0 {
    public final MarqueeTextView view;

    public MarqueeTextViewFactory(MarqueeTextView marqueeTextView) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.view = marqueeTextView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return new MarqueeTextView.MarqueeTextViewState(this.view);
    }
}
