/*
 * One shared instance, created on first access under a lock.
 */
package helper

/** The gold-balance check before an invite card is opened, one per process; CheckResultObserver carries its answer. */
class BalanceChecker {
    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BalanceChecker() }
    }
}
