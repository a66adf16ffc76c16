package com.alroza.milsay.bean

import annotation.Column
import java.io.Serializable
import org.litepal.crud.e_2

class MarkNickName : e_2(), Serializable {
    /**
     * The unique column keeps at most one stored nickname per useId.
     */
    @Column(unique = true)
    var useId: Int = 0
    var nickname: String = ""
}
