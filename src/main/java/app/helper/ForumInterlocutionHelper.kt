/*
 * Asks the backend for the circle tagged "question" on an io thread and calls back on the main
 * thread. Every outcome calls back exactly once: with the id string, or with "" when the request
 * fails or the reply has no data object or id. The instance method just forwards to the companion.
 */
package app.helper

import app.network.ApiClient
import app.network.ApiException
import app.network.ApiObserver
import com.google.gson.JsonObject
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Finds the post that a promoted new user's question opens on: the id of the question circle, or ""
 * when there is none, handed to the caller.
 */
class ForumInterlocutionHelper {

    @JvmName("fetchFirstPostIdFor")
    fun fetchFirstPostId(onPostId: (Any) -> Unit) = Companion.fetchFirstPostId(onPostId)

    companion object {
        @JvmField
        val instance: Lazy<ForumInterlocutionHelper> = lazy { ForumInterlocutionHelper() }

        @JvmStatic
        fun fetchFirstPostId(onPostId: (Any) -> Unit) {
            ApiClient(null).api.getCircleByTag("question")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<JsonObject>() {
                    override fun onStart() {}

                    override fun onSuccess(t: JsonObject) {
                        val data = t.get("data")
                        // For example, {"data":{"id":42}} gives "42", because asString converts
                        // the number. {"data":[]} or a reply without data gives null, and so "".
                        val id = if (data != null && data.isJsonObject) data.asJsonObject.get("id")?.asString else null
                        onPostId(id ?: "")
                    }

                    override fun onException(exception: ApiException) {
                        onPostId("")
                    }
                })
        }
    }
}
