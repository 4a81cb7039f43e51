/*
 * Reads the navigation bar height from the system's dimension resources.
 */
package utils;

import android.app.Activity;
import android.content.res.Resources;

public class ScreenUtils
{
    /**
     * The height of the system navigation bar, so that a view pinned to the bottom of the window
     * stays above it; 0 where the system has none.
     */
    public static int getBottomMargin(Activity activity)
    {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist, so that case gives 0 rather
        // than a lookup of id 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
