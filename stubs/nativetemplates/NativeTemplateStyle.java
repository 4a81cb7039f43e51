// Stand-in for the native ad templates' style: only the background colour.
package nativetemplates;

import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    private final ColorDrawable backgroundColor;

    private NativeTemplateStyle(ColorDrawable backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public ColorDrawable getBackgroundColor() { return backgroundColor; }

    public static class Builder {
        private ColorDrawable backgroundColor;

        public Builder withBackgroundColor(ColorDrawable color) {
            backgroundColor = color;
            return this;
        }

        public NativeTemplateStyle build() { return new NativeTemplateStyle(backgroundColor); }
    }
}
