/*
 * A Callable that builds a new LockedResource on each call; call itself does not read kind.
 */
package supplier;

import java.util.concurrent.Callable;

import resource.LockedResource;

/** Merged factory; kind 14 makes a new LockedResource. */
public final class ObjectFactory implements Callable<Object> {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call() {
        return new LockedResource();
    }
}
