/*
 * Handles a choice from a list of options shown for a chat comment's custom content, receiving the
 * chosen index as a boxed number: index 0 stops the shared audio player if one exists, and any
 * other index opens the content's uri from the comment view's activity, doing nothing when the uri
 * is null.
 */
package com.alroza.milsay.ui.widget;

import com.alroza.milsay.bean.CustomContentInfo;

import app.helper.AudioPlayer;
import app.helper.UrlUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class CommentClickHandler extends Lambda implements Function1 {
    public final ImChatCommentView commentView;
    public final CustomContentInfo info;

    public CommentClickHandler(ImChatCommentView commentView, CustomContentInfo customContentInfo) {
        // Arity 1 matches the single index argument of invoke.
        super(1);
        this.commentView = commentView;
        this.info = customContentInfo;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        int index = ((Number) o).intValue();
        // the first option stops playback, any other opens the content's uri
        if (index == 0) {
            AudioPlayer audioPlayer = AudioPlayer.Companion.getINSTANCE();
            if (audioPlayer != null) {
                audioPlayer.stop();
            }
        } else {
            String str = info.uri;
            if (str != null) {
                UrlUtils.handleUri(commentView.getActivity(), str);
            }
        }
        return Unit.INSTANCE;
    }
}
