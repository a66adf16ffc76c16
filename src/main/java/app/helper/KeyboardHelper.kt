/*
 * There is one shared instance, built inside SingletonHolder the first time it is touched. The
 * companion's property and both functions all return that same object.
 */
package app.helper

import android.app.Activity
import android.widget.EditText

/** Hides the soft keyboard; the work is done by UrlUtils.hideKeyboard. */
class KeyboardHelper private constructor() {

    fun hideKeyboard(activity: Activity, view: EditText) = UrlUtils.hideKeyboard(activity, view)

    object SingletonHolder {
        val instance = KeyboardHelper()
    }

    companion object {
        /**
         * The getter is renamed because it would otherwise compile to getInstance() and clash with
         * the function below.
         */
        @get:JvmName("instanceValue")
        val instance: KeyboardHelper
            get() = SingletonHolder.instance

        fun getInstance(): KeyboardHelper = SingletonHolder.instance

        fun instanceLazy(): KeyboardHelper = SingletonHolder.instance
    }
}
