package pool;

/** Set by the pool while its object is pooled; check() throws then. */
public final class RecycleVerifier {
    public volatile boolean recycled;

    public void check() {
        if (recycled) {
            throw new IllegalStateException("Already released");
        }
    }
}
