package resource

import holders.NavHostHolderHolder
import widget.UriDescriptor

/** What WrapperHandler's createLoader makes from a [viewmodel.ViewModelHolder]. */
class ViewModelFactory(
    @JvmField val first: NavHostHolderHolder?,
    @JvmField val second: NavHostHolderHolder?,
    @JvmField val third: NavHostHolderHolder?,
    @JvmField val fourth: NavHostHolderHolder?,
    @JvmField val fifth: FifthDependency?,
    @JvmField val sixth: SixthDependency?,
    @JvmField val seventh: UriDescriptor?
)
