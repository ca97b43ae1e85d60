/*
 * Collects a free-membership sign-up form and sends it through sessionApi.loginWithParams.
 * onCreate wires the two option pickers, the validation rules and the buttons. The right button
 * runs submitRegistration, which validates, requires the second agreement box, builds the
 * parameter map and locks the form while the request runs. Five boolean flags are shared between
 * the failure callbacks so focus goes to the first failing field, and ten taps on the title fill
 * the form with test values. On success the complete screen opens; on any error the form is
 * emptied and unlocked.
 */
package com.velriren.gdnet.tstepsmodules.freemem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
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
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.topstac.base.RegistrationBas;
import com.velriren.gdnet.ui.util.EditTextWithCustomError;

import java.util.HashMap;

public class RegFreeApplyMem extends RegistrationBas
{
	/**
	 * Created in setupValidation from onCreate, so submitRegistration and resetForm rely on
	 * onCreate having run first.
	 */
	private AwesomeValidation validation;
	
	@BindView(R.id.lreg_button_left) Button left_side_button;
    @BindView(R.id.lreg_button_right) Button right_side_button;
    
    @BindView(R.id.toolbar) Toolbar mtoolbar;
    @BindView(R.id.title_top) TextView title_top;
    
    @BindView(R.id.lreg_fullname) EditTextWithCustomError lreg_fullname;
    @BindView(R.id.lreg_email) EditTextWithCustomError lreg_email;
    @BindView(R.id.lreg_c_email) EditTextWithCustomError lreg_c_email;
    @BindView(R.id.lreg_password) EditTextWithCustomError lreg_password;
    @BindView(R.id.lreg_c_password) EditTextWithCustomError lreg_c_password;
    
    @BindView(R.id.lreg_salutaion_touch) RelativeLayout lreg_salutaion_touch; 
    @BindView(R.id.lreg_t_prefer_lang) RelativeLayout lreg_t_prefer_lang; 
    @BindView(R.id.lreg_prefer_lang) TextView lreg_prefer_lang;
    @BindView(R.id.lreg_salutaion) TextView lreg_salutaion;
    
    @BindView(R.id.lreg_cc_agreement_1) CheckBox lreg_cc_agreement_1;
    @BindView(R.id.lreg_cc_agreement_2) CheckBox lreg_cc_agreement_2;
    
    @BindView(R.id.tnc_agreement_content) TextView tnc_agreement_content;

	/**
	 * Each flag is set true by its field's failure callback and back to false by its reset
	 * callback. Later fields read the earlier flags to decide whether they may take focus.
	 */
	private boolean fullNameInvalid = false;
	private boolean emailInvalid = false;
	private boolean confirmEmailInvalid = false;
	private boolean passwordInvalid = false;
	private boolean confirmPasswordInvalid = false;

	/**
	 * Counts taps on title_top. fillDebugData acts only when the count is exactly 10, so the 10th
	 * tap fills the form and the 11th does not; resetForm sets it back to 0.
	 */
	int tapCount = 0;

	/**
	 * The title goes in under "title" and onCreate reads it with getExtras().getString. Starting
	 * this activity without extras makes getExtras() return null and onCreate throw. The caller
	 * gets the result under request code 5012.
	 */
	public static void launch(Activity activity)
	{
		Intent intent = new Intent(activity, RegFreeApplyMem.class);
		Bundle bundle = new Bundle();
		bundle.putString("title",activity.getString(R.string.freemember_reg_label_freereg));
		intent.putExtras(bundle);		
		activity.startActivityForResult(intent,5012);
	}
	
