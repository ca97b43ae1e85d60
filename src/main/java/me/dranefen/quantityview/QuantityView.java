/*
 * Lays out three text views in a row: remove, quantity and add. All three share one click handler.
 * A button tap or a value typed in the dialog goes to requestQuantity, which checks the inclusive
 * limits, and then to changeQuantity, which stores and shows the value and lets the listener
 * refuse it. A refusal rolls both back. setQuantity enters at changeQuantity directly, so it skips
 * the limit check.
 */
package me.dranefen.quantityview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Remove button, quantity, add button. The buttons step the quantity within its minimum and
 * maximum, a tap on the quantity (when the dialog is on) lets it be typed; every change, from the
 * user or from setQuantity, goes to the listener first, which may refuse it.
 */
public class QuantityView extends LinearLayout implements View.OnClickListener {

    /**
     * fromUser is true for changes from the buttons or the dialog and false for setQuantity.
     */
    public interface OnQuantityChangeListener {
        /**
         * The quantity of the view with this id went from oldQuantity to newQuantity; false refuses
         * the change and the view goes back to oldQuantity.
         */
        boolean onQuantityChanged(int viewId, int oldQuantity, int newQuantity, boolean fromUser);

        /** The user asked for a quantity past the minimum or the maximum. */
        void onLimitReached(int quantity);
    }

    private final TextView removeButton;
    private final TextView quantityText;
    private final TextView addButton;
    private int quantity;
    /**
     * Limits are inclusive and are checked only for user requests; changing a limit does not move
     * the current quantity.
     */
    private int minQuantity = 0;
    private int maxQuantity = Integer.MAX_VALUE;
    private int buttonImageSize;
    private boolean quantityDialog;
    private OnQuantityChangeListener onQuantityChangeListener;

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels: at a density of 2 this is 32 px, used as the icon bounds
        // whenever an icon setter is called.
        buttonImageSize = (int) (16 * getResources().getDisplayMetrics().density);
        removeButton = addText("\u2212");
        quantityText = addText(String.valueOf(quantity));
        addButton = addText("+");
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(this);
        addView(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == addButton || v == removeButton) {
            // A step of one either way that still passes the limit check: at the default minimum
            // of 0, a tap on remove asks for -1 and only reaches onLimitReached.
            requestQuantity(quantity + (v == addButton ? 1 : -1));
        } else if (quantityDialog) {
            // Any other child is the quantity text; its tap does nothing unless the dialog has
            // been switched on.
            showQuantityDialog();
        }
    }

    private void showQuantityDialog() {
        final EditText input = new EditText(getContext());
        // Unsigned number input; with the isDigitsOnly check below, a digits-only text that fails
        // to parse is one too large for an int.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setText(String.valueOf(quantity));
        new AlertDialog.Builder(getContext())
                .setTitle(R.string.qv_change_quantity)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        requestQuantity(Integer.parseInt(input.getText().toString()));
                    } catch (NumberFormatException e) {
                        // nothing typed: the quantity stays; too many digits: past any maximum
                        if (input.length() > 0 && TextUtils.isDigitsOnly(input.getText())
                                && onQuantityChangeListener != null) {
                            // The typed value cannot be held in an int, so the listener is told
                            // Integer.MAX_VALUE instead.
                            onQuantityChangeListener.onLimitReached(Integer.MAX_VALUE);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A quantity asked for by the user: past the minimum or the maximum it is not taken. */
    private void requestQuantity(int requested) {
        // Both ends are included: with limits 1 and 5, 5 is taken, and 6 goes to onLimitReached(6)
        // with the quantity unchanged.
        if (requested >= minQuantity && requested <= maxQuantity) {
            changeQuantity(requested, true);
        } else if (onQuantityChangeListener != null) {
            onQuantityChangeListener.onLimitReached(requested);
        }
    }

    private void changeQuantity(int newQuantity, boolean fromUser) {
        int oldQuantity = quantity;
        // An unchanged value returns here, so the listener is not called for it.
        if (newQuantity == oldQuantity) {
            return;
        }
        // The new value is stored and shown before the listener runs, so getQuantity inside the
        // callback already returns it.
        quantity = newQuantity;
        quantityText.setText(String.valueOf(newQuantity));
        if (onQuantityChangeListener != null
                && !onQuantityChangeListener.onQuantityChanged(getId(), oldQuantity, newQuantity, fromUser)) {
            // A refusal restores the value and its text without calling the listener again.
            quantity = oldQuantity;
            quantityText.setText(String.valueOf(oldQuantity));
        }
    }

    /**
     * Values outside the limits are taken here; the listener still sees the change with fromUser
     * false and may refuse it.
     */
    public void setQuantity(int quantity) {
        changeQuantity(quantity, false);
    }

    public int getQuantity() {
        return quantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setOnQuantityChangeListener(OnQuantityChangeListener onQuantityChangeListener) {
        this.onQuantityChangeListener = onQuantityChangeListener;
    }

    public void setQuantityDialog(boolean quantityDialog) {
        this.quantityDialog = quantityDialog;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The children are disabled too, since disabling the layout alone does not stop their
        // clicks.
        super.setEnabled(enabled);
        addButton.setEnabled(enabled);
        removeButton.setEnabled(enabled);
        quantityText.setEnabled(enabled);
    }

    /**
     * Only icons set after this call get the new size; icons already set keep their bounds.
     */
    public void setButtonImageSize(int buttonImageSize) {
        this.buttonImageSize = buttonImageSize;
    }

    public void setAddButtonText(String text) {
        addButton.setText(text);
    }

    public void setAddButtonBackground(Drawable background) {
        addButton.setBackground(background);
    }

    public void setAddButtonTextColor(int color) {
        addButton.setTextColor(color);
    }

    public void setDrawableAddButonIcon(Drawable icon) {
        // setCompoundDrawables draws the drawable with the bounds it already has, so they are set
        // first; the icon goes on the left.
        icon.setBounds(0, 0, buttonImageSize, buttonImageSize);
        addButton.setCompoundDrawables(icon, null, null, null);
    }

    public void setRemoveButtonText(String text) {
        removeButton.setText(text);
    }

    public void setRemoveButtonBackground(Drawable background) {
        removeButton.setBackground(background);
    }

    public void setRemoveButtonTextColor(int color) {
        removeButton.setTextColor(color);
    }

    public void setDrawableRemoveButonIcon(Drawable icon) {
        icon.setBounds(0, 0, buttonImageSize, buttonImageSize);
        removeButton.setCompoundDrawables(icon, null, null, null);
    }

    public void setQuantityPadding(int padding) {
        quantityText.setPadding(padding, 0, padding, 0);
    }

    public void setQuantityTextColor(int color) {
        quantityText.setTextColor(color);
    }

    public void setQuantityBackground(Drawable background) {
        quantityText.setBackground(background);
    }

    /** The size of the quantity in pixels. */
    public void setQuantityTextSize(float size) {
        // COMPLEX_UNIT_PX takes the size as raw pixels, not the scaled units that the one-argument
        // setTextSize uses.
        quantityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
