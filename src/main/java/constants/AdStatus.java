/*
 * Pairs each outcome with the lowercase word the script sees; SKIP is sent as skip.
 */
package constants;

/**
 * Outcome of an ad call, sent to the game script as "type" and "code".
 */
public enum AdStatus
{
    SUCC("succ"),
    FAIL("fail"),
    SKIP("skip");

    private final String value;

    AdStatus(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
