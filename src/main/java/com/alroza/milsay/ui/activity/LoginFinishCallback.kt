/*
 * Closes the login screen whenever it is invoked and ignores its string.
 */
package com.alroza.milsay.ui.activity

class LoginFinishCallback (private val activity: LoginActivity): (String)->Unit {
    override fun invoke(it: String) {
        activity.finish()
    }
}
