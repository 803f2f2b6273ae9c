package r4

typealias e_2 = kotlinx.coroutines.CancellableContinuation<Any?>
