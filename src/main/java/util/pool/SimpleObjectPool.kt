package util.pool

/** Fixed-capacity [ObjectPool] backed by an array. */
open class SimpleObjectPool : ObjectPool {
    /** Host of the pool */
    private val items: Array<Any?>

    /** Current index */
    private var size: Int = 0

    /** Create a new pool with a default capacity of 256. */
    constructor() {
        this.items = arrayOfNulls(256)
    }

    /**
     * Create a new pool
     *
     * @param size The capacity of the pool
     */
    constructor(size: Int) {
        // A zero or negative capacity throws IllegalArgumentException.
        require(size > 0) { "The max pool size must be > 0" }
        this.items = arrayOfNulls(size)
    }

    /** Add instance without state check */
    fun addUnchecked(instance: Any?) {
        // When full, the instance is silently dropped; no duplicate check is made.
        if (size < items.size) {
            items[size++] = instance
        }
    }

    /** @see ObjectPool.release */
    override fun release(instance: Any): Boolean {
        if (instanceAlreadyExistInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }

        // Returns false when full, leaving the instance with the caller.
        if (size < items.size) {
            items[size++] = instance
            return true
        } else {
            return false
        }
    }

    /** Check the instance exist in the pool or not */
    private fun instanceAlreadyExistInPool(instance: Any): Boolean {
        var found = false
        // Compares by identity, so equal but distinct objects can both be pooled; the scan is
        // linear in size.
        for (i in 0 until size) {
            if (items[i] === instance) {
                found = true
                break
            }
        }
        return found
    }

    /** @see ObjectPool.acquire */
    override fun acquire(): Any? {
        // Last in, first out; the slot is cleared so the pool keeps no reference to the returned
        // instance.
        return if (size > 0) {
            val idx = size - 1
            val instance = items[idx] as Any
            items[idx] = null
            size--
            instance
        } else null
    }
}
