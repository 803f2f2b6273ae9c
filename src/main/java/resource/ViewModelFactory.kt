package resource

import holders.NavHostHolderHolder
import widget.UriDescriptor

/** What WrapperHandler's createLoader makes from a [viewmodel.ViewModelHolder]. */
class ViewModelFactory(
    @JvmField val first: NavHostHolderHolder?,
    @JvmField val second: NavHostHolderHolder?,
    @JvmField val third: NavHostHolderHolder?,
    @JvmField val fourth: NavHostHolderHolder?,
    @JvmField val fifth: c1.r_2?,
    @JvmField val sixth: c1.t_2?,
    @JvmField val seventh: UriDescriptor?
)
