/*
 * Activity that shows a title and a web page in a CommonWebView fragment, reading both from the
 * "title" and "url" intent extras, with a confirm button that closes it. Closing through finish
 * reports RESULT_OK with an empty intent.
 */
package com.velriren.gdnet.dialogs;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.emperor.cinemas.R;
import com.velriren.gdnet.tmaterials.CommonWebView;

public class EmpFragmentWebview extends AppCompatActivity {

    FragmentTransaction transaction;

    @BindView(R.id.dddtitle)
    TextView mtitle;

    @BindView(R.id.confirm_tnc)
    Button confirm_pop_frame;


    protected int getLayoutResId() {
        return R.layout.dialog_f_online;
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        setIntent(intent);
        super.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the views in it.
        setContentView(getLayoutResId());
        ButterKnife.bind(this);

        String textTitle = getIntent().getExtras().getString("title");

        mtitle.setText(textTitle);

        if (confirm_pop_frame != null) {
            confirm_pop_frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }

        String urline = getIntent().getExtras().getString("url");

        // The url is passed on as read; a missing extra gives null here.
        CommonWebView commonWebView = CommonWebView.newInstanceWithUrl(urline);

        transaction = getFragmentManager().beginTransaction();
        // replace puts the fragment into frame_content_layout; after the activity is recreated
        // this runs again and swaps in a new fragment.
        transaction.replace(R.id.frame_content_layout,commonWebView);
        transaction.commit();
    }
}
