package pool

/** What WrapperHandler's type 26 pool hands out. */
class PooledObject
