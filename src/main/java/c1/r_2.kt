package c1

/** A dependency of [resource.ViewModelFactory]. */
interface r_2
