/*
 * A click handler for the one-click login SDK. Every click, whatever kind holds, calls
 * dismissAuthActivity on the OneLoginHelper singleton.
 */
package callback

import android.content.Context
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.listener.CustomInterface

/**
 * Click of the "switch login way" button that LoginActivity adds to the one-click auth page:
 * closes that page so the user stays on the code-based login screen.
 */
class ChangeButtonCallback(@JvmField val kind: Int) : CustomInterface {
    override fun onClick(context: Context) {
        OneLoginHelper.with().dismissAuthActivity()
    }
}
