// Stand-in for the RuStore SDK (not served by any registry): one cause of unavailability.
package unnamed;

public final class StoreUserBannedException extends StoreException {

    public StoreUserBannedException() {
        super("The user is banned in RuStore");
    }
}
