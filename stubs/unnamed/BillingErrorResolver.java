// Stand-in for the RuStore SDK (not served by any registry): shows the cause of an error to the user.
package unnamed;

import android.app.Activity;
import android.widget.Toast;

public final class BillingErrorResolver {

    private BillingErrorResolver() {
    }

    public static void resolve(StoreException cause, Activity activity) {
        Toast.makeText(activity, cause.getMessage(), Toast.LENGTH_LONG).show();
    }
}
