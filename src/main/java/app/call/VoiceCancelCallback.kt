package app.call

import app.dialog.ChoiceDialog

/** The cancel callback that a voice call's dialog carries; ChoiceDialog's cancel hands it on. */
interface VoiceCancelCallback : ChoiceDialog.CancelCallback
