/*
 * Bridges Cordova calls to a store billing client: execute stores the call's callback context and
 * Android handles in fields, then runs dispatchAction on the UI thread. dispatchAction routes
 * "init", "getProducts", "getOwner" and "buy" to methods that start asynchronous billing tasks.
 * Each answer reaches JavaScript through success or error from a task listener, and most listeners
 * read the shared callbackContext field when they fire rather than when the task was started.
 * "init" must come first, because the other actions are refused while billingClient is null. A
 * "buy" checks availability, then repeatedly confirms or deletes pending purchases before it
 * launches a new purchase.
 */
package com.welvario;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

import ru.rustore.sdk.billingclient.model.product.Product;
import ru.rustore.sdk.billingclient.model.purchase.PaymentResult;
import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseAvailabilityResult;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;

import unnamed.BillingErrorResolver;
import unnamed.BooleanHolder;
import kotlin.collections.CollectionsKt;
import unnamed.ObjectHolder;
import unnamed.PurchaseOperations;
import unnamed.StoreAppBannedException;
import unnamed.StoreBillingClient;
import unnamed.StoreBillingClientFactory;
import unnamed.StoreException;
import unnamed.StoreNotInstalledException;
import unnamed.StoreUserBannedException;
import kotlin.ExceptionsKt;

public final class PurchaseRuStore extends CordovaPlugin {
    private final String storeName = "RuStore";

    /**
     * Runs on the UI thread. Arguments are read from data by position, so a missing one makes
     * getString throw; that exception, like any other here, is answered with error(e.toString())
     * and sets result to false. "init" is the only action accepted before a billing client exists,
     * and every other action then gets "not init".
     */
    private void dispatchAction(final String action, final JSONArray data,
                                final BooleanHolder result) {
        try {
            if (action.equals("init")) {
                String consoleAppId = data.getString(0);
                String deeplinkScheme = data.getString(1);
                initClient(consoleAppId, deeplinkScheme);
            } else if (this.billingClient == null) {
                getCallbackContext().error("not init");
            } else if (action.equals("getProducts")) {
                String productList = data.getString(0);
                getProducts(productList);
            } else if (action.equals("getOwner")) {
                queryOwnedPurchases();
            } else if (action.equals("buy")) {
                String iCode = data.getString(0);
                checkAndBuy(iCode);
            } else {
                getCallbackContext().error("Invalid action");
                result.value = false;
            }
        } catch (Exception e) {
            getCallbackContext().error(e.toString());
            result.value = false;
        }
    }

    public CallbackContext getCallbackContext() {
        return this.callbackContext;
    }


    public Activity getActivity() {
        return this.activity;
    }


    public Context getAppContext() {
        return this.appContext;
    }

    public Application application;
    public StoreBillingClient getBillingClient() {
        return this.billingClient;
    }

    /**
     * The client is created only on the first init; later init calls keep it and ignore their
     * arguments. Every init still runs a fresh availability check, and that check's outcome
     * answers the call.
     */
    private void initClient(String consoleAppId, String deeplinkScheme) {
        if (billingClient == null) {
            setBillingClient(
                    StoreBillingClientFactory.createWithDefaults(StoreBillingClientFactory.INSTANCE, getAppContext(), consoleAppId, deeplinkScheme, null, null, false, null, 120, null));
        }
        checkAvailability();
    }

    /**
     * On success the outcome is answered by handleAvailability; a failed task reports its message
     * instead.
     */
    private void checkAvailability() {
        getBillingClient().getPurchaseOperations().checkPurchasesAvailability().addOnSuccessListener(result -> {
            handleAvailability(this, result);
        }).addOnFailureListener(throwable -> {
            getCallbackContext().error("checkAvailability onFailure: " + throwable.getMessage());
        });
    }

    /**
     * The whole iProductList string is wrapped as a one-element list, so it is requested as a
     * single product id. On success the products are joined as id:priceLabel pairs separated by ^,
     * e.g. ids a and b with labels 10 and 20 give "a:10^b:20", and an empty result answers with an
     * empty string. res is a holder because a lambda can only capture effectively final locals.
     */
    public void getProducts(String iProductList) {
        ObjectHolder<String> res = new ObjectHolder<>();
        res.value = "";
        getBillingClient().getProductOperations().getProducts(CollectionsKt.listOf(iProductList)).addOnFailureListener(throwable -> {
            getCallbackContext().error("getProducts onFailure: " + throwable.getMessage());
        }).addOnSuccessListener(products -> {
            for (Product product : products) {
                if (res.value.isEmpty()) {
                    res.value = product.getProductId() + ":" + product.getPriceLabel();
                } else
                    res.value += "^" + product.getProductId() + ":" + product.getPriceLabel();
            }
            getCallbackContext().success(res.value);
        });
    }


