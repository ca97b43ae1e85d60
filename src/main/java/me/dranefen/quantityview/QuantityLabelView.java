/*
 * A compound widget that inflates a layout holding a label TextView and a QuantityView into this
 * RelativeLayout, then styles both from XML attributes. Each constructor inflates, binds the two
 * children, then applies attributes, in that order, because applyAttributes writes to labelView
 * and quantityView and would hit null fields if run before bindViews. Most quantity setters
 * forward to the inner QuantityView, while the text, padding and width setters act on the label.
 * The min and max setters can also pull the current quantity into the new bound.
 */
package me.dranefen.quantityview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

public class QuantityLabelView extends RelativeLayout {

    private TextView labelView;
    private QuantityView quantityView;
    /**
     * Last value passed to setPadding(int); setPaddingLeft reuses it for the top, right and bottom
     * sides.
     */
    private int padding;
    /**
     * Only the setText overloads update this; a label applied from XML in applyAttributes leaves
     * it unchanged.
     */
    private String labelText;
    /**
     * Kept here so the getter can return it; the same listener is also handed to the inner
     * QuantityView.
     */
    private QuantityView.OnQuantityChangeListener onQuantityChangeListener;
    private int addButtonTextColor;
    private int removeButtonTextColor;

    public QuantityLabelView(Context context) {
        super(context);

        // attachToRoot is true, so the layout's children are added to this view and the returned
        // view is this layout, which bindViews then searches.
        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews(view);
        // With null attrs and style 0, every attribute read falls back to its default: black text,
        // 16dp padding and no label text.
        applyAttributes(null, 0);
    }

