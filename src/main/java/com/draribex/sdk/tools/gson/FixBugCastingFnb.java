/*
 * Gson deserializer for ticketInfoFnb that yields null when the JSON is an array and otherwise
 * parses a JSON object with a fresh Gson instance.
 */
package com.draribex.sdk.tools.gson;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.draribex.sdk.model.gdetickets.ticketInfoFnb;

import java.lang.reflect.Type;

public final class FixBugCastingFnb implements JsonDeserializer<ticketInfoFnb> {
    @Override
    public ticketInfoFnb deserialize(
        final JsonElement json,
        final Type typeOfT,
        final JsonDeserializationContext context
    ) {
        if (json instanceof JsonArray) {
            return null;
        } else if (json instanceof JsonObject) {
            // A default Gson has no custom adapters registered, so this does not recurse into the
            // deserializer; it also ignores any settings of the Gson that called it.
            return new Gson().fromJson(json, ticketInfoFnb.class);
        }
        // JSON null and primitives are neither arrays nor objects, so they also end here as null.
        return null;
    }
}
