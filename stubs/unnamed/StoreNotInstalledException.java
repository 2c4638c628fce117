// Stand-in for the RuStore SDK (not served by any registry): one cause of unavailability.
package unnamed;

public final class StoreNotInstalledException extends StoreException {

    public StoreNotInstalledException() {
        super("RuStore is not installed");
    }
}
