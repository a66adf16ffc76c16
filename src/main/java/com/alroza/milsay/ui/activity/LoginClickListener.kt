/*
 * Serves two click targets, chosen by clickType. A value of 0 flips the agreement checkbox's
 * selected state and refreshes the button states. Any other value opens the customer-service URL
 * in WebBrowserActivity as a single-top screen.
 */
package com.alroza.milsay.ui.activity

import android.content.Intent
import android.view.View

/** 登录页面点击监听 */
class LoginClickListener(
    private val loginActivity: LoginActivity,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (clickType) {
            0 -> {
                // 切换协议勾选状态
                val checkBox = loginActivity.binding.agreementCheck
                checkBox.isSelected = !checkBox.isSelected
                loginActivity.updateButtonStates()
            }
            else -> {
                // 打开客服链接
                val simpleResult = loginActivity.simpleResult
                // simpleResult is read when the click happens, so a click before it is loaded does
                // nothing.
                if (simpleResult != null) {
                    val intent = Intent().apply {
                        setClass(loginActivity, WebBrowserActivity::class.java)
                        putExtra("url", simpleResult.customer_url)
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                        putExtra("forceClose", true)
                    }
                    loginActivity.startActivity(intent)
                }
            }
        }
    }
}
