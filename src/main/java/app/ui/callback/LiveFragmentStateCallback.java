/*
 * Kotlin one-argument function that receives a number and enables live chat in the fragment's
 * adapter only when that number is 0. It does nothing if no adapter is set.
 */
package app.ui.callback;

import com.alroza.milsay.ui.fragment.LiveFragment;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveFragmentStateCallback extends Lambda implements Function1 {

    public final LiveFragment fragment;

    public LiveFragmentStateCallback(LiveFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object p0) {
        // Any Number is accepted, so 8 disables chat and 0 enables it.
        boolean visible = ((Number) p0).intValue() == 0;
        if (fragment.adapter != null) {
            fragment.adapter.setLiveChatEnabled(visible);
        }
        return Unit.INSTANCE;
    }
}
