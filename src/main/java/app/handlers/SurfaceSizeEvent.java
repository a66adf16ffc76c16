package app.handlers;

import player.PlayerEvents;

import util.ListenerGroup;

/**
 * Delivers one surface size change to each player listener, passing the stored width and height
 * unchanged.
 */
public final class SurfaceSizeEvent implements ListenerGroup.Event {
    public final int width;
    public final int height;

    @Override
    public final void invoke(Object obj) {
        ((PlayerEvents.PlayerListener) obj).onSurfaceSizeChanged(this.width, this.height);
    }

    public SurfaceSizeEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
