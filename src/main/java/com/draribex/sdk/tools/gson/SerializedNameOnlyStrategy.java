/*
 * Gson exclusion strategy that skips every field lacking a @SerializedName annotation, so only
 * annotated fields are read or written wherever the strategy is registered; no class is ever
 * skipped.
 */
package com.draribex.sdk.tools.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.annotations.SerializedName;

public final class SerializedNameOnlyStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(final FieldAttributes f) {
        return f.getAnnotation(SerializedName.class) == null;
    }

    @Override
    public boolean shouldSkipClass(final Class<?> clazz) {
        return false;
    }
}
