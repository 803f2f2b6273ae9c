package time

typealias SessionRestartTimeout = kotlin.time.Duration
