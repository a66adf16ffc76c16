/*
 * Carries a shuffle-mode flag and, when a listener set invokes it, reports that flag unchanged to
 * the Player.Listener it is given.
 */
package app.handlers;

import androidx.media3.common.Player;

import androidx.media3.common.util.ListenerSet;

public final class ShuffleModeEvent implements ListenerSet.Event {
    public final boolean shuffleModeEnabled;

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onShuffleModeEnabledChanged(this.shuffleModeEnabled);
    }

    public ShuffleModeEvent(boolean shuffleModeEnabled) {
        this.shuffleModeEnabled = shuffleModeEnabled;
    }
}
