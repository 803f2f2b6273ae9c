package pool;

/** An object whose recycled state a pool keeps in its RecycleVerifier. */
public interface Verifiable {
    RecycleVerifier getStateVerifier();
}
