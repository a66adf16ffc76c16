/*
 * Wraps an optional list of DiamondBean entries whose price, img and num may be null.
 */
package com.alroza.milsay.bean

class DiamondEntity {
     var items:ArrayList<DiamondBean>?= null
     class DiamondBean{
          var price:Int? = null
          var img:String? = null
          var num:Int? = null
     }
}
