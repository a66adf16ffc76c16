/*
 * Tool entry with name, icon and uri, all nullable and unset.
 */
package com.alroza.milsay.bean

class ToolsBean {
    var name:String?=null
    var icon:Int?=null
    var uri:String?=null
}
