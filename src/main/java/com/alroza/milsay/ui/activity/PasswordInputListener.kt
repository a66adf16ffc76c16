/*
 * Drives the adolescent-mode password screen from the code input, using the visible hint text as
 * the step marker. Under the first hint, the entry is kept in activity.password, and the hint
 * switches to confirm only when no password is saved yet. Under the confirm hint, a matching entry
 * is saved and turns the mode on. Under any other hint, the entry is checked against the saved
 * password and flips the mode. Saving and toggling both relaunch SplashActivity.
 */
package com.alroza.milsay.ui.activity

import android.content.Intent
import com.alroza.milsay.ui.widget.InputMessageCodeView
import app.net.callback.PreferenceStore

class PasswordInputListener(val activity: SetPasswordActivity) : InputMessageCodeView.InputCompleteListener {
    override fun onComplete(text: String?) {
        val binding = activity.binding
        val firstLabel = activity.getString(2131886756)
        val confirmLabel = activity.getString(2131886259)

        // Steps are told apart by comparing hintText with the two labels, so changing either
        // string or the hint text changes which branch runs.
        val shouldPromptSecond = firstLabel == binding.hintText.text.toString()
        if (shouldPromptSecond) {
            if (text.isNullOrEmpty()) return
            activity.password = text
            val storedPassword = PreferenceStore.getInstance().getString("password")
            // If a password is already saved, the entry is still stored in activity.password but
            // the hint stays unchanged.
            if (storedPassword.isEmpty()) {
                binding.codeInput.text?.clear()
                binding.hintText.setText(activity.getString(2131886259))
            }
            return
        }

        val visibleText = binding.hintText.text.toString()
        if (confirmLabel == visibleText) {
            if (text.isNullOrEmpty()) return
            // On a match, the password and the mode flag are both saved before the restart. On a
            // mismatch, the input is cleared for another try and the hint stays on confirm.
            if (activity.password == text) {
                PreferenceStore.getInstance().putString("password", text)
                PreferenceStore.getInstance().putBoolean("isOpenAdolescent", true)
                val intent = Intent(activity, SplashActivity::class.java)
                // The app restarts from Splash with a fresh back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity.startActivity(intent)
                return
            }
            binding.codeInput.text?.clear()
            activity.showToast(activity.getString(2131886575))
            return
        }

        // Entering the stored password toggles adolescent mode
        if (text.isNullOrEmpty()) return
        val storedPassword = PreferenceStore.getInstance().getString("password")
        if (text != storedPassword) {
            binding.codeInput.text?.clear()
            activity.showToast(activity.getString(2131886574))
            return
        }

        // The flag is inverted: false becomes true and true becomes false. An absent flag reads as
        // false, so the first correct entry turns the mode on.
        val isOpenAdolescent = PreferenceStore.getInstance().getBoolean("isOpenAdolescent", false)
        PreferenceStore.getInstance().putBoolean("isOpenAdolescent", !isOpenAdolescent)
        val intent = Intent(activity, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }

    override fun onClear() = Unit
}
