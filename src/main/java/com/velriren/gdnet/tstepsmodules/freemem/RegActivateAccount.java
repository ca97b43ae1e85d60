/*
 * Screen that asks for the e-mail an account was registered with and sends it with
 * sessionApi.requestByEmail. Nothing is sent unless the field passes its pattern rule. Success
 * opens RegFreeComplete, and failure shows the error dialog with the server's response code.
 */
package com.velriren.gdnet.tstepsmodules.freemem;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.emperor.cinemas.R;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.topstac.base.RegistrationBas;

/* ********************************************
 * Activity to activate free account
 */
public class RegActivateAccount extends RegistrationBas
{
	/**
	 * Built in onCreate with one rule, for lylib_login_input. It is checked on each tap of the
	 * proceed button.
	 */
	AwesomeValidation validation;
	
	@BindView(R.id.toolbar) Toolbar mtoolbar;
	@BindView(R.id.title_top) TextView title_top;
	
	@BindView(R.id.lylib_login_input) TextView lylib_login_input;
	@BindView(R.id.lylib_login_proceed) Button lylib_login_proceed;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		// title_top and mtoolbar are used on the next lines, so they must already be bound when
		// super.onCreate returns.
		super.onCreate(savedInstanceState);
		setupTitleView(title_top);
		setupToolbar(mtoolbar);

		validation = new AwesomeValidation(ValidationStyle.BASIC);
		// The input must be non-empty: the user name, which is the e-mail address the account was
		// registered with (letters, digits, whitespace and @ . _ + -).
		validation.addValidation(this, R.id.lylib_login_input, "[0-9a-zA-Z\\s@._+-]+",R.string.freemember_reg_label_manda);

		lylib_login_proceed.setText(R.string.party_main_label_send);
		lylib_login_proceed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sent exactly as typed, untrimmed, so leading or trailing spaces pass the pattern
				// and reach the request.
				final String username = lylib_login_input.getText().toString();
				// With BASIC style a failed rule shows the R.string.freemember_reg_label_manda
				// text on the field and no request is made.
				if (validation.validate()) {
					sessionApi.requestByEmail(username, new ObjectCallback<Void>() {
						@Override
						public void onError(Throwable error, int responseCode) {
							// Only the dialog is shown; the input keeps its text so the user can
							// retry.
							showErrorDialog(responseCode, error);
						}

						@Override
						public void onSuccess(Void object) {
							openCompleteScreen();
						}
					});
				}
			}
		});

		analyticsHelper.trackScreen();
	}

	/**
	 * Opens this screen with a localized title under the extra key "title". It uses startActivity,
	 * so no result comes back to the caller.
	 */
	public static void launch(Activity activity)
	{
		activity.startActivity(new Intent(activity, RegActivateAccount.class)
				.putExtra("title", activity.getString(R.string.reg_activate)));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.login_reg_activate_act;
	}

	/**
	 * The same complete screen that the free registration flow opens on success.
	 */
	private void openCompleteScreen()
	{
		RegFreeComplete.start(this);
	}
}
