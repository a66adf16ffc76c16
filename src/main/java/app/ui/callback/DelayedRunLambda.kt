/*
 * Ignores its string and calls fragment.checkFloatWindow() 3000 ms later on the calling thread's
 * Looper.
 */
package app.ui.callback

import android.os.Handler
import android.os.Looper
import com.alroza.milsay.ui.fragment.NewGardenFragment
import kotlin.jvm.internal.Lambda

class DelayedRunLambda(val fragment: NewGardenFragment) :
    Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        // Throws if the calling thread has no Looper.
        Handler(Looper.myLooper()!!).postDelayed({
            fragment.checkFloatWindow()
        }, 3000L)
    }
}
