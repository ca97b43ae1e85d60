/*
 * Shows grouped coupons in a bottom sheet as one multi-select toggle per group and reports the
 * chosen coupons through a listener. The constructor sorts the groups, stores the listener, then
 * inflates and binds the layout before adding one LabelCoupon per group. couponsById links each
 * toggle's id to its LabelCoupon so onConfirm can turn checked ids back into coupons. Confirming
 * fills selectedCoupons with every coupon of every checked group, passes it to the listener and
 * dismisses; back only dismisses.
 */
package com.velriren.gdnet.ui.views;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emperor.cinemas.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.draribex.sdk.model.gdboxoffice.CouponItem;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.velriren.gdnet.modules.LabelCoupon;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VoucherBottomSheet extends BottomSheetDialog {
    private Listener listener;
    @BindView(R.id.group_choices)
    public MultiSelectToggleGroup multiSelectToggleGroup;
    /**
     * Keyed by each LabelCoupon's view id; onConfirm looks up checked ids here, so every toggle
     * added to the group must be registered.
     */
    private SparseArray<LabelCoupon> couponsById = new SparseArray<>();
    /**
     * Holds the sorted copy built in the constructor, not the caller's map.
     */
    private Map<String, List<CouponItem>> couponGroups;
    /**
     * The same map instance is cleared and refilled on each confirm and handed to the listener
     * every time.
     */
    private HashMap<CouponItem, Boolean> selectedCoupons = new HashMap<>();

    public interface Listener {
        public void onCouponsSelected(HashMap<CouponItem, Boolean> coupons);
    }

    public VoucherBottomSheet(@NonNull Context context, Map<String, List<CouponItem>> couponsByGroup, Listener listener) {
        super(context);
        // Sorting must happen before initView, which reads couponGroups to build the toggles.
        couponGroups = sortGroupsByName(couponsByGroup);
        this.listener = listener;
        initView();
    }

    private void initView() {
        View parentView = getLayoutInflater().inflate(R.layout.view_voucher_bottom_sheet, null);
        super.setContentView(parentView);
        // Binding must precede addCouponGroups because multiSelectToggleGroup is null until bound.
        ButterKnife.bind(this, parentView);
        //init button choice
        addCouponGroups();
    }


    private void addCouponGroups() {
        // A null or empty map adds no toggles, which leaves couponsById empty so onConfirm skips
        // the listener.
        if (couponGroups != null && couponGroups.size() > 0) {
            for (Map.Entry<String, List<CouponItem>> entry2 : couponGroups.entrySet()) {
                List<CouponItem> couponsPerGroup = entry2.getValue();
                LabelCoupon labelCoupon = new LabelCoupon(getContext());
                labelCoupon.setCouponItems(couponsPerGroup);
                // The title and the "x N" label come from the group's first coupon and its size,
                // so each group list needs at least one item.
                labelCoupon.setTitle(couponsPerGroup.get(0).getName());
                labelCoupon.setTextCount("x " + couponsPerGroup.size());
                labelCoupon.setCount(couponsPerGroup.size());
                multiSelectToggleGroup.addView(labelCoupon);
                // The id is read after addView so it is the value getCheckedIds reports later.
                couponsById.put(labelCoupon.getId(), labelCoupon);
            }
        }
    }

    /**
     * Orders groups by the name of their first coupon using case-sensitive String comparison, and
     * copies them into a LinkedHashMap so iteration follows that order; e.g. first names "Popcorn"
     * and "Drink" place the "Drink" group first.
     */
    public Map<String, List<CouponItem>> sortGroupsByName(Map<String, List<CouponItem>> map) {
        List<Map.Entry<String, List<CouponItem>>> list = new LinkedList<>(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<String, List<CouponItem>>>() {
            public int compare(Map.Entry<String, List<CouponItem>> o1,
                               Map.Entry<String, List<CouponItem>> o2) {
                return (o1.getValue().get(0).getName()).compareTo(o2.getValue().get(0).getName());
            }
        });

        Map<String, List<CouponItem>> result = new LinkedHashMap<>();
        for (Map.Entry<String, List<CouponItem>> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        dismiss();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        // With no toggles the listener is not called, but the sheet is still dismissed.
        if (couponsById.size() > 0) {
            Collection<Integer> checkedButtons = multiSelectToggleGroup.getCheckedIds();
            selectedCoupons.clear();
            for (int i : checkedButtons) {
                LabelCoupon labelCoupon = couponsById.get(i);
                for (CouponItem couponItem : labelCoupon.getCouponItems()) {
                    // Every coupon in a checked group gets the label's count; a checked group of
                    // three coupons adds three entries, each with the group's count.
                    couponItem.setCount(labelCoupon.getCount());
                    selectedCoupons.put(couponItem, true);
                }
            }
            if (listener != null) {
                listener.onCouponsSelected(selectedCoupons);
            }
        }
        dismiss();
    }
}
