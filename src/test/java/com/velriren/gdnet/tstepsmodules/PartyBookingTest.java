/*
 * Walks a guest through the four private-event screens, PartyReg0 to PartyReg3, each reached
 * through next from the one before it. At each step the test first checks that a missing or bad
 * value keeps the screen in place. At the end the review screen submits the booking, and the
 * bookings stored on the server must hold the contact e-mail and the chosen equipment.
 */
package com.velriren.gdnet.tstepsmodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.emperor.cinemas.R;
import com.velriren.gdnet.tstepsmodules.party.PartyReg0;
import com.velriren.gdnet.tstepsmodules.party.PartyReg1;
import com.velriren.gdnet.tstepsmodules.party.PartyReg2;
import com.velriren.gdnet.tstepsmodules.party.PartyReg3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Private-event booking: contact, event, requests, review and submission. */
@RunWith(RobolectricTestRunner.class)
public class PartyBookingTest extends RegistrationTestBase {

    @Test
    public void bookingReachesTheServer() {
        guest();
        Activity host = host();
        PartyReg0.start(host);
        PartyReg0 contact = next(host, PartyReg0.class);
        // An empty contact form stops at the first missing value, the salutation.
        click(contact, R.id.lreg_button_right);
        assertDialog("please provide salutation");
        pick(contact, R.id.lreg_salutaion, "Ms");
        type(contact, R.id.lreg_fullname, "Wong Siu Ming");
        type(contact, R.id.lreg_mobile, "91234567");
        type(contact, R.id.lreg_c_mobile, "91234567");
        type(contact, R.id.lreg_email, "party.guest@example.com");
        type(contact, R.id.lreg_c_email, "party.guest@example.com");
        type(contact, R.id.lreg_company_name, "Sample Holdings");
        click(contact, R.id.lreg_button_right);

        PartyReg1 event = next(contact, PartyReg1.class);
        type(event, R.id.lreg_movie, "Any family movie");
        type(event, R.id.lreg_event, "Birthday party");
        // An eleven-digit attendance is refused and starts nothing; 30 is then accepted.
        type(event, R.id.lreg_att, "30000000000");
        click(event, R.id.lreg_button_right);
        assertTrue(startedNothing(event));
        type(event, R.id.lreg_att, "30");
        // The date and times are set as text plus tag, the way the pickers set them.
        pick(event, R.id.lreg_date, "2027-1-20");
        pick(event, R.id.lreg_start, "19:00");
        pick(event, R.id.lreg_end, "22:00");
        type(event, R.id.lreg_loc, "Harbour Point Cinema");
        click(event, R.id.lreg_button_right);

        PartyReg2 requests = next(event, PartyReg2.class);
        ((ViewGroup) requests.findViewById(R.id.group_eq)).getChildAt(0).performClick();
        click(requests, R.id.lreg_button_right);
        // Without the agreement, the requests step shows the terms dialog.
        assertDialog(requests.getString(R.string.accept_tnc));
        ((CheckBox) requests.findViewById(R.id.lreg_cc_agreement_2)).setChecked(true);
        click(requests, R.id.lreg_button_right);

        PartyReg3 review = next(requests, PartyReg3.class);
        click(review, R.id.lreg_button_right);
        assertDialog(review.getString(R.string.party_main_message_thankyou));
        // partyBookings returns what the server received as JSON text.
        String bookings = server.get().partyBookings();
        assertTrue(bookings, bookings.contains("\"email\":\"party.guest@example.com\"") && bookings.contains("Microphone"));
    }
}
