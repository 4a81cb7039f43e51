/*
 * Keeps one shared instance, so the splash and its app-open ad read and write the same countdown
 * and on-screen flag.
 */
package config;

/**
 * State shared between the splash and its app-open ad.
 */
public class AdConfig
{
    private static final AdConfig instance = new AdConfig();

    /** Time left on the splash countdown; 0 once the splash is over. -1 before it has started. */
    public long remainingMillis = -1;
    /** True while a full-screen app-open ad is on screen. */
    public boolean adShowing = false;

    public static AdConfig getInstance()
    {
        return instance;
    }
}
