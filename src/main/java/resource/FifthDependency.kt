package resource

/** The fifth dependency of [ViewModelFactory]. */
interface FifthDependency
