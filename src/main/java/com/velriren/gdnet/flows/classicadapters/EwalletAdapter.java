/*
 * Shows coupons in a RecyclerView, and turns the last list entry into a show-more button until
 * allLoaded is set. getItemViewType picks type 1 (a WalletPass coupon card) or type 2 (a ShowMore
 * button), onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills it.
 * The list passed to the constructor is held and changed in place by addCoupons and
 * removeLoadingItem, so the caller and the adapter share it.
 */
package com.velriren.gdnet.flows.classicadapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.emperor.cinemas.R;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdboxoffice.CouponItem;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.flows.modelbind.ShowMore;
import com.velriren.gdnet.flows.modelbind.WalletPass;

import java.util.List;

public class EwalletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CouponItem> coupons;
    /**
     * While false, the last list entry is drawn as the show-more button, not as a coupon, and its
     * coupon data is ignored.
     */
    public boolean allLoaded = false;
    private UserSessionAPI userSession;
    private AppCompatActivity activity;
    private EWalletListener listener;

    public EwalletAdapter(List<CouponItem> coupons, UserSessionAPI userSession, AppCompatActivity activity, EWalletListener l) {
        this.coupons = coupons;
        this.userSession = userSession;
        this.activity = activity;
        this.listener = l;
    }


    /**
     * Receives clicks on the show-more button that occupies the last row.
     */
    public interface EWalletListener {
        void onLoadMore();
    }

    /**
     * Underlines the full terms text already present in the view; the holder must be a WalletPass,
     * or the cast throws.
     */
    private void underlineTerms(RecyclerView.ViewHolder h) {
        WalletPass hold = (WalletPass) h;
        String termz = hold.terms.getText().toString();
        SpannableString content = new SpannableString(termz);
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        hold.terms.setText(content);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            CouponItem c_info = coupons.get(position);
            Context context = holder.itemView.getContext();
            WalletPass hold = (WalletPass) holder;

            // The expiry string is parsed with the first pattern and written with one of the two
            // output patterns; Util.formatDate chooses which one from the context.
            hold.title_2.setText(Util.formatDate(context
                    , "yyyy-MM-dd HH:mm:ss"
                    , c_info.expiryDate
                    , "dd MMM yyyy"
                    , "yyyy'\u5e74'MM'\u6708'dd'\u65e5'"));

            hold.fd_item.setText(c_info.name);

            hold.fd_applicable_cinema.setText(context.getString(R.string.cinema_main_label_empc));

            // The expired badge is shown only when isExpired is true, and it is reset to GONE
            // otherwise, so recycled cards don't keep it.
            hold.coupon_exp.setVisibility(c_info.isExpired() ? View.VISIBLE : View.GONE);
            cell.setContent(hold.tnc_2, c_info.tnc);
            cell.setContent(hold.tnc_1, c_info.instruction);

            underlineTerms(holder);
        } else {
            ShowMore hold = (ShowMore) holder;
            // A fresh listener is set on every bind and replaces the one left on a recycled
            // button.
            hold.btmShowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onLoadMore();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.i_ewallet, parent, false);
            WalletPass holder = new WalletPass(view);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.p_show_more_btn, parent, false);
            ShowMore holder = new ShowMore(view);
            return holder;
        }

    }

    /**
     * Appends to the shared list and redraws everything. Call removeLoadingItem first: with 41
     * entries (the last a placeholder) and 20 added, the old placeholder at index 40 stops being
     * last and is drawn as a coupon.
     */
    public void addCoupons(List<CouponItem> newItems) {
        coupons.addAll(newItems);
        notifyDataSetChanged();
    }


    /**
     * Drops the last entry without notifying the adapter; on an empty list the index is -1 and the
     * removal throws.
     */
    public void removeLoadingItem() {
        coupons.remove(coupons.size() - 1);
    }


    @Override
    public int getItemViewType(int position) {
        // Type 2 only for the last item while loading is not finished, e.g. 41 items with
        // allLoaded false.
        if (position == coupons.size() - 1 && allLoaded == false) {
            // An empty list has no position equal to -1, so it produces no button at all.
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }


}
