/*
 * Handles the result of a follow request for one screen. Status "0" shows a success toast and
 * hides the follow button, any other status shows the server's message, and a failure shows the
 * exception message; nothing is shown once the activity is finishing.
 */
package app.helper

import android.app.Activity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity

class FollowCallback(private val activity: Activity, private val followButton: TextView) : ApiObserver<Any?>() {
    override fun onSuccess(response: Any?) {
        // Assumes the response is always a JsonObject; any other type throws a ClassCastException.
        val result = response as JsonObject
        // The activity must be an RxAppCompatActivity or this cast throws.
        if ((activity as RxAppCompatActivity).isFinishing.not()) {
            if ("0" == result.get("status").getAsString()) {
                Toast.makeText(activity, "关注成功", Toast.LENGTH_SHORT).show()
                followButton.visibility = View.GONE
            } else {
                Toast.makeText(activity, result.get("message").getAsString(), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onException(e: ApiException) {
        if ((activity as RxAppCompatActivity).isFinishing.not())
            Toast.makeText(activity, e.message, Toast.LENGTH_SHORT).show()
    }

    override fun onStart() {

    }

}
