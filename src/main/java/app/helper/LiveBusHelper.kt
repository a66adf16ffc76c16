/*
 * Wraps LiveEventBus channels addressed by string keys: observe methods attach observers, post
 * methods publish values, and every method that takes a key does nothing when it is empty.
 * Observers tied to a LifecycleOwner go through bind, which filters each message by runtime type
 * before calling the action. observeEventTyped and observeEvent use observeForever instead, so
 * those observers stay until removeEventObserver or removeForeverObserver takes them off.
 */
package app.helper

import androidx.lifecycle.LifecycleOwner
import app.bus.EventObserver
import app.bus.LiveEventBus
import app.rtm.InvitationRecord

object LiveBusHelper {

    /** Delivers only values of clazz (boxed for primitives), so a channel shared by types stays safe. */
    private fun <T : Any> bind(clazz: Class<T>, key: String, owner: LifecycleOwner, action: (T) -> Unit) {
        // javaObjectType maps a primitive class such as int to java.lang.Integer, so isInstance
        // matches the boxed values the bus carries; reference classes stay unchanged.
        val boxed = clazz.kotlin.javaObjectType
        LiveEventBus.get(clazz, key).observe(owner) { msg -> // 使用Kotlin高阶函数简化监听
            if (boxed.isInstance(msg)) action(boxed.cast(msg)!!)
        }
    }

    @JvmStatic
    fun <T : Any> observeTyped(
        clazz: Class<T>,
        key: String,
        owner: LifecycleOwner,
        action: (T) -> Unit
    ) {
        if (key.isEmpty()) return
        bind(clazz, key, owner, action)
    }

    @JvmStatic
    fun <T : Any> observe(clazz: Class<T>, key: String, owner: LifecycleOwner, action: (T) -> Unit) =
        observeTyped(clazz, key, owner, action)

    @JvmStatic
    fun observe(key: String, owner: LifecycleOwner, action: (Any) -> Any?) {
        if (key.isEmpty()) return
        // Using Any lets every non-null message through; the action's return value is ignored.
        bind(Any::class.java, key, owner) { action(it) }
    }

    @JvmStatic
    fun observeEventTyped(key: String, observer: EventObserver) {
        if (key.isEmpty()) return
        // This observer is registered without an owner and without bind's type check; only
        // removeEventObserver with the same key takes it off.
        LiveEventBus.get(InvitationRecord::class.java, key)
            .observeForever(observer)
    }

    @JvmStatic
    fun observeEvent(key: String, observer: EventObserver) {
        if (key.isEmpty()) return
        LiveEventBus.get(String::class.java, key)
            .observeForever(observer)
    }

    @JvmStatic
    fun observeIntEvent(key: String, owner: LifecycleOwner, action: (Int) -> Unit) {
        if (key.isEmpty()) return
        // Int::class.java is the primitive int class; bind boxes it so values from postInt match.
        bind(Int::class.java, key, owner, action)
    }

    @JvmStatic
    fun observeBoolean(key: String, owner: LifecycleOwner, action: (Boolean) -> Unit) {
        if (key.isEmpty()) return
        bind(Boolean::class.java, key, owner, action)
    }

    @JvmStatic
    fun observeStringEvent(key: String, owner: LifecycleOwner, action: (String) -> Unit) {
        if (key.isEmpty()) return
        bind(String::class.java, key, owner, action)
    }

    @JvmStatic
    fun observeString(key: String, owner: LifecycleOwner, action: (String) -> Unit) =
        observeStringEvent(key, owner, action)

    // 泛型发布
    @JvmStatic
    fun <T> postTyped(clazz: Class<out T>, message: T?, key: String) {
        // A null message or an empty key means nothing is posted.
        if (key.isNotEmpty()) {
            message?.let {
                LiveEventBus.get(clazz, key).post(it)
            }
        }
    }

    @JvmStatic
    fun postString(key: String, value: String) {
        // Empty values are skipped too; the channel is fetched with Any as its type.
        if (key.isNotEmpty() && value.isNotEmpty()) {
            LiveEventBus.get(Any::class.java, key).post(value)
        }
    }

    @JvmStatic
    fun post(key: String, value: String) = postString(key, value)

    @JvmStatic
    fun postInt(value: Int, key: String) {
        if (key.isNotEmpty()) {
            LiveEventBus.get(Int::class.java, key).post(value)
        }
    }

    @JvmStatic
    fun removeEventObserver(key: String, observer: EventObserver) {
        if (key.isEmpty()) return
        LiveEventBus.get(InvitationRecord::class.java, key).removeObserver(observer)
    }

    /**
     * This only works for an observer added by observeEvent with the key 'dismiss_notice', since
     * that channel is fixed here.
     */
    @JvmStatic
    fun removeForeverObserver(observer: EventObserver) {
        if ("dismiss_notice".isEmpty()) return
        LiveEventBus.get(String::class.java, "dismiss_notice")
            .removeObserver(observer)
    }
}
