/*
 * Implementers receive the amount as an Int together with the pay method's name.
 */
package app.helper

/** The chosen pay type and method name, handed on to start the payment. */
interface PayCallback {
    fun buy(amount: Int, payName: String)
}
