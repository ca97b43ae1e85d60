/*
 * Lists one EatDrink's items below a single header that shows its title, description and banner.
 * Position 0 always has view type 0 and gets a header holder; every later position has type 1 and
 * gets an item holder, so binding can cast by position alone. Item data is read directly from the
 * EatDrink given at construction, at index position minus one. A tap on an item row passes that
 * item to the listener.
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

import com.bumptech.glide.Glide;
import com.emperor.cinemas.R;
import com.draribex.sdk.model.eat_drink.EatDrink;
import com.velriren.gdnet.modules.GlideOptions;

public class EatDrinkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private EatDrink eatDrink;
    private ItemClickListener listener;

    public EatDrinkAdapter(EatDrink eatDrink, ItemClickListener listener) {
        this.eatDrink = eatDrink;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The cast below relies on getItemViewType returning 0 only for position 0, which
        // onCreateViewHolder turns into a header holder.
        if (pos == 0) {
            ViewHolderHeader holderHeader = (ViewHolderHeader) holder;
            holderHeader.tvTitle.setText(eatDrink.getTitle());
            holderHeader.tvSubTitle.setText(eatDrink.getDescription());
            Glide.with(holderHeader.ivBackground)
                    .load(eatDrink.getBanner())
                    .apply(new GlideOptions().centerCrop())
                    .into(holderHeader.ivBackground);
        }else{
            // Position 0 is the header, so items are shifted by one
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.tvTitle.setText(eatDrink.getItems().get(pos-1).getTitle());
            Glide.with(itemHolder.ivBackground)
                    .load(eatDrink.getItems().get(pos-1).getImage())
                    .apply(new GlideOptions().centerCrop())
                    .into(itemHolder.ivBackground);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType == 0){
            View headerView = inflater.inflate(R.layout.view_header_eat_drink, parent, false);
            return new ViewHolderHeader(headerView);
        }else {
            View itemView = inflater.inflate(R.layout.view_item_eat_drink, parent, false);
            return new ViewHolder(itemView);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the header. For example, 3 items give a count of 4, and an
        // empty item list gives 1, so only the header row is shown.
        return eatDrink.getItems().size()!=0 ? eatDrink.getItems().size()+1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_background)
        ImageView ivBackground;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The click is wired once per holder, not on each bind, so the item is looked up at
            // tap time from the current adapter position.
            itemView.setOnClickListener(this::handleClick);
        }

        private void handleClick(View view){
            if(listener!=null){
                // Adapter position 1 maps to item 0, matching the offset used when binding.
                listener.onItemClick(eatDrink.getItems().get(getAdapterPosition()-1));
            }
        }

    }

    public class ViewHolderHeader extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubTitle;
        @BindView(R.id.iv_background)
        ImageView ivBackground;
        @BindView(R.id.bg_view)
        View bgView;

        public ViewHolderHeader(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The background view is made visible on every header holder; EatDrinkMainAdapter does
            // the same with this shared layout.
            bgView.setVisibility(View.VISIBLE);
        }
    }

    public interface ItemClickListener {
        void onItemClick(EatDrink.Item item);
    }
}
