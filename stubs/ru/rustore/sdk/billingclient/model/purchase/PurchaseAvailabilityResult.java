// Stand-in for the RuStore SDK (not served by any registry): whether purchases can be made.
package ru.rustore.sdk.billingclient.model.purchase;

import unnamed.StoreException;

public abstract class PurchaseAvailabilityResult {

    public static final class Available extends PurchaseAvailabilityResult {
    }

    public static final class Unavailable extends PurchaseAvailabilityResult {

        private final StoreException cause;

        public Unavailable(StoreException cause) {
            this.cause = cause;
        }

        public StoreException getCause() {
            return cause;
        }
    }

    public static final class Unknown extends PurchaseAvailabilityResult {
    }
}
