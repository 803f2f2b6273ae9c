/*
 * Checks that a RemoteStub built with an interface descriptor hands a transaction to
 * handleTransaction only when the parcel's interface token matches it. A mismatch never reaches
 * handleTransaction: it comes back to the caller as a SecurityException written into the reply,
 * not as a thrown exception.
 */
package aidl

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RemoteStubTest {
    @Test
    fun onlyTheRightInterfaceTokenReachesHandleTransaction() {
        var seen = 0
        val stub = object : RemoteStub("test.IRemote") {
            override fun handleTransaction(code: Int, data: Parcel, reply: Parcel?): Boolean {
                seen = data.readInt()
                return true
            }
        }
        // As across processes, the binder writes the refusal into the reply.
        fun call(token: String, value: Int) = Parcel.obtain().also {
            // transact returns true for both tokens, so the outcome has to be read from the reply
            // with readException.
            assertTrue(stub.transact(1, Parcel.obtain().apply { writeInterfaceToken(token); writeInt(value) }, it, 0))
        }
        call("test.IRemote", 7).readException()
        assertEquals(7, seen)
        assertThrows(SecurityException::class.java) { call("other.IRemote", 8).readException() }
        // seen is still 7, so the mismatched call's value 8 was never read.
        assertEquals(7, seen)
    }
}
