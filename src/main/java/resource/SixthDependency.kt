package resource

/** The sixth dependency of [ViewModelFactory]. */
interface SixthDependency