	private void submitRegistration()
	{
		// If any rule fails, the request is not sent and both buttons are re-enabled.
		if(validation.validate()) //All is valid
		{
			validation.clear(); //Clean up
			// The agreement box is checked only after all field rules pass. Returning here leaves
			// the inputs enabled and the text in place.
			if(lreg_cc_agreement_2.isChecked()==false)
			{
				showMessageDialog(getString(R.string.accept_tnc));
	    		return;
			}
			
			sessionApi.loginWithParams(buildRegistrationParams(), new ObjectCallback<memberLogin>() {
				@Override
				public void onError(Throwable error, int responseCode) {
					// A 409 response is reported as the e-mail already being used. Both error
					// branches call resetForm, which empties every field and re-enables the inputs
					// before the progress is dismissed.
					if (responseCode == 409) {
						showMessageDialog(getString(R.string.email_used));
						resetForm();
					} else {
						showErrorDialog(responseCode, error);
						resetForm();
					}
					dismissProgress();
				}

				@Override
				public void onSuccess(memberLogin data) {
					// Logs the new member's id under the base class tag; data.member must be
					// present here.
					Log.d(RegistrationBas.TAG, data.member.id);
					onApplySuccess();
				}
			});
			// Runs after the request is issued, locking the form and showing progress until a
			// callback dismisses it.
			disableInputs();
			showProgress();
		}
		else //There is some error
		{
			left_side_button.setEnabled(true);
			right_side_button.setEnabled(true);
		}
	}

	/**
	 * Progress is dismissed here rather than in onSuccess, then RegFreeComplete is opened from
	 * this activity.
	 */
	private void onApplySuccess() {
		dismissProgress();
		RegFreeComplete.start(this);  
	}

	/**
	 * The name is a fixed text followed by two calls to cell.randomSuffix. The e-mail is set into
	 * both e-mail fields so the confirm rule can pass.
	 */
	private void fillDebugData() {
		if (tapCount != 10) {
			return;
		}
		String name = "Mau Zi Dong" + cell.randomSuffix() + cell.randomSuffix();
		String email = generateTestEmail();
		lreg_fullname.setText(name);
		lreg_email.setText(email);
		lreg_c_email.setText(email);
		lreg_password.setText(generateTestPassword());
		lreg_c_password.setText(generateTestPassword());
	}

	/**
	 * Both username and email come from the trimmed confirm-email field, which the confirm rule
	 * has already matched to the e-mail field after trimming. The password is sent untrimmed.
	 * eName and cName both carry the full name.
	 */
	private HashMap buildRegistrationParams() {
		HashMap map = new HashMap<String, Object>();
		String email = lreg_c_email.getText().toString().trim();
		map.put("username", email);
		map.put("planType", "FREE");
		map.put("title", getSelectedValue(lreg_salutaion));
		map.put("password", lreg_password.getText().toString());
		map.put("eName", lreg_fullname.getText().toString());
		map.put("cName", lreg_fullname.getText().toString());
		// Gender is "M" only when the salutation equals "mr" in any case, otherwise "F". For
		// example "Mr" gives M, while "Ms" or an empty salutation gives F.
		map.put("gender", getSelectedValue(lreg_salutaion).equalsIgnoreCase("mr") ? "M" : "F");
		map.put("email", email);
		// The first agreement box sets the mailing-list choice as Y or N. Only the second box is
		// required.
		map.put("maillist", lreg_cc_agreement_1.isChecked() ? "Y" : "N");
		map.put("subtypeID", 1);
		map.put("preferred_language", getSelectedValue(lreg_prefer_lang));
		map.put("channel", "mobile");
		map.put("osType","android");
		// The language code is that of this activity.
		map.put("lang", LocaleUtils.getLanguageCode(this));
		return map;
	}
	
	/**
	 * Locks the form while the request runs. resetForm re-enables the same set of controls.
	 */
	protected void disableInputs()
	{
        lreg_cc_agreement_1.setEnabled(false);
        lreg_cc_agreement_2.setEnabled(false);
        lreg_email.setEnabled(false);
        lreg_password.setEnabled(false);
        lreg_c_email.setEnabled(false);
        lreg_c_password.setEnabled(false);
        lreg_fullname.setEnabled(false);
        lreg_salutaion_touch.setEnabled(false);
        left_side_button.setEnabled(false);
        right_side_button.setEnabled(false);	
	}

