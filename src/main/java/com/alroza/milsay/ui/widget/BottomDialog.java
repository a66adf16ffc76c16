/*
 * Configurable concrete bottom dialog. Callers set the public fields for layout, height, dim and
 * outside-touch cancel. The overridden hooks hand these values back when the base class builds and
 * sizes the window. The four settings round-trip through the saved-state Bundle, so a recreated
 * fragment keeps them.
 */
package com.alroza.milsay.ui.widget;

import android.os.Bundle;
import android.view.View;

public class BottomDialog extends BaseBottomDialog {

    public final String fragmentTag = "base_bottom_dialog";
    public int layoutRes;
    public boolean cancelOnTouchOutside = true;
    public float dimAmount = 0.2f;
    /**
     * The default -1 keeps the base class's wrap-content height.
     */
    public int bottomHeight = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring right after super.onCreate sets the fields before onCreateView and onStart
        // read them; the keys must match those written in onSaveInstanceState.
        if (savedInstanceState != null) {
            layoutRes = savedInstanceState.getInt("bottom_layout_res");
            bottomHeight = savedInstanceState.getInt("bottom_height");
            dimAmount = savedInstanceState.getFloat("bottom_dim");
            cancelOnTouchOutside = savedInstanceState.getBoolean("bottom_cancel_outside");
        }
    }

    @Override
    public void bindContentView(View rootView) {

    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return cancelOnTouchOutside;
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    @Override
    public final int getBottomHeight() {
        return bottomHeight;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    public final String getFragmentTag() {
        return fragmentTag;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // A layoutRes left at 0 is saved and restored as 0 along with the other settings.
        outState.putInt("bottom_layout_res", layoutRes);
        outState.putInt("bottom_height", bottomHeight);
        outState.putFloat("bottom_dim", dimAmount);
        outState.putBoolean("bottom_cancel_outside", cancelOnTouchOutside);
        super.onSaveInstanceState(outState);
    }
}
