/*
 * Runs the startup chain before handing off to InitialPage. onCreate takes the session and
 * ticketing APIs from Appliance.getCinemaServer() and starts auto-login. Whether auto-login
 * succeeds or fails, the app version is checked next, which can block the app, force an upgrade,
 * offer one or continue. Continuing routes a logged-in user straight on and first logs a guest in
 * otherwise. Both paths then ask for a startup ad: if there is one, a photo screen is shown for a
 * result, and with no ad, or once that screen returns, routeDeepLink syncs the cinema cache and
 * launches InitialPage in a fresh task.
 */
package com.velriren.gdnet.topstac;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.model.gdboxoffice.cinemaDetail;
import com.draribex.sdk.model.membership.memberLogin;
import com.draribex.sdk.storage.control.MovieTicketingAPI;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.CheckVersion;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.dialogs.PromotionNewsPhoto;

import java.util.List;

public class SetupDash extends AppCompatActivity {
  /**
   * Both API fields are assigned in onCreate before the chain starts, and every callback below
   * depends on them.
   */
  private MovieTicketingAPI ticketingApi;
  private UserSessionAPI sessionApi;
  /**
   * Holds the most recently shown dialog; each show method overwrites it.
   */
  private MaterialDialog dialog;

  /**
   * Hands the URL to whatever activity handles ACTION_VIEW for it; startActivity throws
   * ActivityNotFoundException if nothing does.
   */
  private void openUrl(String url) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse(url));
    startActivity(intent);
  }

  private void onSessionReady() {
    loadStartupImage();
  }

  /**
   * CLEAR_TASK together with NEW_TASK empties the task, so the restarted SetupDash becomes its
   * only activity; the calling activity is then finished.
   */
  public static void restart(Activity act) {
    Intent intent = new Intent(act, SetupDash.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    act.startActivity(intent);
    act.finish();
  }

  /**
   * The auto-login result is ignored. A failure still reaches the version check and is later
   * handled by guest login, because isLoggedIn will then be false.
   */
  private void initSession() {
    sessionApi.autoLogin(new ObjectCallback<memberLogin>() {
      @Override public void onSuccess(memberLogin loginResult) {
        checkVersion();
      }

      @Override public void onError(Throwable throwable, int errorCode) {
        checkVersion();
      }
    });
  }

  private void checkVersion() {
    // The string passed to onError is handed to the forced-upgrade dialog as the URL that its Yes
    // button opens.
    sessionApi.checkAppVersion(6494, new CheckVersion() {
      @Override public void onUpToDate() {
        resetLocaleAndRoute();
      }

      @Override public void onError(String s) {
        showForceUpgradeDialog(s);
      }

      @Override public void onResponseCode(final int respCode) {
        // Only 403 blocks the app; any other response code continues as if the app were up to
        // date.
        if (respCode == 403) {
          showBlockedDialog();
        } else {
          resetLocaleAndRoute();
        }
      }

      @Override public void onUpdateAvailable(String url) {
        showOptionalUpgradeDialog(url);
      }
    });
  }

  private void checkLocaleAndRoute() {
    PreferenceManager.getDefaultSharedPreferences(this).getBoolean("SH_ORDER_SWITCH", false);
    if (sessionApi.isLoggedIn()) {
      onSessionReady();
    } else {
      guestLogin();
    }
  }

  /**
   * The dialog cannot be cancelled, and its single button finishes the activity.
   */
  private void showBlockedDialog() {
    final SetupDash self = SetupDash.this;
    dialog = new MaterialDialog.Builder(SetupDash.this)
        .content(getString(R.string.api_blocked_message))
        .title(getString(R.string.api_blocked_title))
        .cancelable(false)
        .positiveText(getString(R.string.api_blocked_confirm))
        .positiveColorRes(R.color.colorPrimaryGrand)
        .onPositive((dialog, which) -> self.onBlockedDismiss(dialog, which))
        .show();
  }

  /**
   * Because autoDismiss is off, pressing Yes opens the URL and the dialog stays up, so returning
   * from the browser shows it again. No finishes the activity.
   */
  private void showForceUpgradeDialog(String updateUrl) {
    final SetupDash k = this;
    dialog = new MaterialDialog.Builder(SetupDash.this)
        .content(getString(R.string.force_upgrade_msg_true))
        .cancelable(false)
        .autoDismiss(false)
        .positiveText(getString(R.string.party_main_label_yes))
        .negativeText(getString(R.string.party_main_label_no))
        .positiveColorRes(R.color.colorPrimaryGrand)
        .negativeColorRes(R.color.colorPrimaryGrand)
        .onPositive((dialog, which) -> k.onForceUpgradeConfirm(updateUrl, dialog, which))
        .onNegative((dialog, which) -> k.onForceUpgradeCancel(dialog, which))
        .show();
  }

  /**
   * On error this calls itself again, so startup waits until a guest login succeeds. On success it
   * goes to the same next step as onSessionReady.
   */
  private void guestLogin() {
    sessionApi.loginAsGuest(new ObjectCallback<memberLogin>() {
      @Override public void onSuccess(memberLogin loginResult) {
        Log.d("ee", "guest_init complete");
        loadStartupImage();
      }

      @Override public void onError(Throwable throwable, int errorCode) {
        Log.d("ee", throwable.getMessage() + " try again.. guest_init");
        guestLogin();
      }
    });
  }

  private void onBlockedDismiss(final MaterialDialog dialog, final DialogAction which) {
    finish();
  }

  private void onForceUpgradeConfirm(String url, final MaterialDialog dialog, final DialogAction which) {
    openUrl(url);
  }

  private void onForceUpgradeCancel(final MaterialDialog dialog, final DialogAction which) {
    finish();
  }

  private void onOptionalUpgradeConfirm(String url, final MaterialDialog dialog, final DialogAction which) {
    openUrl(url);
  }

  /**
   * Declining the optional upgrade continues startup as if the version were current.
   */
  private void onOptionalUpgradeCancel(final MaterialDialog dialog, final DialogAction which) {
    resetLocaleAndRoute();
  }

  /**
   * The cinema cache is synced before any launch; on error routeDeepLink calls itself again.
   * Extras take priority over the data URI, so an intent that has both is routed by its extras
   * alone.
   */
  private void routeDeepLink() {
    ticketingApi.syncCinemaCache(new ObjectCallback<List<cinemaDetail>>() {
      @Override public void onSuccess(List<cinemaDetail> cinemaDetails) {
        if (getIntent().getExtras() != null) {
          Log.i("deepLink getExtras|||", "ACTION_VIEW");
          // For example, a "redirect" extra holding a link becomes the data URI of a VIEW intent
          // to InitialPage. Extras without that key get a plain launch.
          if (getIntent().getExtras().containsKey("redirect")) {
            Bundle extras = new Bundle();
            extras.putString("redirect", getIntent().getExtras().getString("redirect"));

            Intent home_intent = new Intent(SetupDash.this, InitialPage.class);
            home_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            home_intent.setData(Uri.parse(extras.getString("redirect")));
            home_intent.setAction(Intent.ACTION_VIEW);
            startActivity(home_intent);
          } else {
            Intent intent = new Intent(SetupDash.this, InitialPage.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
          }
        } else if (getIntent().getData() != null) {
          Uri intent_data = getIntent().getData();

          String deeplink_type = "";
          String deeplink_value = "";

          Log.i("deepLink getData|||", "ACTION_VIEW");

          // For a URI whose host is movie and whose last segment is 123, the type is movie and the
          // value is 123; both are only logged.
          if (intent_data != null) {
            deeplink_type = intent_data.getHost();
            if (deeplink_type != null) {
              deeplink_value = intent_data.getLastPathSegment();
            }
          }

          Log.i("deepLinkType|||", String.valueOf(deeplink_type));
          Log.i("deepLinkValue|||", String.valueOf(deeplink_value));
          // The link is passed on as the data URI of a VIEW intent to InitialPage, as the
          // "redirect" extra is.
          Intent home_intent = new Intent(SetupDash.this, InitialPage.class);
          home_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          home_intent.setData(intent_data);
          home_intent.setAction(Intent.ACTION_VIEW);
          startActivity(home_intent);
        } else {
          Log.i("nullllllll|||", "ACTION_VIEW");
          Intent intent = new Intent(SetupDash.this, InitialPage.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          startActivity(intent);
        }

        // Clearing the extras, action and data after the launch means a later call routes as a
        // plain launch instead of repeating the link.
        getIntent().replaceExtras(new Bundle());
        getIntent().setAction("");
        getIntent().setData(null);
      }

      @Override public void onError(Throwable throwable, int errorCode) {
        routeDeepLink();
      }
    });
  }

  /**
   * A null URL or an error goes straight to routing; otherwise routing waits for the photo
   * screen's result in onActivityResult.
   */
  private void loadStartupImage() {
    ticketingApi.showNextAd(new ObjectCallback<String>() {
      @Override public void onSuccess(String url) {
        if (url == null) {
          routeDeepLink();
        } else {
          PromotionNewsPhoto.startForResult(SetupDash.this, url);
        }
      }

      @Override public void onError(Throwable throwable, int errorCode) {
        routeDeepLink();
      }
    });
  }

  /**
   * The base context is passed through LocaleUtils.applyLocale, and that result once more, before
   * it is attached. The locale's configuration is then applied as an override, which must happen
   * before the activity's resources are first used.
   */
  @Override protected void attachBaseContext(Context base) {
    Context newBase = LocaleUtils.applyLocale(base);
    super.attachBaseContext(LocaleUtils.applyLocale(newBase));
    applyOverrideConfiguration(newBase.getResources().getConfiguration());
  }

  private void resetLocaleAndRoute() {
    // A pending locale reset is only cleared here; routing continues either way.
    if (LocaleUtils.isResetPending(getApplicationContext())) {
      LocaleUtils.setResetPending(getApplicationContext(), false);
    }
    checkLocaleAndRoute();
  }

  /**
   * Yes opens the URL, and No continues startup through onOptionalUpgradeCancel.
   */
  private void showOptionalUpgradeDialog(final String update_url) {
    final SetupDash self = SetupDash.this;
    dialog = new MaterialDialog.Builder(SetupDash.this)
        .content(getString(R.string.force_upgrade_msg_optional))
        .cancelable(false)
        .positiveColorRes(R.color.colorPrimaryGrand)
        .positiveText(getString(R.string.party_main_label_yes))
        .negativeColorRes(R.color.colorPrimaryGrand)
        .negativeText(getString(R.string.party_main_label_no))
        .onPositive((dialog, which) -> self.onOptionalUpgradeConfirm(update_url, dialog, which))
        .onNegative((dialog, which) -> self.onOptionalUpgradeCancel(dialog, which))
        .show();
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 4017 resumes routing; results with any other code are ignored.
    if (requestCode == 4017) {
      routeDeepLink();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.as_dash);
    // The APIs must be set before initSession, since every step of the chain reads them.
    sessionApi = Appliance.getCinemaServer().getUserSessionApi();
    ticketingApi = Appliance.getCinemaServer().getMovieTicketingApi();
    initSession();
  }

  @Override protected void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    // Without setIntent, getIntent() here still returns the intent that started the activity, and
    // the new intent is never routed.
    if (getIntent().getExtras() != null) {
      Log.i("onNewIntent|||", "ACTION_VIEW");
    }
  }
}
