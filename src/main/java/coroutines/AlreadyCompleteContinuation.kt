/*
 * Sentinel continuation whose context, resume and toString all report completion; the first two
 * throw IllegalStateException through error().
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

object AlreadyCompleteContinuation : Continuation<Any?> {
    override val context: CoroutineContext
        get() = error("This continuation is already complete")

    override fun resumeWith(result: Result<Any?>): Unit =
        error("This continuation is already complete")

    override fun toString(): String = "This continuation is already complete"
}
