/*
 * A Kotlin no-argument function that removes one message from its LiveRoomSession's list while
 * holding the session's lock. It always returns null.
 */
package app.helper;

import com.alroza.milsay.bean.LiveMsgEntity;

import kotlin.jvm.functions.Function0;

public final class RemoveMessageAction implements Function0 {
    public final LiveRoomSession owner;

    public final LiveMsgEntity message;

    public RemoveMessageAction(LiveRoomSession liveRoomSession, LiveMsgEntity liveMsgEntity) {
        this.owner = liveRoomSession;
        this.message = liveMsgEntity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        LiveRoomSession owner = this.owner;
        LiveMsgEntity message = this.message;
        if (message != null) {
            // Locking the session excludes any other block synchronized on the same session while
            // the list is checked and changed.
            synchronized (owner) {
                // List.remove drops the first element equal to the message, if there is one. The
                // empty check only skips the call.
                if (!owner.getMessages().isEmpty()) {
                    owner.getMessages().remove(message);
                }
            }
        }
        return null;
    }
}
