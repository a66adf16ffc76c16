/*
 * Loads the profile status flag. onStart shows a loading indicator, which both success and failure
 * hide, and success updates statusToggle only while the activity is alive.
 */
package app.ui.callback

import app.network.ApiException
import app.network.ApiObserver
import com.alroza.milsay.ui.fragment.MineFragment
import com.google.gson.JsonObject

class MineProfileCallback(val mineFragment: MineFragment) : ApiObserver<JsonObject>() {
    override fun onStart() {
        mineFragment.showLoading()
    }


    override fun onSuccess(response: JsonObject) {
        mineFragment.hideLoading()
        if (mineFragment.activity == null || mineFragment.activity!!.isFinishing) {
            return
        }
        // A status of 0 selects the toggle; any other number clears it.
        mineFragment.binding.statusToggle.isSelected = (response["status"].asInt == 0)
    }

    /**
     * On failure the loading indicator from onStart is hidden.
     */
    override fun onException(e: ApiException) {
        mineFragment.hideLoading()
    }


}
