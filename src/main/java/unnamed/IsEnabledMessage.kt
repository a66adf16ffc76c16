package unnamed

/**
 * Class that represents data sent in messages.
 */
data class IsEnabledMessage (
  val enabled: Boolean? = null
)
