/*
 * Robolectric UI tests of the drawer's member pages, run against the test server that ServerRule
 * provides. Each test starts the home screen as a guest or as a known account with
 * MemberScreens.startAs. It may first seed the server through MemberData. It then opens a page
 * from the drawer header, a submenu row or a toolbar icon. Because server replies come
 * asynchronously, the tests wait with Async.waitUntil for a text or a view before they assert
 * anything. They then check the texts shown, the visibility of views, the activities started with
 * their extras, and the dialogs. The private helpers cover opening a page, forcing a list to lay
 * out, choosing a picker label, typing the confirmation codes and paging the e-coupon list.
 */
package com.velriren.gdnet.tmaterials;

import static com.velriren.gdnet.topstac.MemberScreens.FREE;
import static com.velriren.gdnet.topstac.MemberScreens.VIP;
import static com.velriren.gdnet.topstac.MemberScreens.dialogText;
import static com.velriren.gdnet.topstac.MemberScreens.page;
import static com.velriren.gdnet.topstac.MemberScreens.startAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.emperor.cinemas.server.MemberData;
import com.emperor.cinemas.testing.Async;
import com.emperor.cinemas.testing.ServerRule;
import com.velriren.gdnet.dialogs.EmpInstruction;
import com.velriren.gdnet.movies.Screens;
import com.velriren.gdnet.topstac.InitialPage;
import com.velriren.gdnet.topstac.LoginActivity;
import com.velriren.gdnet.topstac.MemberScreens;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPaid0Mem;
import com.velriren.gdnet.tstepsmodules.vipmem.RegPrefep7PmtMethod;

import eu.davidea.flipview.FlipView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** The member pages of the drawer: membership, profile and its editing, card, e-tickets, e-coupons, records, purchase record. */
@RunWith(RobolectricTestRunner.class)
public class MemberPagesTest {
    /**
     * Each test gets its own server. server.get() is used to seed tickets, coupons and orders, and
     * to read the last code or message sent to a recipient.
     */
    @Rule
    public final ServerRule server = new ServerRule();

    /** Opens a page of the membership menu (through the drawer header) and waits until it shows its data. */
    private static View memberPage(InitialPage home, int label) {
        home.findViewById(R.id.area_touch).performClick();
        MemberScreens.tap(home, label);
        // The view is returned right after the tap, with no wait here; the tests that read server
        // data wait for their own texts.
        return page(home).getView();
    }

    /** The page of this class, once the home screen shows it. */
    private static View shown(InitialPage home, Class<?> pageClass) {
        // Both conditions are needed, because a page of the right class can become current before
        // its view exists.
        Async.waitUntil(() -> pageClass.isInstance(page(home)) && page(home).getView() != null);
        return page(home).getView();
    }

    private static List<String> texts(View view) {
        return MemberScreens.texts(view);
    }

