/*
 * Shows a bottom sheet where the user types a promo code, then looks up matching coupons for one
 * show through the injected coupon API and reports the result to the Listener. Confirm turns the
 * listener's loading state on before the request, and the reply paths that run while the sheet is
 * still showing turn it off again. Coupons are passed on only when every filtered coupon still has
 * quota. The sheet closes on success or on a failed request, but stays open when nothing matches
 * so the code can be edited.
 */
package com.velriren.gdnet.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emperor.cinemas.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.draribex.sdk.model.gdboxoffice.CouponItem;
import com.draribex.sdk.model.gdboxoffice.CouponWrap;
import com.draribex.sdk.storage.control.CouponAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.core.MovieDataFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class PromoCodeBottomSheet extends BottomSheetDialog {
    @BindView(R.id.et_promo_code)
    EditText etPromoCode;

    public interface Listener {
        void onCouponsApplied(HashMap<CouponItem, Boolean> couponItemHashMap, ArrayList<CouponItem> originCoupons);
        void onNoCouponsFound();
        void setLoading(boolean state);
        void onCancel();

        void onQuotaExhausted();
    }

    private CouponAPI couponApi;
    private Listener listener;
    private String showId;

    /**
     * The layout is inflated and bound during construction, so the views exist as soon as the
     * constructor returns; showId is sent unchanged as the showID parameter.
     */
    public PromoCodeBottomSheet(@NonNull Context context, String showId, CouponAPI couponAPI, Listener listener) {
        super(context);
        this.showId = showId;
        this.couponApi = couponAPI;
        this.listener = listener;
        initView();
    }

    private void initView() {
        View view = super.getLayoutInflater().inflate(R.layout.view_promo_code_bottom_sheet, null);
        super.setContentView(view);

        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        // The listener hears about the cancel before the sheet closes.
        listener.onCancel();
        dismiss();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        // A blank or whitespace-only code, or a missing listener, makes the tap do nothing: no
        // request is sent and no loading state is shown.
        if (listener != null && etPromoCode.getText().toString().trim().length() > 0) {
            listener.setLoading(true);
            applyPromoCode();
        }

    }

    private void applyPromoCode() {
        HashMap<String, String> params = new HashMap<>();
        // the member id is only sent when a member is stored
        if (!TextUtils.isEmpty(Appliance.getCinemaServer().getUserSessionApi().getMemberId()))
            if (!Appliance.getCinemaServer().getUserSessionApi().getMemberId().equals("none")) {
            // The literal "none" is treated like an empty id, so the request then carries only
            // showID and promoCode.
            params.put("memberID", Appliance.getCinemaServer().getUserSessionApi().getMemberId());
        }

        params.put("showID", showId);
        // Trimmed here as in onConfirm, so surrounding spaces never reach the request.
        params.put("promoCode", etPromoCode.getText().toString().trim());

        couponApi.getCoupons(params, new ObjectCallback<CouponWrap>() {
            @Override
            public void onSuccess(CouponWrap obj) {
                // Replies that arrive after the sheet stops showing are ignored entirely,
                // including the loading reset; a null wrap counts as no match and leaves the sheet
                // open.
                if (obj == null && isShowing()) {
                    listener.onNoCouponsFound();
                    listener.setLoading(false);
                    return;
                }
                if (obj != null && isShowing()) {
                    // The filtered list, not obj.coupons, decides whether anything matched, and it
                    // is also what the listener receives as originCoupons.
                    ArrayList<CouponItem> coupons = MovieDataFactory.filterCouponsType4(obj.coupons);
                    if (coupons.size() > 0) {
                        HashMap<CouponItem, Boolean> couponItems = new HashMap<>();

                        // a single coupon without quota left rejects the whole code
                        for (CouponItem couponItem : coupons) {
                            // Example: quotas 3 and 0 give one onQuotaExhausted call and no
                            // onCouponsApplied, even though the first coupon was usable; every
                            // value put in the map is true.
                            if (couponItem.getQuotaLeft() != 0) {
                                couponItems.put(couponItem, true);
                            } else {
                                listener.onQuotaExhausted();
                                listener.setLoading(false);
                                return;
                            }
                        }
                        listener.onCouponsApplied(couponItems, coupons);
                        // Closing happens only after the listener has the coupons.
                        dismiss();
                    } else {
                        listener.onNoCouponsFound();
                    }

                    listener.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e, int statusCode) {
                // A failed request resets loading and closes the sheet; the listener gets no
                // separate error callback.
                if (isShowing()) {
                    listener.setLoading(false);
                    dismiss();
                }
            }
        });
    }
}
