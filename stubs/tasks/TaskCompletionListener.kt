// Stand-in for Play services' task completion listener (OnCompleteListener).
package tasks

interface TaskCompletionListener {
    fun onComplete(task: Task)
}
