package unnamed;

/**
 * A value that a lambda can reassign.
 */
public final class ObjectHolder<T> {
    /**
     * Lambdas can capture only effectively final locals, so the value lives in a field.
     */
    public T value;
}
