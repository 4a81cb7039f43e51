/*
 * Names who closed an ad, as passed to AdUnit.hide.
 */
package constants;

/**
 * Who closed an ad: the app's own ad code, or the user.
 */
public enum AdSource
{
    ADS_MANAGER, User
}
