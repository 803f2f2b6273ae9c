package app.installer.touch

/** Tap state for TouchActionListener: a tap within 300 ms of the last one keeps [pressed]. */
class TapTracker {
    var lastTapTime: Long = 0L
    var pressed: Boolean = false

    /** The pressed state the last refresh() saw. */
    var shown: Boolean = false

    fun refresh() {
        shown = pressed
    }
}
