package app.handlers;

import player.PlayerEvents;

import util.ListenerGroup;

/**
 * Delivers one volume change to each player listener; the stored value is passed on unchanged.
 */
public final class VolumeEvent implements ListenerGroup.Event {
    public final float volume;

    @Override
    public final void invoke(Object obj) {
        ((PlayerEvents.PlayerListener) obj).onVolumeChanged(this.volume);
    }

    public VolumeEvent(float volume) {
        this.volume = volume;
    }
}
