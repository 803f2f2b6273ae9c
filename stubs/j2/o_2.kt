// Stand-in for a finished Play services task: its exception (d()), cancelled flag (d), result (e()).
package j2

class o_2(private val exception: Exception?, @JvmField val d: Boolean, private val result: Any?) {
    fun d(): Exception? = exception

    fun e(): Any? = result
}
