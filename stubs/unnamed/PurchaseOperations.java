// Stand-in for the RuStore SDK (not served by any registry): purchases, kept in StoreState.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseAvailabilityResult;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;

public final class PurchaseOperations {

    public Task<PurchaseAvailabilityResult> checkPurchasesAvailability() {
        return Task.success(StoreState.availability);
    }

    public Task<List<Purchase>> getPurchases() {
        return Task.success(new ArrayList<>(StoreState.purchases));
    }

    /**
     * Adds an INVOICE_CREATED purchase; the buyer closes the payment screen unless a test has
     * said that the buyer pays.
     */
    public Task<PaymentResult> purchaseProduct(String productId) {
        if (!StoreState.products.containsKey(productId)) {
            return Task.failure(new StoreException("Unknown product: " + productId));
        }
        Purchase purchase = new Purchase(UUID.randomUUID().toString(), productId, PurchaseState.INVOICE_CREATED);
        StoreState.purchases.add(purchase);
        if (!StoreState.buyerPays) return Task.success(new PaymentResult.Cancelled());
        purchase.setPurchaseState(PurchaseState.PAID);
        return Task.success(new PaymentResult.Success());
    }

    /**
     * Stands in for a call with defaulted parameters: order id, quantity and payload keep their defaults.
     */
    public static Task<PaymentResult> purchaseProductWithDefaults(PurchaseOperations operations, String productId,
            String orderId, Integer quantity, String developerPayload, int mask, Object marker) {
        return operations.purchaseProduct(productId);
    }

    /**
     * Turns a PAID purchase into CONFIRMED.
     */
    public Task<Object> confirmPurchase(String purchaseId) {
        Purchase purchase = StoreState.find(purchaseId);
        if (purchase == null || purchase.getPurchaseState() != PurchaseState.PAID) {
            return Task.failure(new StoreException("Purchase can't be confirmed: " + purchaseId));
        }
        purchase.setPurchaseState(PurchaseState.CONFIRMED);
        return Task.success(purchase);
    }

    /**
     * Stands in for a call with defaulted parameters: the developer payload keeps its default.
     */
    public static Task<Object> confirmPurchaseWithDefaults(PurchaseOperations operations, String purchaseId,
            String developerPayload, int mask, Object marker) {
        return operations.confirmPurchase(purchaseId);
    }

    /**
     * Removes an unfinished purchase.
     */
    public Task<Object> deletePurchase(String purchaseId) {
        Purchase purchase = StoreState.find(purchaseId);
        if (purchase == null || (purchase.getPurchaseState() != PurchaseState.CREATED
                && purchase.getPurchaseState() != PurchaseState.INVOICE_CREATED)) {
            return Task.failure(new StoreException("Purchase can't be deleted: " + purchaseId));
        }
        StoreState.purchases.remove(purchase);
        return Task.success(purchase);
    }
}