    /**
     * Gives the list a fixed size of 480 by 20000 pixels and lays it out. This binds rows far
     * below the first screen, so findViewHolderForAdapterPosition finds them.
     */
    private static RecyclerView laidOut(View page, int id) {
        RecyclerView list = page.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    @Test
    public void theMembershipPageOffersJoiningToAGuestTheUpgradeToAFreeMemberAndTheRenewalToAnEndingVip() {
        // As a guest, the drawer header opens LoginActivity. From there the register link leads
        // back to the membership page.
        InitialPage home = MemberScreens.start();
        home.findViewById(R.id.area_touch).performClick();
        LoginActivity login = MemberScreens.opened(LoginActivity.class);
        login.findViewById(R.id.l_me_register).performClick();
        MemberScreens.returned(home, login);
        View guest = shown(home, c_membership.class);
        // A guest has no upgrade button. Joining must start RegPaid0Mem with isUpgradeVIP set to
        // false; the default of true makes the assertion fail if the extra is missing.
        assertFalse(guest.findViewById(R.id.btn_upgrade).isShown());
        guest.findViewById(R.id.btn_join_vip).performClick();
        assertFalse(MemberScreens.awaitStart(RegPaid0Mem.class).getBooleanExtra("isUpgradeVIP", true));
        guest.findViewById(R.id.btn_login).performClick();
        MemberScreens.awaitStart(LoginActivity.class);
        guest.findViewById(R.id.btn_more_info).performClick();
        // "More info" opens EmpInstruction with the membership introduction layout as its int
        // extra.
        assertEquals(R.raw.page_membership_intro, MemberScreens.awaitStart(EmpInstruction.class).getIntExtra("layout", 0));

        // A free member sees no join button, sees the HK$250 fee and no renew button, and
        // upgrading starts RegPaid0Mem with isUpgradeVIP true.
        InitialPage member = startAs(FREE, "Free1234");
        MemberScreens.tap(member, R.string.peek_level_btn_membership);
        View free = page(member).getView();
        assertFalse(free.findViewById(R.id.btn_join_free).isShown());
        // The test waits for the fee, which comes from the server, so the renew check below runs
        // after the page has filled in.
        Async.waitUntil(() -> texts(free).contains("HK$250"));
        assertFalse(free.findViewById(R.id.btn_renew).isShown());
        free.findViewById(R.id.btn_upgrade).performClick();
        assertTrue(MemberScreens.awaitStart(RegPaid0Mem.class).getBooleanExtra("isUpgradeVIP", false));

        // a VIP member whose plan ends within 30 days renews from here
        InitialPage renewing = startAs("renewing.member@example.com", "Renew123");
        MemberScreens.tap(renewing, R.string.peek_level_btn_membership);
        page(renewing).getView().findViewById(R.id.btn_renew).performClick();
        // Renewing skips ahead to the payment method step with isRemeview set to true; the default
        // of false makes the assertion fail if the extra is missing.
        assertTrue(MemberScreens.awaitStart(RegPrefep7PmtMethod.class).getBooleanExtra("isRemeview", false));
    }

    @Test
    public void aFreeAndAVipMemberSeeTheirOwnProfile() {
        // The free profile shows the member's name, the login e-mail FREE and an upgrade button.
        View free = memberPage(startAs(FREE, "Free1234"), R.string.peek_level_btn_profile);
        Async.waitUntil(() -> texts(free).contains("Chan Tai Man"));
        assertTrue(texts(free).contains(FREE));
        assertTrue(free.findViewById(R.id.btn_upgrade).isShown());

        InitialPage vipHome = startAs(VIP, "Vip12345");
        View vip = memberPage(vipHome, R.string.peek_level_btn_profile);
        // A VIP member gets a different fragment class, with no upgrade button.
        assertTrue(page(vipHome) instanceof personal_profile_vip);
        Async.waitUntil(() -> texts(vip).contains("Wong Siu Ming"));
        assertFalse(vip.findViewById(R.id.btn_upgrade).isShown());
    }

    /** Types the code the server sent to the recipient into the dialog that asks for it. */
    private void enterCode(String recipient) {
        // A dialog is accepted only once it has an input field and its text names this recipient.
        // This keeps the e-mail and mobile code dialogs apart, so enterCode is called once for
        // each, in the order they appear.
        Async.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText() != null
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().contains(recipient));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The server keeps the last code it sent to each recipient. Typing it in and pressing the
        // positive button confirms that recipient.
        dialog.getInputEditText().setText(server.get().lastCode(recipient));
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void aNewEMailAndMobileAreConfirmedWithTheirCodesBeforeTheProfileIsSaved() {
        InitialPage home = startAs(FREE, "Free1234");
        memberPage(home, R.string.peek_level_btn_profile).findViewById(R.id.lreg_button_right).performClick();
        View edit = shown(home, personal_ed_vip.class);
        ((EditText) edit.findViewById(R.id.lreg_email)).setText("tai.man@example.com");
        ((EditText) edit.findViewById(R.id.lreg_mobile)).setText("123");
        edit.findViewById(R.id.lreg_button_right).performClick();
        // The mobile number "123" is rejected on the field itself, so no code is sent.
        assertNotNull(((EditText) edit.findViewById(R.id.lreg_mobile)).getError());

        ((EditText) edit.findViewById(R.id.lreg_mobile)).setText("85290001111");
        edit.findViewById(R.id.lreg_button_right).performClick();
        // The new e-mail is confirmed first, then the new mobile.
        enterCode("tai.man@example.com");
        enterCode("85290001111");
        // Once both codes are accepted, the app returns to the free profile, which shows the new
        // mobile and e-mail.
        Async.waitUntil(() -> page(home) instanceof personal_profile_free && texts(page(home).getView()).contains("85290001111"));
        assertTrue(texts(page(home).getView()).contains("tai.man@example.com"));
    }

    @Test
    public void theMemberCardOpensFromTheToolbarAndFromTheOpenCardExtra() {
        InitialPage home = startAs(VIP, "Vip12345");
        // The toolbar button is found by the drawable resource it was created from.
        Screens.tapIcon(home, R.drawable.icon_creditcard);
        View page = shown(home, personal_membership_card.class);
        // 1000002 is the member id of the VIP account; the tickets and orders below are seeded
        // under it.
        assertTrue(texts(page).contains("Member ID:1000002"));
        // The token count arrives later than the member id, so the test waits for it.
        Async.waitUntil(() -> texts(page).contains("4 tokens"));
        ImageView qr = page.findViewById(R.id.qr_code);
        // The QR image is filled in asynchronously. Tapping it shows a dialog fragment tagged
        // "QRDialog".
        Async.waitUntil(() -> qr.getDrawable() != null);
        qr.performClick();
        Async.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("QRDialog") != null);

        // A fresh InitialPage started with OPEN_CARD set to true must show the card page directly.
        Intent openCard = new Intent(home, InitialPage.class).putExtra("OPEN_CARD", true);
        shown(Robolectric.buildActivity(InitialPage.class, openCard).setup().get(), personal_membership_card.class);
    }

