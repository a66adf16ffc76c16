/*
 * Adds interceptor handling to BaseContinuation. intercepted() asks the context's
 * ContinuationInterceptor for a wrapper once and caches it. releaseIntercepted() returns that
 * wrapper to the interceptor and leaves the completed sentinel in the cache.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

internal abstract class InterceptingContinuation (
    completion: Continuation<Any?>?,
    private val _context: CoroutineContext?) : BaseContinuation(completion) {

    /**
     * Borrows the completion's context; with a null completion the context getter fails on its
     * non-null assertion.
     */
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    override val context: CoroutineContext
        get() = _context!!

    @Transient
    private var intercepted: Continuation<Any?>? = null

    // Wraps this continuation with the context's interceptor once and caches the result
    fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
            .also { intercepted = it }

    override fun releaseIntercepted() {
        val intercepted = intercepted
        // Nothing is released when no wrapper was made or the interceptor returned this
        // continuation itself.
        if (intercepted != null && intercepted !== this)
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        this.intercepted = AlreadyCompleteContinuation
    }
}
