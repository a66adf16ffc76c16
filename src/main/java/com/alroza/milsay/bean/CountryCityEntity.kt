/*
 * Mutable data class of four strings, each empty by default, so a no-argument constructor exists.
 */
package com.alroza.milsay.bean

data class CountryCityEntity(var index: String = "",
                             var cityName: String = "",
                             var shortName: String = "",
                             var code: String = "")
