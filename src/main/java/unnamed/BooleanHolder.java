package unnamed;

/**
 * A flag that a lambda can reassign.
 */
public final class BooleanHolder {
    /**
     * Lambdas can capture only effectively final locals, so the flag lives in a field.
     */
    public boolean value;
}
