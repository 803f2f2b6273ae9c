// Stand-in for the analytics connector's filter lists (origins, events, parameters kept out).
package analytics

object AnalyticsEventFilter {
    @JvmField
    val excludedOrigins: List<Any> = listOf("auto", "app", "am")

    @JvmField
    val excludedEvents: List<Any> = listOf("_e", "_f", "_iap", "_s", "_au", "_ui", "_cd")

    @JvmField
    val excludedParams: List<Any> = listOf("_r", "_dbg")
}
