package c1

/** A dependency of [resource.ViewModelFactory]. */
interface t_2
