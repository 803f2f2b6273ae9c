package holders

/** A dependency of [resource.ViewModelFactory]. */
interface NavHostHolderHolder
