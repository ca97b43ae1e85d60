/*
 * Exercises the free-membership screens against ServerRule's server, starting each screen as the
 * screen before it would. form opens a guest session, starts RegFreeApplyMem from a bare host
 * activity and fills every field, so a test only changes what it needs. A click then either leads,
 * through next, to RegFreeComplete, or leaves the form in place with a marked field, an error
 * popup or a dialog. The helpers read Robolectric shadows: the drawable resource behind a field's
 * background, the popup windows in the window manager, and the queue of started activities.
 */
package com.velriren.gdnet.tstepsmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.emperor.cinemas.R;
import com.emperor.cinemas.testing.Async;
import com.velriren.gdnet.topstac.InitialPage;
import com.velriren.gdnet.tstepsmodules.freemem.RegActivateAccount;
import com.velriren.gdnet.tstepsmodules.freemem.RegFreeApplyMem;
import com.velriren.gdnet.tstepsmodules.freemem.RegFreeComplete;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Free membership: the form, its checks, the completion screen and the account activation. */
@RunWith(RobolectricTestRunner.class)
public class FreeMembershipTest extends RegistrationTestBase {
    /**
     * The address each successful registration creates and later logs in with.
     */
    static final String EMAIL = "lee.kaho@example.com";

    /**
     * Picked fields get both text and tag, as the screen's pickers set them; the password
     * confirmation is a separate argument so that a test can make it differ.
     */
    private static RegFreeApplyMem form(String email, String password, String confirmPassword) {
        guest();
        Activity host = host();
        RegFreeApplyMem.launch(host);
        RegFreeApplyMem form = next(host, RegFreeApplyMem.class);
        pick(form, R.id.lreg_salutaion, "Mr");
        pick(form, R.id.lreg_prefer_lang, "EN");
        type(form, R.id.lreg_fullname, "Lee Ka Ho");
        type(form, R.id.lreg_email, email);
        type(form, R.id.lreg_c_email, email);
        type(form, R.id.lreg_password, password);
        type(form, R.id.lreg_c_password, confirmPassword);
        ((CheckBox) form.findViewById(R.id.lreg_cc_agreement_2)).setChecked(true);
        return form;
    }

    /** The toolbar's button (BeastBar's left button). */
    private static View imageButton(View view) {
        // Depth-first search that returns the first ImageButton in child order, or null. A view
        // that is neither an ImageButton nor a ViewGroup ends its branch through the loop
        // condition.
        if (view instanceof ImageButton) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = imageButton(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static void assertMarked(Activity form, int field) {
        // A failed field gets the red tag background, and the shadow reports which drawable
        // resource that background was created from.
        assertEquals(R.drawable.tag_label_tag_red, shadowOf(form.findViewById(field).getBackground()).getCreatedFromResId());
    }

    /** The popups shown over the form: the fields' error popups. */
    private static long popupsShown(Activity form) {
        // Counts the views in the form's window manager whose class name contains PopupDecorView,
        // the decor that each shown PopupWindow adds.
        return ((ShadowWindowManagerImpl) Shadow.extract(form.getWindowManager())).getViews().stream()
                .filter(view -> view.getClass().getName().contains("PopupDecorView")).count();
    }

    @Test
    public void newFreeMemberCanLogIn() {
        RegFreeApplyMem form = form(EMAIL, "Newpass123", "Newpass123");
        click(form, R.id.lreg_button_right);
        RegFreeComplete done = next(form, RegFreeComplete.class);
        // The toolbar's button leaves the completion screen.
        imageButton(done.findViewById(R.id.toolbar)).performClick();
        // The start may not happen at once, so the test waits until some activity start is queued.
        Async.waitUntil(() -> !startedNothing(done));
        assertEquals(InitialPage.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        // Logging in with the new credentials shows the account exists, and the account is not a
        // VIP one.
        login(EMAIL, "Newpass123");
        assertTrue(session().isLoggedIn());
        assertFalse(session().isVipMember());
    }

    @Test
    public void formIsCheckedBeforeItIsSent() {
        // The e-mail's domain has no top-level part, so the first Continue marks the e-mail field.
        RegFreeApplyMem form = form("lee.kaho@example", "Newpass123", "Newpass123");
        assertEquals("Continue", ((TextView) form.findViewById(R.id.lreg_button_right)).getText().toString());
        click(form, R.id.lreg_button_right);
        assertMarked(form, R.id.lreg_email);

        // The e-mail now passes, but the password confirmation differs by one digit and the full
        // name is empty, so two fields fail at once.
        type(form, R.id.lreg_email, EMAIL);
        type(form, R.id.lreg_c_email, EMAIL);
        type(form, R.id.lreg_c_password, "Newpass124");
        type(form, R.id.lreg_fullname, "");
        click(form, R.id.lreg_button_right);
        assertMarked(form, R.id.lreg_c_password);
        // Only the focused field, the first that failed, shows its error popup.
        assertEquals(1, popupsShown(form));
        type(form, R.id.lreg_fullname, "Lee Ka Ho");

        // With the fields right but the agreement unticked, the form shows the terms dialog and
        // starts nothing.
        type(form, R.id.lreg_c_password, "Newpass123");
        ((CheckBox) form.findViewById(R.id.lreg_cc_agreement_2)).setChecked(false);
        click(form, R.id.lreg_button_right);
        assertDialog(form.getString(R.string.accept_tnc));
        assertTrue(startedNothing(form));

        ((CheckBox) form.findViewById(R.id.lreg_cc_agreement_2)).setChecked(true);
        // A trailing space on the confirmation e-mail is still accepted.
        type(form, R.id.lreg_c_email, EMAIL + " ");
        click(form, R.id.lreg_button_right);
        next(form, RegFreeComplete.class);
        login(EMAIL, "Newpass123");
    }

    @Test
    public void takenEmailIsRefusedAndTheFormCleared() {
        // This address already belongs to a member on the server.
        RegFreeApplyMem form = form("free.member@example.com", "Newpass123", "Newpass123");
        click(form, R.id.lreg_button_right);
        assertDialog(form.getString(R.string.email_used));
        // After the refusal the e-mail field is emptied and no next screen starts.
        assertEquals("", ((TextView) form.findViewById(R.id.lreg_email)).getText().toString());
        assertTrue(startedNothing(form));
    }

    @Test
    public void newAccountIsActivatedByItsUserName() {
        RegFreeApplyMem form = form(EMAIL, "Newpass123", "Newpass123");
        click(form, R.id.lreg_button_right);
        RegFreeComplete done = next(form, RegFreeComplete.class);
        click(done, R.id.l2);
        RegActivateAccount activation = next(done, RegActivateAccount.class);
        type(activation, R.id.lylib_login_input, EMAIL);
        // Sending the user name returns to RegFreeComplete.
        click(activation, R.id.lylib_login_proceed);
        next(activation, RegFreeComplete.class);
        // lastCode gives the most recent message the server sent to this address; here it must
        // contain the activation path.
        assertTrue(server.get().lastCode(EMAIL).contains("member/activate?code="));
    }
}
