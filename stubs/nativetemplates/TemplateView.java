// Stand-in for the native ad templates' view: a plain view showing the ad's headline.
package nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    private final TextView headline;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headline = new TextView(context);
        addView(headline, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.getBackgroundColor() != null) setBackground(styles.getBackgroundColor());
    }

    public void setNativeAd(NativeAd nativeAd) {
        // Only the headline is set; the real template also fills icon, body and call-to-action
        // views.
        headline.setText(nativeAd.getHeadline());
    }
}
