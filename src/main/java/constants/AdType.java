/*
 * Lists the ad kinds; Locale.ROOT keeps REWARD_INTERSTITIAL as reward_interstitial in every device
 * language.
 */
package constants;

import java.util.Locale;

public enum AdType
{
    BANNER, INTERSTITIAL, NATIVE_FEED, REWARD, REWARD_INTERSTITIAL;

    /** The name sent to the game script as ad_type. */
    public String getTypeName()
    {
        return name().toLowerCase(Locale.ROOT);
    }
}