    public QuantityLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews(view);
        applyAttributes(attrs, 0);
    }

    public QuantityLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bindViews(view);
        applyAttributes(attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        // Two styleables are read in turn, and each TypedArray is recycled before the next is
        // obtained.
        final TypedArray labelViewAttrs = getContext().obtainStyledAttributes(attrs,
                R.styleable.QuantityViewLabel, defStyleAttr, 0);
        if (labelViewAttrs.hasValue(R.styleable.QuantityViewLabel_qvl_label)) {
            labelView.setText(labelViewAttrs.getString(R.styleable.QuantityViewLabel_qvl_label));
        }

        labelView.setTextColor(labelViewAttrs.getColor(
                R.styleable.QuantityViewLabel_qvl_textColor, Color.BLACK));
        // This calls the one-argument setPadding below, so only the label is padded and the
        // padding field is recorded. The 16dp default becomes 32 px at density 2.0.
        setPadding((int) labelViewAttrs.getDimension(
                R.styleable.QuantityViewLabel_qvl_textPadding, dpToPx(16)));

        // The fallback 16 is returned as given, so it means 16 raw pixels, not 16dp. The result is
        // already in pixels, hence COMPLEX_UNIT_PX.
        float textSize = labelViewAttrs.getDimensionPixelOffset(R.styleable.QuantityViewLabel_qvl_textSize, 16);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        labelViewAttrs.recycle(); //recycle TypedArray


        //Now parse quantity view attributes
        final TypedArray quantityViewAttrs = getContext().obtainStyledAttributes(attrs,
                R.styleable.QuantityView, defStyleAttr, 0);

        quantityView.setButtonImageSize((int) quantityViewAttrs.getDimension(
                R.styleable.QuantityView_qv_controlButtonIconSize, dpToPx(16)));
        if (quantityViewAttrs.hasValue(R.styleable.QuantityView_qv_addButtonText)) {
            quantityView.setAddButtonText(quantityViewAttrs.getString(R.styleable.QuantityView_qv_addButtonText));
        }

        if (quantityViewAttrs.hasValue(R.styleable.QuantityView_qv_addButtonBackground)) {
            quantityView.setAddButtonBackground(quantityViewAttrs.getDrawable(R.styleable.QuantityView_qv_addButtonBackground));
        }

        if (quantityViewAttrs.hasValue(R.styleable.QuantityView_qv_addButtonIcon)) {
            quantityView.setDrawableAddButonIcon(quantityViewAttrs.getDrawable(R.styleable.QuantityView_qv_addButtonIcon));
            // This runs after the text attribute, so when both an icon and text are given the text
            // is cleared and the icon shows alone.
            quantityView.setAddButtonText("");
        }

        if (quantityViewAttrs.hasValue(R.styleable.QuantityView_qv_removeButtonText)) {
            quantityView.setRemoveButtonText(quantityViewAttrs.getString(R.styleable.QuantityView_qv_removeButtonText));
        }

        if (quantityViewAttrs.hasValue(R.styleable.QuantityView_qv_removeButtonBackground)) {
            quantityView.setRemoveButtonBackground(quantityViewAttrs.getDrawable(R.styleable.QuantityView_qv_removeButtonBackground));
        }

        if (quantityViewAttrs.hasValue(R.styleable.QuantityView_qv_removeButtonIcon)) {
            quantityView.setDrawableRemoveButonIcon(quantityViewAttrs.getDrawable(R.styleable.QuantityView_qv_removeButtonIcon));
            // As with the add button, an icon overrides any remove-button text set just above.
            quantityView.setRemoveButtonText("");
        }

        // The quantity is applied before its bounds, through QuantityView directly rather than
        // this class's syncing setters.
        quantityView.setQuantity(quantityViewAttrs.getInt(R.styleable.QuantityView_qv_quantity, 0));
        quantityView.setMaxQuantity(quantityViewAttrs.getInt(R.styleable.QuantityView_qv_maxQuantity, Integer.MAX_VALUE));
        quantityView.setMinQuantity(quantityViewAttrs.getInt(R.styleable.QuantityView_qv_minQuantity, 0));

        quantityView.setQuantityPadding((int) quantityViewAttrs.getDimension(
                R.styleable.QuantityView_qv_quantityPadding, dpToPx(16)));
        quantityView.setQuantityTextColor(quantityViewAttrs.getColor(
                R.styleable.QuantityView_qv_quantityTextColor, Color.BLACK));

        if (quantityViewAttrs.hasValue(R.styleable.QuantityView_qv_quantityBackground)) {
            quantityView.setQuantityBackground(quantityViewAttrs.getDrawable(
                    R.styleable.QuantityView_qv_quantityBackground));
        }

        // The quantity dialog is on unless the attribute sets it to false.
        quantityView.setQuantityDialog(quantityViewAttrs.getBoolean(R.styleable.QuantityView_qv_quantityDialog, true));

        int qvTextSize = quantityViewAttrs.getDimensionPixelOffset(R.styleable.QuantityView_qv_quantityTextSize, 16);
        quantityView.setQuantityTextSize(qvTextSize);

        addButtonTextColor = quantityViewAttrs.getColor(R.styleable.QuantityView_qv_addButtonTextColor, Color.BLACK);
        removeButtonTextColor = quantityViewAttrs.getColor(R.styleable.QuantityView_qv_removeButtonTextColor, Color.BLACK);
        quantityView.setAddButtonTextColor(addButtonTextColor);
        quantityView.setRemoveButtonTextColor(removeButtonTextColor);
        quantityView.setQuantityTextSize(qvTextSize);
        quantityViewAttrs.recycle(); //recycle TypedArray
    }

    /**
     * The result is truncated, not rounded: 16dp at density 1.33 gives 21.28, which becomes 21 px.
     */
    private int dpToPx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (dp * metrics.density);
    }

    /**
     * A layout from getLayoutId must contain a TextView with id com_quantity_label and a
     * QuantityView with id com_quantity. Otherwise the cast fails, or a field stays null and
     * applyAttributes throws.
     */
    protected void bindViews(View v) {
        labelView = (TextView) v.findViewById(R.id.com_quantity_label);
        quantityView = (QuantityView) v.findViewById(R.id.com_quantity);
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.qr_bar;
    }

    public int getMaxQty() {
        return quantityView.getMaxQuantity();
    }

    public QuantityView.OnQuantityChangeListener getOnQuantityChangeListener() {
        return onQuantityChangeListener;
    }

    public int getPadding() {
        return padding;
    }

    public int getQuantity() {
        return quantityView.getQuantity();
    }

    /**
     * Only the inner quantity view is toggled; super is not called, so this layout's own enabled
     * state and the label stay as they were.
     */
    @Override
    public void setEnabled(boolean enabled) {
        quantityView.setEnabled(enabled);
    }

    /**
     * The width is in pixels, and the cast assumes the label sits directly in a RelativeLayout.
     * Setting the params again makes the change take effect.
     */
    public void setLabelDisplayWidth(int width) {
        LayoutParams layoutParams = (LayoutParams) labelView.getLayoutParams();
        layoutParams.width = width;
        labelView.setLayoutParams(layoutParams);
    }

    public void setMaxQuantity(int maxQuantity) {
        setMaxQuantity(maxQuantity, true);
    }

    public void setMinQuantity(int minQuantity) {
        setMinQuantity(minQuantity, true);
    }

    public void setOnQuantityChangeListener(QuantityView.OnQuantityChangeListener onQuantityChangeListener) {
        this.onQuantityChangeListener = onQuantityChangeListener;
        this.quantityView.setOnQuantityChangeListener(onQuantityChangeListener);
    }

    public void setPadding(int padding) {
        this.padding = padding;
        labelView.setPadding(padding, padding, padding, padding);
    }

    /**
     * The padding field is not changed, so a later setPadding(int) overwrites this left value.
     */
    public void setPaddingLeft(int paddingLeft) {
        labelView.setPadding(paddingLeft, padding, padding, padding);
    }

    public void setQuantity(int quantity) {
        quantityView.setQuantity(quantity);
    }

    public void setText(@StringRes int representationTitle) {
        // The resource is resolved so that labelText holds the same string the label shows.
        this.labelText = getResources().getString(representationTitle);
        labelView.setText(representationTitle);
    }

    public void setTextLines(int maxLines) {
        labelView.setLines(maxLines);
    }

    /**
     * The bound is set first, and the check reads it back from QuantityView. Example: with
     * quantity 10, setMaxQuantity(5, true) lowers the quantity to 5, while passing false leaves it
     * at 10.
     */
    public void setMaxQuantity(int maxQuantity, boolean shouldSyncValues) {
        quantityView.setMaxQuantity(maxQuantity);

        if (shouldSyncValues && quantityView.getMaxQuantity() < quantityView.getQuantity()) {
            quantityView.setQuantity(maxQuantity);
        }
    }

    /**
     * This mirrors setMaxQuantity: with quantity 2, setMinQuantity(5, true) raises it to 5.
     */
    public void setMinQuantity(int minQuantity, boolean shouldSyncValues) {
        quantityView.setMinQuantity(minQuantity);

        if(shouldSyncValues && quantityView.getMinQuantity() > quantityView.getQuantity()){
            quantityView.setQuantity(minQuantity);
        }
    }

    public void setOnQuantityChangeListener(
            int viewId,
            QuantityView.OnQuantityChangeListener onQuantityChangeListener) {
        this.onQuantityChangeListener = onQuantityChangeListener;
        this.quantityView.setOnQuantityChangeListener(onQuantityChangeListener);
        // The inner view's id from the layout is replaced by viewId, so looking it up by
        // R.id.com_quantity no longer finds it.
        this.quantityView.setId(viewId);
    }

    public void setText(String text) {
        labelText = text;
        labelView.setText(text);
    }
}
