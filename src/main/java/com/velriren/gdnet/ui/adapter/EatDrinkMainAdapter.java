/*
 * Shows a list of EatDrink entries, each as a card with a title, an optional description and a
 * banner, reusing the header layout for every row. setDrinks replaces the whole list contents and
 * redraws. Binding reads the entry at the row's position, and a tap on a row hands that entry to
 * the listener.
 */
package com.velriren.gdnet.ui.adapter;

import android.text.TextUtils;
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

import java.util.ArrayList;
import java.util.List;

public class EatDrinkMainAdapter extends RecyclerView.Adapter<EatDrinkMainAdapter.ViewHolder> {

    /**
     * This list is changed only in place by setDrinks, which copies the elements in, so later
     * changes to the list the caller passed do not show up here.
     */
    private List<EatDrink> drinks = new ArrayList<>();
    private ItemClickListener listener;

    public EatDrinkMainAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setDrinks(List<EatDrink> drinks) {
        this.drinks.clear();
        this.drinks.addAll(drinks);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        EatDrink itemDrink = this.drinks.get(pos);
        holder.tvTitle.setText(itemDrink.getTitle());
        // An empty or null description hides the subtitle with GONE, so the title takes its space.
        // Visibility is set in both branches because holders are recycled between rows.
        if (!TextUtils.isEmpty(itemDrink.getDescription())) {
            holder.tvSubTitle.setVisibility(View.VISIBLE);
            holder.tvSubTitle.setText(itemDrink.getDescription());
        } else {
            holder.tvSubTitle.setVisibility(View.GONE);
        }
        Glide.with(holder.ivBackground)
                .load(itemDrink.getBanner())
                .apply(new GlideOptions().centerCrop())
                .into(holder.ivBackground);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every row, whatever its view type, uses the header layout, which is why this holder
        // binds the same four views as EatDrinkAdapter's header.
        View headerView = inflater.inflate(R.layout.view_header_eat_drink, parent, false);
        return new ViewHolder(headerView);
    }

    @Override
    public int getItemCount() {
        return drinks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubTitle;
        @BindView(R.id.iv_background)
        ImageView ivBackground;
        @BindView(R.id.bg_view)
        View bgView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            bgView.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(this::handleClick);
        }

        private void handleClick(View view) {
            int position = getAdapterPosition();
            // Skips a tap that lands while the row is detached or waiting for layout, and skips it
            // when the listener passed at construction is null.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(drinks.get(position));
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(EatDrink drink);
    }
}
