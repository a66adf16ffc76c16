/*
 * LitePal table row mapping a useId, unique per row, to a nickname.
 */
package com.alroza.milsay.bean

import org.litepal.annotation.Column
import java.io.Serializable
import org.litepal.crud.LitePalSupport

class MarkNickName : LitePalSupport(), Serializable {
    @Column(unique = true)
    var useId: Int = 0
    var nickname: String = ""
}
