// Stand-in for the RuStore SDK (not served by any registry): a product and its price label.
package ru.rustore.sdk.billingclient.model.product;

public final class Product {

    private final String productId;
    private final String priceLabel;

    public Product(String productId, String priceLabel) {
        this.productId = productId;
        this.priceLabel = priceLabel;
    }

    public String getProductId() {
        return productId;
    }

    public String getPriceLabel() {
        return priceLabel;
    }
}
