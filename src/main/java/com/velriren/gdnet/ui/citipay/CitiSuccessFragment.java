/*
 * Confirmation screen after a successful redemption. newInstance turns the points and the discount
 * into argument strings, and onViewCreated builds the success sentence from them plus the
 * reference kept in the view model. The isFirst flag decides whether the advice block shows, and
 * finish returns to the initial page.
 */
package com.velriren.gdnet.ui.citipay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;
import com.velriren.gdnet.ui.enums.Extra;

public class CitiSuccessFragment extends BaseCitiFragment {

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.tv_message_free_1)
    TextView tvMessageFree1;

    @BindView(R.id.tv_message_free_2)
    TextView tvMessageFree2;

    @BindView(R.id.cl_advice_message_point)
    ConstraintLayout clExpiriedAdvice;

    public static CitiSuccessFragment newInstance(long points, long discount, boolean isFirst) {
        Bundle args = new Bundle();
        // Points use the number format from LocaleUtils. The discount is stored as plain decimal
        // digits through string concatenation, so 50 becomes "50".
        args.putString(Extra.POINTS.name(), LocaleUtils.getNumberFormat().format(points));
        args.putString(Extra.HK.name(), discount + "");
        args.putBoolean(Extra.IS_FIRST.name(), isFirst);
        CitiSuccessFragment fragment = new CitiSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redemption_success;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The reference comes from the shared view model; EnrollFragment sets it from the card
        // field on success.
        tvMessage.setText(getString(R.string.successful_deduct, getArguments().getString(Extra.POINTS.name()), getArguments().getString(Extra.HK.name()), viewModel.getReference()));
        // A missing flag defaults to false, which hides the advice block.
        clExpiriedAdvice.setVisibility(getArguments().getBoolean(Extra.IS_FIRST.name(), false) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.btn_finish)
    public void onFinish() {
        navigateToInitialPage();
    }

}
