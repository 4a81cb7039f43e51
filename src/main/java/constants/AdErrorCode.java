/*
 * Numbers each failure reason. getCode, not the ordinal, is the value that replies carry and that
 * BridgeHandler.state compares.
 */
package constants;

/**
 * Why an ad call failed. The number goes to the game script as err_code.
 */
public enum AdErrorCode
{
    NO_ERROR(0),
    INIT_NOT_INIT(1),
    LOAD_INTERVAL(2),
    LOAD_LOADING(3),
    LOAD_NOT_LOADED(4),
    SHOW_SHOWING(5),
    SHOW_FAIL(6),
    REWARD_FAIL(7);

    private final int code;

    AdErrorCode(int code)
    {
        this.code = code;
    }

    public int getCode()
    {
        return code;
    }
}
