/*
 * Activity that lists coupons as toggles in a multi-select group and returns the chosen ones to
 * its caller. launch passes in the coupon list, the most coupons that may be checked and a
 * per-campaign count of coupons to pre-check. onCreate builds one LabelCoupon per eligible coupon
 * and records it in couponsById, so that checked view ids map back to coupons. A checked-change
 * listener enforces the combination rules: it undoes a check and shows a dialog when a coupon that
 * may not be used with others would be combined. Confirm returns the checked coupons with
 * RESULT_OK, and back returns RESULT_CANCELED.
 */
package com.velriren.gdnet.topstac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdboxoffice.CouponItem;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.nex3z.togglebuttongroup.models.OnBeforeOnCheckChange;
import com.nex3z.togglebuttongroup.models.OnCheckedStateChangeListener;
import com.velriren.gdnet.modules.LabelCoupon;
import com.velriren.gdnet.topstac.base.Mainase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.parceler.Parcels;

public final class CouponListPopup extends Mainase implements OnCheckedStateChangeListener, OnBeforeOnCheckChange {
    /**
     * Request code that launch starts the activity with; the caller matches results against it.
     */
    public static int requestCode = 8291;
    @BindView(R.id.group_choices) public MultiSelectToggleGroup plan_1_tx;
    @BindView(R.id.title_top) public TextView title_top;
    @BindView(R.id.lreg_button_left) public Button lreg_button_left;
    @BindView(R.id.lreg_button_right) public Button lreg_button_right;

    /**
     * Maps the view id of each LabelCoupon added to the group to that view. Every id the group
     * reports as checked must be present here.
     */
    private SparseArray<LabelCoupon> couponsById = new SparseArray<>();
    /**
     * Rebuilt on each confirm, with every checked coupon mapped to true.
     */
    private HashMap<CouponItem, Boolean> selectedCoupons = new HashMap<>();

