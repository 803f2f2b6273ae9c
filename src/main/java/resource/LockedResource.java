/*
 * Resource wrapper that can postpone recycling while it is locked. Instances come from a shared
 * pool of 20. recycle frees the wrapped resource and returns this wrapper to the pool only when it
 * is unlocked. Otherwise it just marks the wrapper, and unlock completes the pending recycle.
 */
package resource;

import pool.ObjectPools;
import pool.RecycleVerifier;
import pool.Verifiable;

import util.BindingOrPool;

import supplier.ObjectFactory;

public final class LockedResource implements Resource, Verifiable {
    public static final BindingOrPool pool = ObjectPools.create(20, new ObjectFactory(14));
    public Resource wrapped;
    public boolean locked;
    public boolean recycled;
    public final RecycleVerifier verifier = new RecycleVerifier();

    @Override
    public final RecycleVerifier getStateVerifier() {
        return verifier;
    }

    @Override
    public final int getSize() {
        return wrapped.getSize();
    }

    @Override
    public final Class getResourceClass() {
        return wrapped.getResourceClass();
    }

    @Override
    public final synchronized void recycle() {
        verifier.check();
        recycled = true;
        // While locked, only the recycled flag is set. The wrapped resource stays usable until
        // unlock.
        if (!locked) {
            wrapped.recycle();
            wrapped = null;
            // After release, wrapped is null, so get, getSize or getResourceClass on this instance
            // throw until the pool reuses and refills it.
            pool.release(this);
        }
    }

    @Override
    public final Object get() {
        return wrapped.get();
    }

    public final synchronized void unlock() {
        verifier.check();
        if (!locked) {
            // Unlocking twice is rejected, so each unlock must pair with exactly one earlier lock.
            throw new IllegalStateException("Already unlocked");
        }
        locked = false;
        // A recycle requested while locked is carried out now.
        if (recycled) {
            recycle();
        }
    }
}
