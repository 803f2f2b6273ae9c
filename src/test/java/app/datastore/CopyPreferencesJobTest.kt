/*
 * Exercises a preferences store: a kind-13 WrapperHandler around a SessionSource whose flow
 * supplies snapshots and whose runWithContext applies a transform to the shared MutablePreferences
 * p. CopyPreferencesJob stores a copy of the first snapshot the flow emits. The other tests check
 * an update of p, copyPreferences and CollectorContinuation.
 */
package app.datastore

import app.installer.coroutines.*
import app.shared.WrapperHandler
import datastore.preferences.*
import functions.SuspendTransform
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.*
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test

class CopyPreferencesJobTest {
    /**
     * Shared snapshot with a=1 and mutated false; the store's transforms run on this same
     * instance.
     */
    private val p = MutablePreferences(mutableMapOf("a" to 1), false)

    private fun store(data: Flow<MutablePreferences>) = WrapperHandler(13, object : SessionSource {
        override fun runWithContext(value: SuspendTransform, param: Continuation<Any?>) = value.startCoroutineUninterceptedOrReturn(p, param)
        override fun getSessionInfo() = data
    })

    /**
     * Runs the job to completion and returns what it stored; the !! fails the test if nothing was
     * stored.
     */
    private fun copy(data: Flow<MutablePreferences>) = PreferencesStore(store(data)).also { runBlocking { CopyPreferencesJob(it)() } }.preferences!!

    @Test
    fun jobCopiesOneSnapshot() {
        val copy = copy(flowOf(p, MutablePreferences(mutableMapOf(), false)))
        // Editing p after the copy must not reach copy, which shows the job kept its own map.
        p.preferencesMap["a"] = 2
        assertEquals(listOf(mapOf("a" to 1), true), listOf(copy.preferencesMap, copy.mutated.get()))
        // An empty flow has no first snapshot, so the job throws NoSuchElementException.
        assertThrows(NoSuchElementException::class.java) { copy(emptyFlow()) }
    }

    @Test
    fun updateEdits() {
        fun update(t: SuspendTransform) = runBlocking { suspendCoroutineUninterceptedOrReturn { store(emptyFlow()).runWithContext(t, it) } }
        assertSame(p, update { it })
        assertTrue(p.mutated.get())
        // A transform that returns a String instead of preferences fails with ClassCastException.
        assertThrows(ClassCastException::class.java) { update { "x" } }
    }

    @Test
    fun copyPreferences() {
        val copy = runBlocking { p.copyPreferences { it.preferencesMap["a"] = 2 } }
        // Only the copy is edited: p keeps 1, the copy holds 2, and the copy is not marked
        // mutated.
        assertEquals(listOf(1, 2, false), listOf(p.preferencesMap["a"], copy.preferencesMap["a"], copy.mutated.get()))
    }

    @Test
    fun collector() = assertEquals("5!", runBlocking { CollectorContinuation({ "$it!" }, 5).invoke(this) })
}
