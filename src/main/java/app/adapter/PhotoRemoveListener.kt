/*
 * Removes the image at the position fixed at bind time, notifies the adapter, and passes the
 * shortened list to onResult.
 */
package app.adapter

import android.view.View

class PhotoRemoveListener(val owner: PhotoGridAdapter, val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(owner) {
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, images.size - position)
            images.removeAt(position)
            onResult.invoke(images)
        }
    }
}
