/*
 * A bottom dialog offering to save an image whose URL arrives in the "imgUrl" argument: Save
 * dismisses the dialog and, for a non-empty URL, has Glide load it as a bitmap into a
 * BitmapSaveCallback tagged "save"; Cancel only dismisses.
 */
package com.alroza.milsay.ui.widget;

import android.app.Activity;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alroza.milsay.MyApplication;
import com.alroza.milsay.R;
import com.alroza.milsay.ui.activity.BitmapSaveCallback;
import com.bumptech.glide.Glide;

public class SaveImgDialog extends BottomDialog {
    public String imageUrl;
    public TextView saveButton;
    public TextView cancelButton;

    @Override
    public final int getLayoutRes() {
        return R.layout.dialog_bottom_save_img;
    }


    @Override
    public final boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public final float getDimAmount() {
        return 0.6f;
    }

    @Override
    public final void bindContentView(View view) {
        // onActivityCreated attaches listeners to these buttons, so this binding has to happen
        // first.
        saveButton = view.findViewById(R.id.save_btn);
        cancelButton = view.findViewById(R.id.cancel_btn);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        BaseBundle arguments = getArguments();
        // Without arguments imageUrl stays null and Save only dismisses.
        if (arguments != null) {
            imageUrl = arguments.getString("imgUrl");
        }

        saveButton.setOnClickListener(v -> {
            // Taken before dismiss, so Glide is bound to the activity rather than to the dialog
            // that is going away.
            Activity activity = requireActivity();
            dismiss();

            String path = imageUrl;
            // An empty or missing URL skips the work. A URL with no "." makes lastIndexOf return
            // -1, which is clamped to 0 for substring.
            if (!TextUtils.isEmpty(path)) {
                path.substring(Math.max(0, path.lastIndexOf(".")));
                Glide.with(activity).asBitmap().load(path).into(new BitmapSaveCallback(activity, "save"));
            }

        });

        cancelButton.setOnClickListener(v -> {
            dismiss();
        });
    }

    static {
        // Runs once when the class loads, so MyApplication.getInstance() must already return an
        // instance by then.
        MyApplication.getInstance().getApplicationContext().getExternalFilesDir(null).toString();
    }

}
