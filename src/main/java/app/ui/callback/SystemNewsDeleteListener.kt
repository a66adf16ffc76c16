/*
 * Confirm callback for deleting a system message: it stores the item's position in the fragment,
 * then calls loadNewsByType with the message id.
 */
package app.ui.callback

import app.dialog.ConfirmDialog
import com.alroza.milsay.ui.fragment.SystemNewsFragment

class SystemNewsDeleteListener(
    val newsFragment: SystemNewsFragment,
    val newsPosition: Int,
    val newsId: String
) :
    ConfirmDialog.DialogConfirmListener {
    override fun onConfirm(which: Int) {
        newsFragment.selectedPosition = newsPosition
        newsFragment.loadNewsByType(newsId)
    }


}
