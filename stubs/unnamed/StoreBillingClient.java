// Stand-in for the RuStore SDK (not served by any registry): the billing client.
package unnamed;

public final class StoreBillingClient {

    private final PurchaseOperations purchaseOperations = new PurchaseOperations();
    private final ProductOperations productOperations = new ProductOperations();

    public PurchaseOperations getPurchaseOperations() {
        return purchaseOperations;
    }

    public ProductOperations getProductOperations() {
        return productOperations;
    }
}
