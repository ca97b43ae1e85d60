package com.draribex.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Helpers of the SDK and the app: AES for the values kept in the preferences, dates, lists, QR
 * codes.
 */
public final class Util {
    /**
     * A password: at least eight letters, digits or symbols, one of them a digit.
     */
    public static final String PASSWORD_REGEX = "^(?=.*?\\d)(?=[a-zA-Z\\d~!@#$%^&*()_+`\\-={}\\[\\];:|<>,.?]{8,}$).*$";

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private Util() {
    }

    // crypto

    /**
     * Runs AES (mode Cipher.ENCRYPT_MODE = 1 or DECRYPT_MODE = 2) over the UTF-8 bytes of text,
     * keyed with the bytes of secret (16, 24 or 32 characters).
     */
    public static byte[] cipher(int mode, String secret, String text) {
        return run(mode, secret, text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The plain bytes of data encrypted by cipher; empty when data does not decrypt with secret.
     */
    public static byte[] decrypt(String secret, byte[] data) {
        try {
            return run(Cipher.DECRYPT_MODE, secret, data);
        } catch (IllegalStateException e) {
            return new byte[0];
        }
    }

    private static byte[] run(int mode, String secret, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "AES"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Base64 text of text encrypted with secret; read back by decryptText.
     */
    public static String encryptText(String secret, String text) {
        return encodeBytes(cipher(Cipher.ENCRYPT_MODE, secret, text));
    }

    /**
     * The text encryptText made; "" for a value that is not one (e.g. "none" of a missing key).
     */
    public static String decryptText(String secret, String encoded) {
        try {
            return new String(decrypt(secret, Base64.decode(encoded, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static String encodeBytes(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    // dates

    public static Date parseDate(String pattern, String value) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Locale locale, String pattern, Date date) {
        return new SimpleDateFormat(pattern, locale).format(date);
    }

    /**
     * value (in srcPattern) shown in the app language: enPattern or zhPattern; "" when value does
     * not parse.
     */
    public static String formatDate(Context context, String srcPattern, String value, String enPattern, String zhPattern) {
        Date date = parseDate(srcPattern, value);
        if (date == null) {
            return "";
        }
        return formatDate(context, date, enPattern, zhPattern);
    }

    /**
     * Today in the app language.
     */
    public static String formatDate(Context context, String enPattern, String zhPattern) {
        return formatDate(context, new Date(), enPattern, zhPattern);
    }

    private static String formatDate(Context context, Date date, String enPattern, String zhPattern) {
        if (LocaleUtils.getLanguageIndex(context) == 0) {
            return formatDate(Locale.US, enPattern, date);
        }
        return formatDate(Locale.TRADITIONAL_CHINESE, zhPattern, date);
    }

    public static String formatToday(String pattern) {
        return formatDate(Locale.US, pattern, new Date());
    }

    /**
     * value from srcPattern to dstPattern; "" when value does not parse.
     */
    public static String convertDateFormat(String srcPattern, String dstPattern, String value) {
        Date date = parseDate(srcPattern, value);
        return date == null ? "" : formatDate(Locale.US, dstPattern, date);
    }

    /**
     * A "yyyy-MM-dd" bound of a one-year range: tense < 0 the past year, > 0 the coming year, 0
     * both; from selects the start.
     */
    public static String getRangeDate(int tense, boolean from) {
        Calendar calendar = Calendar.getInstance();
        if (from && tense <= 0) {
            calendar.add(Calendar.YEAR, -1);
        } else if (!from && tense >= 0) {
            calendar.add(Calendar.YEAR, 1);
        }
        return formatDate(Locale.US, "yyyy-MM-dd", calendar.getTime());
    }

    // lists

    public static List<Integer> splitToIntList(String separator, String text) {
        List<Integer> values = new ArrayList<>();
        for (String part : text.split(separator)) {
            if (!part.trim().isEmpty()) {
                values.add(Integer.parseInt(part.trim()));
            }
        }
        return values;
    }

    public static String join(String separator, List<?> values) {
        StringBuilder builder = new StringBuilder();
        for (Object value : values) {
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * The values in key order.
     */
    public static String joinValues(String separator, HashMap<Integer, String> values) {
        List<Integer> keys = new ArrayList<>(values.keySet());
        Collections.sort(keys);
        List<String> ordered = new ArrayList<>();
        for (Integer key : keys) {
            ordered.add(values.get(key));
        }
        return join(separator, ordered);
    }

    public static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * How many non-empty items text holds, e.g. 2 for "A1,B2".
     */
    public static int count(String separator, String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (String part : text.split(separator)) {
            if (!part.trim().isEmpty()) {
                count++;
            }
        }
        return count;
    }

    public static void sortAscending(ArrayList<Long> values) {
        Collections.sort(values);
    }

    /**
     * The entries in key order.
     */
    public static <V> List<Map.Entry<Integer, V>> toEntryList(HashMap<Integer, V> map) {
        List<Map.Entry<Integer, V>> entries = new ArrayList<>(map.entrySet());
        Collections.sort(entries, (a, b) -> Integer.compare(a.getKey(), b.getKey()));
        return entries;
    }

    // views

    /**
     * Shows content as a QR code; clears the view when there is none.
     */
    public static void showQrCode(ImageView imageView, String content) {
        if (content == null || content.isEmpty() || content.equals("none")) {
            imageView.setImageDrawable(null);
            return;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 256, 256);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            imageView.setImageDrawable(null);
        }
    }
}
