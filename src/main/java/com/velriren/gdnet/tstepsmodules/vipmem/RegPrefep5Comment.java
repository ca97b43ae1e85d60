/*
 * Runs the free-text comment step of the VIP registration flow, between the preference step and
 * the SMS step. It reads the data passed in its extras. The forward button hands the comment box
 * to updatePrefFromText, then launches SMS verification with the membership data, the preferences
 * parcelable and the upgrade flag. The back button only finishes, returning to the preference
 * step.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.google.android.material.textfield.TextInputEditText;
import com.draribex.sdk.model.parcel.membershipVip;

import org.parceler.Parcels;

public class RegPrefep5Comment extends RegistrationVip {

    @BindView(R.id.comment_box)
    TextInputEditText comment_box;
    @BindView(R.id.title_top)
    TextView title_top;

    /**
     * Uses the same extras layout as the other step launchers, with request code 5019.
     */
    public static void startComment(Activity activity, membershipVip data, Parcelable prefsParcelable, boolean isUpgradVIP) {
        Intent intent = new Intent(activity, RegPrefep5Comment.class);
        Bundle bundle = new Bundle();
        Parcelable dat = Parcels.wrap(data);
        bundle.putBoolean("isUpgradeVIP", isUpgradVIP);
        bundle.putParcelable("dataregistr", dat);
        bundle.putParcelable("prefdat", prefsParcelable);
        bundle.putString("title", activity.getString(R.string.vipmember_card_label_memtype));

        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 5019);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.login_reg_p5;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitle(title_top);
        loadVipData();
        loadPrefs();

        lreg_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before getPrefsParcelable() on the next line, so any change it makes is
                // in what the SMS step receives. The upgrade flag again needs non-null extras.
                updatePrefFromText(comment_box, 1010, 58);
                RegPrefep6Sms.startSmsVerification(RegPrefep5Comment.this, getMembershipData(), getPrefsParcelable(), getIntent().getExtras().getBoolean("isUpgradeVIP"));
            }
        });
        lreg_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
