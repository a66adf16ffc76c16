/*
 * A no-argument Kotlin function object that calls refresh on the news fragment each time it is
 * invoked, then returns Unit.
 */
package app.ui.callback;

import kotlin.jvm.internal.Lambda;
import com.alroza.milsay.ui.fragment.NewsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewsRefreshAction extends Lambda implements Function0 {

    public final NewsFragment fragment;

    public NewsRefreshAction(NewsFragment newsFragment) {
        super(0);
        fragment = newsFragment;
    }

    @Override
    public final Object invoke() {
        fragment.refresh();
        return Unit.INSTANCE;
    }

}
