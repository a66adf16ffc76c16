// Stand-in for the NIM SDK's CustomMessageConfig: per-message switches; enableUnreadCount false keeps a message out of
// the unread counts.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomMessageConfig implements Serializable {
    /**
     * Only the unread switch exists in this stub; the SDK's config has more, such as enablePush
     * and enableHistory.
     */
    public boolean enableUnreadCount = true;
}
