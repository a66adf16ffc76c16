package app.network

import com.alroza.milsay.R
import app.helper.AvatarPushHelper
import app.helper.LiveBusHelper
import app.helper.AppContext
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import org.json.JSONObject
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.HttpException

/*
    处理RxJava订阅
 */
// Observer<Any> takes every response type, so an observer of a nullable or unstated T (callers
// write ApiObserver<Any?>) subscribes to any call; onNext hands the value on as T.
abstract class ApiObserver<T> : Observer<Any> {

    constructor() {}

    /**
     * Only an HttpException reaches onException. Other failures are logged here, or dropped if
     * they match no branch.
     */
    private fun exceptionReason(e: Throwable) {
        if (e is UnknownHostException) {
            //"网络不可用"
            AvatarPushHelper.logByLevel("i", AppContext.context.getString(R.string.network_unreachable), "")
        } else if (e is ConnectException
            || e is SocketTimeoutException
            || e is SocketException
        ) {
            //"连接错误
            AvatarPushHelper.logByLevel("i", AppContext.context.getString(R.string.network_error), "")
        } else if (e is NumberFormatException
            || e is IllegalArgumentException
        ) {
            //"非法参数"
            AvatarPushHelper.logByLevel("i", AppContext.context.getString(R.string.illegal_arg_error), "")
        } else if (e is HttpException) {
            val code = e.code()
            // The constructor text is ignored; message stays empty unless the body has "msg".
            val apiException = ApiException("").also{
                it.code = code
            }
            try {
                // A missing response or error body makes the !! throw, and the empty catch then
                // leaves the message empty.
                val body = e.response()!!.errorBody()!!.string()
                // The error body must be a JSON object. A non-JSON body throws, and the message
                // stays empty.
                val jsonObject = JSONObject(body)
                if (jsonObject.has("msg")) {
                    val msg = jsonObject.optString("msg")
                    apiException.message = msg
                }
            } catch (e1: Exception) {
            }
            // A 406 status posts "logOut" on the bus before the subscriber's onException runs.
            if (406 == code) {
                LiveBusHelper.postString("logOut","logOut")
            }

            onException(apiException)
        }
    }

    override fun onComplete() {
    }


    /**
     * onStart runs on the subscribing thread, before any onNext.
     */
    override fun onSubscribe(d: Disposable) {
        onStart()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onNext(t: Any) {
        onSuccess(t as T)
    }

    /**
     * 网络请求异常处理
     */
    override fun onError(e: Throwable) {
        // 网络异常信息处理
        exceptionReason(e)
        // 请求错误
        AvatarPushHelper.logByLevel("e", "=========Error:======+" + e.message, "")
    }

    abstract fun onStart()

    abstract fun onSuccess(t: T)

    /*
        errorCode/错误信息
     */
    abstract fun onException(exception: ApiException)
}
