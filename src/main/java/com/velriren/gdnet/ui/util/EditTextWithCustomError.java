/*
 * Shows an error message in a small popup anchored to the bottom of this field near its right
 * edge, only while the field has focus. setError stores the text, puts the icon in the right
 * compound slot, and then shows or discards the popup. Focus changes, attach and detach show or
 * hide it, and setFrame re-sizes and moves it on each layout. The setCompoundDrawables override
 * records the right drawable's width, which getErrorX uses. If storing the error throws,
 * errorFallback hands error display to the plain EditText for good.
 */
package com.velriren.gdnet.ui.util;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.emperor.cinemas.R;

/**
 * An EditText subclass to show an error icon on the right of the EditText view,
 * and/or show a popup with error text when the view has focus.<br>
 */
public class EditTextWithCustomError extends AppCompatEditText {

    /**
     * Text colour of the popup message, read from a colour resource in init.
     */
    int errorColor;
    /**
     * Backgrounds for the popup's text view when it sits above or below the field;
     * updateBackground picks one.
     */
    Drawable aboveBackground;
    Drawable belowBackground;
    /**
     * Icon used by the one-argument setError; when it is null, the right compound slot is cleared
     * whenever an error is set.
     */
    Drawable errorIcon;
    /**
     * Current message as a String or SpannedString; null means no error, and focus and detach
     * handling skip the popup.
     */
    private CharSequence errorText;
    private boolean errorChanged;
    /**
     * Set once storing an error throws; from then on attach, detach, setCompoundDrawables and
     * setFrame skip their extra work.
     */
    private boolean errorFallback = false;
    /**
     * Set when a show was requested before the view had a window; onAttachedToWindow replays it.
     */
    private boolean showOnAttach;
    /**
     * Created lazily by showPopup and discarded when the error is cleared.
     */
    private ErrorPopup errorPopup;
    /**
     * Sizes of the compound drawables, kept by setCompoundDrawables; null when none are set.
     */
    private Drawables drawables;

    public EditTextWithCustomError(Context context) {
        super(context);
        init(context, null);
    }

