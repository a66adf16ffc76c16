/*
 * Holds an option list that is read-only outside the class and null by default.
 */
package com.alroza.milsay.bean

import java.util.ArrayList

class PaymentResp {
    var items: ArrayList<PaymentEntity>? = null
        private set
    var show_type: Int? = null
}
