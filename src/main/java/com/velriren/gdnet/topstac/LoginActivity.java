/*
 * Drives the member sign-in screen, offering email and password, Facebook and Apple routes that
 * end by finishing the screen with a result code for the caller. Two static starters open it for
 * result with request code 5002 and choose the layout through the layout_type extra. onCreate
 * wires validation, buttons and the Facebook callback. Email login calls the session API directly,
 * while Facebook and Apple logins chain through server lookups, a Graph profile fetch and child
 * screens whose results return to onActivityResult under 7788, 7789 and 7790. A login shows the
 * progress indicator when it starts, and the callback that ends the chain dismisses it.
 */
package com.velriren.gdnet.topstac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationHolder;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.basgeekball.awesomevalidation.utility.custom.CustomErrorReset;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidation;
import com.basgeekball.awesomevalidation.utility.custom.CustomValidationCallback;
import com.emperor.cinemas.R;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.gdstatic.fbObj;
import com.draribex.sdk.model.membership.appleLoginConfig;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.CmsAPIJ;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.core.UXUtil;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.topstac.base.RegistrationBas;
import com.velriren.gdnet.tstepsmodules.freemem.RegFreeApplyMem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class LoginActivity extends RegistrationBas {

    /**
     * For facebook login button support
     */
    private CallbackManager callbackManager;

    /**
     * Holds the email and password rules built in setupValidation; the login button sends a
     * request only when validate() passes.
     */
    private AwesomeValidation validator;

    @BindView(R.id.l_me_register)
    @Nullable
    TextView button_register;

    @BindView(R.id.title_top)
    TextView title_top;

    @BindView(R.id.close_window)
    @Nullable
    ImageView close_window;

    @BindView(R.id.lylib_login_proceed)
    Button b_login;

    @BindView(R.id.lylib_login_continue_purchase)
    @Nullable
    Button b_purchase;

    @BindView(R.id.lylib_login_input)
    EditText edlogin;

    @BindView(R.id.lylib_password)
    EditText edpass;

    @BindView(R.id.panel_base)
    RelativeLayout reveal_group;

    @BindView(R.id.lylib_fbtnc)
    @Nullable
    TextView lylib_fbtnc;

    @BindView(R.id.lylib_appletnc)
    @Nullable
    TextView lylib_appletnc;

    @BindView(R.id.lylib_button_forget_password)
    TextView forgot_password;

    @BindView(R.id.lreg_facebook_login_button)
    LoginButton mLogin_facebook;

    @BindView(R.id.lreg_facebook_customized_button)
    Button lreg_facebook_customized_button;

    @BindView(R.id.lreg_apple_customized_button)
    Button lreg_apple_customized_button;

    @BindView(R.id.layout_lreg_apple_customized_button)
    LinearLayout layout_lreg_apple_customized_button;

    @BindView(R.id.fl_apple_button)
    FrameLayout fl_apple_button;

    /**
     * Set by the email rule's failure callback and cleared by its reset, so the password callback
     * can tell whether the email field has already taken focus.
     */
    private Boolean emailInvalid = false;

    /**
     * Finishes with the custom result code 56 and an empty intent; only the continue-purchase
     * button leads here.
     */
    private void finishWithPurchaseResult() {
        setResult(56, new Intent());
        finish();
    }

    /**
     * Used by the close icon: the caller receives RESULT_CANCELED with an empty intent.
     */
    private void finishCancelled() {
        setResult(Activity.RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Opens the purchase variant. layout_type 2 makes getLayoutResId pick login_b, the title comes
     * from a string resource, and the result returns under request code 5002.
     */
    public static void startForPurchase(Activity activity) {
        Intent startIntent = new Intent(activity, LoginActivity.class);
        Bundle extras = new Bundle();
        extras.putString("title", activity.getString(R.string.member_login_label_purchase));
        extras.putInt("layout_type", 2);
        startIntent.putExtras(extras);
        activity.startActivityForResult(startIntent, 5002);
    }


    /**
     * Reached when the server has no member for the Facebook id. It fetches the Graph profile for
     * the logged-in token and merges it over the default session parameters plus fbid. It then
     * logs in with those parameters or, when isFacebookProfileComplete rejects them, sends the
     * user to free registration. The progress indicator shown by loginWithFacebook stays up until
     * one of these callbacks dismisses it.
     */
    private void registerWithFacebook(final LoginResult facebookLoginResult, final String fbid) {
        GraphRequest request = GraphRequest.newMeRequest(
                facebookLoginResult.getAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.i("LoginActivity", response.toString());
                        // Get facebook data from login
                        HashMap<String, String> params = UserSessionAPI.defaultParams();
                        HashMap<String, String> fbparams = UserSessionAPI.parseFacebookProfile(object);
                        // Profile values overwrite any default with the same key, and fbid is put
                        // last, so it is present whatever the profile held.
                        params.putAll(fbparams);
                        //need to add facebook id as well
                        params.put("fbid", fbid);
                        if (UserSessionAPI.isFacebookProfileComplete(params)) {
                            //send request to server for register and login
                            Appliance.getCinemaServer().getUserSessionApi().loginWithParams(params,
                                    new ObjectCallback<memberLogin>() {
                                        @Override
                                        public void onError(Throwable e, int requestCode) {
                                            dismissProgress();
                                            // Progress is dismissed before the error dialog, which
                                            // receives both the request code and the exception.
                                            showErrorDialog(requestCode, e);
                                        }
                                        @Override
                                        public void onSuccess(memberLogin o) {
                                            finishWithSuccess();
                                            dismissProgress();
                                        }

                                    });
                        } else {
                            // Confirming finishes this screen without calling setResult, so the
                            // caller sees the default RESULT_CANCELED while free registration
                            // opens on top.
                            showDialogWithCallback("Cannot register and login with this facebook account because the email or name did not provided. " +
                                            "Please register as free member.",
                                    new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            dismissProgress();
                                            finish();
                                            RegFreeApplyMem.launch(LoginActivity.this);
                                        }
                                    });
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Graph returns only the listed fields, so parseFacebookProfile has nothing else to read
        // from the response.
        parameters.putString("fields", "id, first_name, last_name, email, gender, birthday, location");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Sets RESULT_OK with an intent holding an empty bundle and finishes. Every successful login
     * path in this class ends here: email, Facebook alternate key, Facebook registration and
     * Apple.
     */
    private void finishWithSuccess() {
        Bundle param = new Bundle();
        Intent resultData = new Intent();
        resultData.putExtras(param);
        setResult(RESULT_OK, resultData);
        finish();
    }

    /**
     * The address is sent trimmed, as the email rule trims it for matching.
     */
    private void loginWithEmail(String email, String password) {

        // Shown before the asynchronous call; each callback dismisses it.
        showProgress();
        sessionApi.loginWithPassword(email, password,
                new ObjectCallback<memberLogin>() {
                    @Override
                    public void onError(Throwable e, int requestCode) {
                        dismissProgress();
                        // A 404 is shown with the same message the email rule uses. Any other code
                        // is shown raw, so a 500 displays as error500.
                        if (requestCode == 404) {
                            String strLoginMessage = getString(R.string.login_email_validation);
                            showMessageDialog(strLoginMessage);
                        } else {
                            showMessageDialog("error" + requestCode);
                        }
                    }

                    @Override
                    public void onSuccess(memberLogin user) {
                        //should be fine to accept user as logged in
                        dismissProgress();
                        finishWithSuccess();
                    }
                });
    }


    /**
     * Looks up the member by the Facebook user id used as an alternate key. A 404 means no member
     * is linked yet and hands over to registerWithFacebook without dismissing progress. Other
     * errors show the exception message and dismiss it.
     */
    private void loginWithFacebook(final LoginResult result) {
        result.getAccessToken().isExpired();
        result.getAccessToken().getToken();
        String fbId = result.getAccessToken().getUserId();

        Log.d("facebook", result.getRecentlyGrantedPermissions().toString());
        showProgress();
        Appliance.getCinemaServer().getUserSessionApi()
                .loginWithAltKey(fbId, new ObjectCallback<memberLogin>() {
                    @Override
                    public void onError(Throwable e, int requestCode) {
                        if (requestCode == 404) {
                            // Facebook user does not exist
                            //as user of the app.
                            registerWithFacebook(result, result.getAccessToken().getUserId());
                        } else {
                            showMessageDialog("facebook login error: " + e.getMessage());
                            dismissProgress();
                        }
                    }

                    @Override
                    public void onSuccess(memberLogin user) {
                        // Ok this fb account can be used for login
                        finishWithSuccess();
                        dismissProgress();

                    }
                });
    }

    /**
     * Sends the stored Apple id through sessionApi.loginWithFacebook. Any error, whatever its
     * code, opens the link-account screen instead of showing a message. The link result can then
     * lead back into this method.
     */
    private void loginWithApple(String appleId) {
        showProgress();
        sessionApi.loginWithFacebook(appleId,
                new ObjectCallback<memberLogin>() {
                    @Override
                    public void onError(Throwable e, int requestCode) {
                        // The link screen starts before progress is dismissed; its outcome arrives
                        // later in onActivityResult under 7789.
                        linkAppleAccount();
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(memberLogin user) {
                        finishWithSuccess();
                        dismissProgress();
                    }


                });
    }


    @Override
    protected int getLayoutResId() {
        // Needs the activity to be started with extras, which both start helpers supply. Type 1
        // from startMemberLogin gives login_a; any other value, such as the 2 from
        // startForPurchase, gives login_b.
        Bundle bundle = getIntent().getExtras();
        int layoutType = bundle.getInt("layout_type");

        return layoutType == 1 ? R.layout.login_a : R.layout.login_b;
    }

    /**
     * Opens the plain member login: layout_type 1 selects login_a, and the title extra is the
     * literal MEMBER LOGIN.
     */
    public static void startMemberLogin(Activity activity) {
        Intent startIntent = new Intent(activity, LoginActivity.class);
        Bundle extras = new Bundle();
        extras.putString("title", "MEMBER LOGIN");
        extras.putInt("layout_type", 1);
        startIntent.putExtras(extras);
        activity.startActivityForResult(startIntent, 5002);
    }

    /**
     * Assigned in onCreate from the cinema server; used only to ask whether Facebook login is
     * enabled before the SDK button is triggered.
     */
    private CmsAPIJ cmsApi;


    /**
     * Adds two custom rules, email first and then password. The focus handling in their failure
     * callbacks depends on that order.
     */
    private void setupValidation() {
        validator = new AwesomeValidation(ValidationStyle.BASIC);
        validator.addValidation(this, R.id.lylib_login_input, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder validationHolder) {
                // Tests the trimmed text, matching the trim applied before loginWithEmail, so
                // leading or trailing spaces do not fail the rule.
                String eAddress = ((EditText) validationHolder.getView()).getText().toString().trim();
                return Patterns.EMAIL_ADDRESS.matcher(eAddress).matches();
            }

        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder validationHolder) {
                // Marks the email as failed so the password callback leaves focus here.
                emailInvalid = true;
                edlogin.requestFocus();
                edlogin.setError(validationHolder.getErrMsg(), null);
            }

        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
                emailInvalid = false;
            }
        }, R.string.login_email_validation);

        validator.addValidation(this, R.id.lylib_password, new CustomValidation() {
            @Override
            public boolean compare(ValidationHolder validationHolder) {
                // Requires at least one digit, and the whole value must be eight or more
                // characters drawn from letters, digits and the listed symbols. For example,
                // abc12345 passes, abcdefgh fails for lacking a digit, and abc 12345 fails because
                // a space is not in the set. The password is tested untrimmed.
                String regex = "^(?=.*?\\d)(?=.*?)(?=[a-zA-Z\\d\\~\\!\\@\\#\\$\\%\\^\\&\\*\\(\\)\\_\\+\\`\\-\\=\\{\\}\\[\\]\\;\\:\\|\\<\\>\\,\\.\\?]{8,}$).*$";
                String pass = ((EditText) validationHolder.getView()).getText().toString();
                return pass.matches(regex);
            }
        }, new CustomValidationCallback() {
            @Override
            public void execute(ValidationHolder validationHolder) {
                // Takes focus only when the email rule passed, so when both fields are invalid the
                // cursor stays on the email field while both still show errors.
                if (!emailInvalid) {
                    edpass.requestFocus();
                }
                edpass.setError(validationHolder.getErrMsg(), null);
            }

        }, new CustomErrorReset() {
            @Override
            public void reset(ValidationHolder validationHolder) {
            }
        }, R.string.login_email_validation);

    }

    /**
     * Hands registration back to the caller with result code 59 rather than starting it here.
     */
    private void openRegistration() {

        setResult(59, new Intent());
        finish();

    }

    /**
     * Request 7789; its result chooses between PIN verification for an existing email and a direct
     * retry of loginWithApple.
     */
    private void linkAppleAccount() {
        Intent appleIntent = new Intent(this, AppleLinkAccountActivity.class);
        startActivityForResult(appleIntent, 7789);
    }

    /**
     * Request 7788; a success_login extra of true triggers loginWithApple with the id held by the
     * session API.
     */
    private void startAppleLogin() {
        Intent appleIntent = new Intent(this, AppleLoginActivity.class);
        startActivityForResult(appleIntent, 7788);
    }

    /**
     * Passes the existing email on as EXISTING_EMAIL; request 7790 reports back through a proceed
     * flag.
     */
    private void verifyApplePin(String email) {
        Intent appleVerifyPin = new Intent(this, AppleVerifyPin.class);
        appleVerifyPin.putExtra("EXISTING_EMAIL", email);
        startActivityForResult(appleVerifyPin, 7790);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The forgot-password result, request 3452, is skipped entirely.
        if (requestCode != 3452) { //Forgot password RS
            // Facebook results go to the callback manager, which drives the FacebookCallback
            // registered in onCreate, and processing stops there.
            if (FacebookSdk.isFacebookRequestCode(requestCode)) {
                // ready to hand over to facebook activity results
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                    return;
                }
            }
            if (requestCode == 7788) {
                //AppleLogin7788
                Log.i("AppleLogin7788 : ", "7788");
                // A missing intent or an absent extra counts as failure and leaves the screen as
                // it is.
                if (data != null && data.getBooleanExtra("success_login",
                        false)) {
                    loginWithApple(sessionApi.getAppleId());
                }
            } else if (requestCode == 7789) {
                //AppleLinkAccount7789
                Log.i("AppleLinkAccount7789: ", "7789");
                if (data != null) {
                    // A null extra becomes an empty string so isEmpty can be called. An existing
                    // email takes priority over NEW_EMAIL when both are set.
                    String existing_email = data.getStringExtra("EXISTING_EMAIL") != null ? data.getStringExtra("EXISTING_EMAIL") : "";
                    boolean new_email = data.getBooleanExtra("NEW_EMAIL", false);
                    if (!existing_email.isEmpty()) {
                        verifyApplePin(existing_email);
                    } else if (new_email) {
                        //NewEmail And Proceed login
                        loginWithApple(sessionApi.getAppleId());
                    }
                }
            } else if (requestCode == 7790) {
                Log.i("AppleVerifyPin7789: ", "7789");
                // Only an explicit proceed of true retries the Apple login; anything else leaves
                // the screen open.
                if (data != null && data.getBooleanExtra("proceed", false)) {
                    //Proceed login
                    loginWithApple(sessionApi.getAppleId());
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
        setupValidation();
        // On error nothing changes. An enabled config only makes the Apple button and its terms
        // visible; a disabled one does not hide them.
        sessionApi.fetchAppleLoginConfig(new ObjectCallback<appleLoginConfig>() {
            @Override
            public void onError(Throwable e, int requestCode) {
            }

            @Override
            public void onSuccess(appleLoginConfig appleLoginConfig) {
                if (appleLoginConfig.enabled) {
                    //Show Apple Button For Customized
                    fl_apple_button.setVisibility(View.VISIBLE);

                    if (lylib_appletnc != null) {
                        lylib_appletnc.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Created before the Facebook button registers its callback below; onActivityResult also
        // routes Facebook results through it.
        callbackManager = CallbackManager.Factory.create();

        edpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edpass.requestFocus();
            }
        });

        forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginPasswordRs.startForForgotPassword(LoginActivity.this);
            }
        });
        cell.styleLink(forgot_password);

        // The Facebook terms are set up unconditionally, while the Apple terms view is checked for
        // null first.
        cell.setupFacebookTerms(this, lylib_fbtnc);

        if (lylib_appletnc != null) {
            cell.setupAppleTerms(this, lylib_appletnc);
        }

        edlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edlogin.requestFocus();
            }
        });

        b_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UXUtil.hideKeyboard(v);

                // The email is trimmed and the password is not, matching what each rule tests.
                String login_email = edlogin.getText().toString().trim();
                String login_password = edpass.getText().toString();

                // A failing rule shows its error on the field and blocks the request.
                if (validator.validate()) {
                    loginWithEmail(login_email, login_password);
                }

            }
        });


        // The register link, purchase button and close icon are optional bindings, null when the
        // chosen layout lacks them.
        if (button_register != null) {
            button_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRegistration();
                }
            });
        }

        if (button_register != null) {
            String raw = button_register.getText().toString();
            String processed = cell.formatLabel(raw, getApplication());
            button_register.setText(processed);
        }

        if (b_purchase != null) {
            b_purchase.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishWithPurchaseResult();
                }
            });
        }

        if (close_window != null) {
            close_window.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishCancelled();
                }
            });
        }

        // Must be set before the custom Facebook button can be tapped, as its handler uses it.
        cmsApi = Appliance.getCinemaServer().getCmsApiJ();


        lreg_facebook_customized_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap asks the CMS whether Facebook login is enabled; an error is ignored, so
                // the tap then has no effect.
                cmsApi.getFacebookStatus(new ObjectCallback<fbObj>() {
                    @Override
                    public void onError(Throwable throwable, int i) {

                    }

                    @Override
                    public void onSuccess(fbObj fbObj) {
                        // enabled arrives as a string, and only a case-insensitive true counts.
                        // The custom button then clicks the Facebook LoginButton, which starts the
                        // SDK login handled by the callback below.
                        if (fbObj.enabled.equalsIgnoreCase("true")) {
                            mLogin_facebook.performClick();
                        } else {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            //Yes button clicked
                                            Intent fpRs = new Intent(LoginActivity.this, LoginPasswordRs.class);
                                            Bundle chartBundle = new Bundle();
                                            chartBundle.putString("title", getString(R.string.application_name));
                                            fpRs.putExtras(chartBundle);
                                            startActivityForResult(fpRs, 5002);

                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            //No button clicked
                                            break;
                                    }
                                }
                            };
                            // Language index 0 selects the English CMS text and buttons; any other
                            // index selects the Chinese ones.
                            String currentLanguage = LocaleUtils.getLanguageIndex(LoginActivity.this) == 0 ? "eng" : "chi";
                            //Show Custom Dialog with Customize text and Two Buttons
                            String txt = "";
                            String ttlxt = "";
                            String confirmtxt = "";
                            String canceltxt = "";
                            if (currentLanguage.equalsIgnoreCase("eng")) {
                                txt = fbObj.messageEn;
                                ttlxt = fbObj.titleEn;
                                confirmtxt = "Confirm";
                                canceltxt = "Cancel";
                            } else {
                                txt = fbObj.messageZh;
                                ttlxt = fbObj.titleZh;
                                confirmtxt = "確認";
                                canceltxt = "取消";
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                            // The title is wrapped in bold tags, and both title and message are
                            // parsed as HTML, so markup in the CMS text is rendered.
                            String ttlbold = "<b>" + ttlxt + "</b>";
                            builder.setTitle(Html.fromHtml(ttlbold));
                            builder.setMessage(Html.fromHtml(txt)).setPositiveButton(confirmtxt, dialogClickListener)
                                    .setNegativeButton(canceltxt, dialogClickListener).show();

                        }
                    }
                });
            }
        });

        /**
         * Read permissions: email, public_profile
         */
        List<String> permissionNeeds = Arrays.asList("email", "public_profile");
        // These read permissions apply to the SDK login started by performClick above.
        mLogin_facebook.setReadPermissions(permissionNeeds);
        if (callbackManager != null) {
            // Success passes the result to loginWithFacebook, and a cancel only logs, leaving the
            // screen open. Errors show a message; progress has not yet been shown at this point.
            mLogin_facebook.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onError(FacebookException exception) {
                    showMessageDialog("facebook authentication:" + exception.getMessage());
                }

                @Override
                public void onCancel() {
                    Log.d(TAG, "on action cancel");
                }

                @Override
                public void onSuccess(LoginResult loginResult) {
                    loginWithFacebook(loginResult);
                }
            });
        }
        onViewsReady();

        /**
         * Ready Apple login Button.
         */
        lreg_apple_customized_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("Apple ONCLICK : ", "true");
                // Progress is not shown here; loginWithApple shows it once the Apple screen
                // reports success.
                startAppleLogin();
            }
        });
    }

    private void onViewsReady() {
    }

}
