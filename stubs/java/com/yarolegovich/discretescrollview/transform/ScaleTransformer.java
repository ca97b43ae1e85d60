/*
 * Stand-in of the yarolegovich discrete-scrollview library (com.yarolegovich.discretescrollview), which no registry
 * serves: scales the items of a DiscreteScrollView, the current one to the maximum scale and those one item away or
 * more to the minimum. Only the members the app calls.
 */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer {
    private float minScale = 0.8f;
    private float maxScale = 1f;

    /** position: the item's distance from the middle, in items (0 for the current one). */
    public void transformItem(View item, float position) {
        float scale = maxScale - (maxScale - minScale) * Math.min(1f, Math.abs(position));
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        private final ScaleTransformer transformer = new ScaleTransformer();

        /** The maximum scale. */
        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        /** The minimum scale. */
        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
