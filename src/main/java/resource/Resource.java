package resource;

/** A pooled resource: its size, class and value, recycled when no longer used. */
public interface Resource {
    int getSize();

    Class getResourceClass();

    void recycle();

    Object get();
}
