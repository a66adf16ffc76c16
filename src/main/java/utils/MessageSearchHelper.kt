/*
 * A lazily created singleton whose synchronized initializer builds exactly one instance across
 * threads.
 */
package utils

/** The chat's message search, one per process; ImChatActivity looks a pending message up through it. */
class MessageSearchHelper {
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MessageSearchHelper() }
    }
}
