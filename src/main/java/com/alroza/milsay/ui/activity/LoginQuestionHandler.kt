/*
 * Routes the user after login. An empty post id opens the profile-completion screen; otherwise the
 * handler builds a question-detail URI and passes it to UrlUtils.handleUri.
 */
package com.alroza.milsay.ui.activity

import app.helper.UrlUtils
import java.util.HashMap

/** 登录后问题详情跳转处理 */
class LoginQuestionHandler(private val loginActivity: LoginActivity) : (Any) -> Unit {
    override fun invoke(postId: Any) {
        val postIdStr = postId as String
        if (postIdStr.isEmpty()) {
            loginActivity.openPerfectInfo()
        } else {
            val params = HashMap<String, Any>()
            params.put("post_id", postIdStr)
            params.put("is_new_user", 1)
            val simpleResult = loginActivity.simpleResult
            // A missing simpleResult still sends the service_uri key, with an empty value.
            val serviceUri = simpleResult?.customer_url ?: ""
            params.put("service_uri", serviceUri)
            val encoded = UrlUtils.encodeParams(params)
            // The scheme comes from a string resource, giving the form
            // <scheme>://questiondetail?intent=<encoded params>.
            val scheme = loginActivity.getString(2131886737) + "://questiondetail?intent=" + encoded
            UrlUtils.handleUri(loginActivity, scheme)
        }
    }
}
