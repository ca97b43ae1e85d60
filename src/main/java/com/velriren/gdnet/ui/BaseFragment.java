/*
 * Inflates the subclass's layout and binds its views in onCreateView, and releases the bindings in
 * onDestroyView. showProgress and hideProgress keep at most one blocking progress dialog.
 */
package com.velriren.gdnet.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Base of the pages of ui/ that the drawer shows (platform fragments): the layout of getLayoutId with
 * its views bound, and a progress dialog.
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private MaterialDialog progressDialog;

    @LayoutRes
    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Kept so that onDestroyView can clear the bound view fields once the view is gone.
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
        // Any dialog already shown is dismissed first, so repeated calls leave just one open.
        hideProgress();
        progressDialog = new MaterialDialog.Builder(getActivity()).content("please wait").progress(true, 0).cancelable(false).show();
    }

    public void hideProgress() {
        // Dismisses only while the fragment is added. The field is cleared either way, so a later
        // hideProgress does nothing.
        if (progressDialog != null && isAdded()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
