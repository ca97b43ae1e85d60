/*
 * Stand-in of the hkm ezwebview library (com.hkm.ezwebview), which no registry serves: helpers for building pages.
 * Only the members the app calls.
 */
package com.hkm.ezwebview.Util;

import android.content.Context;

import androidx.annotation.RawRes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class In32 {
    private static final Pattern YOUTUBE_ID =
            Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/|/v/)([A-Za-z0-9_-]{11})|^([A-Za-z0-9_-]{11})$");

    private In32() {
    }

    /** A new, empty map of template values. */
    public static HashMap<String, String> newTemplateValues() {
        return new HashMap<>();
    }

    /** The raw resource as UTF-8 text. */
    public static String readRaw(Context context, @RawRes int rawRes) {
        try (InputStream in = context.getResources().openRawResource(rawRes)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            throw new IllegalStateException("raw resource " + rawRes, e);
        }
    }

    /** The YouTube video id in a watch, short or embed link (or a bare id); "" when there is none. */
    public static String extractYoutubeId(String link) {
        Matcher m = YOUTUBE_ID.matcher(link.trim());
        if (!m.find()) return "";
        return m.group(1) != null ? m.group(1) : m.group(2);
    }
}
