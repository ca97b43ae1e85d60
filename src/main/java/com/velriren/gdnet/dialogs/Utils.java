/*
 * Small stateless helpers for dialogs and screens: dp-to-pixel conversion, a combined HK/MO
 * category label for a movie, currency and payment labels by region or currency code, a default
 * region code, and hiding the soft keyboard. They only read their arguments and resources.
 */
package com.velriren.gdnet.dialogs;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.TT_type;
import com.draribex.sdk.model.gdboxoffice.movieOBase;

import io.reactivex.annotations.Nullable;

import java.util.List;
import java.util.regex.Pattern;

public class Utils {

    public static int dpToPx(final Context context, final float dp)
    {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Rounded to the nearest pixel; for example, 1.5dp at density 2.0 gives 3px, and 10dp at
        // density 1.5 gives 15px.
        final int px = Math.round(dp * metrics.density);
        return px;
    }

    /**
     * For example, category "IIA" and categoryMO "B" give "IIA <HK label>, B <MO label>". With
     * only one of them set there is no separator, and with neither set the result is empty.
     */
    public static String buildCategoryText(final Context context, final movieOBase movie) {
        StringBuilder stringBuilder = new StringBuilder();

        // A null context or movie returns "" rather than throwing.
        if (context == null || movie == null) {
            return stringBuilder.toString();
        }

        // HK
        if (movie.category != null) {
            stringBuilder.append(movie.category).append(" ").append(context.getString(R.string.category_localized_hk));
        }

        // MO
        if (movie.categoryMO != null) {
            // separator after the HK category
            if (movie.category != null) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(movie.categoryMO).append(" ").append(context.getString(R.string.category_localized_mo));
        }
        return stringBuilder.toString();
    }

    @Nullable
    public static String getPaymentLabel(final Context context, final String regionCode) {
        if (regionCode == null) {
            return context.getString(R.string.payment_selection_label_dollar);
        }

        // Only the exact, case-sensitive code "MO" selects the Macao label; null and every other
        // code get the dollar label.
        switch (regionCode) {
            case "MO":
                return context.getString(R.string.payment_selection_label_macao);
            default:
                return context.getString(R.string.payment_selection_label_dollar);
        }
    }

    /**
     * The sign put before a show's price: Macau patacas (MOP) get the pataca sign, any other currency the dollar sign.
     */
    public static String getCurrencySymbol(final Context context, final String currency) {
        // The comparison ignores case, so "mop" also gets the pataca sign, and a null currency
        // gets the dollar sign.
        return context.getString("MOP".equalsIgnoreCase(currency) ? R.string.payment_selection_label_macao : R.string.payment_selection_label_dollar);
    }

    public static String getRegionCode(final List<TT_type> types) {
        // A null or empty list defaults to "HK"; otherwise only the first type's region is used.
        return null == types || types.size() <= 0
                ? "HK"
                : types.get(0).getRegion();
    }

    public static void hideKeyboard(final Context context, final View sourceView){
        // The Runnable is run at once on the calling thread, so this has the same effect as
        // calling the code inline. sourceView must be attached to a window to supply a token.
        new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) context.
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(sourceView.getWindowToken(), 0);
            }
        }.run();
    }


    /**
     * Matches "<head" followed by one or more '>' characters.
     */
    public static Pattern HEAD_PATTERN = Pattern.compile("<head>+");
}
