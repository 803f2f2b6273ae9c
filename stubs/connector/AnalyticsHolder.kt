// Stand-in for Firebase's analytics connector: the measurement SDK whose target runs events.
package connector

class AnalyticsHolder(@JvmField val measurementSdk: MeasurementSdk) {
    class MeasurementSdk(@JvmField val target: Any?)
}
