/*
 * Holds one lock-free state slot that resume attempts and cancellation race to update by
 * compare-and-set on the volatile state field. Resumes collect their tokens in an immutable list.
 * Cancel replaces any state except RESUMED with CancelState, and any later resume then reports 2.
 */
package app.coroutine

import app.coroutine.base.ContinuationBase
import app.coroutine.base.MarginListener
import app.coroutine.base.SegmentMarker
import app.coroutine.internal.OnFocusChangeListener
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext

class ContinuationState<R> : ContinuationBase(), ViewClickListener, MarginListener {
    @Volatile
    private var state: Any? = null

    /**
     * Returns 1 when the token was recorded, 2 when cancelled, and 3 when already resumed or
     * closed; e.g. from INITIAL_STATE, tokens a then b leave [a, b], and each call returns 1.
     */
    fun tryResume0(token: Any?): Int {
        while (true) { // CAS loop
            val curState: Any? = state
            when {
                // A marker makes the loop re-read the state until it is no longer a marker.
                curState is SegmentMarker -> continue
                curState == INITIAL_STATE -> {
                    val newState = listOf(token)
                    if (stateUpdater.compareAndSet(this, curState, newState)) return 1
                }
                curState == CancelState -> return 2
                curState == RESUMED || curState is ContinuationState<*>.Closed -> return 3
                curState is List<*> -> {
                    // Plus builds a new list, so the CAS matches only the exact list that was
                    // read, and a concurrent append forces a retry.
                    val list = curState + token
                    if (stateUpdater.compareAndSet(this, curState, list)) return 1
                }
                else -> error("Unexpected state: $curState")
            }
        }
    }

    override val context: CoroutineContext
        get() = absent()

    override fun invoke(cause: Throwable?) {
        cancel(cause)
    }

    /**
     * Only RESUMED is left alone; every other state, including a list of tokens, is overwritten by
     * CancelState.
     */
    override fun cancel(e: Throwable?) {
        loop@ while (true) { // CAS loop
            val curState: Any? = state
            when {
                curState === RESUMED -> return
                else -> {
                    if (stateUpdater.compareAndSet(this, curState, CancelState)) return
                }
            }
        }
    }

    override fun tryOffer(value: Any, nullableOut: Any?): Boolean {
        return tryResume0(value) == 1
    }

    override fun onSelect(select: OnFocusChangeListener<*>, argParam: Int) {
    }

    inner class Closed
    companion object {
        @JvmField
        val stateUpdater =
            AtomicReferenceFieldUpdater.newUpdater(ContinuationState::class.java, Any::class.java, "state")

        // No context is attached: the getter yields null.
        @Suppress("UNCHECKED_CAST")
        private fun <T> absent(): T = null as T
    }
}
