package util.pool

/** A pool of reusable instances. */
interface ObjectPool {
    /** An instance from the pool, or null when it is empty. */
    fun acquire(): Any?

    /** Puts the instance back; false when the pool is full. */
    fun release(instance: Any): Boolean
}
