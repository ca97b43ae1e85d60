/*
 * Fills the card page from the session's stored member data at once, then lets three calls update
 * parts of it. refreshMemberAndCard gets the QR view, refreshMemberProfile supplies the token
 * balance, and a Retrofit call fetches the notice, only in the grace or renewal period. Each later
 * call writes only its own view, so they can finish in any order, and failures leave the layout's
 * text in place.
 */
package com.velriren.gdnet.tmaterials;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.draribex.sdk.model.membercardinfo.MemberCardInfoResponse;
import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.storage.control.UserSessionAPI;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.emperor.cinemas.R;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.dialogs.QrCodeDialogFragment;
import com.velriren.gdnet.tmaterials.fbase.material_base;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The e-membership card: the member's name, id, plan and dates, the card's QR code (tap to enlarge),
 * the token balance, and in the renewal or grace period the server's notice about it.
 */
public class personal_membership_card extends material_base {

    @Override
    protected int getLayoutId() {
        return R.layout.c_member_card;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserSessionAPI session = Appliance.getCinemaServer().getUserSessionApi();
        // Both patterns go to the session's date helpers, which choose between them.
        String dateFormat = "dd MMM yyyy", chineseFormat = "yyyy'年'MM'月'dd'日'";
        setText(view, R.id.tv_fullname, session.getEnglishName());
        setText(view, R.id.member_id, getString(R.string.vipmember_card_label_id) + ":" + session.getMemberId());
        // A VIP member sees the renewal date; any other member sees the registration date.
        setText(view, R.id.tv_subtitle, session.isVipMember()
                ? getString(R.string.card_vip_until, session.getRenewalDateText(view.getContext(), dateFormat, chineseFormat))
                : getString(R.string.card_member_since, session.getRegistrationDateText(view.getContext(), dateFormat, chineseFormat)));
        ImageView qr = view.findViewById(R.id.qr_code);
        session.refreshMemberAndCard(qr);
        // The enlarged code comes from the stored preference at tap time, not from the image view.
        // The host must be an AppCompatActivity.
        qr.setOnClickListener(v -> QrCodeDialogFragment.newInstance(session.getStringPref("user.member.cardidqr"))
                .show(((AppCompatActivity) getActivity()).getSupportFragmentManager(), "QRDialog"));
        session.refreshMemberProfile(new ObjectCallback<member>() {
            @Override
            public void onSuccess(member profile) {
                setText(view, R.id.tv_token_value, getString(R.string.card_tokens, profile.tokenBalance));
            }

            @Override
            public void onError(Throwable error, int code) {
            }
        });
        UserSessionAPI.DatePeriod period = session.getDatePeriod();
        // Any other period makes no request, so the message view keeps its layout text.
        if (period == UserSessionAPI.DatePeriod.GRACE || period == UserSessionAPI.DatePeriod.RENEW) {
            session.fetchMemberCardInfo(period, null).enqueue(new Callback<MemberCardInfoResponse>() {
                @Override
                public void onResponse(Call<MemberCardInfoResponse> call, Response<MemberCardInfoResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // TextUtils.concat keeps the spans that Html.fromHtml gives the content,
                        // so its formatting survives next to the plain title. A failed or empty
                        // response changes nothing.
                        setText(view, R.id.tv_message, TextUtils.concat(String.valueOf(response.body().getTitle()), "\n", Html.fromHtml(response.body().getContent())));
                    }
                }

                @Override
                public void onFailure(Call<MemberCardInfoResponse> call, Throwable t) {
                }
            });
        }
    }

    /**
     * The view at each id must be a TextView, or the cast throws.
     */
    private static void setText(View page, int id, CharSequence text) {
        ((TextView) page.findViewById(id)).setText(text);
    }
}
