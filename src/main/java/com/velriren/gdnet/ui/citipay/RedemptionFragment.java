/*
 * Lets the user turn loyalty points into cash off a transaction amount that is passed in the
 * fragment arguments. When the activity is created, the fragment requests point info for the view
 * model's account. On success it checks the balance, works out a cap, and sets up a seek bar whose
 * progress is an offset above the minimum points. Each move of the bar recomputes cashAmount and
 * pointsToDeduct, and the redeem button sends those two fields to the server. Every callback hides
 * progress first and then returns early if the fragment is no longer added, since its views may be
 * gone.
 */
package com.velriren.gdnet.ui.citipay;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.emperor.cinemas.R;
import com.draribex.sdk.network.response.ErrorModel;
import com.draribex.sdk.network.response.PointInfo;
import com.draribex.sdk.network.response.RedeemPoint;
import com.draribex.sdk.storage.control.callbacks.CitiPayCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.ui.BaseActivity;
import com.velriren.gdnet.ui.enums.Extra;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class RedemptionFragment extends BaseCitiFragment {

    @BindView(R.id.tv_min_redeem) TextView tvMinRedeem;
    @BindView(R.id.tv_max_redeem) TextView tvMaxRedeem;
    @BindView(R.id.seekbar_amount) AppCompatSeekBar seekBar;
    @BindView(R.id.tv_available_points_value) TextView tvAvailablePoints;
    @BindView(R.id.tv_points_to_be_deducted_value) TextView tvPointsDeducted;
    @BindView(R.id.tv_transaction_amount_value) TextView tvTransactionAmount;
    @BindView(R.id.tv_amount) TextView tvAmount;
    @BindView(R.id.tv_by_clicking) TextView tvByClicking;
    @BindView(R.id.btn_redeem_now) View btnRedeemNow;

    /**
     * Groups point counts with commas and shows no decimals; it is built in onActivityCreated.
     */
    private DecimalFormat pointFormat;
    /**
     * Whole cash units chosen on the seek bar, after rounding; sent to the server together with
     * pointsToDeduct when redeeming.
     */
    private long cashAmount;
    /**
     * Points derived back from cashAmount at the conversion rate; only updateAmounts sets it, and
     * payGetRedeemPoint reads it.
     */
    private long pointsToDeduct;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redemption;
    }

    private void loadPointInfo() {
        showProgress();
        Appliance.getCinemaServer().getMovieTicketingApi().fetchPointInfo(viewModel.getAccountId(), new CitiPayCallback<PointInfo>(){
            @Override
            public void onSuccess(PointInfo pointInfo) {
                hideProgress();
                // After detach, the bound views may already be cleared, so the UI is left alone.
                if (!isAdded()) {
                    return;
                }
                showPointInfo(pointInfo);
            }

            @Override
            public void onError(ErrorModel error) {
                hideProgress();
                // Also hides the terms link and redeem button (only when isAdded() holds), since no
                // amounts were computed.
                hideRedeemControls();
                showError(R.string.error_redeem_point_info);
            }
        });
    }

    private void hideRedeemControls() {
        if(isAdded()) {
            tvByClicking.setVisibility(View.GONE);
            btnRedeemNow.setVisibility(View.GONE);
        }
    }

    /**
     * amount is the transaction total that showPointInfo reads back as the basis for the redeem
     * cap.
     */
    public static RedemptionFragment newInstance(int amount) {
        Bundle b = new Bundle();
        b.putInt(Extra.AMOUNT.name(), amount);

        RedemptionFragment fragment = new RedemptionFragment();
        fragment.setArguments(b);

        return fragment;
    }

    /**
     * progress is counted above the minimum. With minimum 100, rate 0.5 and progress 37, that is
     * 137 points, cash round(68.5) = 69, and points round(69 / 0.5) = 138.
     */
    private void updateAmounts(PointInfo.Data data, int progress) {
        long amount = progress + data.getMinimumPointsToRedeem().longValue();
        cashAmount = Math.round((double)amount * data.getProgramConversionRate());
        // Points come from the rounded cash rather than from the slider, so the deducted points
        // match the whole cash amount that is granted.
        pointsToDeduct = Math.round(cashAmount / data.getProgramConversionRate());

        tvAmount.setText(getString(R.string.hk, cashAmount + ""));
        tvPointsDeducted.setText(pointFormat.format(pointsToDeduct));
    }

    private void showPointInfo(PointInfo info) {
        if (info == null) {
            return;
        }

        PointInfo.Data data = info.getResult().getData();

        //Validate to check if retailer point is bigger than redeem point && retailer point is enough for at least $10.
        if (data.getAvailablePointBalance() < data.getMinimumPointsToRedeem() || Math.round((double)data.getAvailablePointBalance() * data.getProgramConversionRate()) < 10) {
            // The first check catches a balance worth less than 10 in cash. For example, 15 points
            // at rate 0.5 give round(7.5) = 8, which is below 10.
            showErrorPage(400);
        } else {
            // The cap is whichever is lowest: the points that cover the whole transaction, the
            // available balance, or the maximum allowed. With $120 at rate 0.5, that is 240 points,
            // capped to 200 if the maximum is 200.
            long transAmount = getArguments().getInt(Extra.AMOUNT.name());
            // The cast truncates. A $125 amount at rate 0.3 gives 416.67, which becomes 416
            // points.
            long max = (int) (transAmount / data.getProgramConversionRate());

            tvAvailablePoints.setText(pointFormat.format(data.getAvailablePointBalance()));
            max = max > data.getMaximumPointsToRedeem()? data.getMaximumPointsToRedeem() : max;
            max = Math.min(max, (long) data.getAvailablePointBalance());
            // A cap below the minimum would give the seek bar a negative range, so the error page
            // is shown instead.
            if (max < data.getMinimumPointsToRedeem()) {
                showErrorPage(400);
                return;
            }
            tvTransactionAmount.setText(getString(R.string.hk, transAmount + ""));
            tvMinRedeem.setText(getString(R.string.hk, Math.round((double)data.getMinimumPointsToRedeem() * data.getProgramConversionRate()) + ""));
            tvMaxRedeem.setText(getString(R.string.hk, Math.round((double)max * data.getProgramConversionRate()) + ""));

            // The bar runs from 0 to max minus minimum, which maps onto minimum through max
            // points.
            seekBar.setMax((int) (max - data.getMinimumPointsToRedeem()));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    updateAmounts(data, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            // The bar starts at the cap, so by default the most points allowed are redeemed.
            seekBar.setProgress((int) (max - data.getMinimumPointsToRedeem()));
            // SeekBar notifies the listener only when progress changes. If max equals the minimum,
            // progress stays 0 and no callback fires, so the amounts are set here directly.
            updateAmounts(data, seekBar.getProgress());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPointInfo();

        DecimalFormatSymbols pointSymbol = new DecimalFormatSymbols();
        pointSymbol.setDecimalSeparator('.');
        pointSymbol.setGroupingSeparator(',');
        // Fixed symbols keep comma grouping whatever the device locale, so 1234567 shows as
        // 1,234,567.
        pointFormat = new DecimalFormat("#,###,###", pointSymbol);

        // Adds the underline flag to the terms text's existing paint flags so it reads as a link.
        tvByClicking.setPaintFlags(tvByClicking.getPaintFlags()|Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    @OnClick(R.id.btn_goto_home)
    public void onGoToHome() {
        super.onGoToHome();
    }

    @OnClick(R.id.tv_by_clicking)
    public void onTC () {
        // Opens the redeem terms page; no link URL is needed for the "redeem" type.
        TCActivity.openTerms(getActivity(), "redeem", null);
    }

    @OnClick(R.id.btn_redeem_now)
    public void payGetRedeemPoint() {
        showProgress();
        // Cash is sent as a float and points as an int, along with the fixed status "Completed".
        Appliance.getCinemaServer().getMovieTicketingApi().redeemPoints(viewModel.getAccountId(), (float) cashAmount, (int) pointsToDeduct, "Completed",
                new CitiPayCallback<RedeemPoint>(){
                    @Override
                    public void onSuccess(RedeemPoint object) {
                        hideProgress();
                        if (!isAdded()) {
                            return;
                        }
                        // A null response or an empty reference number still moves on to the
                        // success screen, only with the thank-you flag off.
                        boolean shouldShowThankYou = object != null && !TextUtils.isEmpty(object.getResult().getData().getReferenceNo());
                        ((BaseActivity)getActivity()).showFragment(CitiSuccessFragment.newInstance(pointsToDeduct,
                                cashAmount, shouldShowThankYou), null, true, false);
                    }

                    @Override
                    public void onError(ErrorModel error) {
                        hideProgress();
                        if (!isAdded()) {
                            return;
                        }
                        // The server's status code decides which error page is shown.
                        showErrorPage(error.getStatusCode());
                    }
                });
    }
}
