/*
 * Carries a required ArrayList of type strings that cannot be null.
 */
package com.alroza.milsay.bean

data class RecordRequestBody(
        var type: ArrayList<String>
)
