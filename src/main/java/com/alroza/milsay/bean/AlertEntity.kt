/*
 * Alert payload: nullable AlertBean holding title, description and optional label/uri actions.
 */
package com.alroza.milsay.bean

import java.util.ArrayList

class AlertEntity {
    var alert:AlertBean? = null

    class AlertBean{
        var title = ""
        var description = ""
        var action:ArrayList<ActionBean>? = null
    }

    class ActionBean {
        var label = ""
        var uri = ""
    }
}
