/*
 * Hosts a personal_ed_vip fragment as the whole screen and routes the shared bottom buttons to it:
 * the right button submits the fragment's form when the fragment says it can, and the left button
 * finishes the activity. The fragment gets remoteBottomFunction set to true in its arguments and a
 * remoteFunction callback whose onClose also finishes this activity.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;

import com.emperor.cinemas.R;
import com.velriren.gdnet.tmaterials.personal_ed_vip;

public class RegPreEditF extends RegistrationVip {
    /**
     * Argument key under which onCreate stores true. It is public, static and non-final.
     */
    public static String remoteBottomFunction = "remote_bottom_function";
    private personal_ed_vip editFragment;
    private boolean editEnabled = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.login_reg_p10_ed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fm = getFragmentManager();
        editFragment = new personal_ed_vip();
        Bundle args = new Bundle();
        args.putBoolean(remoteBottomFunction, true);
        editFragment.setArguments(args);
        // Lets the fragment end the host activity itself through onClose.
        editFragment.setRemoteFunction(new remoteFunction() {
            @Override
            public void onClose() {
                RegPreEditF.this.finish();
            }
        });
        fm.beginTransaction().replace(R.id.actual_frame, editFragment).commit();

        lreg_button_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless canSubmit returns true.
                if (editFragment != null && editFragment.canSubmit()) {
                    editFragment.submit();
                }
            }
        });
        lreg_button_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public interface remoteFunction {
        void onClose();
    }
}
