/*
 * Base row item for the meal lists. It holds the display fields that the rows' bind code reads,
 * plus a selection flag and a quantity. Identity comes only from the id given to the constructor,
 * so equals and hashCode match rows by id whatever their title, price or quantity. Most string
 * fields start as empty strings, but title, priceText and imageUrl stay null until they are set.
 */
package com.velriren.gdnet.flows.flexitem;

import android.content.Context;

import com.velriren.gdnet.core.cell;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

public abstract class AbstractItem<VH extends FlexibleViewHolder> extends AbstractFlexibleItem<VH> {
    private String itemId;
    private String title;
    private int textRes;
    private String priceText, prefix = "", description = "", note = "", detail = "", code = "", subtitle = "";
    private String imageUrl;
    /**
     * This is the item's own mode flag, separate from the adapter's row selection; MealItemPick
     * chooses its toggle or editor behaviour from it.
     */
    private boolean selected = false;
    private int quantity;

    public AbstractItem(String id) {
        itemId = id;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The raw price string and the resource id go to cell.formatPrice, and the returned text is
     * turned into a String.
     */
    public String getDisplayText(Context context) {
        return cell.formatPrice(context, this.priceText, this.textRes).toString();
    }

    public int getTextRes() {
        return this.textRes;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setPriceText(String priceText) {
        this.priceText = priceText;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTextRes(int textRes) {
        this.textRes = textRes;
    }

    @Override
    public boolean equals(Object o) {
        // Any two AbstractItem subclasses match on id alone, so a MealPlanSet and a MealItemPick
        // with the same id compare equal.
        if (o instanceof AbstractItem) {
            AbstractItem inItem = (AbstractItem) o;
            return this.itemId.equals(inItem.itemId);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, which keeps the two consistent.
        return itemId.hashCode();
    }

    public String getDescription() {
        return this.description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return "id=" + itemId + ", title=" + title;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getNote() {
        return this.note;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public String getPriceText() {
        return this.priceText;
    }

    public String getCode() {
        return this.code;
    }
}
