/*
 * Payment request data in which all three fields are required and amount is a String.
 */
package com.alroza.milsay.bean

data class PaymentRequestBody(
    var amount: String, // 订单金额（元）
    var payType: Int,
    var r: String
)
