/*
 * A function-typed callback for a string event bus. Any app_mark event, whatever string it
 * carries, becomes requestPraise(1) on the fragment the callback was built with.
 */
package app.ui.callback

import com.alroza.milsay.ui.fragment.NewGardenFragment
import kotlin.jvm.internal.Lambda

/**
 * Observer of the "app_mark" event, posted when the user has gone to rate the app in the store:
 * the garden reports the praise as given (type 1; 0 is the daily check, 2 the return from the ask
 * page).
 */
class AppMarkObserver(val fragment: NewGardenFragment) :
    Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(it: String) {
        fragment.requestPraise(1)
    }
}
