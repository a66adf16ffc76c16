/*
 * Delivers a skip-silence flag to the Player.Listener it is invoked with. Both branches make the
 * same onSkipSilenceEnabledChanged call, so type does not change what the listener receives.
 */
package app.handlers;

import androidx.media3.common.Player;

import androidx.media3.common.util.ListenerSet;

public final class SkipSilenceEvent implements ListenerSet.Event {
    public final int type;
    public final boolean skipSilenceEnabled;

    @Override
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                ((Player.Listener) obj).onSkipSilenceEnabledChanged(this.skipSilenceEnabled);
                return;
            default:
                ((Player.Listener) obj).onSkipSilenceEnabledChanged(this.skipSilenceEnabled);
                return;
        }
    }

    /**
     * The flag comes first and type second.
     */
    public SkipSilenceEvent(boolean skipSilenceEnabled, int type) {
        this.type = type;
        this.skipSilenceEnabled = skipSilenceEnabled;
    }
}
