package common

/**
 * Carries the screen that an action was started from.
 */
class InstallClickListener(@JvmField val host: Any)
