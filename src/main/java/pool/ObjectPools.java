/*
 * Wraps a SimpleObjectPool so that each object it hands out has its RecycleVerifier flag cleared
 * and each object taken back has it set. The pool is paired with a factory in a BindingOrPool,
 * which is used when the pool is empty.
 */
package pool;

import java.util.concurrent.Callable;

import util.BindingOrPool;
import util.pool.SimpleObjectPool;

/** Pools that mark a Verifiable object recycled while it is pooled. */
public final class ObjectPools {
    public static BindingOrPool create(int size, Callable<?> factory) {
        return new BindingOrPool(new SimpleObjectPool(size) {
            @Override
            public Object acquire() {
                Object instance = super.acquire();
                // Objects that are not Verifiable, and a null from an empty pool, pass through
                // unchanged.
                if (instance instanceof Verifiable) {
                    ((Verifiable) instance).getStateVerifier().recycled = false;
                }
                return instance;
            }

            @Override
            public boolean release(Object instance) {
                if (instance instanceof Verifiable) {
                    ((Verifiable) instance).getStateVerifier().recycled = true;
                }
                return super.release(instance);
            }
        }, factory);
    }
}
