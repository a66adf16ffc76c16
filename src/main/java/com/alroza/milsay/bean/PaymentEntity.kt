/*
 * Mutable payment option with a name, an icon, and integer note and type codes.
 */
package com.alroza.milsay.bean

class PaymentEntity {
    var name: String = ""
    var icon: String = ""
    var note: Int = 0
    var payType: Int = 0
}
