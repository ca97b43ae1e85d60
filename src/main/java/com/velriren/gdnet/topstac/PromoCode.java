/*
 * Shows one promo-code field with back and confirm buttons and returns the entered code to the
 * caller. onCreate registers a regex rule on the inputly layout, and confirm runs only when
 * validate() passes for every rule.
 */
package com.velriren.gdnet.topstac;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.nex3z.togglebuttongroup.models.OnBeforeOnCheckChange;
import com.velriren.gdnet.topstac.base.Mainase;

/**
 * Screen for entering a promo code. Confirm returns RESULT_OK with the code under "promoCode", and
 * back returns RESULT_CANCELED with no extras.
 */
public final class PromoCode extends Mainase implements OnBeforeOnCheckChange {
    /**
     * Built in onCreate and read by the confirm click handler.
     */
    private AwesomeValidation validator;

    @BindView(R.id.title_top)
    public TextView title_top;

    @BindView(R.id.promo_enter)
    public TextInputEditText promo_enter;

    @BindView(R.id.lreg_button_left)
    public Button lreg_button_left;
    @BindView(R.id.lreg_button_right)
    public Button lreg_button_right;



    @BindView(R.id.inputly)
    public TextInputLayout input_ly;


    @Override
    protected int getLayoutResId() {
        return R.layout.c_promocode;
    }

    /**
     * The result intent carries no extras.
     */
    private void cancel() {
        Intent data = new Intent();
        setResult(RESULT_CANCELED, data);
        finish();
    }

    private void confirm() {

        Intent intent = new Intent();
        // The trimmed text is what gets returned, even if the validated field text had surrounding
        // whitespace.
        intent.putExtra("promoCode", promo_enter.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getExtras();

        applyTypeface(this.title_top);


        this.validator = new AwesomeValidation(ValidationStyle.BASIC);
        // Requires two or more characters from letters, digits, "-" and "_";
        // tt_selection_message_inputcode is the message used when the rule fails.
        this.validator.addValidation(this, R.id.inputly, "[a-zA-Z0-9-_]{2,}", R.string.tt_selection_message_inputcode);
        this.lreg_button_right.setOnClickListener(new View.OnClickListener() {



            @Override
            public void onClick(View v) {
                // A failed validation leaves the screen open without setting any result.
                if (PromoCode.this.validator.validate()) {
                    PromoCode.this.confirm();
                }

            }
        });

        this.lreg_button_left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PromoCode.this.cancel();
            }
        });
        // The button labels are set in code after the listeners are attached, so these strings
        // replace any text from the layout.
        this.lreg_button_left.setText(getString(R.string.payment_selection_btn_back));
        this.lreg_button_right.setText(getString(R.string.paidmember_reg_btn_confirm));
    }



    @Override
    protected void onResume() {
        super.onResume();
        this.refreshState();
    }


    /**
     * Returns false for every check-change request.
     */
    @Override
    public boolean onBeforeCheck(MultiSelectToggleGroup multi, int checkedId) {

        return false;
    }


    private void refreshState() {


    }


}
