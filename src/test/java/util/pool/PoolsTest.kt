/*
 * Checks SimpleObjectPool's order and limits, and LockedResource's deferred recycle through its
 * shared pool.
 */
package util.pool

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import resource.LockedResource
import resource.Resource

class PoolsTest {
    @Test
    fun simplePoolIsLastInFirstOutAndRefusesDuplicatesAndOverflow() {
        val pool = SimpleObjectPool(2)
        val (a, b, c) = listOf(Any(), Any(), Any())
        // Capacity 2 takes a and b; releasing a again throws as a duplicate, and c is refused with
        // false because the pool is full.
        assertTrue(pool.release(a) && pool.release(b))
        assertThrows(IllegalStateException::class.java) { pool.release(a) }
        assertFalse(pool.release(c))
        // Last in, first out: b comes back before a, then an empty pool gives null.
        assertSame(b, pool.acquire())
        assertSame(a, pool.acquire())
        assertNull(pool.acquire())
    }

    @Test
    fun lockedResourceRecyclesOnUnlockBackIntoItsPool() {
        var recycles = 0
        val r = LockedResource.pool.acquire() as LockedResource
        assertEquals("Already unlocked", assertThrows(IllegalStateException::class.java) { r.unlock() }.message)
        r.wrapped = object : Resource {
            override fun getSize() = 1
            override fun getResourceClass() = Any::class.java
            override fun recycle() { recycles++ }
            override fun get() = Unit
        }
        r.locked = true
        // While locked, recycle only marks it; unlock then recycles the wrapped resource once and
        // clears it.
        r.recycle()
        assertEquals(0, recycles)
        r.unlock()
        assertEquals(1, recycles)
        assertNull(r.wrapped)
        // Pooled: its verifier refuses any use until acquired again.
        assertEquals("Already released", assertThrows(IllegalStateException::class.java) { r.recycle() }.message)
        // Unlock returned it to the pool, where it is now the top item.
        assertSame(r, LockedResource.pool.acquire())
    }
}
