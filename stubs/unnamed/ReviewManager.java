// Stand-in for the RuStore SDK (not served by any registry): the review flow, which always succeeds.
package unnamed;

import ru.rustore.sdk.review.model.ReviewInfo;

public final class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.success(new ReviewInfo());
    }

    public Task<Object> launchReviewFlow(ReviewInfo reviewInfo) {
        return Task.success(reviewInfo);
    }
}