    @Test
    public void eTicketsFlipShowTheFoodCodeAndEnlargeTheQr() {
        // Two tickets are added: the first (true) ends up at position 0 with the used mark, the
        // second (false) at position 1. The list also has a third row, at position 2, with no
        // food.
        MemberData.addTicket(server.get(), "1000002", true);
        MemberData.addTicket(server.get(), "1000002", false);
        InitialPage home = startAs(VIP, "Vip12345");
        View page = memberPage(home, R.string.peek_level_btn_eticket);
        // The adapter has to be set before the list is laid out, or no rows are bound.
        Async.waitUntil(() -> ((RecyclerView) page.findViewById(R.id.l_recycler)).getAdapter() != null);
        RecyclerView list = laidOut(page, R.id.l_recycler);
        View used = list.findViewHolderForAdapterPosition(0).itemView;
        View coming = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(used.findViewById(R.id.used_ticket).isShown());
        assertFalse(coming.findViewById(R.id.used_ticket).isShown());
        assertTrue(texts(coming).containsAll(List.of("Paper Lanterns", "FB7002")));

        // the pick-up sentence shows with the food code, the VIP sentence on a VIP ticket, neither on a ticket without food
        RecyclerView.ViewHolder noFood = list.findViewHolderForAdapterPosition(2);
        // In order: the used row hides the food box but shows the line under the code, the coming
        // row shows the food box, and row 2 hides both.
        assertEquals(List.of(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), List.of(used.findViewById(R.id.fnb_code_box).getVisibility(),
                used.findViewById(R.id.code_under).getVisibility(), coming.findViewById(R.id.fnb_code_box).getVisibility(),
                noFood.itemView.findViewById(R.id.fnb_code_box).getVisibility(), noFood.itemView.findViewById(R.id.code_under).getVisibility()));
        // a reused row shows again what its new ticket has
        list.getAdapter().bindViewHolder(noFood, 1);
        // Row 2's holder is now bound with ticket 1, so both views must be turned back on, not
        // just left as row 2 set them.
        assertEquals(View.VISIBLE, noFood.itemView.findViewById(R.id.fnb_code_box).getVisibility());
        assertEquals(View.VISIBLE, noFood.itemView.findViewById(R.id.code_under).getVisibility());

        // "Details" flips the card to its back (child 1), which lists the food items and the
        // transaction number.
        coming.findViewById(R.id.detail_here).performClick();
        assertEquals(1, ((FlipView) coming.findViewById(R.id.flip_layout)).getDisplayedChild());
        assertTrue(texts(coming).containsAll(List.of("Popcorn-Large", "Transaction no.: 70002")));
        // The QR code opens the "QRDialog" fragment, and the terms open EmpInstruction.
        coming.findViewById(R.id.qr_code).performClick();
        Async.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("QRDialog") != null);
        coming.findViewById(R.id.terms).performClick();
        MemberScreens.awaitStart(EmpInstruction.class);
    }

    @Test
    public void eCouponsComeFortyAPageUntilTheLastPage() {
        MemberData.addCoupons(server.get(), "1000001", 94); // 95 with the member's own
        View page = memberPage(startAs(FREE, "Free1234"), R.string.peek_level_btn_ecoupon);
        RecyclerView list = page.findViewById(R.id.l_recycler);
        // 41 rows: 40 coupons plus a "show more" row at position 40.
        Async.waitUntil(() -> list.getAdapter().getItemCount() == 41);
        assertTrue(texts(laidOut(page, R.id.l_recycler)).contains("Birthday month: half price"));
        // After one tap: 80 coupons plus the row gives 81, and position 40 is now a coupon (type
        // 1). After the second tap all 95 have arrived, so there is no trailing row and position
        // 94 is a coupon.
        showMore(page, 40);
        Async.waitUntil(() -> list.getAdapter().getItemCount() == 81);
        assertEquals(1, list.getAdapter().getItemViewType(40));
        showMore(page, 80);
        Async.waitUntil(() -> list.getAdapter().getItemCount() == 95);
        assertEquals(1, list.getAdapter().getItemViewType(94));
    }

    /** Taps the "show more" row at this position of the e-coupon list. */
    private static void showMore(View page, int position) {
        RecyclerView list = page.findViewById(R.id.l_recycler);
        // The list is scrolled to the row, then laid out so that row's holder is bound.
        list.scrollToPosition(position);
        laidOut(page, R.id.l_recycler).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_show_more).performClick();
    }

    @Test
    public void recordsHistoryFiltersByCategoryAndYear() {
        InitialPage home = startAs(VIP, "Vip12345");
        View page = memberPage(home, R.string.peek_level_btn_checkrecords);
        // The seeded ticket is dated ten days ago. Its year is taken from that date, so the test
        // still works in early January.
        Calendar ticketDay = Calendar.getInstance();
        ticketDay.add(Calendar.DAY_OF_YEAR, -10);
        choose(page, R.id.picker_date, String.valueOf(ticketDay.get(Calendar.YEAR)));
        choose(page, R.id.picker_versions, home.getString(R.string.check_record_label_ticket));
        // The list shows two rows for the ticket category in that year.
        Async.waitUntil(() -> laidOut(page, R.id.time_line).getAdapter().getItemCount() == 2);
        String rows = String.join("\n", texts(page.findViewById(R.id.time_line)));
        // Texts are joined with new lines, so the check also confirms that the texts are next to
        // each other. The joined string is the failure message.
        assertTrue(rows, rows.contains("The Last Orchard\n") && rows.contains("Show time: ")
                && rows.contains("House: VIP House\nTotal: 520\nTransaction no.: 70001"));
        choose(page, R.id.picker_versions, home.getString(R.string.check_record_label_mem));
        // In the membership category, the ticket's transaction 70001 no longer appears.
        assertFalse(String.join("\n", texts(laidOut(page, R.id.time_line))).contains("70001"));

        // the membership and token records with their details
        Calendar joined = Calendar.getInstance();
        // The membership was joined 165 days ago, which may fall in the previous year.
        joined.add(Calendar.DAY_OF_YEAR, -165);
        choose(page, R.id.picker_date, String.valueOf(joined.get(Calendar.YEAR)));
        assertTrue(String.join("\n", texts(laidOut(page, R.id.time_line))).contains("VIP membership\nValid until "));
        choose(page, R.id.picker_versions, home.getString(R.string.check_record_label_token));
        assertTrue(String.join("\n", texts(laidOut(page, R.id.time_line))).contains("Token bonus\n+ 4 tokens"));
    }

    /**
     * A picker is a row of labels. At 2000 by 200 pixels, every label is laid out as a child. The
     * first child whose texts include the label is clicked; if there is none, the error lists
     * every label found.
     */
    private static void choose(View page, int picker, String label) {
        RecyclerView row = page.findViewById(picker);
        row.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        row.layout(0, 0, 2000, 200);
        for (int i = 0; i < row.getChildCount(); i++) {
            if (texts(row.getChildAt(i)).contains(label)) {
                row.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(label + " not in " + texts(row));
    }

    @Test
    public void thePurchaseRecordIsEMailedToTheMember() {
        InitialPage home = startAs(VIP, "Vip12345");
        // The purchase record sits under the "others" submenu.
        MemberScreens.tap(home, R.string.peek_level_btn_others);
        MemberScreens.tap(home, R.string.peek_level_btn_purchaserecord);
        View page = page(home).getView();
        // The e-mail field is filled in with the member's login e-mail.
        assertEquals(VIP, ((EditText) page.findViewById(R.id.lreg_email)).getText().toString());
        page.findViewById(R.id.lreg_button_right).performClick();
        // With no paid orders, sending only shows this message. Dismissing it lets the next
        // dialogText read the new dialog.
        assertEquals("No ticket to send.", dialogText());
        ShadowDialog.getLatestDialog().dismiss();

        // Returns the id of the new order. The server's last message to the member must be
        // "e-ticket" followed by that id.
        int transId = MemberData.addPaidTicketOrder(server.get(), "1000002");
        page.findViewById(R.id.lreg_button_right).performClick();
        assertEquals(home.getString(R.string.purchase_record_sent, VIP), dialogText());
        assertEquals("e-ticket " + transId, server.get().lastCode(VIP));
    }
}
