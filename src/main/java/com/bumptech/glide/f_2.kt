package com.bumptech.glide

/** Settings by key, copied by WrapperHandler's type 24. */
class f_2 {
    @JvmField
    val a: MutableMap<Any, Any> = HashMap()
}
