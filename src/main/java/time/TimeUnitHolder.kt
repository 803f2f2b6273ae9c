package time

typealias TimeUnitHolder = kotlin.time.DurationUnit
