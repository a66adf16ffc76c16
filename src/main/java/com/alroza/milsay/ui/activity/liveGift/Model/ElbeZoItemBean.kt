/*
 * Serializable pairing of a gift and a live user; each must be assigned before being read.
 */
package com.alroza.milsay.ui.activity.liveGift.Model

import com.alroza.milsay.bean.LiveUserResp
import java.io.Serializable

class ElbeZoItemBean : Serializable {
    lateinit var liveGiftBean: LiveGiftBean
    lateinit var liveUserInfo: LiveUserResp
}
