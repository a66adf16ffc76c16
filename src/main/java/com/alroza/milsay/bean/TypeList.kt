/*
 * Wraps a nullable list of entries; callers must null-check items before iterating.
 */
package com.alroza.milsay.bean

import java.util.ArrayList

/**
 * 配置信息
 */
class TypeList{
    var items:ArrayList<TypeEntity>?=null

    class TypeEntity{
        var id:Int = 0
        var type:Int = 0
        var priority:Int = 0
        var name:String = ""
        var status:Int = 0
    }
}