    /**
     * Collects the group's checked ids, maps each one to its coupon, returns them as a
     * Parceler-wrapped map under "ts_coupon_selections", and then closes.
     */
    private void confirmSelection() {
        Intent resultIntent = new Intent();
        Bundle resultBundle = new Bundle();

        Set<Integer> resultCoupons = plan_1_tx.getCheckedIds();
        Iterator<Integer> itr = resultCoupons.iterator();
        selectedCoupons.clear();

        while (itr.hasNext()) {
            Integer i = itr.next();
            LabelCoupon coup = couponsById.get(i);
            selectedCoupons.put(coup.getCoupon(), true);
        }

        resultBundle.putParcelable("ts_coupon_selections", Parcels.wrap(selectedCoupons));
        resultIntent.putExtras(resultBundle);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void cancelSelection() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * True when some checked item's coupon is not combinable and its label also reports checked;
     * both conditions are needed.
     */
    private boolean hasNonCombinableChecked(MultiSelectToggleGroup group) {
        Set<Integer> itemIds = group.getCheckedIds();
        Iterator<Integer> itr = itemIds.iterator();
        while (itr.hasNext()) {
            Integer i = itr.next();
            LabelCoupon coup = couponsById.get(i);
            boolean combinable = coup.getCoupon().allowUseWithOther();
            boolean ischecked = coup.isChecked();

            if (!combinable && ischecked) {
                return true;
            }
        }
        return false;
    }

    /**
     * If any non-combinable coupon is checked, nothing more may be checked. Otherwise a combinable
     * coupon is allowed. For a non-combinable one, the second check returns the same false as the
     * first, so it is refused too. Example: with only combinable coupons checked, another
     * combinable one passes and a non-combinable one does not.
     */
    @Override
    public boolean onBeforeCheck(MultiSelectToggleGroup group, int checkedId) {
        LabelCoupon coup = couponsById.get(checkedId);
        if (hasNonCombinableChecked(group)) {
            return false;
        }

        boolean cb = coup.getCoupon().allowUseWithOther();

        if (cb) {
            return true;
        } else {
            if (!hasNonCombinableChecked(group)) {
                return false;
            }
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        applyTypeface(title_top);
        // Both extras are required. couponCheckedStatus maps a campaign id to how many of its
        // coupons start checked, and the list holds every coupon offered.
        HashMap<Integer, Integer> couponCheckedStatus = Parcels.unwrap(getIntent().getExtras().getParcelable("ts_coupon_status_selections"));
        ArrayList<CouponItem> couponForTransit = Parcels.unwrap(bundle.getParcelable("ts_coupon_list_transit"));

        if (couponForTransit.size() > 0) {
            for (CouponItem c : couponForTransit) {
                // Food-and-beverage discount coupons and birthday coupons are never listed.
                if (c.isFnbDiscount() || c.isBday()) {
                    continue;
                }
                LabelCoupon coupon = new LabelCoupon(this);
                coupon.setTitle(c.name);
                coupon.setCamID(c.campaignID);
                coupon.setMem(c);
                // Converts the expiry from "yyyy-MM-dd HH:mm:ss" into one of the two display
                // patterns.
                coupon.setExp(Util.formatDate(getBaseContext(), "yyyy-MM-dd HH:mm:ss", c.expiryDate, "dd MMM yyyy hh:mm a", "yyyy'年'MM'月'dd'日'hh:mma"));
                plan_1_tx.addView(coupon);
                // Keyed by the view id, because that is what the group reports in its checked ids.
                couponsById.put(coupon.getId(), coupon);

                // Pre-check the coupon while its campaign still has remaining selections, using one up
                if (couponCheckedStatus.size() > 0) {
                    Iterator it = couponCheckedStatus.entrySet().iterator();
                    while (it.hasNext()) {
                        // campaignID must parse as an integer. Each matching entry is decremented
                        // per coupon, so with {501: 2} and three coupons of campaign 501, the
                        // first two in list order start checked and the third does not.
                        int camIDInt = Integer.parseInt(c.campaignID);
                        Map.Entry<Integer, Integer> e = (Map.Entry<Integer, Integer>)it.next();
                        if (camIDInt == e.getKey() && e.getValue() > 0) {
                            int subtracted = e.getValue() - 1;
                            couponCheckedStatus.put(camIDInt, subtracted);
                            // These pre-checks happen before the checked-change listener is
                            // registered below, so the combination rules are not applied to them.
                            coupon.setChecked(true);
                        }
                    }
                }
            }
        }
        lreg_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmSelection();
            }
        });
        lreg_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelSelection();
            }
        });
        lreg_button_left.setText(getString(R.string.payment_selection_btn_back));
        lreg_button_right.setText(getString(R.string.paidmember_reg_btn_confirm));
        // On a new check, compares the coupon with every other checked one. On an uncheck, only
        // the label is updated.
        plan_1_tx.setOnCheckedChangeListener(new OnCheckedStateChangeListener() {
            @Override
            public void onCheckedStateChanged(MultiSelectToggleGroup group, int checkedId, boolean isChecked) {
                if (isChecked) {
                    Set<Integer> keepItemIds = group.getCheckedIds();
                    Iterator<Integer> itr = keepItemIds.iterator();
                    LabelCoupon coup = couponsById.get(checkedId);

                    while (itr.hasNext()) {
                        Integer j = itr.next();
                        if (j == checkedId) {
                            continue;
                        }

                        // The newly checked coupon is compared with every other checked coupon
                        LabelCoupon coup_another = couponsById.get(j);
                        // Within the same campaign, a check is refused only if the new coupon is
                        // non-combinable, so a combinable coupon may join a non-combinable one
                        // from its own campaign.
                        if (coup.getCoupon().campaignID.equals(coup_another.getCoupon().campaignID)) {
                            if (!coup.getCoupon().allowUseWithOther()) {
                                couponsById.get(checkedId).setLabelUnchecked();
                                group.check(checkedId, false);

                                showDialog(getString(R.string.wheelchair_reminder), getString(R.string.error_coupon_same), null);
                                return;
                            }
                        } else {
                            // Across different campaigns, a check is refused if either coupon is
                            // non-combinable. The label is reset and the group check undone before
                            // returning, so the new coupon ends up unchecked.
                            if (!coup.getCoupon().allowUseWithOther() || !coup_another.getCoupon().allowUseWithOther()) {
                                showDialog(getString(R.string.error_coupon_different_title), getString(R.string.error_coupon_different_desc), null);
                                couponsById.get(checkedId).setLabelUnchecked();
                                group.check(checkedId, false);
                                return;
                            }
                        }
                    }
                    // Reached only when no other checked coupon conflicts with the new one.
                    couponsById.get(checkedId).setLabelChecked();
                } else {
                    couponsById.get(checkedId).setLabelUnchecked();
                }
            }
        });

        // Caps how many toggles can be checked at the count passed in from launch.
        plan_1_tx.setMaxItems(getIntent().getExtras().getInt("ts_seats_count"));
    }

    /**
     * The extras must use the keys that onCreate reads, and maxSelect becomes the group's item
     * limit.
     */
    public static void launch(AppCompatActivity activity, ArrayList<CouponItem> selectCouponList,
                              int maxSelect, HashMap<Integer, Integer> couponCheckedCount) {
        Intent i = new Intent(activity, CouponListPopup.class);
        Bundle bundleWithCouponList = new Bundle();
        Parcelable couponParcel = Parcels.wrap(selectCouponList);

        bundleWithCouponList.putParcelable("ts_coupon_status_selections", Parcels.wrap(couponCheckedCount));
        bundleWithCouponList.putParcelable("ts_coupon_list_transit", couponParcel);
        bundleWithCouponList.putInt("ts_seats_count", maxSelect);
        i.putExtras(bundleWithCouponList);
        activity.startActivityForResult(i, requestCode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshOnResume();
    }

    /**
     * Interface method left empty; the combination rules live in the listener set in onCreate.
     */
    @Override
    public void onCheckedStateChanged(MultiSelectToggleGroup group, int checkedId, boolean isChecked) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.c_coupon_list_tix;
    }

    private void refreshOnResume() {

    }
}
