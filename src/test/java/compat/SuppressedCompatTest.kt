/*
 * Checks that invoking SuppressedCompat.addSuppressedMethod on a throwable records the argument as
 * its single suppressed throwable.
 */
package compat

import org.junit.Assert.assertSame
import org.junit.Test

class SuppressedCompatTest {
    @Test
    fun findsThrowableAddSuppressed() {
        val t = Throwable()
        val other = Throwable()
        SuppressedCompat.addSuppressedMethod.invoke(t, other)
        assertSame(other, t.suppressed.single())
    }
}
