/*
 * Holds a volume value and reports it unchanged to onVolumeChanged of the Player.Listener the
 * listener set invokes it with.
 */
package app.handlers;

import androidx.media3.common.Player;

import androidx.media3.common.util.ListenerSet;

public final class VolumeEvent implements ListenerSet.Event {
    public final float volume;

    @Override
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onVolumeChanged(this.volume);
    }

    public VolumeEvent(float volume) {
        this.volume = volume;
    }
}
