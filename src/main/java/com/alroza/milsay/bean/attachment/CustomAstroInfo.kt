/*
 * Serializable holder of a title and an info text, both empty by default, and an optional list of
 * InformationListEntity items.
 */
package com.alroza.milsay.bean.attachment

import com.alroza.milsay.bean.InformationListEntity
import java.io.Serializable
import java.util.ArrayList

class CustomAstroInfo:Serializable {
    var title: String = ""
    var info: String = ""
    var astro_list: ArrayList<InformationListEntity>? = null
}
