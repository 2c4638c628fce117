// Stand-in for the RuStore SDK (not served by any registry): makes the billing client.
package unnamed;

import android.content.Context;

public final class StoreBillingClientFactory {

    public static final StoreBillingClientFactory INSTANCE = new StoreBillingClientFactory();

    private StoreBillingClientFactory() {
    }

    public StoreBillingClient create(Context context, String consoleApplicationId, String deeplinkScheme) {
        return new StoreBillingClient();
    }

    /**
     * Stands in for a call with defaulted parameters: the optional ones (logger, theme, debug
     * logs, payment logger) are left at their defaults whatever the mask says.
     */
    public static StoreBillingClient createWithDefaults(StoreBillingClientFactory factory, Context context,
            String consoleApplicationId, String deeplinkScheme, Object logger, Object theme, boolean debugLogs,
            Object paymentLogger, int mask, Object marker) {
        return factory.create(context, consoleApplicationId, deeplinkScheme);
    }
}
