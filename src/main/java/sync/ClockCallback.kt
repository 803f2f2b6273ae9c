package sync

interface ClockCallback {
    fun createLoader(): Any

    fun emptyResult(continuation: Z3.d_2?): Any
}
