package unnamed;

/**
 * What a plugin's execute returns, set by the action that it runs.
 */
public final class ExecuteResult {
    /**
     * False until the action sets it.
     */
    public boolean success;
}
