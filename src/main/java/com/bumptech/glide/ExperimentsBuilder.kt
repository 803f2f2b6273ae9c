package com.bumptech.glide

/** Glide's experiments by key, copied by WrapperHandler's type 24. */
class ExperimentsBuilder {
    @JvmField
    val experiments: MutableMap<Any, Any> = HashMap()
}
