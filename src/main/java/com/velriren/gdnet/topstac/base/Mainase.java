/*
 * Serves as the abstract base activity for the ticketing screens. It applies the app locale in
 * attachBaseContext. In onCreate it then inflates the subclass layout from getLayoutResId(), binds
 * views with ButterKnife, and takes the session and ticketing APIs from Appliance. Subclasses use
 * the protected helpers for modal dialogs, a single progress dialog, picker and horizontal list
 * setup, and font and line-spacing styling. Most dialogs are built non-cancelable, so they close
 * only through their buttons.
 */
package com.velriren.gdnet.topstac.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.hkm.advancedtoolbar.V5.BeastBar;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.flows.animators.FadeInItemAnimator;
import com.velriren.gdnet.topstac.InitialPage;

public abstract class Mainase extends AppCompatActivity implements DiscreteScrollView.OnItemChangedListener {

  /**
   * Shared listener whose onButtonPress() finishes this activity for any code and always returns false.
   */
  protected BeastBar.onButtonPressListener buttonPressListener =
      new BeastBar.onButtonPressListener() {
        @Override public boolean onButtonPress(int code) {
          finish();
          return false;
        }

        @Override public void onButtonRelease() {

        }
      };
  /**
   * Both APIs are assigned in onCreate and are null before it.
   */
  protected UserSessionAPI sessionApi;
  protected MovieTicketingAPI ticketingApi;
  /**
   * Holds the dialog most recently shown by showProgress(); dismissProgress() closes only this
   * one.
   */
  private MaterialDialog progressDialog;

  /**
   * For a throwable with message "timeout" and code 504, this gives "timeout : 504". A null
   * message yields "null : 504".
   */
  private String buildErrorMessage(int errorCode, Throwable throwable) {
    return throwable.getMessage() + " : " + errorCode;
  }

  @Override protected void attachBaseContext(Context newBase) {
    // The locale is applied to the incoming context, applied again when attaching, and the first
    // result's configuration is also set as an override.
    Context context = LocaleUtils.applyLocale(newBase);
    super.attachBaseContext(LocaleUtils.applyLocale(context));
    applyOverrideConfiguration(context.getResources().getConfiguration());
  }

  protected void applyLineSpacing(TextView textView) {
    // Adds 2.0 pixels of extra spacing and multiplies line height by 1.6.
    textView.setLineSpacing(2.0F, 1.6F);
  }

  protected void applyTypeface(TextView fretTextView) {
    // Loads the typeface from assets on every call.
    fretTextView.setTypeface(Typeface.createFromAsset(getAssets(),
        "fonts/AGaramondPro-Bold.otf"));
  }

  protected void showErrorDialog(int code, Throwable throwable) {

    // Only the throwable's message is shown; the code parameter does not appear in the dialog.
    if (getFragmentManager() == null) {
      return;
    }

    new MaterialDialog.Builder(this).content(throwable.getMessage())
        .positiveText(R.string.okay_now)
        .cancelable(false)
        .show();
  }

  protected final void showMessageDialog(String message) {
    new MaterialDialog.Builder(this).content(message).positiveText(R.string.okay_now).cancelable(false).show();
  }


  protected void showDialog(String title, String message,
      @Nullable MaterialDialog.SingleButtonCallback agreeDownload) {
    if (getFragmentManager() == null) {
      return;
    }
    // With a callback, tapping OK runs it; without one, the dialog has an OK button with no action
    // attached.
    if (agreeDownload != null) {
      new MaterialDialog.Builder(this).title(title)
          .content(message)
          .positiveText(R.string.okay_now)
          .onPositive(agreeDownload)
          .cancelable(false)
          .show();

    } else {
      new MaterialDialog.Builder(this).title(title)
          .content(message)
          .positiveText(R.string.okay_now)
          .cancelable(false)
          .show();
    }
  }

