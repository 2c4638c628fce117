// Stand-in for the RuStore SDK (not served by any registry): where a purchase stands.
package ru.rustore.sdk.billingclient.model.purchase;

public enum PurchaseState {
    CREATED, INVOICE_CREATED, PAID, CONFIRMED
}
