/*
 * Shared base for the Citi pay step screens. It attaches each fragment to the view model owned by
 * the host activity, so every step reads and writes the same token and state. It also gives the
 * steps an optional error line, a confirm-before-leaving home dialog, a jump back to the initial
 * page, and a way to replace the current step with an error page.
 */
package com.velriren.gdnet.ui.citipay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.velriren.gdnet.topstac.InitialPage;
import com.velriren.gdnet.ui.BaseActivity;
import com.velriren.gdnet.ui.BaseFragmentV4;
import com.velriren.gdnet.ui.citipay.viewmodel.CitiPayViewModel;

public abstract class BaseCitiFragment extends BaseFragmentV4 {

    @Nullable
    @BindView(R.id.tv_error)
    public TextView tvError;

    /**
     * Scoped to the activity rather than the fragment, so it outlives fragment swaps and carries
     * data between the steps.
     */
    public CitiPayViewModel viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so it is ready before onViewCreated and before any click handler uses
        // it.
        viewModel = ViewModelProviders.of(getActivity()).get(CitiPayViewModel.class);
    }

    public void onGoToHome() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);
        builder.setMessage(R.string.you_cannot_return_to_citi_pay);
        builder.setPositiveButton(R.string.confirm, this::onHomeDialogConfirmed);
        builder.setNegativeButton(R.string.cancel, null);
        // Not cancelable, so the user must pick confirm or cancel; cancel just closes the dialog.
        builder.setCancelable(false);
        builder.create().show();
    }

    public void clearError() {
        // Layouts without tv_error bind this field as null, so these calls do nothing there.
        if (tvError != null) {
            tvError.setText("");
            tvError.setVisibility(View.GONE);
        }
    }

    private void onHomeDialogConfirmed(DialogInterface dialog, int which) {
        navigateToInitialPage();
    }

    protected void navigateToInitialPage() {
        Intent intent = new Intent(getActivity(), InitialPage.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing InitialPage in the
        // task, which removes this flow from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void showError(@StringRes int res) {
        if (tvError != null) {
            tvError.setText(res);
            tvError.setVisibility(View.VISIBLE);
        }
    }

    protected void showErrorPage(int code) {
        // The cast assumes the host extends BaseActivity, as CitiPayActivity does; any other host
        // would throw ClassCastException.
        BaseActivity activity = (BaseActivity) getActivity();
        Fragment fragment = CitiErrorFragment.newInstance(code);
        activity.showFragment(fragment, null, true, false);
    }
}
