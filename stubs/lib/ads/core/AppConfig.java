// Stand-in for the maker's ad SDK settings: whether the user has given a review.
package lib.ads.core;

public class AppConfig {
    public static boolean hasGivenReview;
}