    public EditTextWithCustomError(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public EditTextWithCustomError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Wraps the text to this field's width minus the popup text view's padding. It then sizes the
     * popup to the widest wrapped line plus padding, and to the wrapped height plus padding.
     * Example: lines of 120.3 and 90 px with 8 px padding on each side give width 16 + 121 = 137.
     */
    private void sizePopup(PopupWindow popup, CharSequence text, TextView textView) {
        int paddingLeft = textView.getPaddingLeft();
        int paddingRight = textView.getPaddingRight();
        int paddingTop = textView.getPaddingTop();
        int paddingBottom = textView.getPaddingBottom();
        int availableWidth = getWidth() - (paddingLeft + paddingRight);
        // Before layout the width is 0, so the padding alone makes it negative; 200 px keeps
        // StaticLayout given a usable width.
        if (availableWidth < 0) {
            availableWidth = 200;
        }
        StaticLayout layout = new StaticLayout(text, textView.getPaint(), availableWidth,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        float maxWidth = 0;
        for (int line = 0; line < layout.getLineCount(); ++line) {
            maxWidth = Math.max(maxWidth, layout.getLineWidth(line));
        }
        popup.setWidth(paddingLeft + paddingRight + (int) Math.ceil(maxWidth));
        popup.setHeight(layout.getHeight() + paddingTop + paddingBottom);
    }

    private void dismissPopup() {
        if (errorPopup != null && errorPopup.isShowing()) errorPopup.dismiss();
        // Also cancels a pending show, so a later attach does not bring the popup back.
        showOnAttach = false;
    }

    /**
     * attrs is not read; only resources are loaded.
     */
    private void init(Context context, AttributeSet attrs) {
        aboveBackground = ContextCompat.getDrawable(context, R.drawable.tag_error_pop_up);
        belowBackground = ContextCompat.getDrawable(context, R.drawable.tag_error_pop_up);

        errorColor = getResources().getColor(R.color.red_23);
    }

    private void showPopup() {
        // Without a window token the view is not attached and no popup can be shown yet, so the
        // request waits for onAttachedToWindow.
        if (getWindowToken() == null) {
            showOnAttach = true;
            return;
        }

        if (errorPopup == null) {
            TextView err = new TextView(getContext());
            err.setTextColor(errorColor);
            float density = getResources().getDisplayMetrics().density;
            // The initial size is 200 by 50 dp rounded to pixels, for example 400 by 100 at
            // density 2; sizePopup replaces it before the popup is shown.
            errorPopup = new ErrorPopup(err, (int) (200 * density + 0.5f),
                    (int) (50 * density + 0.5f));
            // Not focusable, so focus and typing stay in this field.
            errorPopup.setFocusable(false);
            // The user is entering text, so the input method is needed.  By
            // setting this mode, the popup is always visible.
            errorPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        }

        TextView tv = (TextView) errorPopup.getContentView();
        sizePopup(errorPopup, errorText, tv);

        tv.setTextSize(11);
        tv.setText(errorText);

        // Anchored below the field, then shifted by the offsets from getErrorX and getErrorY.
        errorPopup.showAsDropDown(this, getErrorX(), getErrorY());
        // Only after showing does isAboveAnchor report where the platform placed the popup, for
        // example above the field when there is no room below.
        errorPopup.updateBackground(errorPopup.isAboveAnchor());
    }

    /**
     * Right-aligns the popup inside the field: field width minus popup width minus right padding
     * minus half the right drawable's width. Example: 600 - 300 - 20 - 40/2 = 260.
     */
    private int getErrorX() {
        float density = getResources().getDisplayMetrics().density;
        Drawables dr = drawables;
        return getWidth() - errorPopup.getWidth()
                - getPaddingRight()
                - (dr != null ? dr.rightWidth : 0) / 2;
    }

    /**
     * Offset from the field's bottom edge. rightHeight is added and then subtracted, so the result
     * is always minus the bottom compound padding minus 2. Example: height 100, compound paddings
     * 10 and 10, rightHeight 30 give vspace 80, icontop 60, and offset 60 + 30 - 100 - 2 = -12.
     */
    private int getErrorY() {
        int vspace = getBottom() - getTop() - getCompoundPaddingBottom() - getCompoundPaddingTop();
        Drawables dr = drawables;
        int icontop = getCompoundPaddingTop() + (vspace - (dr != null ? dr.rightHeight : 0));
        int yOffset = icontop + (dr != null ? dr.rightHeight : 0) - getHeight() - 2;
        return yOffset;
    }

    private void setTheError(CharSequence error) {
        // Keeps an immutable form, a String for plain text or a SpannedString for styled text;
        // null stays null.
        errorText = TextUtils.stringOrSpannedString(error);
    }

    private void setTheErrorWasChanged(boolean changed) {
        errorChanged = changed;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // In fallback mode the parent class manages the error.
        if (errorFallback) return;

        if (showOnAttach) {
            // Only now does the view have the window token that showPopup needs.
            showPopup();
            showOnAttach = false;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (errorFallback) return;
        // Closes the popup along with the window, so it does not stay on screen after the field is
        // detached.
        if (errorText != null) dismissPopup();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);

        // The popup is visible only while the field has focus and an error is set.
        if (focused) {
            if (errorText != null) showPopup();
        } else {
            if (errorText != null) dismissPopup();
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top,
                                     Drawable right, Drawable bottom) {
        // The super call comes first, so the parent records the drawables whatever happens below.
        super.setCompoundDrawables(left, top, right, bottom);

        if (errorFallback) return;

        boolean drawables2 = (left != null
                || top != null
                || right != null
                || bottom != null);

        if (!drawables2) {
            // Clearing drawables...  can we free the data structure?
            if (drawables != null) {
                // With refs at zero the holder is dropped; otherwise each drawable is released
                // from this view and every size is zeroed.
                if (drawables.refs == 0) {
                    drawables = null;
                } else {
                    if (drawables.leftDrawable != null) {
                        drawables.leftDrawable.setCallback(null);
                    }
                    drawables.leftDrawable = null;
                    if (drawables.topDrawable != null) {
                        drawables.topDrawable.setCallback(null);
                    }
                    drawables.topDrawable = null;
                    if (drawables.rightDrawable != null) {
                        drawables.rightDrawable.setCallback(null);
                    }
                    drawables.rightDrawable = null;
                    if (drawables.bottomDrawable != null) {
                        drawables.bottomDrawable.setCallback(null);
                    }
                    drawables.bottomDrawable = null;
                    drawables.leftWidth = 0;
                    drawables.leftHeight = 0;
                    drawables.rightWidth = 0;
                    drawables.rightHeight = 0;
                    drawables.topWidth = 0;
                    drawables.topHeight = 0;
                    drawables.bottomWidth = 0;
                    drawables.bottomHeight = 0;
                }
            }
        } else {
            if (drawables == null) {
                drawables = new Drawables();
            }
            // A replaced drawable has its callback cleared so it no longer invalidates this view;
            // an unchanged one keeps its callback.
            if (drawables.leftDrawable != left && drawables.leftDrawable != null) {
                drawables.leftDrawable.setCallback(null);
            }
            drawables.leftDrawable = left;

            if (drawables.topDrawable != top && drawables.topDrawable != null) {
                drawables.topDrawable.setCallback(null);
            }
            drawables.topDrawable = top;

            if (drawables.rightDrawable != right && drawables.rightDrawable != null) {
                drawables.rightDrawable.setCallback(null);
            }
            drawables.rightDrawable = right;

            if (drawables.bottomDrawable != bottom && drawables.bottomDrawable != null) {
                drawables.bottomDrawable.setCallback(null);
            }
            drawables.bottomDrawable = bottom;

            // bounds is reused as scratch space for each side's copyBounds.
            final Rect compoundRect = drawables.bounds;
            final int[] state = getDrawableState();

            // Each set drawable takes the view's current state and this view as its callback. Its
            // size comes from its bounds, so a drawable whose bounds were never set records 0 by
            // 0.
            if (left != null) {
                left.setState(state);
                left.copyBounds(compoundRect);
                left.setCallback(this);
                drawables.leftWidth = compoundRect.width();
                drawables.leftHeight = compoundRect.height();
            } else {
                drawables.leftHeight = 0;
                drawables.leftWidth = 0;
            }

            if (right != null) {
                right.setState(state);
                right.copyBounds(compoundRect);
                right.setCallback(this);
                drawables.rightWidth = compoundRect.width();
                drawables.rightHeight = compoundRect.height();
            } else {
                drawables.rightHeight = 0;
                drawables.rightWidth = 0;
            }

            if (top != null) {
                top.setState(state);
                top.copyBounds(compoundRect);
                top.setCallback(this);
                drawables.topHeight = compoundRect.height();
                drawables.topWidth = compoundRect.width();
            } else {
                drawables.topWidth = 0;
                drawables.topHeight = 0;
            }

            if (bottom != null) {
                bottom.setState(state);
                bottom.copyBounds(compoundRect);
                bottom.setCallback(this);
                drawables.bottomHeight = compoundRect.height();
                drawables.bottomWidth = compoundRect.width();
            } else {
                drawables.bottomWidth = 0;
                drawables.bottomHeight = 0;
            }
        }
    }

    @Override
    public void setError(CharSequence error) {
        // Clearing the error also clears the right icon.
        if (error == null) {
            setError(null, null);
        } else {
            Drawable dr = errorIcon;

            if (dr != null) {
                // Bounds are set to the intrinsic size so that setCompoundDrawables records a
                // nonzero rightWidth.
                dr.setBounds(0, 0, dr.getIntrinsicWidth(), dr.getIntrinsicHeight());
            }

            setError(error, dr);
        }
    }

    @Override
    public void setError(final CharSequence error, Drawable icon) {
        // Any exception while storing the message switches the view to fallback for good and
        // passes the call to the parent class.
        try {
            setTheError(error);
            setTheErrorWasChanged(true);
        } catch (Exception e) {
            // in the event that this component cannot be used
            // revert to the parent class method and allow
            // the component to function just as its parent class
            e.printStackTrace();
            errorFallback = true;
            super.setError(error, icon);
            return;
        }
        // Keeps the left, top and bottom drawables and puts the icon, or null, on the right. This
        // goes through the override above, which updates the rightWidth that getErrorX reads.
        if (drawables != null) {
            setCompoundDrawables(drawables.leftDrawable, drawables.topDrawable, icon,
                    drawables.bottomDrawable);
        } else {
            setCompoundDrawables(null, null, icon, null);
        }
        if (error == null) {
            // The popup is discarded, not just hidden, so the next error builds a new one. A show
            // still waiting for the view to attach is dropped as well.
            showOnAttach = false;
            if (errorPopup != null) {
                if (errorPopup.isShowing()) {
                    errorPopup.dismiss();
                }

                errorPopup = null;
            }
        } else if (isFocused()) {
            // As in onFocusChanged, the popup shows only while this field has focus.
            showPopup();
        }
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // Runs whenever the field's frame is set; an existing popup is re-measured and moved so it
        // stays aligned with the field.
        boolean result = super.setFrame(l, t, r, b);
        if (errorFallback) return result;
        if (errorPopup != null) {
            TextView tv = (TextView) errorPopup.getContentView();
            sizePopup(errorPopup, errorText, tv);
            errorPopup.update(this, getErrorX(), getErrorY(), errorPopup.getWidth(),
                    errorPopup.getHeight());
        }
        return result;
    }

    /**
     * Per-side drawables with their widths and heights, as recorded by setCompoundDrawables.
     */
    class Drawables {

        final Rect bounds = new Rect();

        int leftHeight;
        Drawable leftDrawable;
        int leftWidth;

        int refs;

        int rightHeight;
        Drawable rightDrawable;
        int rightWidth;

        int topWidth;
        int topHeight;
        Drawable topDrawable;

        int bottomWidth;
        int bottomHeight;
        Drawable bottomDrawable;
    }

    /**
     * Popup that holds one TextView and swaps its background as the popup flips above or below the
     * field.
     */
    private class ErrorPopup extends PopupWindow {

        private boolean aboveAnchor = false;
        private TextView textView;

        ErrorPopup(TextView tv, int width, int height) {
            super(tv, width, height);
            textView = tv;

            // Raw pixel padding; sizePopup adds it to the measured text size.
            textView.setPadding(8, 8, 8, 8);
        }

        /**
         * Change the background of the TextView depending upon whether we're
         * above or below the anchor.
         */

        void updateBackground(boolean above) {
            // Remembered so that update swaps the background only when the side changes.
            aboveAnchor = above;
            if (above) {
                textView.setBackground(aboveBackground);
            } else {
                textView.setBackground(belowBackground);
            }
        }

        @Override
        public void update(int x, int y, int w, int h, boolean force) {
            // After the platform repositions the popup, the background is changed if the popup
            // moved to the other side of the anchor.
            super.update(x, y, w, h, force);
            boolean above = isAboveAnchor();
            if (above != aboveAnchor) updateBackground(above);
        }
    }

}
