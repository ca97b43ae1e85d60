/*
 * Collects a six-character code in six inflated EditText boxes. Text watchers move focus forward
 * when a box holds one character and back when it does not. A key listener moves focus back when
 * delete is pressed in an empty box. Once the last box is filled and the joined code is six
 * characters long, the listener receives it.
 */
package com.velriren.gdnet.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emperor.cinemas.R;

public class PinView extends FrameLayout {
    /**
     * Bound by ButterKnife in init from R.layout.view_pin, in box order one to six.
     */
    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.et_code_2)
    EditText etCode2;

    @BindView(R.id.et_code_3)
    EditText etCode3;

    @BindView(R.id.et_code_4)
    EditText etCode4;

    @BindView(R.id.et_code_5)
    EditText etCode5;

    @BindView(R.id.et_code_6)
    EditText etCode6;
    /**
     * Receives the finished code; may stay null, in which case completion is ignored.
     */
    private Listener listener;

    public PinView(@NonNull Context context) {
        super(context);
        init();
    }

    public PinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates the layout into this frame before binding, and binding must run before
        // bindWatchers, which uses the fields.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_pin, this));
        bindWatchers();
    }

    private void bindWatchers() {
        etCode.addTextChangedListener(new CustomTextWatcher(etCode));
        etCode2.addTextChangedListener(new CustomTextWatcher(etCode2));
        etCode3.addTextChangedListener(new CustomTextWatcher(etCode3));
        etCode4.addTextChangedListener(new CustomTextWatcher(etCode4));
        etCode5.addTextChangedListener(new CustomTextWatcher(etCode5));
        etCode6.addTextChangedListener(new CustomTextWatcher(etCode6));

        etCode.setOnKeyListener(keyListener);
        etCode2.setOnKeyListener(keyListener);
        etCode3.setOnKeyListener(keyListener);
        etCode4.setOnKeyListener(keyListener);
        etCode5.setOnKeyListener(keyListener);
        etCode6.setOnKeyListener(keyListener);
    }

    public void clearCode()

    {
        // Each setText fires the watchers; emptying box six, for example, moves focus to box five,
        // so the request at the end is what leaves focus on box one.
        etCode.setText("");
        etCode2.setText("");
        etCode3.setText("");
        etCode4.setText("");
        etCode5.setText("");
        etCode6.setText("");
        etCode.requestFocus();
    }

    public void setInputsEnabled()

    {
        // Disables all six boxes.
        etCode.setEnabled(false);
        etCode2.setEnabled(false);
        etCode3.setEnabled(false);
        etCode4.setEnabled(false);
        etCode5.setEnabled(false);
        etCode6.setEnabled(false);
    }

    public String getCode() {
        // Joins the boxes untrimmed; the result has six characters only if the lengths add up to
        // six, so one empty box gives five.
        return etCode.getText().toString() + etCode2.getText().toString() + etCode3.getText().toString() + etCode4.getText().toString()
                + etCode5.getText().toString() + etCode6.getText().toString();
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Runs for both the down and up events of delete, and returning false lets the box
            // still delete normally. Box one has no case because there is no box before it.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                EditText et = (EditText) v;
                String code = et.getText().toString().trim();
                switch (v.getId()) {
                    case R.id.et_code_6:
                        if (code.isEmpty())
                            etCode5.requestFocus();
                        break;
                    case R.id.et_code_5:

                        if (code.isEmpty())
                            etCode4.requestFocus();
                        break;
                    case R.id.et_code_4:
                        if (code.isEmpty())
                            etCode3.requestFocus();
                        break;
                    case R.id.et_code_3:
                        if (code.isEmpty())
                            etCode2.requestFocus();
                        break;
                    case R.id.et_code_2:
                        if (code.isEmpty())
                            etCode.requestFocus();

                        break;
                }
            }
            return false;
        }
    };

    private class CustomTextWatcher implements TextWatcher {
        private View view;

        private CustomTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed, so a lone space counts as not one character.
            String text = s.toString().trim();
            switch (view.getId()) {
                case R.id.et_code:

                    // Box one only moves forward; every other box goes back one box on any length
                    // other than one.
                    if (text.length() == 1)
                        etCode2.requestFocus();
                    break;
                case R.id.et_code_2:
                    if (text.length() == 1)
                        etCode3.requestFocus();
                    else
                        etCode.requestFocus();
                    break;
                case R.id.et_code_3:
                    if (text.length() == 1)
                        etCode4.requestFocus();
                    else
                        etCode2.requestFocus();
                    break;
                case R.id.et_code_4:
                    if (text.length() == 1)
                        etCode5.requestFocus();
                    else
                        etCode3.requestFocus();
                    break;
                case R.id.et_code_5:
                    if (text.length() == 1)
                        etCode6.requestFocus();
                    else
                        etCode4.requestFocus();
                    break;
                case R.id.et_code_6:
                    if (text.length() == 1) {
                        // Focus leaves the last box, and the listener fires only when the joined
                        // code has exactly six characters.
                        view.clearFocus();
                        if (listener != null && getCode().length() == 6)
                            listener.onCodeComplete(getCode());
                    } else
                        etCode5.requestFocus();
                    break;

            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCodeComplete(String code);
    }
}