  protected final void showDialogWithCallback(String rejectmessage,
      MaterialDialog.SingleButtonCallback exitDialogActions) {
    // Non-cancelable with a positive button only, so the callback path is the one way out.
    new MaterialDialog.Builder(this).cancelable(false)
        .content(rejectmessage)
        .onPositive(exitDialogActions)
        .positiveColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimaryGrand))
        .positiveText(getString(R.string.freemember_reg_bth_continue))
        .show();
  }

  protected final void showErrorDialogAndFinish(int code, Throwable throwable) {
    // Shows the message with its code appended; tapping continue finishes the activity.
    new MaterialDialog.Builder(this).cancelable(false)
        .content(buildErrorMessage(code, throwable))
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            finish();
          }
        })
        .positiveColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimaryGrand))
        .positiveText(getString(R.string.freemember_reg_bth_continue))
        .show();
  }

  protected final void showErrorDialogAndRetry(Throwable throwable) {
    new MaterialDialog.Builder(this).cancelable(false)
        .content(throwable.getMessage())
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
            // The progress dialog stays up during the profile refresh. On error it is only hidden,
            // and the user stays on this screen.
            showProgress();
            Appliance.getCinemaServer().getUserSessionApi().refreshMemberProfile(new ObjectCallback<member>() {
              @Override
              public void onError(Throwable error, int errorCode) {
                dismissProgress();
              }

              @Override public void onSuccess(member member) {
                dismissProgress();
                Intent intent = new Intent(Mainase.this, InitialPage.class);
                intent.putExtra("OPEN_CARD", true);
                // NEW_TASK together with CLEAR_TASK removes the existing back stack, so
                // InitialPage starts as the root of a fresh task, with OPEN_CARD set to true.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
              }
            });
          }
        })
        .positiveColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimaryGrand))
        .positiveText(getString(R.string.freemember_reg_bth_continue))
        .show();
  }

  protected final void showExitDialog() {
    // Yes finishes the activity; No only dismisses the dialog and stays on the page.
    new MaterialDialog.Builder(this).cancelable(false)
        .content("Do you want to exit from the payment?")
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            finish();
          }
        })
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
            dialog.dismiss();
          }
        })
        .positiveColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimaryGrand))
        .positiveText(getString(R.string.force_upgrade_btn_yes))
        .negativeText("No")
        .show();
  }

  protected void applyLocaleTypeface(TextView textView) {
    // Language index 0 selects the Akkurat font; any other index selects the DFLiHeiHK font.
    textView.setTypeface(
        LocaleUtils.getLanguageIndex(getApplication()) == 0 ?
            Typeface.createFromAsset(getAssets(), "fonts/AkkuratStd-Light.otf")
            :
            Typeface.createFromAsset(getAssets(), "fonts/DFLiHeiHK-W3.otf")
    );
  }

  /**
   * Never returns null. When the intent has no extras, a new empty Bundle is returned, and writes
   * to it do not reach the intent.
   */
  protected Bundle getExtrasBundle() {
    Bundle target = getIntent().getExtras();
    if (target == null) {
      target = new Bundle();
    }
    return target;
  }

  protected void dismissProgress() {
    // Does nothing once the fragment manager is gone or destroyed.
    if (!isFragmentManagerAlive()) {
      return;
    }
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
  }

  protected void setupPicker(DiscreteScrollView recycler) {
    // Horizontal scrolling, this activity as the item-change listener (a no-op unless a subclass
    // overrides it), and a 209 ms item transition. Items scale between 0.9 off-center and 1.0 when
    // centered.
    recycler.setOrientation(DSVOrientation.HORIZONTAL);
    recycler.addOnItemChangedListener(this);
    recycler.setItemTransitionTimeMillis(209);
    recycler.setItemTransformer(new ScaleTransformer.Builder().setMinScale(0.9F).setMaxScale(1.0f).build());
  }

  protected void setupRecycler(RecyclerView recyclerView, RecyclerView.RecycledViewPool shared,
      RecyclerView.Adapter adapter) {

    // Sets up a horizontal LinearLayoutManager, a fixed-size hint, a fade-in item animator, and
    // makes the list visible.
    recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(adapter);
    recyclerView.setHasFixedSize(true);
    recyclerView.setItemAnimator(new FadeInItemAnimator());
    recyclerView.setVisibility(View.VISIBLE);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before ButterKnife.bind so the views exist; subclass fields are
    // usable once super.onCreate returns.
    setContentView(getLayoutResId());
    ButterKnife.bind(this);
    this.sessionApi = Appliance.getCinemaServer().getUserSessionApi();
    this.ticketingApi = Appliance.getCinemaServer().getMovieTicketingApi();
  }

  /**
   * Supplies the layout that onCreate inflates for the subclass.
   */
  protected abstract int getLayoutResId();

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Calls noop() on the ticketing API when the activity is destroyed.
    ticketingApi.noop();
  }

  @Override protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
  }

  @Override
  public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {

  }

  @Override protected void onStart() {
    super.onStart();
  }

  protected final boolean isFragmentManagerAlive() {
    // True only if the platform fragment manager exists and is not destroyed.
    return getFragmentManager() != null && !getFragmentManager().isDestroyed();
  }

  @Override public void onPointerCaptureChanged(boolean hasCapture) {

  }


  protected void showProgress() {
    if (!isFragmentManagerAlive()) {
      return;
    }

    // Indeterminate, non-cancelable progress; it stays until dismissProgress() is called.
    progressDialog =
        new MaterialDialog.Builder(this).content("please wait").progress(true, 0).cancelable(false).show();
  }

  protected final void showThankYouDialog(MaterialDialog.SingleButtonCallback okCallback) {
    // Shows the thank-you text; tapping continue runs okCallback.
    new MaterialDialog.Builder(this).cancelable(false)
        .content(getString(R.string.party_main_message_thankyou))
        .onPositive(okCallback)
        .positiveColor(ContextCompat.getColor(getBaseContext(), R.color.colorPrimaryGrand))
        .positiveText(getString(R.string.freemember_reg_bth_continue))
        .show();
  }

  protected void setTitleFromIntent(TextView titleView) {
    applyTypeface(titleView);
    // Requires intent extras holding a "title" string; the title also gets the Garamond typeface.
    titleView.setText(getIntent().getExtras().getString("title"));
  }

}
