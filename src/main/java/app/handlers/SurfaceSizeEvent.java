/*
 * Holds a surface width and height and passes both, width first, to onSurfaceSizeChanged of the
 * Player.Listener the listener set invokes it with.
 */
package app.handlers;

import androidx.media3.common.Player;

import androidx.media3.common.util.ListenerSet;

public final class SurfaceSizeEvent implements ListenerSet.Event {
    public final int width;
    public final int height;

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onSurfaceSizeChanged(this.width, this.height);
    }

    public SurfaceSizeEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
