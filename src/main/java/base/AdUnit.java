/*
 * Keeps the load and show flags of one ad unit; subclasses set them while they implement load and
 * show. checkShowState turns the flags into one reason a show cannot go ahead, so every ad kind
 * answers with the same codes.
 */
package base;

import adresult.ResultCallback;
import adresult.ResultCallback.Result;
import constants.AdErrorCode;
import constants.AdSource;
import constants.AdStatus;
import constants.AdType;
import data.AdParams;

/**
 * One ad unit id of one ad kind, with its load and show state.
 */
public abstract class AdUnit
{
    public AdType adType;
    public String tag = "AdUnit";
    public String unitId = "";
    /** True once the unit has a non-empty id. */
    public boolean valid = false;
    /** True while the ad is on screen. */
    public boolean visible = false;
    public boolean loading = false;
    public boolean loaded = false;

    public abstract void load();

    public abstract void show(AdParams params, ResultCallback callback);

    /** Takes the ad off screen. A full-screen ad is closed by the user, so by default nothing. */
    public void hide(AdSource source)
    {
    }

    /**
     * A result with the given status carrying the first state that stops a show, checked in the
     * order not valid, visible, loading, not loaded; the given code when none does.
     */
    public Result checkShowState(AdStatus status, AdErrorCode code)
    {
        // Only the first matching flag counts, so a unit that is both visible and loading gives
        // SHOW_SHOWING. The status passed in is always kept: checkShowState(FAIL, NO_ERROR) on a
        // ready unit returns FAIL with NO_ERROR, and BridgeHandler.state turns that into SUCC.
        if (!valid)
        {
            code = AdErrorCode.INIT_NOT_INIT;
        }
        else if (visible)
        {
            code = AdErrorCode.SHOW_SHOWING;
        }
        else if (loading)
        {
            code = AdErrorCode.LOAD_LOADING;
        }
        else if (!loaded)
        {
            code = AdErrorCode.LOAD_NOT_LOADED;
        }
        return new Result(status, code);
    }
}
