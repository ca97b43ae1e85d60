/*
 * Shows the applied coupons, one row per coupon code, each with a cancel button. Coupons enter
 * through addCoupon, which rejects any coupon already in the list. A coupon leaves when its cancel
 * button is tapped: the holder first reports the removal to the listener given at construction. It
 * then drops the coupon from the same list that backs the row count, and the whole list is
 * redrawn.
 */
package com.velriren.gdnet.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.gdboxoffice.CouponItem;

import java.util.ArrayList;
import java.util.List;

public class EVoucherAdapter extends RecyclerView.Adapter<EVoucherAdapter.ViewHolder> {

    /**
     * Backing list shared by the adapter and its holders; getCoupons returns this same list
     * object.
     */
    private List<CouponItem> coupons = new ArrayList<>();
    private OnRemoveEvoucherListener listener;

    public EVoucherAdapter(OnRemoveEvoucherListener listener) {
        this.listener = listener;
    }

    /**
     * Duplicates are judged by CouponItem.equals through contains; for a coupon already present
     * this returns false and leaves the list and the display untouched.
     */
    public boolean addCoupon(CouponItem coupon){
        if(!coupons.contains(coupon)){
            coupons.add(coupon);
            notifyDataSetChanged();
            return true;
        }

        return false;
    }

    public List<CouponItem> getCoupons() {
        return coupons;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        holder.bindCoupon(coupons.get(pos));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.view_item_evoucher, parent, false);
        return new ViewHolder(view);
    }

    public void removeCoupon(CouponItem coupon){
        coupons.remove(coupon);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvEvoucher)
        TextView tvEvoucher;
        @BindView(R.id.btnCancelEvoucher)
        ImageView mBtnCancelEvoucher;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindCoupon(CouponItem coupon) {
            tvEvoucher.setText(coupon.getCouponCode());
            mBtnCancelEvoucher.setOnClickListener(button -> {
                // When the row is detached or waiting for a layout pass after the list changed,
                // the position is NO_POSITION and there is no current row to act on, so the tap is
                // ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                listener.onRemove(coupons.get(position).campaignID, position, coupon);
                removeCoupon(coupon);
            });

        }
    }

    public interface OnRemoveEvoucherListener {
        void onRemove(String campaignId, int position, CouponItem coupon);
    }
}
