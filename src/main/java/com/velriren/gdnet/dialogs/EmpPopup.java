/*
 * Base class for the popup activities. It wires the optional close button, hosts subclass content
 * inside popup_content, and gates closing on the dismissible flag. Clicks are ignored until
 * addContentView's loader fade ends or a subclass sets dismissible itself; after that, the close
 * button finishes with RESULT_OK.
 */
package com.velriren.gdnet.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.velriren.gdnet.topstac.base.Mainase;

import java.util.regex.Pattern;

public abstract class EmpPopup extends Mainase {

    @BindView(R.id.content_popup)
    @Nullable
    RelativeLayout popup_content;

    @BindView(R.id.loading_progress)
    @Nullable
    ProgressBar loading_progress;

    @BindView(R.id.close_window)
    @Nullable
    ImageView close_window_d;
    /**
     * Starts false; the close button checks it on every click.
     */
    protected boolean dismissible = false;
    private static final Pattern placeholderPattern =  Pattern.compile("\\{(.*[A-Za-z]+)\\}");

    /**
     * Sets RESULT_OK with an empty intent before finishing, so the caller of
     * startActivityForResult receives OK on close.
     */
    private void closeWithResult(){
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK,intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(close_window_d != null) {
            close_window_d.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dismissible) {
                        closeWithResult();
                    }
                }
            });
        }



    }


    /**
     * popup_content must be bound, because it is used without a null check. Without a
     * loading_progress view this returns early and leaves dismissible unchanged.
     */
    protected void addContentView(final View inflate)  {
        popup_content.addView(
                inflate
        );
        if(loading_progress == null)
            return;
        // The loader fades to transparent; only when the fade ends is it hidden and closing
        // allowed.
        loading_progress.animate().alpha(0.0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                loading_progress.setVisibility(View.GONE);
                dismissible = true;
            }
        });


    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_popemp;
    }
}
