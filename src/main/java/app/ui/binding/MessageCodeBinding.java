package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alroza.milsay.ui.widget.InputMessageCodeView;

/**
 * Holds the verification code input with its send icon and hint label.
 */
public final class MessageCodeBinding {
    @NonNull public final ImageView sendIcon;

    @NonNull public final InputMessageCodeView codeInput;

    @NonNull public final TextView hintText;

    /**
     * The code input comes before the icon here, while the fields list the icon first. Callers
     * must follow this order.
     */
    public MessageCodeBinding(@NonNull ConstraintLayout rootView,
        @NonNull InputMessageCodeView codeInput, @NonNull ImageView sendIcon,
        @NonNull TextView hintText) {
        this.sendIcon = sendIcon;
        this.codeInput = codeInput;
        this.hintText = hintText;
    }

}