	/**
	 * Create the validation object and set up the input watchers and rules
	 */
	private void setupValidation()
	{
		// BASIC style shows each rule's error text on its field when validate() fails.
		validation = new AwesomeValidation(ValidationStyle.BASIC);
		
		// Any edit clears the field's error and restores the grey background. The invalid flags
		// are left as they are until the reset callbacks run.
		lreg_fullname.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count){
        		lreg_fullname.setError(null);
        		lreg_fullname.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.tag_label_tag_grey)); //Setup to the original state.
        }
        
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after){ }
            @Override
            public void afterTextChanged(Editable s) { }
        });
		
		lreg_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count){
            	lreg_email.setError(null);
            	lreg_email.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.tag_label_tag_grey)); //Setup to the original state.
        }
        
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after){ }
            @Override
            public void afterTextChanged(Editable s) { }
        });
		
		lreg_c_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count){
            	lreg_c_email.setError(null);
            	lreg_c_email.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.tag_label_tag_grey)); //Setup to the original state.
        }
        
        @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after){ }
            @Override
            public void afterTextChanged(Editable s) { }
        });
		
		lreg_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count){
            	lreg_password.setError(null);
            	lreg_password.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.tag_label_tag_grey)); //Setup to the original state.
        }
        
        @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after){ }
            @Override
            public void afterTextChanged(Editable s) { }
        });
		
		lreg_c_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,int count){
            	lreg_c_password.setError(null);
            	lreg_c_password.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.tag_label_tag_grey)); //Setup to the original state.
        }
        
           @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after){ }
            @Override
            public void afterTextChanged(Editable s) { }
        });
		
		// The pattern needs one or more characters, so an empty name fails. "John Smith" passes,
		// while "O'Neil" or "Anne-Marie" fails.
		validation.addValidation(this, R.id.lreg_fullname, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder v) {
                EditTextWithCustomError et = (EditTextWithCustomError) v.getView();
                return et.getText().toString().matches("[a-zA-Z ]+"); //Letters and spaces only
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder v) {
            	// As the first rule, a failing full name always takes focus and the later
            	// callbacks then leave focus alone.
            	fullNameInvalid = true;
            	lreg_fullname.requestFocus();
                lreg_fullname.setError(v.getErrMsg(),null);
                lreg_fullname.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.tag_label_tag_red));
        }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder v) {
                fullNameInvalid = false;
        }},  R.string.full_name_required);
		
		validation.addValidation(this,R.id.lreg_email, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder v) {
            	// Leading and trailing spaces are trimmed before the email pattern is checked, and
            	// buildRegistrationParams sends the trimmed text.
            	return Patterns.EMAIL_ADDRESS.matcher(((EditTextWithCustomError) v.getView()).getText().toString().trim()).matches();
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder v) {
            	if(fullNameInvalid==false) lreg_email.requestFocus(); //Transfer the focus 
            	emailInvalid = true;
                lreg_email.setError(v.getErrMsg(),null);
                lreg_email.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.tag_label_tag_red));
        }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder v) {
                emailInvalid = false;
        }},  R.string.email_required);
		
		validation.addValidation(this, R.id.lreg_c_email, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder v) {
                EditTextWithCustomError et = (EditTextWithCustomError) v.getView();
                if(et.getText().toString().isEmpty()) return false;
                if(et.getText().toString().trim().equals(lreg_email.getText().toString().trim())==false) return false;
                return true;
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder v) {
            	confirmEmailInvalid = true;
            	// Focus moves here only if neither of the earlier fields failed. This assumes the
            	// callbacks run in the order the rules were added.
            	if(emailInvalid==false && fullNameInvalid==false) lreg_c_email.requestFocus();
                lreg_c_email.setError(v.getErrMsg(),null);
                lreg_c_email.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.tag_label_tag_red));
        }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder v) {
                confirmEmailInvalid = false;
        }},  R.string.email_mismatch);
		
		validation.addValidation(this, R.id.lreg_password, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder v) {
            	// String.matches requires the whole password to fit Util.PASSWORD_REGEX, not just
            	// part of it.
            	return ((EditTextWithCustomError) v.getView()).getText().toString().matches(Util.PASSWORD_REGEX); 
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder v) {
            	passwordInvalid = true;
            	if(emailInvalid==false && confirmEmailInvalid==false && fullNameInvalid==false) lreg_password.requestFocus();
                lreg_password.setError(v.getErrMsg(),null);
                lreg_password.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.tag_label_tag_red));
        }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder v) {
                passwordInvalid = false;
        }},  R.string.invalid_password);
		
		validation.addValidation(this, R.id.lreg_c_password, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder v) {
                // Compared exactly, with no trimming, so a trailing space in either password field
                // makes them differ.
                EditTextWithCustomError et = (EditTextWithCustomError) v.getView();
                if(et.getText().toString().isEmpty()) return false;
                if(et.getText().toString().equals(lreg_password.getText().toString())==false) return false;
                return true;
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder v) {
            	confirmPasswordInvalid = true;
            	// Takes focus only when none of the four earlier fields failed, so focus lands on
            	// the earliest invalid field.
            	if(emailInvalid==false && confirmEmailInvalid==false && passwordInvalid==false && fullNameInvalid==false) lreg_c_password.requestFocus();
                lreg_c_password.setError(v.getErrMsg(),null);
                lreg_c_password.setBackgroundDrawable(ContextCompat.getDrawable(getApplicationContext(),R.drawable.tag_label_tag_red));
        }
        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder v) {
                confirmPasswordInvalid = false;
        }},  R.string.password_mismatch);
	}
	
	private void resetForm()
	{
		// Clears the validation errors. tapCount is set to 0 so the debug fill needs ten new taps.
		validation.clear(); 
    	tapCount=0;
    	lreg_cc_agreement_1.setChecked(false);
    	lreg_cc_agreement_2.setChecked(false);
    	// Setting text fires the text watchers, which clear each field's error and restore its
    	// grey background.
    	lreg_email.setText("");
    	lreg_password.setText("");
    	lreg_c_email.setText("");
    	lreg_c_password.setText("");
    	lreg_fullname.setText(""); 
    	lreg_salutaion.setText("");
    	// Re-enables the same controls that disableInputs turned off.
    	lreg_cc_agreement_1.setEnabled(true);
        lreg_cc_agreement_2.setEnabled(true);
        lreg_email.setEnabled(true);
        lreg_password.setEnabled(true);
        lreg_c_email.setEnabled(true);
        lreg_c_password.setEnabled(true);
        lreg_fullname.setEnabled(true);
        lreg_salutaion_touch.setEnabled(true);
        left_side_button.setEnabled(true);
        right_side_button.setEnabled(true);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Reads the title extra set by launch; see launch for what happens without extras.
		setupToolbarWithTitle(mtoolbar,this.getIntent().getExtras().getString("title"));
		// Must run before the button listeners are set, since submitRegistration uses the
		// validation object it creates.
		setupValidation();
		// The top title shows the profile label, while the toolbar shows the title passed in the
		// intent.
		setTitleText(title_top,R.string.paidmember_reg_label_profile);
		setupRightButton(right_side_button);
		setupLeftButton(left_side_button);
		// Each picker is driven by its touch area and writes the choice into the paired TextView.
		// getSelectedValue later reads those TextViews.
		setupOptionPicker(lreg_t_prefer_lang,lreg_prefer_lang,getLanguageOptions());
		setupOptionPicker(lreg_salutaion_touch,lreg_salutaion,getSalutationOptions());

		/*Submit registration*/
		right_side_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	submitRegistration();
        }
        });
		
		left_side_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Closes the screen without registering and without setting a result.
            	finish();
        }
        });

		/*Tap count*/
		title_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Counts every tap; fillDebugData itself checks for exactly ten.
				tapCount++;
				fillDebugData();
			}
		});

		analyticsHelper.trackScreen();

		// Sets the agreement text from the resource with links handled by cell.setLinkedText.
		cell.setLinkedText(this,tnc_agreement_content,R.string.freemember_reg_message_tncmess);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.login_reg_free;
	}

}
