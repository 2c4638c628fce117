// Stand-in for the RuStore SDK (not served by any registry): makes the review manager.
package unnamed;

import android.content.Context;

public final class ReviewManagerFactory {

    public static final ReviewManagerFactory INSTANCE = new ReviewManagerFactory();

    private ReviewManagerFactory() {
    }

    public ReviewManager create(Context context) {
        return new ReviewManager();
    }

    /**
     * Stands in for a call with a defaulted second parameter, which this stand-in doesn't use.
     */
    public static ReviewManager createWithDefaults(ReviewManagerFactory factory, Context context,
            Object options, int mask, Object marker) {
        return factory.create(context);
    }
}
