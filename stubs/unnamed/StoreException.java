// Stand-in for the RuStore SDK (not served by any registry): why the store can't serve a call.
package unnamed;

public class StoreException extends RuntimeException {

    public StoreException(String message) {
        super(message);
    }
}
