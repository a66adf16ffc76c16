/*
 * Stateless Kotlin callback: given a Boolean, it broadcasts the showAskGuide event through
 * LiveBusHelper when the value is true, and does nothing otherwise.
 */
package app.ui.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;
import app.helper.LiveBusHelper;

/**
 * 提问引导回调
 */
public final class AskGuideCallback extends Lambda implements Function1 {
    /**
     * Shared instance; the class holds no state, so one copy serves every caller.
     */
    public static final AskGuideCallback INSTANCE = new AskGuideCallback();

    public AskGuideCallback() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        Boolean it = (Boolean) obj;
        if (it.booleanValue()) {
            LiveBusHelper.postString("showAskGuide", "showAskGuide");
        }
        return Unit.INSTANCE;
    }
}
