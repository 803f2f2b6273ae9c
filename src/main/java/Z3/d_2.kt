package Z3

/** A continuation, as compiled suspend calls pass it. */
typealias d_2 = kotlin.coroutines.Continuation<Any?>
