// Stand-in for the RuStore SDK (not served by any registry): what a requested review flow hands to its launch.
package ru.rustore.sdk.review.model;

public final class ReviewInfo {
}
