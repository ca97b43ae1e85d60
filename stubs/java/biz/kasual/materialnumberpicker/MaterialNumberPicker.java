// Stand-in of MaterialNumberPicker (biz.kasual.materialnumberpicker): no registry serves it. A NumberPicker set up
// by its builder.
package biz.kasual.materialnumberpicker;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.widget.NumberPicker;

/**
 * Builds a NumberPicker from the builder's settings, and applies the text colour, text size and
 * hidden divider only on API 29 and up, where NumberPicker has setters for them.
 */
public class MaterialNumberPicker extends NumberPicker {

    public MaterialNumberPicker(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int minValue, maxValue, defaultValue;
        private int backgroundColor = Color.TRANSPARENT, separatorColor = Color.BLACK, textColor = Color.BLACK;
        private float textSize = 18;
        private boolean enableFocusability = true, wrapSelectorWheel = true;
        private Formatter formatter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder minValue(int minValue) {
            this.minValue = minValue;
            return this;
        }

        public Builder maxValue(int maxValue) {
            this.maxValue = maxValue;
            return this;
        }

        public Builder defaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** A transparent separator hides the lines around the chosen value. */
        public Builder separatorColor(int separatorColor) {
            this.separatorColor = separatorColor;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** In sp. */
        public Builder textSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        /** Without focusability the value cannot be typed in, only scrolled. */
        public Builder enableFocusability(boolean enableFocusability) {
            this.enableFocusability = enableFocusability;
            return this;
        }

        public Builder wrapSelectorWheel(boolean wrapSelectorWheel) {
            this.wrapSelectorWheel = wrapSelectorWheel;
            return this;
        }

        public Builder formatter(Formatter formatter) {
            this.formatter = formatter;
            return this;
        }

        public MaterialNumberPicker build() {
            MaterialNumberPicker picker = new MaterialNumberPicker(context);
            picker.setMinValue(minValue);
            picker.setMaxValue(maxValue);
            picker.setValue(defaultValue);
            picker.setWrapSelectorWheel(wrapSelectorWheel);
            picker.setFormatter(formatter);
            picker.setBackgroundColor(backgroundColor);
            picker.setDescendantFocusability(enableFocusability ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextColor(textColor);
                picker.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
                if (Color.alpha(separatorColor) == 0) picker.setSelectionDividerHeight(0);
            }
            return picker;
        }
    }
}
