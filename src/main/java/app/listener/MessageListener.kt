/*
 * Implementers get both the tapped entity and its row index.
 */
package app.listener

import com.alroza.milsay.bean.PaymentEntity

/** Told which payment method row was tapped. */
interface MessageListener {
    fun onClick(payment: PaymentEntity, position: Int)
}
