/*
 * A no-argument Kotlin function object that clears the chat fragment's new-user dialog reference
 * by setting it to null, then returns Unit.
 */
package app.ui.callback;

import kotlin.jvm.internal.Lambda;
import com.alroza.milsay.ui.fragment.ChatFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 清空对话框引用
 */
public final class ConfirmAction extends Lambda implements Function0 {

    public final ChatFragment fragment;

    public ConfirmAction(ChatFragment chatFragment) {
        super(0);
        fragment = chatFragment;
    }

    @Override
    public final Object invoke() {
        fragment.setNewUserDialog(null);
        return Unit.INSTANCE;
    }

}
