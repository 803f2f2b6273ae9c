// Stand-in for a finished Play services task: its exception, cancelled flag and result.
package tasks

class Task(@JvmField val exception: Exception?, @JvmField val isCanceled: Boolean, @JvmField val result: Any?)
