package app.helper

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityListener(val view: View, val owner: ToggleState) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {

        val r = Rect()
        /* r will be populated with the coordinates of your view that area still visible. */
        view.getWindowVisibleDisplayFrame(r)

        // Root height minus visible frame height; for example 2000 minus 1200 gives 800, which
        // counts as open.
        val heightDiff = view.rootView.height - (r.bottom - r.top)
        // 300 is a raw pixel threshold and is not scaled by screen density.
        if (heightDiff > 300) { // 键盘打开
            // The flag check means the listener fires only on an actual change, not on every
            // layout pass.
            if(!owner.flag) {
                owner.flag = true
                owner.listener?.onChanged( owner.flag)
            }
        } else { // 关闭
            if(owner.flag) {
                owner.flag = false
                owner.listener?.onChanged( owner.flag)
            }
        }
    }

}
