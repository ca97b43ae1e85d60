/*
 * Runs the account step of paid VIP registration, where the user enters an email, a confirmation
 * email, a password with its confirmation and an optional referrer id, and ticks agreement boxes.
 * Pressing the right button validates the form with AwesomeValidation. After that,
 * submitRegistration checks on the server that the mobile number is free, and also the email for
 * new members. On success, collectAndProceed copies the inputs into the shared registration data
 * and opens RegPrefep2. For existing members the email is prefilled and locked, and the password
 * fields are hidden and are never validated or stored.
 */
package com.velriren.gdnet.tstepsmodules.vipmem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationHolder;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.parcel.membershipVip;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.ui.util.EditTextWithCustomError;

import java.util.regex.Pattern;

import org.parceler.Parcels;

/**
 * Subclass of RegistrationVip that supplies login_reg_p1 as its layout and uses inherited
 * registration data, vipDisplay, memberService and loading and error helpers.
 */
public class RegPaid1Mem extends RegistrationVip {

  @BindView(R.id.lreg_email) EditTextWithCustomError lreg_email;
  @BindView(R.id.lreg_c_email) EditTextWithCustomError lreg_c_email;
  @BindView(R.id.lreg_refer_no) EditTextWithCustomError lreg_refer_no;
  @BindView(R.id.lreg_password) EditTextWithCustomError lreg_password;
  @BindView(R.id.lreg_c_password) EditTextWithCustomError lreg_c_password;

  @BindView(R.id.lreg_cc_agreement_1) CheckBox lreg_cc_agreement_1;
  @BindView(R.id.lreg_cc_agreement_2) CheckBox lreg_cc_agreement_2;

  @BindView(R.id.title_top) TextView title_top;
  @BindView(R.id.tnc_agreement_content) TextView tnc_agreement_content;

  @BindView(R.id.tv_pw_description) TextView mPwDescription;
  @BindView(R.id.tv_confirm_pw_description) TextView mConfirmPwDescription;

  @BindView(R.id.space_between_cemail_pw) Space mSpaceCEmailPw;
  @BindView(R.id.space_between_pw_cpw) Space mSpacePwCPw;
  @BindView(R.id.space_between_cpw_referrerid) Space mSpaceCPwReferrerId;

  /**
   * Created in setupValidation, which onCreate runs before the right button's listener can use it.
   */
  private AwesomeValidation validation;

  /**
   * A field's failure callback sets its flag to true and its reset callback sets it back to false.
   * Each later field in the order email, confirm email, password, confirm password takes focus
   * only when every earlier flag is false.
   */
  private boolean emailError = false,
                  confirmEmailError = false,
                  passwordError = false,
                  confirmPasswordError = false;

  @Override
  protected int getLayoutResId() {
    return R.layout.login_reg_p1;
  }

  /**
   * Called only after validation has passed. The terms box lreg_cc_agreement_2 is checked here
   * rather than by AwesomeValidation, so an unticked box stops submission with an error before any
   * loading indicator or network call.
   */
  private void submitRegistration() {

    if (!lreg_cc_agreement_2.isChecked()) {

      showError(getString(R.string.accept_tnc));

      return;
    }

    hideKeyboard();
    showLoading();

    // The email is trimmed before the availability check, the same way collectAndProceed stores
    // it.
    final String email = lreg_email.getText().toString().trim();
    // Existing members keep their prefilled, locked email, so only the mobile number from the
    // earlier registration data is checked.
    if (isExistingMember()) {

      memberService.checkMobileAvailable(this.getRegistrationData().getMobile(), new ObjectCallback<Void>() {

        @Override
        public void onError(Throwable error, int statuscode) {

          // A recognised duplicate status shows its own message in place of the generic API error.
          // The loading indicator is hidden either way.
          if (!handleDuplicateError(statuscode))
            showApiError(statuscode, error);

          hideLoading();
        }

        @Override
        public void onSuccess(Void object) {

          // Success carries no payload; reaching this callback is what signals that the checked
          // values are free.
          hideLoading();
          collectAndProceed();
        }
      });

    } else {

      memberService.checkMobileAndEmailAvailable(this.getRegistrationData().getMobile(), email, new ObjectCallback<Void>() {

        @Override
        public void onError(Throwable error, int statuscode) {

          if (!handleDuplicateError(statuscode))
            showApiError(statuscode, error);

          hideLoading();
        }

        @Override
        public void onSuccess(Void object) {

          hideLoading();
          collectAndProceed();
        }
      });
    }
  }

