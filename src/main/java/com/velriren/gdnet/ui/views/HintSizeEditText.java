/*
 * Switches its text size between two dimension resources: one while the field is empty, when the
 * hint is showing, and the other once it holds text. Every constructor installs the watcher.
 */
package com.velriren.gdnet.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.emperor.cinemas.R;

public class HintSizeEditText extends AppCompatEditText {
    public HintSizeEditText(Context context) {
        super(context);
        watchTextSize();
    }

    public HintSizeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        watchTextSize();
    }

    public HintSizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        watchTextSize();
    }

    private void watchTextSize() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, so the size changes as soon as the last character is deleted
                // or the first one typed. Before any edit, the size comes from the layout
                // attributes.
                if (s.length() == 0) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.tag_size_tt));
                } else {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.tag_size_m3));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