    /**
     * Answers with the ids of CONFIRMED purchases joined by ^, e.g. "x^y"; a null product id shows
     * as "null". A PAID purchase with a purchase id is left out of the answer, and the answer is
     * sent without waiting for its confirmation. Purchases in other states, and PAID ones with a
     * null id, are skipped.
     */
    private void queryOwnedPurchases() {
        ObjectHolder<String> res = new ObjectHolder<>();
        res.value = "";
        getBillingClient().getPurchaseOperations().getPurchases().addOnFailureListener(throwable -> {
            getCallbackContext().error("getOwner onFailure: " + throwable.getMessage());
        }).addOnSuccessListener(purchases -> {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == PurchaseState.CONFIRMED) {
                    if (res.value.isEmpty()) {
                        res.value = String.valueOf(purchase.getProductId());
                    } else
                        res.value += "^" + purchase.getProductId();
                } else if (purchase.getPurchaseState() == PurchaseState.PAID) {
                    String invoiceId = purchase.getPurchaseId();
                    if (invoiceId != null) {
                        // Paid purchases are confirmed silently; the outcome is ignored.
                        PurchaseOperations.confirmPurchaseWithDefaults(getBillingClient().getPurchaseOperations(), invoiceId, null, 2, null)
                                .addOnFailureListener(error -> {
                                }).addOnSuccessListener(response -> {
                                });
                    }
                }
            }
            getCallbackContext().success(res.value);
        });
    }

    /**
     * Deletes an unfinished purchase, then calls checkPurchases again so the purchase list is
     * re-read; a failure ends the buy sequence with an error.
     */
    public void deletePurchase(String iPurchaseId, String iCode) {
        getBillingClient().getPurchaseOperations().deletePurchase(iPurchaseId).addOnFailureListener(throwable -> {
            getCallbackContext().error("actDeletePurchase onFailure: " + throwable.getMessage());
        }).addOnSuccessListener(response -> {
            checkPurchases(iCode);
        });
    }


    public void purchaseProduct(String iCode) {
        // Captured here, so the payment result goes to the call that started this purchase even if
        // a later execute replaces the callbackContext field before payment ends.
        CallbackContext localContext = getCallbackContext();

        // Only the product id is given; the other parameters take their defaults.
        PurchaseOperations.purchaseProductWithDefaults(getBillingClient().getPurchaseOperations(), iCode, null, null, null, 14, null).addOnFailureListener(throwable -> {
            localContext.error("purchaseProduct onFailure: " + throwable.getMessage());
        }).addOnSuccessListener(paymentResult -> {
            // Only Success answers with success; the three other handled outcomes become error
            // strings, and a PaymentResult of any other type sends no answer.
            if (paymentResult instanceof PaymentResult.Success) {
                localContext.success();
            } else if (paymentResult instanceof PaymentResult.Cancelled) {
                localContext.error("purchaseProduct onSuccess: CLOSED_BY_USER");
            } else if (paymentResult instanceof PaymentResult.InvalidPaymentState) {
                localContext.error("purchaseProduct onSuccess: InvalidPaymentState");
            } else if (paymentResult instanceof PaymentResult.Failure) {
                localContext.error("purchaseProduct onSuccess: Failure: " + ((PaymentResult.Failure) paymentResult).getErrorCode());
            }
        });
    }
    /**
     * Entry point of "buy": only an Available result moves on to checkPurchases. For Unavailable,
     * the cause and the activity are handed to BillingErrorResolver.resolve, and the call ends
     * with an empty error message.
     */
    private void checkAndBuy(String iCode) {
        getBillingClient().getPurchaseOperations().checkPurchasesAvailability().addOnSuccessListener(result -> {
            if (result instanceof PurchaseAvailabilityResult.Available) {
                checkPurchases(iCode);
            } else if (result instanceof PurchaseAvailabilityResult.Unavailable) {
                BillingErrorResolver.resolve(((PurchaseAvailabilityResult.Unavailable) result).getCause(), this.getActivity());
                getCallbackContext().error("");
            } else if (result instanceof PurchaseAvailabilityResult.Unknown) {
                getCallbackContext().error("Unknown");
            }
        }).addOnFailureListener(throwable -> {
            getCallbackContext().error("actBuy onFailure: " + throwable.getMessage());
        });

    }

    // Settles pending purchases first (confirming paid, deleting unfinished ones)
    // and starts a new purchase only when none of them was found.
    public void checkPurchases(String iCode) {
        // Each confirm or delete started below reruns this method when it succeeds, so the list is
        // read again until nothing pending is left, and only then is the purchase made.
        getBillingClient().getPurchaseOperations().getPurchases().addOnFailureListener(throwable -> {
            // The failure text carries the message, the throwable's toString and its full stack
            // trace.
            getCallbackContext().error("actCleanPurchase onFailure: " + throwable.getMessage() + ": " + throwable + ": "+ ExceptionsKt.stackTraceToString(throwable));
        }).addOnSuccessListener(purchases -> {
            // Stays true only when no purchase with a purchase id is PAID, CREATED or
            // INVOICE_CREATED; CONFIRMED or other states and null ids do not hold the purchase
            // back. Example: [PAID p1, CONFIRMED p2] confirms p1, then the rerun sees [CONFIRMED
            // p1, CONFIRMED p2] and calls purchaseProduct.
            boolean finded = true;
            for (Purchase purchase : purchases) {
                String invoiceId = purchase.getPurchaseId();
                if (invoiceId != null) {
                    if (purchase.getPurchaseState() == PurchaseState.PAID) {
                        confirmPurchase(invoiceId, iCode);
                        finded = false;
                    } else if (purchase.getPurchaseState() == PurchaseState.CREATED || purchase.getPurchaseState() == PurchaseState.INVOICE_CREATED) {
                        deletePurchase(invoiceId, iCode);
                        finded = false;
                    }
                }
            }
            if (finded) {
                purchaseProduct(iCode);
            }
        });

    }

    /**
     * Confirms a paid purchase, then reruns checkPurchases for iCode; on failure the buy sequence
     * stops with an error.
     */
    public void confirmPurchase(String iPurchaseId, String iCode) {
        PurchaseOperations.confirmPurchaseWithDefaults(getBillingClient().getPurchaseOperations(), iPurchaseId, null, 2, null).addOnFailureListener(throwable -> {
            getCallbackContext().error("actConfirmPurchase onFailure: " + throwable.getMessage());
        }).addOnSuccessListener(response -> {
            checkPurchases(iCode);
        });
    }

    public void setCallbackContext(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setAppContext(Context context) {
        this.appContext = context;
    }

    public void setBillingClient(StoreBillingClient billingClient) {
        this.billingClient = billingClient;
    }

    /**
     * Replaced on every execute, so a listener that calls getCallbackContext when its task
     * finishes answers whichever call is current at that moment.
     */
    public CallbackContext callbackContext;

    public Activity activity;
    public Context appContext;
    public StoreBillingClient billingClient;

    @Override
    public boolean execute(final String action, final JSONArray data, final CallbackContext callbackContext) {
        // Each call refreshes the context and the Android handles from the Cordova activity before
        // anything is dispatched.
        setCallbackContext(callbackContext);
        setActivity(this.cordova.getActivity());
        setAppContext(getActivity().getApplicationContext());
        setApplication(getActivity().getApplication());

        final BooleanHolder result = new BooleanHolder();
        result.value = true;

        // runOnUiThread runs the dispatch at once only when execute is already on the UI thread;
        // otherwise it is queued, and result.value is read before dispatchAction can set it to
        // false.
        getActivity().runOnUiThread(() -> dispatchAction(action, data, result));

        return result.value;
    }

    /**
     * Maps the availability outcome to the answer: success with no value for Available; for
     * Unavailable, three known causes get fixed names and any other cause its message; Unknown
     * gets "Unknown". A result of any other type sends nothing.
     */
    private static void handleAvailability(PurchaseRuStore store, PurchaseAvailabilityResult result) {
        if (result instanceof PurchaseAvailabilityResult.Available) {
            store.getCallbackContext().success();
        } else if (result instanceof PurchaseAvailabilityResult.Unavailable) {
            StoreException cause = ((PurchaseAvailabilityResult.Unavailable) result).getCause();
            if (cause instanceof StoreNotInstalledException) {
                store.getCallbackContext().error("RuStoreNotInstalledException");
            } else if (cause instanceof StoreAppBannedException) {
                store.getCallbackContext().error("RuStoreApplicationBannedException");
            } else if (cause instanceof StoreUserBannedException) {
                store.getCallbackContext().error("RuStoreUserBannedException");
            } else {
                store.getCallbackContext().error("checkAvailability onSuccess Unavailable: " + ((PurchaseAvailabilityResult.Unavailable) result).getCause().getMessage());
            }
        } else if (result instanceof PurchaseAvailabilityResult.Unknown) {
            store.getCallbackContext().error("Unknown");
        }
    }
}
