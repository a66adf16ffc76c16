/*
 * One callback with no arguments, for whoever shows the evaluation.
 */
package dialog

/** Told when the user closes the service evaluation. */
interface BackPressCallback {
    fun onEvaluationClosed()
}
