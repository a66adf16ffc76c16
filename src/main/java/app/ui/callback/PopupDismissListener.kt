/*
 * Dismisses the given PopupWindow on click. Kind 0, kind 1 and every other value make the same
 * dismiss call.
 */
package app.ui.callback

import android.view.View
import android.widget.PopupWindow

class PopupDismissListener(val popupWindow: PopupWindow,val kind : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(kind){
            0 -> {
                popupWindow.dismiss()
            }
            1 -> {
                popupWindow.dismiss()
            }
            else ->{
                popupWindow.dismiss()
            }
        }
    }
}
