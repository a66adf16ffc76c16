/*
 * confirm for the accepting button, cancel for the other; neither passes data back.
 */
package app.callback

/** The two buttons of a payment prompt (recharge, balance warning). */
interface PaymentCallback {
    fun confirm()
    fun cancel()
}
