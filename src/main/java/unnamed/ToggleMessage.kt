package unnamed

/**
 * Class that represents data sent in messages.
 */
data class ToggleMessage (
  val enable: Boolean? = null
)
