/*
 * Each writer opens a fresh editor and calls apply, so the new value is visible to readers at once
 * and reaches disk later. Wrappers are cached per name, so a name always maps to the same wrapper
 * and the same SharedPreferences.
 */
package app.net.callback

import android.content.Context
import android.content.SharedPreferences
import com.alroza.milsay.MyApplication

/**
 * The app's SharedPreferences wrapper: one instance per named store. The unnamed accessors
 * (getInstance(), getDefault(), defaultStore(), SpManager) all share the default store.
 * putInt/putLong/saveInt take the value first and the key second; the other writers take the key first.
 */
class PreferenceStore private constructor(private val prefs: SharedPreferences) {

    /**
     * A null value removes the key, as SharedPreferences does for putString.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    /**
     * The value comes first: putInt(5, "count") stores 5 under "count".
     */
    fun putInt(value: Int, key: String) = prefs.edit().putInt(key, value).apply()

    fun putLong(value: Long, key: String) = prefs.edit().putLong(key, value).apply()

    fun saveInt(value: Int, key: String) = putInt(value, key)

    fun put(key: String, value: Boolean) = putBoolean(key, value)

    /** A missing key reads as the empty string. */
    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun getText(key: String): String = getString(key)

    fun readString(key: String): String = getString(key)

    fun getStringValue(key: String): String = getString(key)

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = prefs.getBoolean(key, defaultValue)

    fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    fun remove(key: String) = prefs.edit().remove(key).apply()

    companion object {
        // This is the default store's file name. Blank names and the no-argument accessors all
        // resolve to it.
        private const val DEFAULT_NAME = "milsay_prefs"
        // The cache is touched only inside the synchronized getInstance(name), so two threads
        // never build two wrappers for the same name.
        private val stores = HashMap<String, PreferenceStore>()

        /** A blank name means the default store. */
        @JvmStatic
        @Synchronized
        fun getInstance(name: String): PreferenceStore {
            // Blank names such as "" or "  " become milsay_prefs and share the default store.
            val storeName = name.ifBlank { DEFAULT_NAME }
            return stores.getOrPut(storeName) {
                PreferenceStore(MyApplication.getInstance().getSharedPreferences(storeName, Context.MODE_PRIVATE))
            }
        }

        @JvmStatic
        fun getInstance(): PreferenceStore = getInstance(DEFAULT_NAME)

        @JvmStatic
        fun getDefault(): PreferenceStore = getInstance(DEFAULT_NAME)

        @JvmStatic
        fun defaultStore(): PreferenceStore = getInstance(DEFAULT_NAME)

        @JvmStatic
        fun named(name: String): PreferenceStore = getInstance(name)

        @JvmStatic
        fun of(name: String): PreferenceStore = getInstance(name)

        @JvmStatic
        fun open(name: String): PreferenceStore = getInstance(name)

        @JvmStatic
        fun getStore(name: String): PreferenceStore = getInstance(name)

        @JvmStatic
        fun with(name: String): PreferenceStore = getInstance(name)

        // This returns a raw editor; nothing is saved until the caller calls apply or commit on
        // it.
        @JvmStatic
        fun edit(name: String): SharedPreferences.Editor = getInstance(name).prefs.edit()
    }
}
