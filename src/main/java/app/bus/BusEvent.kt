package app.bus

/** One posted value on its way to a channel's observers. */
class BusEvent(@JvmField val value: Any?)
