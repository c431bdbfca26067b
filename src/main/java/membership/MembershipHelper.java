/*
 * Reads two boolean switches from the cached login data through getConfigBoolean, where a missing
 * key or map gives the default and any value other than true reads as false.
 */
package membership;

import com.welvevan.aohang193.net.CacheUtils;

/**
 * The pay wall's switches, read from the configs that signing in or loadConfigs brought.
 */
public class MembershipHelper {

    /**
     * Whether paid features sit behind the pay wall; it stays up until the server's configs say
     * otherwise.
     */
    public static boolean isTrialActive() {
        return CacheUtils.getLoginData().getConfigBoolean("showPay", true);
    }

    /**
     * Whether the first use of a paid feature is free.
     */
    public static boolean isFirstUseFree() {
        return CacheUtils.getLoginData().getConfigBoolean("firstUseFree", false);
    }
}
