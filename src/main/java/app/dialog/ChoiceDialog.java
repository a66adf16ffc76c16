/*
 * Builds and shows a full-screen translucent dialog with an optional title row, a content view and
 * up to two action buttons. A caller fills the public fields of the nested AlertDialogBuilder and
 * calls setMessage to make a centered HTML text view. build then copies those fields into a
 * ChoiceDialog, and show inflates the layout and attaches the views. show creates the Dialog once
 * per instance; DismissClickListener and DialogCancelListener read this object's fields when their
 * events arrive. Every button shares one click listener and carries a tag, -2 for negative and -1
 * for positive.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.helper.AppsFlyerHelper;

import com.alroza.milsay.ui.activity.ClickDispatcher;

import androidx.core.content.ContextCompat;

public final class ChoiceDialog {
    public final Context context;
    public String title = null;
    public String positiveText = null;
    public DialogConfirmListener positiveListener = null;
    public String negativeText = null;
    public DialogConfirmListener negativeListener = null;
    public CancelCallback cancelCallback = null;
    public DialogInterface.OnDismissListener dismissListener = null;
    /**
     * Null until the first show creates it; DismissClickListener calls dismiss on it, so the close
     * view works only after show.
     */
    public Dialog dialog = null;
    /**
     * One flag drives setCancelable, setCanceledOnTouchOutside and the close view's dismiss check.
     */
    public boolean cancelable = true;

    public ImageView iconView;
    public TextView messageView;
    /**
     * Taken from the builder only; when null, the content container stays empty.
     */
    public final View contentView;
    /**
     * The same listener instance is set on every button createButton makes, so the button tag is
     * the only thing that tells the buttons apart.
     */
    public final ClickDispatcher buttonClickListener = new ClickDispatcher(21, this);

    /**
     * Does nothing once dialog exists or when context is null, so a second call neither opens a
     * second window nor re-adds contentView, which would already have a parent.
     */
    public final void show() {
        if (this.dialog == null && context != null) {
            int buttonHeight = context.getResources().getDimensionPixelSize(2131165269);
            // Stays false unless both button texts are set; it then selects the weighted
            // half-width layout for the left button.
            boolean useTwoActionHorizontalPadding = false;
            context.getResources().getDimensionPixelSize(2131165270);
            this.dialog = new Dialog(
                    context, android.R.style.Theme_Translucent_NoTitleBar
            );

            WindowManager.LayoutParams params =
                    this.dialog.getWindow().getAttributes();
            // -1 is MATCH_PARENT, so the window covers the whole screen and the layout is centered
            // inside it.
            params.width = -1;
            params.height = -1;
            params.x = 0;
            params.y = 0;
            params.gravity = Gravity.CENTER;
            params.dimAmount = 0.5f;

            this.dialog.getWindow().setAttributes(params);
            // Without dimming behind, dimAmount has no effect.
            this.dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            this.dialog.setContentView(2131492946);

            // Outside touch and back press follow the same flag, so a non-cancelable dialog
            // ignores both.
            this.dialog.setCanceledOnTouchOutside(cancelable);
            this.dialog.setCancelable(cancelable);

            this.messageView = this.dialog.findViewById(2131297428);
            this.iconView = this.dialog.findViewById(2131296917);
            LinearLayout mDialogIconLayout = this.dialog.findViewById(2131296380);
            // The builder defaults title to a fixed string, so this row hides only when a caller
            // sets title to null or empty. When hidden, the icon layout gets 1dp of top padding
            // instead.
            if (this.title != null && !TextUtils.isEmpty(this.title)) {
                this.iconView.setVisibility(View.VISIBLE);
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(this.title);
            } else {
                this.messageView.setVisibility(View.GONE);
                this.iconView.setVisibility(View.GONE);
                mDialogIconLayout.setPadding(
                        0, AppsFlyerHelper.dpToPx(1.0f), 0, 0
                );
            }

            // The close view goes through DismissClickListener, which respects cancelable.
            this.dialog.findViewById(2131297265).setOnClickListener(
                    new DismissClickListener(this)
            );

            LinearLayout contentContainer = this.dialog.findViewById(2131296492);

            // setMessage always creates a content view, so this is null only when setMessage was
            // never called on the builder.
            if (this.contentView != null) {
                contentContainer.addView(
                        this.contentView, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
            }

            LinearLayout actionContainer = this.dialog.findViewById(2131296435);

            // 处理按钮
            String leftText;
            int leftColor;
            int leftTag;
            boolean leftHighlighted;
            // Both texts set: the left button is the negative one (tag -2, not highlighted) and
            // the positive button is added on the right below. For example, positive "OK" plus
            // negative "Cancel" gives Cancel then OK, each with width 0 and weight 1, so they
            // split the row.
            if (this.positiveText != null && this.negativeText != null) {
                leftText = this.negativeText;
                leftColor = 2131099774;
                leftTag = -2;
                leftHighlighted = false;
                useTwoActionHorizontalPadding = true;
            } else {
                // With only one text set, that single button fills the row: tag -1 and highlighted
                // for positive, tag -2 and plain for negative.
                if (this.positiveText != null) {
                    leftText = this.positiveText;
                    leftColor = 2131100685;
                    leftTag = -1;
                    leftHighlighted = true;
                } else if (this.negativeText != null) {
                    leftText = this.negativeText;
                    leftColor = 2131099774;
                    leftTag = -2;
                    leftHighlighted = false;
                } else {
                    // With no button text, the action row is hidden and the null leftText skips
                    // button creation below.
                    actionContainer.setVisibility(View.GONE);
                    leftText = null;
                    leftColor = 0;
                    leftTag = 0;
                    leftHighlighted = false;
                }
            }

            if (leftText != null) {
                Button leftButton = createButton(leftText, leftTag, leftColor, leftHighlighted);
                leftButton.setHeight(buttonHeight);
                // 两个按钮时平分宽度，一个按钮时占满
                actionContainer.addView(
                        leftButton, useTwoActionHorizontalPadding
                                ? new LinearLayout.LayoutParams(
                                        0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
                                )
                                : new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT
                                )
                );
            }

            // The positive button is added after the negative one, so it is the second child of
            // the action row and always uses a weighted half width.
            if (this.positiveText != null && this.negativeText != null) {
                Button rightButton = createButton(this.positiveText, -1, 2131100685, true);
                rightButton.setHeight(buttonHeight);
                rightButton.setLineSpacing(1.0f, 1.0f);
                actionContainer.addView(
                        rightButton, new LinearLayout.LayoutParams(
                                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f
                        )
                );
            }

            // Set on every dialog; DialogCancelListener reads cancelCallback only when a cancel
            // happens, not now.
            this.dialog.setOnCancelListener(new DialogCancelListener(this));
            if (this.dismissListener != null) {
                this.dialog.setOnDismissListener(this.dismissListener);
            }

            // Shown only for an Activity context that is not finishing. Otherwise the Dialog is
            // still stored, so a later show call returns without showing anything.
            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                this.dialog.show();
            }
        }
    }

    @SuppressLint("ResourceType")
    public final Button createButton(String text, int tag, int textColorRes, boolean highlighted) {
        Button button = new Button(this.context);
        button.setText(text);
        button.setTag(tag);
        button.setTextColor(context.getResources().getColor(textColorRes));
        button.setOnClickListener(buttonClickListener);
        button.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(2131165268)
        );
        button.setGravity(Gravity.CENTER);
        button.setBackgroundColor(ContextCompat.getColor(context, 2131100656));
        if (highlighted) {
            button.setTextColor(Color.parseColor("#f75a53"));
        } else {
            button.setTextColor(Color.parseColor("#737373"));
        }
        return button;
    }


    /**
     * Copies the builder's fields at build time; dialog, iconView and messageView stay unset until
     * show.
     */
    public ChoiceDialog(AlertDialogBuilder alertDialogBuilder) {
        this.context = alertDialogBuilder.context;
        this.title = alertDialogBuilder.title;
        this.contentView = alertDialogBuilder.contentView;
        this.positiveListener = alertDialogBuilder.positiveListener;
        this.positiveText = alertDialogBuilder.positiveText;
        this.negativeListener = alertDialogBuilder.negativeListener;
        this.cancelCallback = alertDialogBuilder.cancelCallback;
        this.negativeText = alertDialogBuilder.negativeText;
        this.dismissListener = alertDialogBuilder.dismissListener;
        this.cancelable = alertDialogBuilder.cancelable;
    }

    /**
     * Mutable field holder: title starts as a fixed string and cancelable starts true, and every
     * other field starts null.
     */
    public static final class AlertDialogBuilder {
        public final Context context;
        public String title = "提示";
        public View contentView = null;
        public String positiveText = null;
        public DialogConfirmListener positiveListener = null;
        public String negativeText = null;
        public DialogConfirmListener negativeListener = null;
        public CancelCallback cancelCallback = null;
        public DialogInterface.OnDismissListener dismissListener = null;
        public boolean cancelable = true;


        public AlertDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each call replaces contentView with a new TextView. str is parsed as HTML, so markup
         * renders as styled text, with 28dp horizontal and 15dp vertical padding.
         */
        public final void setMessage(String str) {
            this.contentView = new TextView(this.context);
            ((TextView) this.contentView).setText(Html.fromHtml(str));
            ((TextView) this.contentView).setTextColor(context.getResources().getColor(2131099744));
            ((TextView) this.contentView).setLineSpacing(1.0f, 1.2f);
            ((TextView) this.contentView).setGravity(Gravity.CENTER);
            ((TextView) this.contentView).setPadding(
                    AppsFlyerHelper.dpToPx(28.0f), AppsFlyerHelper.dpToPx(15.0f),
                    AppsFlyerHelper.dpToPx(28.0f), AppsFlyerHelper.dpToPx(15.0f)
            );
            ((TextView) this.contentView).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    this.context.getResources().getDimensionPixelSize(2131165268)
            );
        }

        public ChoiceDialog dialogInstance;

        /**
         * Later calls return the cached instance, so builder changes made after the first build
         * never reach the dialog.
         */
        public final ChoiceDialog build() {
            if (this.dialogInstance == null) {
                ChoiceDialog dialog = new ChoiceDialog(this);
                this.dialogInstance = dialog;
            }
            return this.dialogInstance;
        }
    }

    public interface DialogConfirmListener {
        void onClick(int clickedButtonTag);
    }

    /**
     * Empty marker type; DialogCancelListener casts any non-null value to VoiceCancelCallback.
     */
    public interface CancelCallback {}
}
