/*
 * A CustomInterface for the one-click login page. kind only tags the log line, and the click
 * neither closes the page nor starts a login.
 */
package auth

import android.content.Context
import android.util.Log
import com.geetest.onelogin.listener.CustomInterface

/** Click of the title that LoginActivity adds to the one-click auth page: only logged. */
class CustomAuthInterface(@JvmField val kind: Int) : CustomInterface {
    override fun onClick(context: Context) {
        Log.d("TAG", "one-click title clicked: $kind")
    }
}
