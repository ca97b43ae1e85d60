/*
 * Coupon toggle label that inflates a coupon row into itself, keeps its marker visible in both
 * states and swaps the marker image on request. It also carries data for the caller, namely a
 * coupon, its item list, a chosen count and an id, which this class only stores and, apart from
 * the id, returns.
 */
package com.velriren.gdnet.modules;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.CouponItem;
import com.nex3z.togglebuttongroup.models.Label;
import com.nex3z.togglebuttongroup.models.MarkerButton;

import java.util.List;

/**
 * Toggle label that inflates the i_coupon layout into itself. The setText setters need init to have
 * run first; otherwise their views are null.
 */
public class LabelCoupon extends Label {
    /**
     * Left without initializers: if init runs during the parent constructor, an initializer here
     * would reset these views to null afterwards.
     */
    private TextView titleView, expView, countView;
    private CouponItem coupon;
    private String camId;
    private List<CouponItem> couponItems;
    private int count;

    public LabelCoupon(Context context) {
        super(context);
    }

    public LabelCoupon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        // The parent setup runs first; the lines below use markerView, which belongs to the
        // parent.
        super.init(context, attrs);
        setCheckedImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.btn_white_smooth_grand_cor));
        this.markerView.setVisibility(VISIBLE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this label and the
        // findViewById calls below can reach them.
        inflater.inflate(R.layout.i_coupon, this, true);
        titleView = findViewById(R.id.type_info);
        expView = findViewById(R.id.date_im);
        countView = findViewById(R.id.tv_count);
    }

    @Override
    protected void showCheckedState() {
        // Only visibility is enforced here; the checked or unchecked look comes from
        // setLabelChecked and setLabelUnchecked, which swap the marker image.
        this.markerView.setVisibility(VISIBLE);
    }

    public int getCount() {
        return count;
    }

    public CouponItem getCoupon() {
        return coupon;
    }

    public List<CouponItem> getCouponItems() {
        return couponItems;
    }

    public void setCamID(String cam) {
        this.camId = cam;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    /**
     * Stored value only; the number shown on screen is set separately through setTextCount.
     */
    public void setCount(int chosen) {
        this.count = chosen;
    }

    public void setCouponItems(List<CouponItem> couponItems) {
        this.couponItems = couponItems;
    }

    public void setExp(String exp) {
        // Also makes the expiry view visible, in case the layout starts with it hidden.
        this.expView.setText(exp);
        this.expView.setVisibility(VISIBLE);
    }

    public void setLabelChecked() {
        this.markerView.setImageState(MarkerButton.CHECKED_STATE, true);
    }

    public void setLabelUnchecked() {
        this.markerView.setImageState(MarkerButton.UNCHECKED_STATE, true);
    }

    public void setMem(CouponItem memCoupon) {
        this.coupon = memCoupon;
    }

    public void setTextCount(String c) {
        this.countView.setText(c);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
