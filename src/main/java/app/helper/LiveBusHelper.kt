package app.helper

import androidx.lifecycle.LifecycleOwner
import app.bus.EventObserver
import app.bus.LiveEventBus
import app.rtm.InvitationRecord

fun <T : Any> observeTyped(
    clazz: Class<T>,
    key: String,
    owner: LifecycleOwner,
    action: (T) -> Unit
) {
    // An empty key registers nothing. Null messages never reach action.
    if (key.isEmpty()) return
    LiveEventBus.get(clazz, key).observe(owner) { msg -> // 使用Kotlin高阶函数简化监听
        msg?.let(action)
    }
}

/**
 * A forever observer is not tied to a lifecycle and stays active until removed with the matching
 * remove helper.
 */
fun observeInvitationForever(key: String, observer: EventObserver<InvitationRecord>) {
    if (key.isEmpty()) return
    LiveEventBus.get(InvitationRecord::class.java, key)
        .observeForever(observer)
}

fun observeStringForever(key: String, observer: EventObserver<String>) {
    if (key.isEmpty()) return
    LiveEventBus.get(String::class.java, key)
        .observeForever(observer)
}

fun observeIntEvent(key: String, owner: LifecycleOwner, action: (Int) -> Unit) {
    if (key.isEmpty()) return
    LiveEventBus.get(Int::class.java, key).observe(owner) { msg -> // 使用Kotlin高阶函数简化监听
        msg?.let(action)
    }
}

fun observeStringEvent(key: String, owner: LifecycleOwner, action: (String) -> Unit) {
    if (key.isEmpty()) return
    LiveEventBus.get(String::class.java, key).observe(owner) { msg -> // 使用Kotlin高阶函数简化监听
        msg?.let(action)
    }
}

// 泛型发布
fun postTyped(clazz: Class<Any>, message: Any?, key: String) {
    if (key.isNotEmpty()) {
        message?.let {
            LiveEventBus.get(clazz, key).post(it)
        }
    }
}

fun postString(key: String, value: String) {
    // An empty value is not posted.
    if (key.isNotEmpty() && value.isNotEmpty()) {
        // The String value is posted on the Any-typed channel, so observers registered for
        // String::class.java under the same key may not receive it.
        LiveEventBus.get(Any::class.java, key).post(value)
    }
}

fun postInt(value: Int, key: String) {
    if (key.isNotEmpty()) {
        LiveEventBus.get(Int::class.java, key).post(value)
    }
}

fun removeInvitationObserver(key: String, observer: EventObserver<InvitationRecord>) {
    if (key.isEmpty()) return
    LiveEventBus.get(InvitationRecord::class.java, key).removeObserver(observer)
}

fun removeDismissObserver(observer: EventObserver<String>) {
    // The key is a constant, so this check never returns early.
    if ("dismiss_notice".isEmpty()) return
    LiveEventBus.get(String::class.java, "dismiss_notice")
        .removeObserver(observer)
}
