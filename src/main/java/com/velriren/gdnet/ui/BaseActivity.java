package com.velriren.gdnet.ui;

import android.os.Bundle;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;

/**
 * Base of the screens of ui/: the layout of getLayoutId (its views bound), its toolbar (R.id.toolbar,
 * when the layout has one) as the action bar, a progress dialog, and the steps shown as fragments in
 * R.id.container.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private MaterialDialog progressDialog;

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    /** Shows the fragment in R.id.container in place of the one shown; with backStack, Back brings that one again. */
    public void showFragment(Fragment fragment, @Nullable String tag, boolean backStack, boolean animate) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_right,
                    R.anim.slide_in_from_right, R.anim.slide_out_to_right);
        }
        transaction.replace(R.id.container, fragment, tag);
        if (backStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showProgress() {
        hideProgress();
        progressDialog = new MaterialDialog.Builder(this).content("please wait").progress(true, 0).cancelable(false).show();
    }

    public void hideProgress() {
        if (progressDialog != null && !isDestroyed()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
