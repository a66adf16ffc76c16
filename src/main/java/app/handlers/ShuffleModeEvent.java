package app.handlers;

import player.PlayerEvents;

import util.ListenerGroup;

/**
 * Delivers one shuffle mode change to each player listener with the stored flag.
 */
public final class ShuffleModeEvent implements ListenerGroup.Event {
    public final boolean shuffleModeEnabled;

    @Override
    public final void invoke(Object obj) {
        ((PlayerEvents.PlayerListener) obj).onShuffleModeEnabledChanged(this.shuffleModeEnabled);
    }

    public ShuffleModeEvent(boolean shuffleModeEnabled) {
        this.shuffleModeEnabled = shuffleModeEnabled;
    }
}
