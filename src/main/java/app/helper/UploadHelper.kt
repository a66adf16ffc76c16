/*
 * Every public entry point ends in uploadToQiniu. It tells the callback about the start on the
 * calling thread, then reads and POSTs the file on a new thread and posts the result back to the
 * main thread. Callbacks arrive as Any: started, succeeded and failed test them against four
 * UploadCallback interfaces and call the matching methods. Any other object, or null, hears
 * nothing.
 */
package app.helper

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.network.ApiException
import app.network.AppConfig
import com.alroza.milsay.bean.QiniuUploadResp
import com.google.gson.JsonParser
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import app.listener.UploadCallback as ProgressUploadCallback
import app.upload.UploadCallback as ResultUploadCallback
import callback.UploadCallback as IndexUploadCallback
import listener.UploadCallback as StartUploadCallback

/**
 * Uploads a local file to the object storage the app's upload tokens are for, under a key built
 * from its type, the user and the file, and hands the caller's upload callback the stored key and URL.
 */
object UploadHelper {

    /**
     * Only the last path segment is kept: type 2, uid 7 and /sdcard/a/b.jpg give 2/7/b.jpg. A null
     * uid prints as "null".
     */
    @JvmStatic
    fun buildObjectKey(type: Int, uid: String?, name: String?): String = "$type/$uid/${File(name ?: "").name}"

    @JvmStatic
    fun buildKey(type: Int, uid: String?, path: String?): String = buildObjectKey(type, uid, path)

    /**
     * The same last-segment rule applies under log/: reason crash with /x/y.log gives
     * log/crash/y.log.
     */
    @JvmStatic
    fun buildLogKey(reason: String?, name: String?): String = "log/$reason/${File(name ?: "").name}"

    @JvmStatic
    fun upload(token: String?, key: String, path: String, hashKey: String?, callback: Any?) =
        uploadToQiniu(token, key, path, hashKey, callback)

    @JvmStatic
    fun uploadByHashKey(token: String?, key: String, path: String, callback: Any?) =
        uploadToQiniu(token, key, path, "", callback)

    @JvmStatic
    fun uploadForumFile(context: Context?, path: String?, hashKey: String?, callback: Any?) =
        uploadToQiniu(null, "forum/$hashKey/${File(path ?: "").name}", path ?: "", hashKey, callback)

    @JvmStatic
    fun uploadToQiniu(token: String?, key: String, path: String, prefix: String?, callback: Any?) {
        val main = Handler(Looper.getMainLooper())
        // This call runs before the thread is created, so the start notice always comes before
        // success or failure.
        started(callback)
        Thread {
            try {
                val bytes = File(path).readBytes()
                // The key is URL-encoded into the query, so 2/7/b.jpg is sent as 2%2F7%2Fb.jpg.
                val connection = URL(AppConfig.baseUrl + "upload?key=" + URLEncoder.encode(key, "utf-8"))
                    .openConnection() as HttpURLConnection
                connection.requestMethod = "POST"
                connection.doOutput = true
                token?.let { connection.setRequestProperty("UpToken", it) }
                connection.outputStream.use { it.write(bytes) }
                val answer = connection.inputStream.bufferedReader().use { it.readText() }
                val resp = QiniuUploadResp()
                resp.key = key
                // The reply must be a JSON object with a string url. Anything else throws and is
                // reported through the failure path.
                resp.url = JsonParser.parseString(answer).asJsonObject.get("url").asString
                // baseUrl is the url with the trailing key removed: host/2/7/b.jpg with key
                // 2/7/b.jpg gives host/. If the url does not end with the key, it stays whole.
                resp.baseUrl = resp.url.removeSuffix(key)
                // Posting to the main looper means the callbacks may touch views.
                main.post { succeeded(callback, resp) }
            } catch (e: Exception) {
                main.post { failed(callback, ApiException(e.message ?: "上传失败")) }
            }
        }.start()
    }

    @Suppress("UNCHECKED_CAST")
    private fun started(callback: Any?) {
        when (callback) {
            is ProgressUploadCallback -> callback.onUploadStart()
            is StartUploadCallback<*> -> callback.onStart()
            is IndexUploadCallback -> callback.onStart()
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun succeeded(callback: Any?, url: QiniuUploadResp) {
        // The checks run in order, so an object that implements several interfaces is told only
        // through the first match. Only ResultUploadCallback also gets onComplete, after onSuccess
        // or onError.
        when (callback) {
            is ResultUploadCallback<*> -> (callback as ResultUploadCallback<Any?>).run { onSuccess(200, url); onComplete() }
            is ProgressUploadCallback -> callback.onUploadSuccess(200, url)
            is StartUploadCallback<*> -> (callback as StartUploadCallback<Any?>).onSuccess(200, url)
            is IndexUploadCallback -> callback.onSuccess(200, url)
        }
    }

    private fun failed(callback: Any?, e: ApiException) {
        when (callback) {
            is ResultUploadCallback<*> -> callback.run { onError(e); onComplete() }
            is ProgressUploadCallback -> callback.onUploadError(e)
            is StartUploadCallback<*> -> callback.onException(e)
            is IndexUploadCallback -> callback.onFailure(e)
        }
    }
}