  /**
   * Maps two status codes to duplicate messages: 401 shows email_used and 402 shows
   * mobile_no_used, and both return true. Any other code, for example 500, returns false, so the
   * caller falls back to showApiError.
   */
  private boolean handleDuplicateError(int statuscode) {

    if (statuscode == 401) {

      showError(getString(R.string.email_used));

      return true;

    } else if (statuscode == 402) {

      showError(getString(R.string.mobile_no_used));

      return true;
    }

    return false;
  }

  /**
   * Starts this screen for a result with request code 5015. Both data objects are wrapped with
   * Parceler so they fit into the bundle. isUpgradeVIP is read back from the intent extras in
   * collectAndProceed and passed on to the next step.
   */
  public static void launch(Activity caller, membershipVip data, membershipVip vipDisplay, boolean isUpgradeVIP) {

    Intent intent = new Intent(caller, RegPaid1Mem.class);

    Bundle bundle = new Bundle();
    bundle.putParcelable("dataregistr", Parcels.wrap(data));
    bundle.putParcelable("datavipdisplay", Parcels.wrap(vipDisplay));
    bundle.putString("title", caller.getString(R.string.paidmember_reg_label_profile));
    bundle.putBoolean("isUpgradeVIP", isUpgradeVIP);

    intent.putExtras(bundle);

    caller.startActivityForResult(intent, 5015);
  }

