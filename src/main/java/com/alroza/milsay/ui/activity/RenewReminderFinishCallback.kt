/*
 * Closes the reminder dialog on any status string, ignoring its value.
 */
package com.alroza.milsay.ui.activity

import kotlin.Unit

class RenewReminderFinishCallback(
    private val dialog: RenewReminderDialog
) : (String) -> Unit {
    override fun invoke(status: String) {
        dialog.finish()
    }
}
