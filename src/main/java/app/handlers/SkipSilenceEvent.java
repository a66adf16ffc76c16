package app.handlers;

import player.PlayerEvents;

import util.ListenerGroup;

/**
 * Every type value produces the same onSkipSilenceEnabledChanged call with the stored flag.
 */
public final class SkipSilenceEvent implements ListenerGroup.Event {
    public final int type;
    public final boolean skipSilenceEnabled;

    @Override
    public final void invoke(Object obj) {
        switch (this.type) {
            case 0:
                ((PlayerEvents.PlayerListener) obj).onSkipSilenceEnabledChanged(this.skipSilenceEnabled);
                return;
            default:
                ((PlayerEvents.PlayerListener) obj).onSkipSilenceEnabledChanged(this.skipSilenceEnabled);
                return;
        }
    }

    public SkipSilenceEvent(boolean skipSilenceEnabled, int type) {
        this.type = type;
        this.skipSilenceEnabled = skipSilenceEnabled;
    }
}
