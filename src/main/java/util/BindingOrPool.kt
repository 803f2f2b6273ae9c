package util

import java.util.concurrent.Callable
import util.pool.ObjectPool

/**
 * Merged: the apps screen's view binding (root, progressBar, tabs, pager), or a pool whose
 * empty state is filled by a factory.
 */
class BindingOrPool {
    @JvmField val root: Any?
    @JvmField val progressBar: Any?
    @JvmField val tabs: Any?
    @JvmField val pager: Any?
    @JvmField val kind: Int
    private val pool: ObjectPool?
    private val factory: Callable<out Any>?

    constructor(root: Any?, progressBar: Any?, tabs: Any?, pager: Any?, kind: Int) {
        this.root = root
        this.progressBar = progressBar
        this.tabs = tabs
        this.pager = pager
        this.kind = kind
        pool = null
        factory = null
    }

    constructor(pool: ObjectPool, factory: Callable<out Any>) {
        root = null
        progressBar = null
        tabs = null
        pager = null
        kind = 0
        this.pool = pool
        this.factory = factory
    }

    /** A pooled instance, or a new one from the factory when the pool is empty. */
    fun acquire(): Any = pool!!.acquire() ?: factory!!.call()

    fun release(obj: Any): Boolean = pool!!.release(obj)
}
