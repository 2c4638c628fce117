// Stand-in for the RuStore SDK (not served by any registry): one cause of unavailability.
package unnamed;

public final class StoreAppBannedException extends StoreException {

    public StoreAppBannedException() {
        super("The application is banned in RuStore");
    }
}
