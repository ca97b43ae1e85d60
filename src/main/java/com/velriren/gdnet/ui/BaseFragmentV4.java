package com.velriren.gdnet.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.velriren.gdnet.core.UXUtil;

/**
 * Base of the steps of ui/ shown in a BaseActivity (androidx fragments): the layout of getLayoutId
 * with its views bound, a progress dialog, and the keyboard and focus helpers of their forms.
 */
public abstract class BaseFragmentV4 extends Fragment {

    private Unbinder unbinder;
    private MaterialDialog progressDialog;

    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void showProgress() {
        hideProgress();
        progressDialog = new MaterialDialog.Builder(requireActivity()).content("please wait").progress(true, 0).cancelable(false).show();
    }

    public void hideProgress() {
        if (progressDialog != null && isAdded()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** Hides the soft keyboard of the page. */
    public void hideKeyboard() {
        UXUtil.hideKeyboard(getView());
    }

    /** Takes the focus from the view that has it (the last pin box, a field). */
    public void clearFocus() {
        View focused = getActivity() == null ? null : getActivity().getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
