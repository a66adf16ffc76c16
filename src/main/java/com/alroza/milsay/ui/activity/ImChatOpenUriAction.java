/*
 * Deferred action holding a chat partner; when invoked it reads the partner's uri and passes it to
 * ImChatActivity.checkRecordPermission.
 */
package com.alroza.milsay.ui.activity;

import com.alroza.milsay.bean.OppositeUserBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ImChatOpenUriAction extends Lambda implements Function0 {
    public final ImChatActivity activity;
    public final OppositeUserBean.OppositeUser user;

    public ImChatOpenUriAction(ImChatActivity imChatActivity, OppositeUserBean.OppositeUser oppositeUser) {
        super(0);
        this.activity = imChatActivity;
        this.user = oppositeUser;
    }

    @Override
    public final Object invoke() {
        // The uri is read at invoke time, not at construction, so later changes to the user object
        // are seen.
        String uri = this.user.getUri();
        int i = ImChatActivity.ZERO_VALUE;
        this.activity.checkRecordPermission(uri);
        return Unit.INSTANCE;
    }
}
