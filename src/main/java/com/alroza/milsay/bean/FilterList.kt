/*
 * Nests filter sections: each FilterInfo has a title and FilterEntity options whose value defaults
 * to zero.
 */
package com.alroza.milsay.bean

class FilterList {
     var items:ArrayList<FilterInfo>?= null

     class FilterInfo{
          val title:String = ""
          var info:ArrayList<FilterEntity>?= null
     }

     class FilterEntity{
          var value:Int = 0
          var name:String = ""
          var alias:String = ""
     }
}
