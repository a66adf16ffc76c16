/*
 * Serializable class with two private integers, both zero, not readable outside it.
 */
package com.alroza.milsay.bean

import java.io.Serializable

class ConfigBean : Serializable {

    private var num: Int = 0
    private var default: Int = 0
}
