/*
 * A Function0 bound to an InviteListener. Invoking it with mode 0 runs the fragment's invite
 * handling. Any other mode opens the call-price popup with the other user's avatar, the self
 * user's avatar and the fragment's callPrice.
 */
package app.ui.callback;

import com.alroza.milsay.ui.fragment.LiveChannelFragment;

import kotlin.jvm.functions.Function0;

public final class LiveChannelInviteAction implements Function0 {

    public final LiveChannelFragment.InviteListener owner;
    public final int mode;

    public LiveChannelInviteAction(LiveChannelFragment.InviteListener p, int i) {
        owner = p;
        mode = i;
    }

    @Override
    public final Object invoke() {
        final LiveChannelFragment fragment = owner.outer;
        if (mode == 0) {
            LiveChannelFragment.handleInvite(fragment);
        } else {
            // otherUser and selfUser must both be loaded, because their avatars are read without
            // null checks.
            LiveChannelFragment.showCallPricePop(fragment, fragment.otherUser.getAvatar(), fragment.selfUser.getAvatar(), fragment.callPrice);
        }
        return null;
    }

}
