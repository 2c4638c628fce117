// Stand-in for the RuStore SDK (not served by any registry): what the store knows. Empty by default; only a test's
// own calls publish an update, add products or purchases, change availability or let the buyer pay.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseAvailabilityResult;

public final class StoreState {

    /** Product id to price label. */
    public static final Map<String, String> products = new LinkedHashMap<>();
    public static final List<Purchase> purchases = new ArrayList<>();
    public static PurchaseAvailabilityResult availability = new PurchaseAvailabilityResult.Available();
    /** Whether the buyer pays on the payment screen; unpaid unless a test says otherwise. */
    public static boolean buyerPays;
    /** Version code of the published update; 0 when none is published. */
    public static int publishedVersionCode;
    public static boolean immediateUpdateAllowed;
    public static int completedUpdates;

    private StoreState() {
    }

    public static void reset() {
        products.clear();
        purchases.clear();
        availability = new PurchaseAvailabilityResult.Available();
        buyerPays = false;
        publishedVersionCode = 0;
        immediateUpdateAllowed = false;
        completedUpdates = 0;
    }

    static Purchase find(String purchaseId) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseId().equals(purchaseId)) return purchase;
        }
        return null;
    }
}
