/*
 * Drives the purchase plugin through PluginHost against the shared StoreState. setUp resets
 * StoreState and stocks it with one product, gems at 99 RUB. Each test runs the init helper, which
 * calls init with two arguments and expects OK. StoreState's fields then decide what the store
 * reports: its availability, its purchases, and whether the buyer pays.
 */
package com.welvario;

import static com.welvario.PluginHost.describe;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseAvailabilityResult;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import unnamed.StoreAppBannedException;
import unnamed.StoreNotInstalledException;
import unnamed.StoreState;
import unnamed.StoreUserBannedException;

@RunWith(RobolectricTestRunner.class)
public class PurchaseRuStoreTest {

    private PluginHost host;

    @Before
    public void setUp() throws Exception {
        StoreState.reset();
        StoreState.products.put("gems", "99 RUB");
        host = new PluginHost(new PurchaseRuStore(), "PurchaseRuStore");
    }

    private void init() throws Exception {
        assertEquals("OK \"OK\"", describe(host.execute("init", "console-app", "app-scheme")));
    }

    @Test
    public void actionsBeforeInitAreRefusedAndUnknownOnesInvalid() throws Exception {
        // Both getProducts and buy are refused with not init until init has answered OK.
        assertEquals("ERROR \"not init\"", describe(host.execute("getProducts", "gems")));
        assertEquals("ERROR \"not init\"", describe(host.execute("buy", "gems")));
        init();
        assertEquals("ERROR \"Invalid action\"", describe(host.execute("refund", "gems")));
    }

    @Test
    public void initReportsEachUnavailableCauseByName() throws Exception {
        init();
        // init runs again after a successful one, and each unavailable cause comes back as its own
        // fixed name.
        StoreState.availability = new PurchaseAvailabilityResult.Unavailable(new StoreNotInstalledException());
        assertEquals("ERROR \"RuStoreNotInstalledException\"", describe(host.execute("init", "console-app", "app-scheme")));
        StoreState.availability = new PurchaseAvailabilityResult.Unavailable(new StoreAppBannedException());
        assertEquals("ERROR \"RuStoreApplicationBannedException\"", describe(host.execute("init", "console-app", "app-scheme")));
        StoreState.availability = new PurchaseAvailabilityResult.Unavailable(new StoreUserBannedException());
        assertEquals("ERROR \"RuStoreUserBannedException\"", describe(host.execute("init", "console-app", "app-scheme")));
        // An availability of Unknown answers Unknown.
        StoreState.availability = new PurchaseAvailabilityResult.Unknown();
        assertEquals("ERROR \"Unknown\"", describe(host.execute("init", "console-app", "app-scheme")));
    }

    @Test
    public void getProductsAnswersIdAndPrice() throws Exception {
        init();
        // Answers the product id and its price, joined by a colon.
        assertEquals("OK \"gems:99 RUB\"", describe(host.execute("getProducts", "gems")));
    }

    @Test
    public void getOwnerListsConfirmedAndConfirmsPaid() throws Exception {
        init();
        StoreState.purchases.add(new Purchase("p1", "gems", PurchaseState.CONFIRMED));
        Purchase paid = new Purchase("p2", "coins", PurchaseState.PAID);
        StoreState.purchases.add(paid);
        StoreState.purchases.add(new Purchase("p3", "skin", PurchaseState.CONFIRMED));
        // Confirmed purchases are listed by product id in their order, joined by ^. The paid one
        // is left out of this answer but moved to the confirmed state.
        assertEquals("OK \"gems^skin\"", describe(host.execute("getOwner")));
        assertEquals(PurchaseState.CONFIRMED, paid.getPurchaseState());
    }

    @Test
    public void buyIsUnpaidUnlessTheBuyerPays() throws Exception {
        init();
        // Without buyerPays set, the purchase ends closed by the user, and buy answers an error
        // that names that result.
        assertEquals("ERROR \"purchaseProduct onSuccess: CLOSED_BY_USER\"", describe(host.execute("buy", "gems")));
    }

    @Test
    public void buyDeletesAPendingInvoiceFirstThenBuys() throws Exception {
        init();
        StoreState.purchases.add(new Purchase("old", "gems", PurchaseState.INVOICE_CREATED));
        StoreState.buyerPays = true;
        assertEquals("OK \"OK\"", describe(host.execute("buy", "gems")));
        // The pending invoice is deleted before the new purchase, so only the new one remains, in
        // the paid state.
        assertEquals(1, StoreState.purchases.size());
        assertEquals(PurchaseState.PAID, StoreState.purchases.get(0).getPurchaseState());
    }
}
