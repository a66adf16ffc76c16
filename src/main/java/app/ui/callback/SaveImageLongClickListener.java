/*
 * Long-press handler on the preview page that opens SaveImgDialog with the image URL passed as its
 * imgUrl argument. Returning true marks the long click as handled, so no normal click follows on
 * release.
 */
package app.ui.callback;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alroza.milsay.ui.fragment.MyPreviewItemFragment;
import com.alroza.milsay.ui.widget.SaveImgDialog;

/**
 * 长按保存图片监听器 - 点击事件
 */
public final class SaveImageLongClickListener implements View.OnLongClickListener {
    public final MyPreviewItemFragment fragment;
    public final String imageUrl;

    public SaveImageLongClickListener(MyPreviewItemFragment fragment, String str) {
        this.fragment = fragment;
        this.imageUrl = str;
    }

    @Override
    public final boolean onLongClick(View view) {
        MyPreviewItemFragment frag = this.fragment;
        SaveImgDialog saveImgDialog = new SaveImgDialog();
        Bundle bundle = new Bundle();
        bundle.putString("imgUrl", imageUrl);
        saveImgDialog.setArguments(bundle);
        // getActivity is used without a null check, so the fragment must be attached when the long
        // press arrives.
        FragmentManager supportFragmentManager = frag.getActivity().getSupportFragmentManager();
        // The tag comes from the dialog itself through getFragmentTag.
        saveImgDialog.show(supportFragmentManager, saveImgDialog.getFragmentTag());
        return true;
    }
}
