/*
 * Lets a member change name, e-mail and mobile in a fragment that either shows its own buttons or
 * is driven by a host. The fields start from the session's stored values, and canSubmit marks
 * every wrong field. submit compares the entries with the session: a changed e-mail is confirmed
 * first, then a changed mobile, each through codeSent, which shows a code dialog and hands the
 * code to a CodeCheck. saveProfile runs last, and close leaves the page. All code callbacks share
 * reply, so their errors look alike.
 */
package com.velriren.gdnet.tmaterials;

import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.tmaterials.fbase.membership_base;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPreEditF;

import java.util.HashMap;

/**
 * Edits the member's name, e-mail and mobile. A new e-mail or mobile number is confirmed with the
 * code the server sends to it before the profile is saved. With the argument remote_bottom_function
 * the host's buttons call canSubmit and submit, and the host is closed through its remoteFunction.
 */
public class personal_ed_vip extends membership_base {

    /**
     * Set by a host; when present, close hands control to it instead of swapping in a profile
     * page.
     */
    private RegPreEditF.remoteFunction remoteFunction;
    private EditText fullName;
    private EditText email;
    private EditText mobile;

    @Override
    protected int getLayoutId() {
        return R.layout.c_profile_edit;
    }

    public void setRemoteFunction(RegPreEditF.remoteFunction remoteFunction) {
        this.remoteFunction = remoteFunction;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserSessionAPI session = session();
        fullName = view.findViewById(R.id.lreg_fullname);
        email = view.findViewById(R.id.lreg_email);
        mobile = view.findViewById(R.id.lreg_mobile);
        fullName.setText(session.getEnglishName());
        email.setText(session.getEncodedEmail());
        mobile.setText(session.getCellEncoded());
        // Missing arguments count as false, so the fragment's own bottom buttons show.
        boolean hostButtons = getArguments() != null && getArguments().getBoolean(RegPreEditF.remoteBottomFunction);
        view.findViewById(R.id.bottom_part).setVisibility(hostButtons ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.lreg_button_left).setOnClickListener(v -> close());
        view.findViewById(R.id.lreg_button_right).setOnClickListener(v -> {
            if (canSubmit()) submit();
        });
    }

    /** Marks each field that is wrong: an empty name, an e-mail address or a mobile number (8 or more digits) that is not one. */
    public boolean canSubmit() {
        // Each check runs even after an earlier one fails, so all wrong fields are marked in one
        // tap.
        boolean ok = true;
        if (text(fullName).isEmpty()) {
            fullName.setError(getString(R.string.full_name_required));
            ok = false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(text(email)).matches()) {
            email.setError(getString(R.string.email_required));
            ok = false;
        }
        // An optional leading plus, then eight or more digits and nothing else: "+12345678"
        // passes, while "1234567" and "1234 5678" fail.
        if (!text(mobile).matches("\\+?[0-9]{8,}")) {
            mobile.setError(getString(R.string.reenter_number));
            ok = false;
        }
        return ok;
    }

    /** Confirms a changed e-mail address, then a changed mobile number, each with its code, then saves. */
    public void submit() {
        UserSessionAPI session = session();
        String name = text(fullName);
        String newEmail = text(email);
        String newMobile = text(mobile);
        // The values are read once here, so edits made while a code dialog is open are not picked
        // up.
        Runnable save = () -> saveProfile(name, newMobile);
        // A mobile equal to the stored one skips its code; otherwise a code is sent to the new
        // number, and a verified code runs save.
        Runnable mobileThenSave = newMobile.equals(session.getCellEncoded()) ? save
                : () -> session.sendMobileSetCode(newMobile, codeSent(newMobile,
                        (code, checked) -> session.verifyMobileCode(code, newMobile, checked), save));
        // Case is ignored for the e-mail but not for the mobile. An unchanged e-mail runs the
        // mobile step at once; a changed one gets a code through updateNameAndEmail and, once that
        // code is verified, goes on to the mobile step.
        if (newEmail.equalsIgnoreCase(session.getEncodedEmail())) {
            mobileThenSave.run();
        } else {
            session.updateNameAndEmail(newEmail, name, codeSent(newEmail,
                    (code, checked) -> session.verifyNameEmailCode(newEmail, name, code, checked), mobileThenSave));
        }
    }

    /**
     * Takes the entered code and the callback that receives the server's verdict; each caller
     * binds its own recipient data.
     */
    private interface CodeCheck {
        void check(String code, ObjectCallback<Void> checked);
    }

    /** Once the code is sent, asks for it and checks it; a right code goes on with next. */
    private ObjectCallback<Void> codeSent(String recipient, CodeCheck check, Runnable next) {
        // The dialog opens only after a successful send. The false argument keeps an empty code
        // from being submitted. The check's result goes through reply, so next runs only on a good
        // code.
        return reply(() -> new MaterialDialog.Builder(getActivity())
                .title(R.string.code_sent_title)
                .content(getString(R.string.code_sent_message, recipient))
                .inputType(InputType.TYPE_CLASS_NUMBER)
                .input("", "", false, (dialog, code) -> check.check(code.toString(), reply(next)))
                .negativeText(R.string.cancel)
                .show());
    }

    private ObjectCallback<Void> reply(Runnable onSuccess) {
        return new ObjectCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                onSuccess.run();
            }

            @Override
            public void onError(Throwable error, int code) {
                // A 400 reads as a wrong code; any other failure shows the generic error with its
                // number. This callback also serves the send step, so a 400 from sending shows the
                // same text.
                showMessage(code == 400 ? getString(R.string.please_enter_valid_code) : getString(R.string.error) + " " + code);
            }
        };
    }

    private void saveProfile(String name, String newMobile) {
        // Only name and mobile go in the parameters; a new e-mail was already sent through
        // updateNameAndEmail.
        HashMap<String, String> params = new HashMap<>();
        params.put("eName", name);
        params.put("mobile", newMobile);
        session().fetchMemberInfo(params, new ObjectCallback<member>() {
            @Override
            public void onSuccess(member m) {
                // The page closes only after the server accepts; on error it stays open with the
                // entries as typed.
                close();
            }

            @Override
            public void onError(Throwable error, int code) {
                showMessage(error.getMessage());
            }
        });
    }

    /** Back to the host (the registration's edit screen) or to the profile page. */
    private void close() {
        if (remoteFunction != null) {
            remoteFunction.onClose();
            return;
        }
        // The stored VIP flag picks which profile page replaces this one.
        personal_profile_free profile = session().isVipMember() ? new personal_profile_vip() : new personal_profile_free();
        // Replaces whatever fills the container holding this fragment's view, so the view must be
        // attached to a parent with an id.
        getFragmentManager().beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), profile).commit();
    }

    private void showMessage(String message) {
        new MaterialDialog.Builder(getActivity()).content(message).positiveText(R.string.okay_now).show();
    }

    private static UserSessionAPI session() {
        return Appliance.getCinemaServer().getUserSessionApi();
    }

    private static String text(EditText field) {
        // Trimmed, so surrounding spaces never fail a check or count as a change.
        return field.getText().toString().trim();
    }
}
