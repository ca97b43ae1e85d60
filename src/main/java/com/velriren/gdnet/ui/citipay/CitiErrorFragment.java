/*
 * Final error screen for the flow. newInstance stores a status code in the arguments,
 * onViewCreated picks the message from that code, and the finish button leaves for the initial
 * page.
 */
package com.velriren.gdnet.ui.citipay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.emperor.cinemas.R;
import com.velriren.gdnet.ui.enums.Extra;

public class CitiErrorFragment extends BaseCitiFragment {

    @BindView(R.id.tv_message)
    TextView tvMessage;

    public static CitiErrorFragment newInstance(int code) {
        Bundle args = new Bundle();
        // Arguments survive the fragment being recreated, which a constructor parameter would not.
        args.putInt(Extra.CODE.name(), code);
        CitiErrorFragment fragment = new CitiErrorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_redemption_error;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int code = getArguments().getInt(Extra.CODE.name());
        // Only 400 has its own text. Any other code, such as the 500 sent from activation, gets
        // the generic message.
        tvMessage.setText(getString(code == 400 ? R.string.error_redemption_400 : R.string.error_redemption));
    }

    @OnClick(R.id.btn_finish)
    public void onFinish() {
        navigateToInitialPage();
    }
}
