/*
 * Splits InfoBean entries into optional consult and choose arrays; InfoBean fields default to
 * empty strings.
 */
package com.alroza.milsay.bean

class FilterEntity {
     var items:ItemsBean?= null
     class ItemsBean{
          var consult: Array<InfoBean>?= null
          var choose: Array<InfoBean>?= null
     }
     class  InfoBean{
          var icon:String = ""
          var name:String = ""
          var key:String = ""
     }
}