  /**
   * Registers the text watchers and validation rules. The password rules are added only for new
   * members, so for existing members validate() never checks the hidden password fields.
   */
  private void setupValidation() {
    validation = new AwesomeValidation(ValidationStyle.BASIC);
    lreg_email.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clear the error state whenever the text changes
        lreg_email.setError(null);
        // Puts back the grey background that a failure callback replaced with red, so editing a
        // field clears its red marking at once instead of on the next validation.
        lreg_email.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.tag_label_tag_grey));

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    lreg_c_email.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clear the error state whenever the text changes
        lreg_c_email.setError(null);
        lreg_c_email.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.tag_label_tag_grey));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    lreg_password.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clear the error state whenever the text changes
        lreg_password.setError(null);
        lreg_password.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.tag_label_tag_grey));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    lreg_c_password.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clear the error state whenever the text changes
        lreg_c_password.setError(null);
        lreg_c_password.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.tag_label_tag_grey));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    lreg_refer_no.addTextChangedListener(new TextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clear the error state whenever the text changes
        lreg_refer_no.setError(null);
        lreg_refer_no.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),
                R.drawable.tag_label_tag_grey));
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });

    // Email validation
    validation.addValidation(this, R.id.lreg_email, new CustomValidation() {

      // The trimmed text must fully match Android's EMAIL_ADDRESS pattern, so an empty or
      // space-only field fails and shows email_required.
      @Override
      public boolean compare(ValidationHolder holder) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(((EditTextWithCustomError) holder.getView()).getText().toString()
                .trim()).matches();
      }
    }, new CustomValidationCallback() {
              @Override
              public void execute(ValidationHolder holder) {
                // The email field is first in focus order, so it takes focus unconditionally.
                emailError = true;
                lreg_email.requestFocus();
                lreg_email.setError(holder.getErrMsg(), null);
                lreg_email.setBackgroundDrawable(
                        ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_red));
              }
            }, new CustomErrorReset() {
              @Override
              public void reset(ValidationHolder holder) {
                emailError = false;
              }
            }, R.string.email_required);

    // Confirm email validation
    validation.addValidation(this, R.id.lreg_c_email, new CustomValidation() {

      @Override
      public boolean compare(ValidationHolder holder) {
        // Empty text fails even when the email is empty too, so two blank fields do not pass as a
        // match.
        if (((EditTextWithCustomError) holder.getView()).getText().toString().isEmpty()) {

          return false;
        }

        if (!((EditTextWithCustomError) holder
        .getView()).getText()
        .toString()
        .trim()
        .equals(lreg_email.getText().toString().trim())) return false;
        return true;
      }
    }, new CustomValidationCallback() {
              @Override
              public void execute(ValidationHolder holder) {
                confirmEmailError = true;
                // Takes focus only if the email field has not already failed in this run.
                if (!emailError)
                  lreg_c_email.requestFocus();
                lreg_c_email.setError(holder.getErrMsg(), null);
                lreg_c_email.setBackgroundDrawable(
                        ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_red));
              }
            }, new CustomErrorReset() {
              @Override
              public void reset(ValidationHolder holder) {
                confirmEmailError = false;
              }
            }, R.string.email_mismatch);

    // Existing members have these fields hidden and no password is stored for them, so these rules
    // are not registered.
    if (!isExistingMember()) {
      // Password validation
      validation.addValidation(this, R.id.lreg_password, new CustomValidation() {

        @Override
        public boolean compare(ValidationHolder holder) {
          // The whole untrimmed text must match Util.PASSWORD_REGEX, so spaces count as
          // characters.
          return ((EditTextWithCustomError) holder.getView()).getText()
                  .toString()
                  .matches(Util.PASSWORD_REGEX);
        }
      }, new CustomValidationCallback() {
        @Override
        public void execute(ValidationHolder holder) {
          passwordError = true;
          if (!emailError && !confirmEmailError)
            lreg_password.requestFocus();
          lreg_password.setError(holder.getErrMsg(), null);
          lreg_password.setBackgroundDrawable(
                  ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_red));
        }
      }, new CustomErrorReset() {
        @Override
        public void reset(ValidationHolder holder) {
          passwordError = false;
        }
      }, R.string.invalid_password);

      // Confirm password validation
      validation.addValidation(this, R.id.lreg_c_password, new CustomValidation() {

        @Override
        public boolean compare(ValidationHolder holder) {
          if (((EditTextWithCustomError) holder.getView()).getText().toString().isEmpty()) {

            return false;
          }

          // Unlike the email pair, the passwords are compared untrimmed, so 'abc123' and 'abc123 '
          // do not match.
          if (!((EditTextWithCustomError) holder
          .getView()).getText()
          .toString()
          .equals(lreg_password.getText().toString())) return false;

          return true;
        }
      }, new CustomValidationCallback() {
        @Override
        public void execute(ValidationHolder holder) {
          confirmPasswordError = true;
          // Confirm password is last in focus order and gives way to any earlier failing field.
          if (!(emailError || confirmEmailError || passwordError))
            lreg_c_password.requestFocus();
          lreg_c_password.setError(holder.getErrMsg(), null);
          lreg_c_password.setBackgroundDrawable(
                  ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_red));
        }
      }, new CustomErrorReset() {
        @Override
        public void reset(ValidationHolder holder) {
          confirmPasswordError = false;
        }
      }, R.string.password_mismatch);
    }

    // Referral id validation: must not be the member's own id
    validation.addValidation(this, R.id.lreg_refer_no, new CustomValidation() {

      @Override
      public boolean compare(ValidationHolder holder) {
        // Fails only when the trimmed referrer id equals memberService.getMemberId(). There is no
        // format check, so any other value passes.
        if (((EditTextWithCustomError) holder.getView()).getText()
                        .toString()
                        .trim()
                        .equals(memberService.getMemberId())) return false;

        return true;
      }
    }, new CustomValidationCallback() {
              // No flag is set and focus is not requested, so a referral error never moves focus.
              @Override
              public void execute(ValidationHolder holder) {

                lreg_refer_no.setError(holder.getErrMsg(), null);
                lreg_refer_no.setBackgroundDrawable(
                        ContextCompat.getDrawable(getApplicationContext(), R.drawable.tag_label_tag_red));
              }
            }, new CustomErrorReset() {
              // Empty because this rule keeps no flag to clear.
              @Override
              public void reset(ValidationHolder holder) {
              }
            }, R.string.referral_id_match_self);
  }

  /**
   * Called only after a successful availability check. It writes the form into the shared
   * registration data and vipDisplay, then passes both to RegPrefep2.
   */
  private void collectAndProceed() {

    // The username comes from the confirmation email, which validation has shown to equal the
    // email after trimming.
    this.getRegistrationData().setUsername(lreg_c_email.getText().toString().trim());
    this.getRegistrationData().setEmail(lreg_email.getText().toString().trim());
    if (!isExistingMember()) {
      // Stored untrimmed, as the same text that passed the regex and the confirmation check.
      this.getRegistrationData().setPassword(lreg_password.getText().toString());
    }
    // The first checkbox is optional and becomes the mailing-list flag 'Y' or 'N'. The second was
    // already required in submitRegistration.
    this.getRegistrationData().setMaillist(lreg_cc_agreement_1.isChecked() ? "Y" : "N");
    this.getRegistrationData().setChannel("android");
    // The referrer id is stored as typed, without the trim used in its validation rule, and
    // vipDisplay gets the same string.
    String refNo = lreg_refer_no.getText().toString();
    this.getRegistrationData().setReferrer_mid(refNo);
    this.getRegistrationData().setLang(LocaleUtils.getLanguageCode(this));
    // vipDisplay receives the email text without trimming, unlike the registration data above.
    this.vipDisplay.setEmail(lreg_email.getText().toString());
    this.vipDisplay.setReferrer_mid(refNo);

    // isUpgradeVIP is read from the extras put there by launch.
    RegPrefep2.start(this,
            this.getRegistrationData(),
            vipDisplay,
            getIntent().getExtras().getBoolean("isUpgradeVIP"));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Validation rules are registered before the button listeners that call validate().
    setupValidation();

    initViews();

    setTitleText(title_top, R.string.paidmember_reg_label_profile);

    lreg_button_left.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    // The form is cleared before validate(), so each attempt starts without the previous attempt's
    // error state. Submission happens only when every registered rule passes.
    lreg_button_right.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        validation.clear();

        if (validation.validate()) {

          // Cleared again after a pass, before the network check begins.
          validation.clear();
          submitRegistration();
        }
      }
    });

    if (isExistingMember()) {

      // Both email fields get the same value, so the confirm-email rule, which still runs on the
      // hidden field, compares equal.
      lreg_email.setText(memberService.getEncodedEmail());
      lreg_c_email.setText(memberService.getEncodedEmail());

      // Disabled so the prefilled email cannot be edited.
      lreg_email.setEnabled(false);
      lreg_c_email.setEnabled(false);

      lreg_c_email.setVisibility(View.GONE);
      mPwDescription.setVisibility(View.GONE);
      mConfirmPwDescription.setVisibility(View.GONE);
      lreg_password.setVisibility(View.GONE);
      lreg_c_password.setVisibility(View.GONE);

      // The spacers around the password fields are hidden too, so no empty gaps remain where those
      // fields were.
      mSpaceCEmailPw.setVisibility(View.GONE);
      mSpaceCPwReferrerId.setVisibility(View.GONE);
      mSpacePwCPw.setVisibility(View.GONE);
    }

    // beastBar may be null here, so it is reset only when present.
    if (beastBar != null) beastBar.resetBar();

    // Shows the paidmember_reg_message_tncmess string in tnc_agreement_content as clickable text.
    cell.setClickableText(this,
            tnc_agreement_content,
            R.string.paidmember_reg_message_tncmess);
  }
}
