// Stand-in for Play services' task completion listener (OnCompleteListener).
package tasks

interface TaskCompletionListener {
    fun onComplete(task: j2.o_2)
}
