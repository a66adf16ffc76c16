/*
 * Holds one remote and one local invitation in public mutable fields; reset sets both back to
 * null.
 */
package app.rtm;

import io.agora.rtm.LocalInvitation;
import io.agora.rtm.RemoteInvitation;

/**
 * RTM回调数据管理器，专门管理RemoteInvitation和LocalInvitation
 */
public final class InvitationHolder {

    public RemoteInvitation remoteInvitation;

    public LocalInvitation localInvitation;

    public void reset() {
        remoteInvitation = null;
        localInvitation = null;
    }
}
