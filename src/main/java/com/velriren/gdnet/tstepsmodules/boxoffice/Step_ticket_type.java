/*
 * Lets the user split the seats chosen on the previous step among ticket types, and apply one
 * benefit at a time (discount coupon, voucher, promo code, bank-card offer or token redemption)
 * plus any number of e-vouchers. onStepActivated reads the seat labels, then loads ticket types,
 * card promotions and coupons. displayTicketTypes filters the types and has buildQuantityLabels
 * build one QtMaker label per type, each capped by the seats that earlier labels already claim.
 * Every accepted quantity change runs through tryUpdateQuantity, updateTicketAmount and
 * updateTotalLabel into saveTicketState, which writes the selection into stepArgs and posts a
 * PaymentEvent. verifyStep passes only when the quantities add up to the seat count.
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.emperor.cinemas.R;
import com.draribex.sdk.LocaleUtils;
import com.draribex.sdk.Util;
import com.draribex.sdk.model.gdboxoffice.CouponItem;
import com.draribex.sdk.model.gdboxoffice.CouponRelationModel;
import com.draribex.sdk.model.gdboxoffice.CouponWrap;
import com.draribex.sdk.model.gdboxoffice.TT_type;
import com.draribex.sdk.model.gdboxoffice.ticketTypeList;
import com.draribex.sdk.model.gdetickets.ticketTypePromotion;
import com.draribex.sdk.model.membership.member;
import com.draribex.sdk.storage.control.callbacks.ObjectCallback;
import com.nex3z.togglebuttongroup.MultiSelectToggleGroup;
import com.nex3z.togglebuttongroup.models.OnBeforeOnCheckChange;
import com.nex3z.togglebuttongroup.models.OnCheckedStateChangeListener;
import com.stepstone.stepper.StepperLayout;
import com.stepstone.stepper.VerificationError;
import com.velriren.gdnet.Appliance;
import com.velriren.gdnet.core.MovieDataFactory;
import com.velriren.gdnet.core.UXUtil;
import com.velriren.gdnet.core.cell;
import com.velriren.gdnet.dialogs.Utils;
import com.velriren.gdnet.modules.SimpleBenefit;
import com.velriren.gdnet.topstac.CouponListPopup;
import com.velriren.gdnet.topstac.uievents.PaymentEvent;
import com.velriren.gdnet.tstepsmodules.BaseStepper;
import com.velriren.gdnet.tstepsmodules.TakeViewer;
import com.velriren.gdnet.ui.adapter.EVoucherAdapter;
import com.velriren.gdnet.ui.enums.Extra;
import com.velriren.gdnet.ui.views.PromoCodeBottomSheet;
import com.velriren.gdnet.ui.views.TokenRedeemTicketSheet;
import com.velriren.gdnet.ui.views.VoucherBottomSheet;
import com.velriren.gdnet.viewmodel.TicketTypeViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import java9.util.stream.Collectors;
import java9.util.stream.StreamSupport;

import me.dranefen.quantityview.QuantityLabelView;
import me.dranefen.quantityview.QuantityView;

import org.parceler.Parcels;

/**
 * Receives quantity changes from its own labels (their label ID is the ticket type's ttCode),
 * check changes and pre-check vetoes from the benefit toggle group, and e-voucher removals from
 * the adapter.
 */
public class Step_ticket_type extends BaseStepper implements
        QuantityView.OnQuantityChangeListener,
        OnCheckedStateChangeListener,
        OnBeforeOnCheckChange, EVoucherAdapter.OnRemoveEvoucherListener {
    @BindView(R.id.quantity_labels)
    LinearLayout container_Q; // stores quantity item views
    @BindView(R.id.title_ticket_types)
    TextView title_ticket_types;
    /**
     * Holds the list from the fetch with getToken "0", with any redeemed token ticket types
     * inserted at its front; the labels are built from it.
     */
    private ticketTypeList ticketList;
    // ticket quantities. KEY = ttCode, VALUE = quantity
    private final HashMap<Integer, Integer> ticketQuantities = new HashMap<>();
    /**
     * KEY = ttCode, VALUE = (price + service charge) × quantity; its sum is saved as
     * ts_int_ticket_and_fee_total_amount.
     */
    private final HashMap<Integer, Integer> ticketAmounts = new HashMap<>();
    /**
     * Like ticketAmounts, but the service charge is left out for VIP logins; its sum is the total
     * shown on screen.
     */
    private final HashMap<Integer, Integer> discountedAmounts = new HashMap<>();
    @BindView(R.id.total_amount)
    TextView total_amount;
    @BindView(R.id.tvEvoucherTitle)
    TextView tvEvoucherTitle;
    // kept as a field, it is saved in onSaveInstanceState
    private final ArrayList<TT_type> ticketTypeItems = new ArrayList<>();
    /**
     * Set from the comma-separated seat labels in setupStep; -1 means no seats yet, which
     * verifyStep() rejects.
     */
    private int seatCount = -1;
    /**
     * Set by applyCoupons and restoreEvouchers to the number of selected coupons, or to the
     * e-voucher count for e-vouchers, and to 0 when an empty selection is applied.
     */
    private int couponCount = -1;
    /**
     * Kind of the last coupon batch applied; null until one is applied, and onNextClicked stores
     * none in that case.
     */
    private TypeCoupon couponType;
    @BindView(R.id.group_choices)
    MultiSelectToggleGroup group_choices;
    /**
     * 0 means no benefit button is chosen; onBeforeCheck() uses it to allow only one promotion at a time.
     */
    private int selectedButtonId = 0;
    /**
     * buyQuantity + freeQuantity of the last B1G1 promotion shown by applyPromotions, or 0 after a
     * non-B1G1 one; buildQuantityLabels uses it as the starting credit-card offer count.
     */
    private int offerAmount = 0;
    /**
     * Result of the fetch with getToken "1", loaded after ticketList; the token button check and
     * the token redeem sheet read it.
     */
    private ticketTypeList fullTicketList;
    @BindView(R.id.tvOfferMessage)
    TextView title_offer_message;
    @BindView(R.id.title_offer_label)
    TextView title_offer_label;
    private int creditCardTypeId = -1; // ttCode of the first credit card offer label
    /**
     * Maps every benefit and card button ID to its SimpleBenefit view; filled in onViewCreated.
     */
    private SparseArray<View> benefitViews = new SparseArray<>();
    /**
     * Coupon IDs saved as ts_tickets_coupon_ids. applyCoupons appends to it; for vouchers,
     * rebuildVoucherCouponIds replaces it.
     */
    private ArrayList<String> couponIds = new ArrayList<>();
    /**
     * Distinct campaign IDs of the chosen coupons, kept as strings; filterTicketTypes keeps ticket
     * types of these campaigns, and buildTicketParams sends them joined by commas.
     */
    private ArrayList<String> campaignIds = new ArrayList<>();
    private ArrayList<CouponItem> selectedCoupons = new ArrayList<>();
    /**
     * Label of the last promo-campaign ticket type built while campaigns are in use;
     * onQuantityChanged mirrors its changes onto couponMaker.
     */
    private QtMaker promoMaker;
    /**
     * Benefit buttons that are all hidden in onViewCreated and shown once coupons load.
     */
    private static final int[] benefitIds = {R.id.discount_coupon_bt, R.id.discount_pcode_bt, R.id.adultfree, R.id.memberpoints, R.id.btn_voucher, R.id.btn_promo_code, R.id.btn_redeem_token};
    /**
     * Twelve slots for bank-card promotion buttons; applyPromotions stops with an error dialog
     * when more promotions arrive than this.
     */
    private static final int[] cardIds = {R.id.card_1, R.id.card_2, R.id.card_3, R.id.card_4, R.id.card_5, R.id.card_6, R.id.card_7, R.id.card_8, R.id.card_9, R.id.card_10, R.id.card_11, R.id.card_12};
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Object> buttonData = new HashMap<>();       // FORMAT: {BUTTON_ID, [DATA]}
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, Integer> campaignCounts = new HashMap<>(); // FORMAT: {CAMPAIGN_ID, USAGE_COUNT}
    /**
     * KEY = campaign ID string, VALUE = the smaller of the two per-coupon limits chosen by coupon
     * kind in applyCoupons.
     */
    private Map<String, Integer> campaignLimits = new HashMap<>();
    /**
     * KEY = ttCode, VALUE = the quantity cap set on that label for a promo, voucher or e-voucher
     * campaign.
     */
    private Map<Integer, Integer> ticketTypeLimits = new HashMap<>();
    /**
     * Voucher coupon IDs grouped by campaign ID; buildQuantityLabels copies each list to
     * ticketTypeCouponIds under the matching ttCode.
     */
    private Map<String, List<String>> campaignCouponIds = new HashMap<>();
    private Map<Integer, List<String>> ticketTypeCouponIds = new HashMap<>();
    /**
     * Promo label built when no seats are counted or no campaign is in use; its quantity follows
     * promoMaker when both share a ticket set code.
     */
    private QtMaker couponMaker;
    /**
     * Second credit-card label (mode 2, disabled); tryUpdateQuantity copies the first card label's
     * accepted quantity onto it.
     */
    private QtMaker creditCardMaker;
    // FORMAT: {TTCODE, VOUCHER QUANTITY}
    private Map<Integer, Integer> voucherSelections = new HashMap<>();
    @BindView(R.id.etEvoucher)
    EditText etEvoucher;
    @BindView(R.id.tvEvoucherDesc)
    TextView tvEvoucherDesc;
    @BindView(R.id.etEvoucherReminder)
    EditText etEvoucherReminder;
    @BindView(R.id.tvEvoucherRemarks)
    TextView tvEvoucherRemark;
    @BindView(R.id.rcEvoucher)
    RecyclerView rcEvoucher;
    @BindView(R.id.ll_evoucher)
    LinearLayout containerEvoucher;
    @BindView(R.id.ll_evoucher_reminder)
    LinearLayout containerEvoucherReminder;
    @BindView(R.id.btnEvoucherApply)
    AppCompatButton btnEvoucherApply;
    private EVoucherAdapter evoucherAdapter;
    /**
     * Each e-voucher campaign label built by buildQuantityLabels is appended here.
     */
    private List<QtMaker> evoucherMakers = new ArrayList<>();
    /**
     * Token balance from the last member refresh, passed to the token redeem sheet.
     */
    private int memberPoints;
    /**
     * One entry per campaign ID, since every add first checks that no relation with that campaign
     * exists; the relations are applied to each loaded ticket list and carry the coupon kind for
     * each campaign.
     */
    private List<CouponRelationModel> couponRelations = new ArrayList<>();
    /**
     * Scoped to the hosting activity, so other parts of the flow share its flags (bank offer,
     * regular tickets, e-voucher limits); onViewCreated resets it.
     */
    private TicketTypeViewModel viewModel;
    /**
     * Subtracted from every later label's max in buildQuantityLabels and from the seats left for
     * e-vouchers.
     */
    private int creditCardSeats = 0;   // The number of set/seats that the credit card can buy
    private int tokenRedeemSeats = 0;   // The number of set/seats that the token redeem can buy
    private int savedCreditSeats = 0;   // credit card seats kept after applying an e-voucher
    /**
     * Set after the first credit-card seat count is computed, so later rebuilds keep
     * creditCardSeats; cleared when the card button is unchecked.
     */
    private boolean creditCardApplied = false;
    /**
     * Seats needed for the chosen card offer: buy + free for B1G1, 0 otherwise.
     */
    private int bankOfferMin = 0;
    /**
     * KEY = card button ID, VALUE = offerAmount at the time the button was shown.
     */
    private HashMap<Integer, Integer> buttonOfferAmounts = new HashMap<>();
    /**
     * KEY = card button ID, VALUE = promotion type string, compared with the BankOfferPtType
     * names.
     */
    private HashMap<Integer, String> buttonOfferTypes = new HashMap<>();

    /**
     * Whether current payment is credit-card
     */
    private boolean isCreditCardPayment() {
        // The card button stores the promotion's ptCode under this key and 0 when it is unchecked,
        // so any positive value means a card offer is active.
        return super.stepArgs.getInt("ts_cc_payment_card_header", 0) > 0;
    }

    private boolean hasCampaignSelections() {
        // Only discount, voucher and promo coupons add to campaignCounts; e-vouchers skip it, so
        // e-vouchers alone leave this false.
        return campaignCounts.size() > 0;
    }

    // 只取有quantity的coupon id
    private void rebuildVoucherCouponIds() {
        // Replaces any IDs applyCoupons added: for each ttCode with quantity n, the first n coupon
        // IDs of that type's campaign are taken, e.g. quantity 2 with IDs [a, b, c] gives [a, b].
        couponIds.clear();
        for (Map.Entry<Integer, Integer> entry : voucherSelections.entrySet()) {
            List<String> couponIdsForType = ticketTypeCouponIds.get(entry.getKey());
            if (couponIdsForType != null) {
                for (int i = 0; i < entry.getValue(); ++i) {
                    couponIds.add(couponIdsForType.get(i));
                }
            }
        }
    }

    private boolean hasEvouchers() {
        return evoucherAdapter != null && evoucherAdapter.getItemCount() > 0;
    }

    private boolean isEvoucherCoupon() {
        return campaignLimits.size() > 0 && TypeCoupon.evoucher.equals(couponType);
    }

    private boolean containsIgnoreCase(@Nullable String haystack, String needle) {
        if (haystack == null) return false;
        // Only the haystack is lower-cased, so the needle must be passed in lower case, as
        // "creditcard" is.
        return haystack.toLowerCase().contains(needle);
    }

    private boolean isPromoCoupon() {
        return campaignLimits.size() > 0 && TypeCoupon.promo.equals(couponType);
    }

    private boolean isCardPaymentType() {
        // False until the second ticket-type fetch has filled fullTicketList; otherwise only the
        // first payment type's token-button flag is read.
        return fullTicketList != null && fullTicketList.getPaymentTypes().get(0).getDisplayTokenButton() == 1;
    }

    private boolean canRedeemToken() {
        // For any seat count other than 1 this is true without asking the sheet; for a single seat
        // it requires the sheet to offer at least one ticket item from the full list.
        return seatCount != 1 || TokenRedeemTicketSheet.buildTicketItems(fullTicketList.getAllTicketTypes(), seatCount).size() > 0;
    }

    private boolean isTokenNotEnough() {
        // Kept in default shared preferences under the Extra.TOKEN_NOT_ENOUGH name;
        // reloadTicketTypes clears it and reopens the token sheet.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        return preferences.getBoolean(Extra.TOKEN_NOT_ENOUGH.name(), false);
    }

    private boolean isVipLogin() {
        return super.stepArgs.getBoolean("ts_is_vip_login");
    }

    /**
     * Dialog callback used when no seats are left for a promo code; it unchecks the button and
     * clears the view model's promo flag.
     */
    private void resetPromoSelection(SimpleBenefit benefit, MaterialDialog dialog, DialogAction action) {
        benefit.setChecked(false);
        viewModel.setPromoCodeSelected(false);
    }

    private boolean isVoucherCoupon() {
        return campaignLimits.size() > 0 && TypeCoupon.voucher.equals(couponType);
    }

    private void resetDiscountSelection(SimpleBenefit benefit, MaterialDialog dialog, DialogAction action) {
        benefit.setChecked(false);
        viewModel.setDiscountCouponSelected(false);
    }

    private void showCouponPopup() {
        // The cast relies on loadCoupons storing an ArrayList under this key. The popup limit is
        // the seat count minus e-vouchers, e.g. 4 seats with 1 e-voucher allows 3 coupons; the
        // popup's result comes back through onActivityResult.
        ArrayList<CouponItem> coupons = (ArrayList<CouponItem>) buttonData.get(R.id.discount_coupon_bt);

        int limit = super.stepArgs.getInt("ts_seats_count") - evoucherAdapter.getItemCount();
        CouponListPopup.launch(getTicketingActivity(), coupons, limit, campaignCounts);
    }

    private void showVoucherSheet() {
        // Grouped vouchers stored by loadCoupons; the sheet's selection is applied as voucher
        // coupons.
        Map<String, List<CouponItem>> couponMap = (Map<String, List<CouponItem>>) buttonData.get(R.id.btn_voucher);
        VoucherBottomSheet sheet = new VoucherBottomSheet(getContext(), couponMap, new VoucherBottomSheet.Listener() {
            @Override
            public void onCouponsSelected(HashMap<CouponItem, Boolean> couponMap) {
                applyCoupons(couponMap, TypeCoupon.voucher);
            }
        });
        sheet.show();
    }


    /**
     * Dialog callback for a card offer that cannot be applied; it only unchecks the button.
     */
    private static void uncheckBenefit(SimpleBenefit benefit, MaterialDialog dialog, DialogAction action) {
        benefit.setChecked(false);
    }

    // apply coupons once user selected coupons
    private void applyCoupons(HashMap<CouponItem, Boolean> couponMap, TypeCoupon type) {
        // Records the kind, then registers every entry marked true and reloads ticket types so the
        // new campaign IDs reach the server and the filter.
        couponType = type;

        // Only these two are cleared; couponIds, campaignIds, campaignLimits and campaignCounts
        // keep growing across calls until resetSelections clears most of them.
        selectedCoupons.clear();
        ticketQuantities.clear();

        if (couponMap.size() > 0) {
            for (Map.Entry<CouponItem, Boolean> entry : couponMap.entrySet()) {
                if (entry.getValue()) {
                    String campaignID = entry.getKey().getCampaignID();
                    if (!campaignIds.contains(campaignID)) {
                        campaignIds.add(campaignID);
                    }
                    couponIds.add(entry.getKey().getCouponID());
                    selectedCoupons.add(entry.getKey());
                    couponCount = selectedCoupons.size();

                    if (type.equals(TypeCoupon.voucher)) {
                        // Voucher limit = min(count, limitPerTran), e.g. count 3 and limitPerTran
                        // 2 gives 2.
                        int limit = entry.getKey().getCount() < entry.getKey().getLimitPerTranInt() ? entry.getKey().getCount() : entry.getKey().getLimitPerTranInt();
                        campaignLimits.put(campaignID, limit);

                        // keep a list of coupons for each campaign
                        if (!campaignCouponIds.containsKey(campaignID)) {
                            campaignCouponIds.put(campaignID, new ArrayList<String>());
                        }
                        campaignCouponIds.get(campaignID).add(entry.getKey().getCouponID());
                    }

                    if (type.equals(TypeCoupon.promo)) {
                        // Promo limit = min(limitPerAcc, limitPerTran); a later coupon of the same
                        // campaign overwrites the earlier limit.
                        int limit = entry.getKey().getLimitPerAccInt() < entry.getKey().getLimitPerTranInt() ? entry.getKey().getLimitPerAccInt() : entry.getKey().getLimitPerTranInt();
                        campaignLimits.put(campaignID, limit);
                    }

                    if (type.equals(TypeCoupon.evoucher)) {
                        int limit = entry.getKey().getLimitPerAccInt() < entry.getKey().getLimitPerTranInt() ? entry.getKey().getLimitPerAccInt() : entry.getKey().getLimitPerTranInt();
                        campaignLimits.put(campaignID, limit);
                        // E-vouchers take their count from the adapter and never touch
                        // campaignCounts, so they do not count as campaign selections.
                        couponCount = evoucherAdapter.getItemCount();
                    } else {
                        // Counts coupons per campaign, e.g. two selected coupons of one campaign
                        // leave its count at 2; buildQuantityLabels fixes discount labels to that
                        // count.
                        if (campaignCounts.get(Integer.parseInt(campaignID)) == null) {
                            campaignCounts.put(Integer.parseInt(campaignID), 1);
                        } else {
                            int count = campaignCounts.get(Integer.parseInt(campaignID)) + 1;
                            campaignCounts.put(Integer.parseInt(campaignID), count);
                        }
                    }
                }
            }
        } else {
            couponCount = 0;
        }

        loadTicketTypes();
    }

    // seems like we may have some duplicate ticket types
    private List<TT_type> filterTicketTypes(List<TT_type> ticketTypes) {
        // Keeps the first occurrence of each ttCode, and of those only types with campaignID 0, or
        // whose campaign is in campaignIds while campaigns or e-vouchers are in use. A ttCode is
        // recorded even when its first occurrence is rejected, so later duplicates are dropped
        // too. E.g. campaignIds ["5"] with types of campaigns 0, 5 and 8 keeps the 0 and 5 types.
        Iterator<TT_type> iterator = ticketTypes.iterator();
        List<TT_type> sharedTicketTypes = new ArrayList<>();
        List<TT_type> filteredList = new ArrayList<>();
        List<Integer> sharedTtCodes = new ArrayList<>();

        while (iterator.hasNext()) {
            TT_type ticketType = iterator.next();

            // 在移除前, 我們首先確保沒有重覆ticket-type code
            if (sharedTtCodes.indexOf(ticketType.ttCode()) == -1) {
                // 查看ticket-type的campaign ID是否被選中, 當沒有campaign id 不應該被濾走
                if ((hasCampaignSelections() || hasEvouchers()) && campaignIds.indexOf(String.valueOf(ticketType.campaignID)) > -1 || ticketType.campaignID == 0) {
                    sharedTicketTypes.add(ticketType);
                }
                sharedTtCodes.add(ticketType.ttCode());
            }
        }

        sharedTicketTypes.iterator();
        isCreditCardPayment();

        filteredList.addAll(sharedTicketTypes);
        return filteredList;
    }

    // request parameters for loading ticket types
    private HashMap<String, String> buildTicketParams(String getToken) {
        // memberType is "1" for a VIP login and "5" otherwise; orderID is sent only for free
        // seating.
        boolean isVipLogin = super.stepArgs.getBoolean("ts_is_vip_login");
        boolean isFreeSeating = super.stepArgs.getBoolean("ts_is_free_seating");
        HashMap<String, String> params = new HashMap<>();
        params.put("memberType", isVipLogin ? "1" : "5");
        if (isFreeSeating) {
            params.put("orderID", super.stepArgs.getString("ts_order_id"));
        }
        params.put("getToken", getToken);
        // Without a VIP login or a voucher, promo or e-voucher coupon, campaign IDs go out only
        // when e-vouchers exist; otherwise they go out when campaigns or e-vouchers are in use.
        if (!isVipLogin && !isVoucherCoupon() && !isPromoCoupon() && !isEvoucherCoupon()) {
            if (hasEvouchers()) {
                params.put("campaignID", Util.join(",", campaignIds));
            }
        } else if (hasCampaignSelections() || hasEvouchers()) {
            params.put("campaignID", Util.join(",", campaignIds));
        }
        if (isCreditCardPayment()) {
            // The chosen card's ptCode narrows the ticket types to that card offer.
            params.put("ptCode", String.valueOf(super.stepArgs.getInt("ts_cc_payment_card_header", 0)));
        }
        return params;
    }

    // load ticket types for the selected seats
    private void loadTicketTypes() {
        final String seatLabels = super.stepArgs.getString("ts_seat_labels");
        final int showingID = super.stepArgs.getInt("ts_int_show_id");
        final int currentStep = super.stepArgs.getInt("ts_step");

        // Nothing loads unless seats exist, the show ID is positive, the step index is 2 or 3 and
        // seat labels are present.
        if (seatCount > 0 && showingID > 0 && (currentStep >= 2 && currentStep <= 3) && !seatLabels.isEmpty()) {
            final Parcelable parcelable = super.stepArgs.getParcelable("ts_tickets_qty_obj");
            // This local shadows the field: it holds the quantities last saved in stepArgs, which
            // displayTicketTypes may restore onto the labels.
            final HashMap<Integer, Integer> ticketQuantities = Parcels.unwrap(parcelable);

            showWaitDialog();

            // load the card promotions of the show
            ticketingApi.fetchTicketTypePromotions(showingID, new ObjectCallback<List<ticketTypePromotion>>() {
                @Override
                public void onError(Throwable e, int code) {
                }

                @Override
                public void onSuccess(List<ticketTypePromotion> ticketTypePromotion) {
                    applyPromotions(ticketTypePromotion);
                }
            });

            // load ticket types without token tickets
            ticketingApi.fetchTicketTypes(showingID, seatLabels, buildTicketParams("0"),
                    new ObjectCallback<ticketTypeList>() {
                        @Override
                        public void onError(Throwable e, int code) {
                            showErrorWithCode(code, e);
                            dismissDialog();
                        }

                        @Override
                        public void onSuccess(ticketTypeList ticketTypeList) {
                            ticketList = ticketTypeList;
                            // Insert token ticket types to the top of the list
                            if (tokenTicketTypes != null) {
                                // Inserting at index 0 from the end keeps the token types in their
                                // own order, e.g. [A, B] is inserted B then A, giving [A, B, …].
                                for (int i = tokenTicketTypes.size() - 1; i >= 0; i--) {
                                    ticketList.ticketTypes.add(0, tokenTicketTypes.get(i));
                                }
                            }
                            displayTicketTypes(ticketList, ticketQuantities);

                            // Assign tt_Type to the campaign in couponrelation
                            if (ticketList.ticketTypes != null) {
                                for (TT_type tt_type : ticketList.ticketTypes) {
                                    for (CouponRelationModel m : couponRelations) {
                                        if (m.getCouponItem().getCampaignID().equals(Integer.toString(tt_type.campaignID))) {
                                            m.setTicketType(tt_type);
                                        }
                                    }
                                }
                            }

                            // load ticket types including token tickets
                            ticketingApi.fetchTicketTypes(showingID, seatLabels, buildTicketParams("1"),
                                    new ObjectCallback<ticketTypeList>() {
                                        @Override
                                        public void onError(Throwable e, int code) {
                                            showErrorWithCode(code, e);
                                            dismissDialog();
                                        }

                                        @Override
                                        public void onSuccess(ticketTypeList ticketTypeList) {
                                            fullTicketList = ticketTypeList;
                                            dismissDialog();
                                            // For VIP logins the member refresh decides whether
                                            // the token redeem button is shown.
                                            if (isVipLogin()) {
                                                refreshMember(null);
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    private void reloadTicketTypes() {
        // Unlike loadTicketTypes it has no guard, skips the promotions fetch, and neither
        // re-inserts token ticket types nor links coupon relations.
        final Parcelable parcelable = super.stepArgs.getParcelable("ts_tickets_qty_obj");
        final HashMap<Integer, Integer> ticketQuantities = Parcels.unwrap(parcelable);

        showWaitDialog();
        final String seatLabels = super.stepArgs.getString("ts_seat_labels");
        final int showingID = super.stepArgs.getInt("ts_int_show_id");

        ticketingApi.fetchTicketTypes(showingID, seatLabels, buildTicketParams("0"),
                new ObjectCallback<ticketTypeList>() {
                    @Override
                    public void onError(Throwable e, int code) {
                        showErrorWithCode(code, e);
                        dismissDialog();
                    }

                    @Override
                    public void onSuccess(ticketTypeList ticketTypeList) {
                        ticketList = ticketTypeList;
                        displayTicketTypes(ticketTypeList, ticketQuantities);

                        ticketingApi.fetchTicketTypes(showingID, seatLabels, buildTicketParams("1"),
                                new ObjectCallback<ticketTypeList>() {
                                    @Override
                                    public void onError(Throwable e, int code) {
                                        showErrorWithCode(code, e);
                                        dismissDialog();
                                    }

                                    @Override
                                    public void onSuccess(ticketTypeList ticketTypeList) {
                                        fullTicketList = ticketTypeList;
                                        // When the token-not-enough flag is set, it is cleared
                                        // first so this happens once; the member's balance is
                                        // refreshed and the token sheet reopens with the last
                                        // redeemed quantities.
                                        if (isTokenNotEnough()) {
                                            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                                            SharedPreferences.Editor editor = preferences.edit();
                                            editor.putBoolean(Extra.TOKEN_NOT_ENOUGH.name(), false);
                                            editor.apply();

                                            refreshMember(new ValueCallback<Void>() {
                                                @Override
                                                public void onReceiveValue(Void value) {
                                                    dismissDialog();
                                                    showTokenRedeemSheet(quantityMap);
                                                }
                                            });
                                        } else {
                                            dismissDialog();
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Quantities from the last token redemption, handed back to the sheet when it is reopened.
     */
    private Map<Integer, Integer> quantityMap;

    // build quantity labels from the ticket type per item
    private QuantityLabelView buildQuantityLabels(@NonNull ticketTypeList ticketTypeList,
                                                  @Nullable HashMap<Integer, Integer> selectedQuantities) {
        // Labels are built from the filtered list, while ticketTypeItems keeps the unfiltered one.
        Iterator<TT_type> iterator = filterTicketTypes(ticketTypeList.ticketTypes).iterator();

        container_Q.removeAllViews();

        int seatsCount = super.stepArgs.getInt("ts_seats_count");

        // Rebuilt below from each label's starting quantity.
        ticketQuantities.clear();

        // check for promotion types
        int ticketSetIndex;
        int creditCardIndex;
        if (isCreditCardPayment()) {
            int index1 = 0;
            ticketSetIndex = -1;
            creditCardIndex = -1;
            for (TT_type ticketType : filterTicketTypes(ticketTypeList.ticketTypes)) {
                // 設置有1+1 promotion-type's index
                if (containsIgnoreCase(ticketType.getPromotionType(), "creditcard")) {
                    creditCardIndex = index1;
                }
                // index of the last ticket type with a ticket set code
                if (ticketType.getTicketSetCode() != null) {
                    ticketSetIndex = index1;
                }
                ++index1;
            }
        } else {
            ticketSetIndex = -1;
            creditCardIndex = -1;
        }

        // add 2 more credit card seats when exactly two seats are left over
        if (seatsCount - evoucherAdapter.getItemCount() == creditCardSeats + 2 && viewModel.isCreditCardSeatsExtendable() && creditCardApplied) {
            creditCardSeats += 2;
        }

        // Running counts of seats claimed by earlier labels; each one is subtracted from the next
        // label's max.
        QuantityLabelView firstQuantityLabel = null;
        int tokenStandardTicketCount = 0;
        int seatsLeft = 0;
        int campaignTicketCount = 0;
        int leftQuantity = 0; // remaining quantity to be allocated
        int index = 0;
        int selectedIndex = 0;

        while (iterator.hasNext()) {
            TT_type tt_type = iterator.next();
            QtMaker qtmaker = new QtMaker(container_Q, R.layout.p_quantity, tt_type,
                    this, this.seatCount);
            // calculate max quantity for user to choose from
            int max = seatCount - tokenStandardTicketCount -
                    evoucherAdapter.getItemCount() -
                    creditCardSeats -
                    seatsLeft -
                    campaignTicketCount -
                    tokenRedeemSeats - leftQuantity;

            if (max < 0) max = 0;

            qtmaker.setLabelEnabled(true);
            // the first label starts with all seats
            if (index == 0) {
                firstQuantityLabel = (QuantityLabelView) qtmaker.getRootView();

                // Max and quantity are both the full seat count, unless a restored quantity for
                // this ttCode replaces it.
                qtmaker.setQuantityLimits(seatCount, seatCount);
                if (selectedQuantities != null) {
                    ticketQuantities.put(tt_type.ttCode(),
                            qtmaker.applyQuantity(selectedQuantities, seatCount));
                }
            } else {
                // When nothing has been claimed yet, later labels start at 0 instead of every
                // seat, so by default only the first label holds the seats.
                if (max == seatCount) {
                    max = 0;
                }
                // A plain type (no ticket set, campaign, promotion or coupon kind) adds its max to
                // leftQuantity, shrinking later labels.
                if (tt_type.ticketSetCode == null && tt_type.campaignID == 0 &&
                        tt_type.promotionType == null &&
                        tt_type.getTypeCoupon() == null) {
                    leftQuantity += max;

                    // While a bank B1G1 offer is chosen, plain types keep the full seat count as
                    // max but start at 0.
                    if (!viewModel.isRegularTicketsEnabled()) {
                        qtmaker.setQuantityLimits(seatCount, 0);
                        ticketQuantities.put(tt_type.ttCode(),
                                qtmaker.applyQuantity(selectedQuantities, Math.max(0, 0)));
                    } else {
                        qtmaker.setQuantityLimits(seatCount, max);
                        ticketQuantities.put(tt_type.ttCode(),
                                qtmaker.applyQuantity(selectedQuantities, Math.max(max, 0)));
                    }
                } else {
                    qtmaker.setQuantityLimits(seatCount, max);
                    ticketQuantities.put(tt_type.ttCode(),
                            qtmaker.applyQuantity(selectedQuantities, Math.max(max, 0)));
                }
            }

            // Done once per card choice: card seats = this label's max rounded down to even, e.g.
            // 5 → 4 and 4 → 4, unless a count kept after an e-voucher applies.
            if (isCreditCardPayment() && !creditCardApplied) {
                if (max % 2 == 0) { //判断购票张数为单数还是双数,决定信用卡优惠可选的张数
                    creditCardSeats = max;
                } else {
                    max--;
                    creditCardSeats = max;
                }

                if (savedCreditSeats > 0) {
                    creditCardSeats = savedCreditSeats;
                }

                creditCardApplied = true;
            }

            // Distinct campaigns used plus e-vouchers; when it is 0 the promo fallback below is
            // used instead.
            int campaignUsedTotal = 0;
            if (hasEvouchers()) {
                // If evoucher used, adjust it manually
                campaignUsedTotal = campaignCounts.size() + evoucherAdapter.getItemCount();
            } else {
                campaignUsedTotal = campaignCounts.size();
            }

            // find if user has selected campaigns (B1G1, etc) or type of coupons (vouchers) earlier
            if (tt_type.campaignID > 0 && ((campaignCounts.get(tt_type.campaignID) != null) || hasEvouchers()) && (hasCampaignSelections() || hasEvouchers())) {
                // get number of times the campaign has been used (or previously selected by the user)
                int campaignCount = 0;
                // How many coupons of this campaign were selected; 0 for e-voucher-only use.
                if (campaignCounts.get(tt_type.campaignID) != null) {
                    campaignCount = campaignCounts.get(tt_type.campaignID);
                }

                if (seatsCount > 0 && campaignUsedTotal > 0) {
                    // The label is set up according to the coupon kind of each relation of this
                    // ticket type's campaign.
                    for (CouponRelationModel m : couponRelations) {
                        if (m.getCampaignId().equals(String.valueOf(tt_type.campaignID))) {
                            switch (m.getCouponType()) {
                                case promo:
                                    if (campaignLimits.get(tt_type.getCampaignID() + "") != null) {//如果campaignLimits.get(tt_type.getCampaignID()+"")==0還是要再後面的代碼繼續執行
                                        // Campaign limit capped at the seat count; it stays in
                                        // seatsLeft, which is subtracted from every later label's
                                        // max.
                                        seatsLeft = campaignLimits.get(tt_type.getCampaignID() + "");
                                        if (seatsLeft >= seatCount) {
                                            seatsLeft = seatCount;
                                        }
                                        if (evoucherAdapter.getItemCount() > 0) {
                                            qtmaker.setQuantityLimits(seatsLeft - evoucherAdapter.getItemCount(), seatsLeft - evoucherAdapter.getItemCount());
                                            // With e-vouchers the promo label is fixed at the
                                            // limit minus the e-voucher count, e.g. limit 4 with 1
                                            // e-voucher gives 3.
                                            seatsLeft -= evoucherAdapter.getItemCount();
                                        } else if (tt_type.ticketSetCode != null) {
                                            // A ticket set counts as several seats, so the limit
                                            // is halved with integer division, e.g. 5 → 2 sets.
                                            seatsLeft = seatsLeft / 2;
                                            qtmaker.setQuantityLimits(seatsLeft, seatsLeft);
                                            ticketTypeLimits.put(qtmaker.getTicketType().ttCode(), seatsLeft);
                                            ticketQuantities.put(tt_type.ttCode(), seatsLeft);
                                        } else {
                                            qtmaker.setQuantityLimits(seatsLeft, seatsLeft);
                                            ticketTypeLimits.put(qtmaker.getTicketType().ttCode(), seatsLeft);
                                            ticketQuantities.put(tt_type.ttCode(), seatsLeft);
                                        }
                                        qtmaker.setLabelEnabled(true);
                                        promoMaker = qtmaker;
                                    }
                                    break;

                                case voucher:
                                    // Vouchers let the user choose from 0 up to the capped limit;
                                    // the campaign's coupon IDs are kept per ttCode so the chosen
                                    // quantity picks coupon IDs in rebuildVoucherCouponIds.
                                    int limit = campaignLimits.get(tt_type.getCampaignID() + "");

                                    // limit to the seat count
                                    if (limit >= seatCount) {
                                        limit = seatCount;
                                    }

                                    qtmaker.setQuantityLimits(limit, 0);
                                    qtmaker.setLabelEnabled(true);
                                    ticketTypeLimits.put(qtmaker.getTicketType().ttCode(), limit);
                                    ticketTypeCouponIds.put(tt_type.ttCode(), campaignCouponIds.get(qtmaker.getTicketType().campaignID + ""));
                                    ticketQuantities.put(tt_type.ttCode(), 0); // 預設也為0
                                    break;

                                case evoucher:
                                    evoucherMakers.add(qtmaker);

                                    int evoucherCount = 0;

                                    // Counts the added e-vouchers of this campaign; the label is
                                    // fixed to that count and disabled.
                                    for (CouponItem item : evoucherAdapter.getCoupons()) {
                                        if (tt_type.campaignID == Integer.parseInt(item.campaignID)) {
                                            evoucherCount++;
                                        }
                                    }

                                    qtmaker.setQuantityLimits(evoucherCount, evoucherCount);
                                    qtmaker.setLabelEnabled(false);
                                    ticketTypeLimits.put(qtmaker.getTicketType().ttCode(), evoucherCount);
                                    ticketQuantities.put(tt_type.ttCode(), evoucherCount);
                                    break;

                                case discount:
                                    // Fixed to the number of coupons selected for the campaign and
                                    // disabled; those seats are then taken from later labels.
                                    qtmaker.setQuantityLimits(campaignCount, campaignCount);
                                    qtmaker.setLabelEnabled(false);
                                    ticketQuantities.put(tt_type.ttCode(), campaignCount);
                                    campaignTicketCount += campaignCount;
                                    break;

                                default:
                                    break;
                            }
                        }
                    }
                    tt_type.getPriceFZ();
                } else {
                    for (CouponRelationModel m : couponRelations) {
                        if (m.getCouponType() == CouponRelationModel.TypeCoupon.promo) {
                            // Fallback when no seats are counted or no campaign is used: every
                            // promo relation caps this label at half the capped campaign limit,
                            // e.g. 3 → 1, disabled, and records it as couponMaker.
                            int limit1 = campaignLimits.get(tt_type.getCampaignID() + "");
                            if (limit1 >= seatCount) {
                                limit1 = seatCount;
                            }
                            qtmaker.setQuantityLimits(limit1 / 2, limit1 / 2);
                            qtmaker.setLabelEnabled(false);
                            couponMaker = qtmaker;
                        }
                    }
                }
            }

            if (tt_type.getTypeCoupon() != null) {
                if (tt_type.getTypeCoupon() == CouponRelationModel.TypeCoupon.token_redeem) {
                    if (tt_type.getSelectedQuantity() != null) {
                        // A redeemed token type is fixed at the redeemed quantity, and those seats
                        // come off later labels and the e-voucher allowance.
                        qtmaker.setQuantityLimits(tt_type.getSelectedQuantity(), tt_type.getSelectedQuantity());
                        qtmaker.setLabelEnabled(false);
                        tokenRedeemSeats += tt_type.getSelectedQuantity();
                    }
                }
            }


            // credit card payment: split the seats between the credit card offer labels
            if (isCreditCardPayment()) {
                // ticket set
                if (ticketSetIndex > -1) {
                    int offerAmount = this.offerAmount;

                    // When there are more seats than e-vouchers: half the seats left after
                    // e-vouchers, rounded down, e.g. 5 seats with 1 e-voucher gives 2; otherwise
                    // the promotion's buy + free count is used, or 0 if it is not below the seat
                    // count.
                    if (seatsCount <= this.offerAmount) {
                        offerAmount = 0;
                    }
                    if (seatsCount > 1) {
                        double val = Math.floor((seatsCount - evoucherAdapter.getItemCount()) / 2.0f);
                        if (val > 0) {
                            offerAmount = (int) val;
                        }
                    }

                    String type = tt_type.promotionType;
                    if (type != null && type.equals("creditcard")) {
                        // the first credit card label
                        if (selectedIndex == 0) {
                            qtmaker.setLabelMode(1);
                            qtmaker.setQuantityLimits(offerAmount, offerAmount);
                            creditCardTypeId = tt_type.ttCode();
                            ticketQuantities.put(tt_type.ttCode(), offerAmount);

                            selectedIndex += 1;
                        } else {
                            // With one seat the second card label gets 0; with more it gets the
                            // same half count and is shown indented and disabled.
                            if (seatsCount == 1) {
                                qtmaker.setQuantityLimits(0, 0);
                            } else if (seatsCount > 1) {
                                double val = Math.floor((seatsCount - evoucherAdapter.getItemCount()) / 2.0f);
                                if (val > 0) {
                                    offerAmount = (int) val;
                                }
                                qtmaker.setQuantityLimits(offerAmount, offerAmount);
                                ticketQuantities.put(tt_type.ttCode(), offerAmount);
                            }
                            qtmaker.setLabelMode(2);
                            qtmaker.setLabelEnabled(false);
                            creditCardMaker = qtmaker;
                        }
                    }
                }
                // credit card promotion without ticket set
                if (creditCardIndex > -1) {
                    String type = tt_type.promotionType;
                    if (type != null && tt_type.ticketSetCode == null && type.equals("creditcard")) {
                        // A card promotion without a ticket set takes every seat not covered by
                        // e-vouchers, e.g. 4 seats with 1 e-voucher fixes it at 3.
                        int length = seatsCount - evoucherAdapter.getItemCount();
                        qtmaker.setQuantityLimits(length, length);

                        creditCardSeats = length;
                    }
                }
            }

            if (tt_type.isSubLabel()) {
                qtmaker.setLabelMode(2);
            }

            if (tt_type.getIsVIP() && tt_type.ticketSetCode == null && tt_type.getTypeCoupon() == null && couponType == null) {
                // With no coupon applied, a plain VIP type claims the seats still free, e.g. 4
                // seats − 1 e-voucher − 2 card seats gives 1, and later labels shrink by that
                // much.
                int standardTicketCount = seatCount - evoucherAdapter.getItemCount() - creditCardSeats - seatsLeft - campaignTicketCount;
                tokenStandardTicketCount = standardTicketCount < 0 ? 0 : standardTicketCount;
            }

            container_Q.addView(qtmaker.getRootView()); //在手机界面显示购买票券UI
            index++;
        }

        // With campaigns chosen the built quantities are saved right away; otherwise saving waits
        // for a quantity update.
        if (hasCampaignSelections()) {
            saveTicketState();
        }

        // Null when the filtered list is empty; displayTicketTypes uses it to put every seat on
        // the first label.
        return firstQuantityLabel;
    }

    // calculate total price
    private int calculateTotalPrice(ticketTypeList ticketTypeList, @Nullable HashMap<Integer, Integer> ticketTypes) {
        int totalAmount = 0;

        if (ticketTypes == null) {
            return 0;
        }

        for (TT_type tt_type : filterTicketTypes(ticketTypeList.ticketTypes)) {
            // Per type, price plus service charge (charge left out for VIP) times quantity, e.g.
            // 100 + 10 at quantity 2 gives 220, or 200 for VIP.
            int price = (isVipLogin() ? 0 : tt_type.getServiceChargeFZ()) + tt_type.getPriceFZ();
            try {
                // A ttCode missing from the map unboxes null and throws; the catch skips that
                // type.
                totalAmount += price * ticketTypes.get(tt_type.ttCode());
            } catch (Exception ignored) {
            }
        }

        return totalAmount;
    }

    // build ticket summary as string
    public static String buildTicketSummary(@Nullable HashMap<Integer, Integer> ticketQuantities,
                            @Nullable ArrayList<TT_type> ticketTypes) {
        // Returns an empty string when either argument is null.
        String summary = "";

        if (ticketTypes == null || ticketQuantities == null) {
            return summary;
        }

        Iterator<Map.Entry<Integer, Integer>> quantityIter = ticketQuantities.entrySet().iterator();
        StringBuilder stringBuilder = new StringBuilder();

        // For each quantity entry, every type with the same ttCode adds "name x quantity, " and a
        // newline, e.g. "Adult x 2, \n"; entries come in HashMap order.
        while (quantityIter.hasNext()) {
            Iterator<TT_type> typeIter = ticketTypes.iterator();
            Map.Entry<Integer, Integer> quantityItem = quantityIter.next();

            int ticketTypeCode = quantityItem.getKey();
            int quantity = quantityItem.getValue();

            while (typeIter.hasNext()) {
                TT_type ttype = typeIter.next();

                if (ticketTypeCode == ttype.ttCode()) {
                    stringBuilder.append(ttype.ticketTypeName)
                            .append(" x ").append(quantity).append(", \n");
                }
            }
        }

        return stringBuilder.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CouponListPopup.requestCode) {
            // Any other result unchecks the coupon button.
            if (resultCode == Activity.RESULT_OK) {
                // The count is the map's size, including entries marked false, which applyCoupons
                // skips.
                HashMap<CouponItem, Boolean> selections = Parcels.unwrap(data.getExtras().getParcelable("ts_coupon_selections"));
                viewModel.setDiscountCouponCount(selections.size());
                applyCoupons((HashMap<CouponItem, Boolean>) Parcels.unwrap(data.getExtras().getParcelable("ts_coupon_selections")), TypeCoupon.discount);
            } else {
                ((SimpleBenefit) benefitViews.get(R.id.discount_coupon_bt)).setChecked(false);
                viewModel.setDiscountCouponSelected(false);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.f_ticketing_types;
    }

    @Override
    protected void onStepActivated() {
        final String seatLabels = super.stepArgs.getString("ts_seat_labels");
        // The seat count is read before loading so the guard in loadTicketTypes can pass;
        // relations and token types from an earlier activation are dropped first.
        populateViews();
        seatCount = Util.count(",", seatLabels);
        couponRelations.clear();
        if (tokenTicketTypes != null) {
            tokenTicketTypes.clear();
        }

        loadTicketTypes();
        // Each activation creates a new e-voucher adapter, so e-vouchers from an earlier
        // activation are no longer counted.
        setupEvoucherList();
        loadCoupons();
    }

    @Override
    protected int getStepIndex() {
        return 2;
    }

    @Override
    public boolean onQuantityChanged(int quantityLabel, int previousQuantity, int newQuantity, boolean fromUser) {
        // quantityLabel is the ttCode given to the label's listener; the result goes back to the
        // label's listener.
        boolean result = tryUpdateQuantity(quantityLabel, previousQuantity, newQuantity);
        // keep the paired coupon label in sync with the promo label
        if (result && couponMaker != null &&
                Integer.parseInt(promoMaker.getTicketType().ticketTypeCode) == quantityLabel) {
            if (Integer.parseInt(promoMaker.getTicketType().ticketSetCode)
                    == Integer.parseInt(couponMaker.getTicketType().ticketSetCode)){
                couponMaker.t_quantity_label.setQuantity(newQuantity);
            }
        }
        return result;
    }

    private int sumSelectedQuantities() {
        // verifyStep compares this total to seatCount; entries removed at zero quantity add
        // nothing.
        int total = 0;
        for (Map.Entry<Integer, Integer> entry : ((HashMap<Integer, Integer>)
                ticketQuantities.clone()).entrySet()) {
            total += entry.getValue();
        }
        return total;
    }

    private int sumValues(Collection<Integer> values) {
        int sum = 0;
        for (int v : values) {
            sum += v;
        }

        return sum;
    }

    // finally display the ticket types to the user
    private void displayTicketTypes(ticketTypeList ticketTypeList,
                                    HashMap<Integer, Integer> selectedQuantities) {

        // A null type list clears any restored quantities.
        if (ticketTypeList.ticketTypes == null && selectedQuantities != null) {
            selectedQuantities.clear();
        }

        // Without saved quantities, start from empty state.
        if (selectedQuantities == null) {
            selectedQuantities = new HashMap<>();
            ticketQuantities.clear();
            ticketAmounts.clear();
            discountedAmounts.clear();
        }

        // clear before applying
        ticketTypeItems.clear();
        List<TT_type> types = ticketTypeList.ticketTypes;

        if (types != null) {
            ticketTypeItems.addAll(types);
        }

        // The amounts come again from the labels' quantities as they are built.
        ticketAmounts.clear();
        discountedAmounts.clear();
        // Without campaign selections, saved quantities are dropped so the labels take their
        // computed defaults; with campaigns they are restored.
        if (!hasCampaignSelections()) {
            selectedQuantities.clear();
            ticketAmounts.clear();
            discountedAmounts.clear();
        }

        // An empty result removes every label and shows a zero total in the region from the
        // arguments.
        if (ticketTypeList.ticketTypes == null) {
            container_Q.removeAllViews();
            updateTotalLabel(0, getArguments().getString("ts_region"), false);
            return;
        }
        // Coupon relations are applied to the list before the labels are built from it.
        ticketTypeList.applyCouponRelations(couponRelations);
        QuantityLabelView firstQuantityLabel;
        firstQuantityLabel = buildQuantityLabels(ticketTypeList, selectedQuantities);
        // The first total comes from the restored quantities and is shown without saving.
        final int amount = calculateTotalPrice(ticketTypeList, selectedQuantities);

        updateTotalLabel(amount, Utils.getRegionCode(ticketTypeItems), false);

        // With nothing restored, the first label gets every seat, and tryUpdateQuantity records
        // that so amounts and state are saved, e.g. 3 seats put 3 on the first filtered type.
        if (selectedQuantities.size() == 0) {
            firstQuantityLabel.setQuantity(seatCount);
            tryUpdateQuantity(filterTicketTypes(ticketTypeList.ticketTypes).get(0).ttCode(), 0, seatCount);
        }
    }

    // update the total label and save the state
    private void updateTotalAmount(int totalAmount, String region) {
        updateTotalLabel(totalAmount, region, true);
    }

    private void updateTotalLabel(int totalAmount, String region, boolean saveState) {
        // The label shows the amount passed in (service charge left out for VIP), while the amount
        // saved below is the sum of ticketAmounts, which always includes it.
        StringBuilder totalLabel = new StringBuilder().append(cell.formatPrice(getTicketingActivity().getApplicationContext(),
                region, totalAmount));
        total_amount.setText(totalLabel.toString());

        if (!saveState) {
            return;
        }

        int totalCharge = sumValues(ticketAmounts.values());

        saveTotalAmount(totalCharge);
    }

    // save the user selected total amount
    private void saveTotalAmount(int totalAmount) {
        // Zero entries are collected first and removed after the loop, since removing inside the
        // entry loop would throw ConcurrentModificationException.
        List<Integer> zeroQuantityItems = new ArrayList<>();
        for (Map.Entry<Integer, Integer> entry : ticketQuantities.entrySet()) {
            int ticketCode = entry.getKey();

            if (entry.getValue() == 0) {
                zeroQuantityItems.add(ticketCode);
            }
        }

        for (Integer i : zeroQuantityItems) {
            ticketQuantities.remove(i); // removing zero quantity items
        }

        super.stepArgs.putInt("ts_int_ticket_and_fee_total_amount", totalAmount);

        saveTicketState();
    }

    @Override
    public void onLimitReached(int state) {
    }

    /**
     * Writes the ticket types, quantities, coupon IDs and e-voucher codes into stepArgs, then
     * posts a payment update so other screens see them.
     */
    private void saveTicketState() {
        Parcelable parcelable = Parcels.wrap(ticketQuantities);
        // Saves the filtered list, but onSaveInstanceState saves the unfiltered ticketTypeItems.
        Parcelable ttypeParcelable = Parcels.wrap(filterTicketTypes(ticketTypeItems));
        super.stepArgs.putParcelable("ts_ttype", ttypeParcelable);
        // Puts an empty map under the key, which the next line then replaces.
        clearTicketQuantities("ts_tickets_qty_obj");
        super.stepArgs.putParcelable("ts_tickets_qty_obj", parcelable);

        super.stepArgs.putStringArrayList("ts_tickets_coupon_ids", couponIds);

        // E-voucher
        ArrayList<String> eVoucherCodes = new ArrayList<>();

        for (CouponItem item : evoucherAdapter.getCoupons()) {
            eVoucherCodes.add(item.couponCode);
        }
        super.stepArgs.putStringArrayList("ts_tickets_evoucher_codes", eVoucherCodes);


        PaymentEvent.create(super.stepArgs).postUpdate();
    }

    @Override
    public void onSaveInstanceState(Bundle persistInstance) {
        // Saves the unfiltered ticket types so the list survives recreation; onViewStateRestored
        // reads them back.
        persistInstance.putParcelable("ts_ttype", Parcels.wrap(ticketTypeItems));
        super.onSaveInstanceState(persistInstance);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle persistInstance) {
        super.onViewStateRestored(persistInstance);
        if (persistInstance != null) {
            ArrayList<TT_type> savedTypes = Parcels.unwrap(persistInstance.getParcelable("ts_ttype"));
            ticketTypeItems.clear();
            ticketTypeItems.addAll(savedTypes);
        }
    }

    @Override
    public void onRemove(String campaignId, int position, CouponItem couponItem) {
        // The campaign is dropped only while the adapter still holds exactly one e-voucher.
        if (evoucherAdapter.getItemCount() == 1) {
            campaignIds.remove(campaignId);
        }
        couponIds.remove(couponItem.couponID);
        // Removes the first relation holding this very coupon object.
        for (int i = 0; i < couponRelations.size(); ++i) {
            if (couponRelations.get(i).getCouponItem() == couponItem) {
                couponRelations.remove(i);
                break;
            }
        }

        if (couponRelations.size() == 0) {
            containerEvoucherReminder.setVisibility(View.GONE);
            tvEvoucherRemark.setVisibility(View.GONE);
            tvEvoucherRemark.setText("");
        }

        // The reminder field stays visible only while a remaining relation has a reminder; the
        // first such reminder is shown.
        for (int i = 0; i < couponRelations.size(); ++i) {
            if (couponRelations.get(i).getCouponItem().getCouponReminder() != null) {
                containerEvoucherReminder.setVisibility(View.VISIBLE);
                tvEvoucherRemark.setVisibility(View.VISIBLE);
                tvEvoucherRemark.setText(Html.fromHtml(couponRelations.get(i).getCouponItem().getCouponReminder()));
                break;
            } else {
                containerEvoucherReminder.setVisibility(View.GONE);
                tvEvoucherRemark.setVisibility(View.GONE);
                tvEvoucherRemark.setText("");
            }
        }

        // Reloads with the reduced campaigns and coupons so the labels drop the removed e-voucher.
        loadTicketTypes();
    }

    @Override
    public void onCheckedStateChanged(MultiSelectToggleGroup group, int buttonId, boolean isChecked) {
        // Each branch below handles one button; checking opens that benefit's picker, and
        // unchecking clears the selections and reloads.
        final SimpleBenefit benefit = (SimpleBenefit) benefitViews.get(buttonId);

        if (buttonId == R.id.btn_promo_code) {
            if (isChecked) {
                // A promo code needs at least one seat not covered by e-vouchers; otherwise a
                // message is shown and the button unchecked.
                if ((super.stepArgs.getInt("ts_seats_count") - evoucherAdapter.getItemCount()) > 0) {
                    selectedButtonId = buttonId;
                    PromoCodeBottomSheet sheet = new PromoCodeBottomSheet(getContext(), String.valueOf(super.stepArgs.getInt("ts_int_show_id")), couponApi, new PromoCodeBottomSheet.Listener() {
                        @Override
                        public void onCancel() {
                            benefit.setChecked(false);
                            viewModel.setPromoCodeSelected(false);
                        }

                        @Override
                        public void setLoading(boolean isLoading) {
                            if (isLoading) {
                                showWaitDialog();
                            } else {
                                dismissDialog();
                            }
                        }

                        @Override
                        public void onNoCouponsFound() {
                            showMessage(getString(R.string.promo_code_enter_valid));
                        }

                        @Override
                        public void onCouponsApplied(HashMap<CouponItem, Boolean> couponMap, ArrayList<CouponItem> coupons) {
                            // Adds a relation only for campaigns not yet related, keeping one
                            // relation per campaign.
                            for (CouponItem item : coupons) {
                                if (StreamSupport.stream((couponRelations)).filter(couponRelation ->
                                        item.getCampaignID().equals(couponRelation.getCouponItem().getCampaignID()))
                                        .collect(Collectors.toList()).size() == 0) {
                                    couponRelations.add(new CouponRelationModel(item, null));
                                }
                            }
                            viewModel.setPromoCodeSelected(true);
                            applyCoupons(couponMap, TypeCoupon.promo);
                        }

                        @Override
                        public void onQuotaExhausted() {
                            showMessage(getString(R.string.promo_code_limit));
                        }
                    });

                    sheet.show();
                } else {
                    showMessageWithCallback(getString(R.string.evoucher_reach_limit), (dialog, action) -> resetPromoSelection(benefit,
                            dialog, action));
                }

            } else {
                resetAndReload();
                viewModel.setPromoCodeSelected(false);
            }
        }

        if (buttonId == R.id.discount_coupon_bt) {
            if (isChecked) {
                // Same seat check as for promo codes; the chosen coupons come back through
                // onActivityResult.
                if ((super.stepArgs.getInt("ts_seats_count") - evoucherAdapter.getItemCount()) > 0) {
                    selectedButtonId = buttonId;
                    viewModel.setDiscountCouponSelected(true);
                    showCouponPopup();
                } else {
                    showMessageWithCallback(getString(R.string.evoucher_reach_limit), (dialog, action) -> resetDiscountSelection(benefit,
                            dialog, action));
                }
            } else {
                viewModel.setDiscountCouponCount(0);
                resetAndReload();
            }
        }

        if (buttonId == R.id.btn_voucher) {
            if (isChecked) {
                selectedButtonId = buttonId;
                showVoucherSheet();
            } else {
                resetAndReload();
            }
        }

        if (buttonId == R.id.btn_redeem_token) {
            if (isChecked) {
                selectedButtonId = buttonId;
                showTokenRedeemSheet(null);
            } else {
                resetAndReload();
                // Unchecking also drops the redeemed token types, so later loads stop inserting
                // them.
                if (tokenTicketTypes != null) {
                    tokenTicketTypes.clear();
                }
            }
        }

        if (Util.contains(cardIds, buttonId)) {
            if (isChecked) {
                int seatsCount = super.stepArgs.getInt("ts_seats_count");
                // E.g. a B1G1 offer with buy 1 and free 1 needs 2 seats: 3 seats with 2 e-vouchers
                // leaves 1, so the message is shown and the button unchecked.
                bankOfferMin = buttonOfferAmounts.get(buttonId);
                if ((seatsCount - evoucherAdapter.getItemCount()) >= bankOfferMin && (seatsCount - evoucherAdapter.getItemCount()) > 0) {
                    int ptcode = (Integer) buttonData.get(buttonId);
                    super.stepArgs.putInt("ts_cc_payment_card_header", ptcode);
                    benefit.setCheckedSlient(true);
                    selectedButtonId = buttonId;
                    // Choosing a B1G1 card offer disables the regular tickets; a discount offer
                    // only sets its flag.
                    if (buttonOfferTypes.get(buttonId).equals(TicketTypeViewModel.BankOfferPtType.B1G1.name())) {
                        viewModel.setBankB1G1Selected(true); // B1G1
                        viewModel.setRegularTicketsEnabled(false);
                    } else if (buttonOfferTypes.get(buttonId).equals(TicketTypeViewModel.BankOfferPtType.Discount.name())) {
                        viewModel.setBankDiscountSelected(true); // DISCOUNT
                    }
                    reloadTicketTypes();
                } else {
                    showMessageWithCallback(getString(R.string.evoucher_reach_limit), (dialog, action) -> uncheckBenefit(benefit, dialog, action));
                }


            } else {
                // Unchecking a card clears its ptCode, seat counts and view-model flags, then
                // reloads so regular tickets come back.
                selectedButtonId = 0;
                super.stepArgs.putInt("ts_cc_payment_card_header", 0);
                benefit.setCheckedSlient(false);
                bankOfferMin = 0;
                creditCardSeats = 0;
                creditCardApplied = false;
                viewModel.setBankB1G1Selected(false);
                viewModel.setBankDiscountSelected(false);
                viewModel.setRegularTicketsEnabled(true);
                reloadTicketTypes();
            }
        }
    }

    @Override
    public void onBackClicked(final StepperLayout.OnBackClickedCallback callback) {
        // Selections are cleared before leaving the step, and a payment failure is posted.
        resetSelections();
        callback.goToPrevStep();

        PaymentEvent.create(stepArgs).postFailure();
    }

    @Override
    public void onNextClicked(final StepperLayout.OnNextClickedCallback callback) {
        if (containerEvoucherReminder.getVisibility() == View.VISIBLE) {
            // The reminder must be exactly 10 characters after trimming, start with v8 or V8, and
            // be digits after that, e.g. V812345678 passes. The prefix and digit checks use the
            // untrimmed text.
            if (etEvoucherReminder.getText().toString().trim().isEmpty()) {
                showMessage(getString(R.string.evoucher_remarks));
                return;
            }
            if (etEvoucherReminder.getText().toString().trim().length() != 10) {
                showMessage(getString(R.string.evoucher_remarks_validate_length));
                return;
            }
            if ((!etEvoucherReminder.getText().toString().startsWith("v8")) && !(etEvoucherReminder.getText().toString().startsWith("V8"))) {
                showMessage(getString(R.string.evoucher_remarks_validate_length));
                return;
            }
            if (etEvoucherReminder.getText().toString().substring(2).matches("[0-9]+") == false) {
                showMessage(getString(R.string.evoucher_remarks_validate_length));
                return;
            }
            super.stepArgs.putString("ts_tickets_evoucher_remarks", etEvoucherReminder.getText().toString());
        }
        if (couponType == null) {
            // The next step always gets a coupon kind, none when nothing was applied.
            couponType = TypeCoupon.none;
        }

        super.stepArgs.putSerializable(Extra.TYPE_COUPON.name(), couponType);
        callback.goToNextStep();

        PaymentEvent.create(stepArgs).postPending();
    }

    @Override
    public void onSelected() {
        super.onSelected();
        // Reloads, which also reopens the token sheet, when the token-not-enough flag is set.
        if (isTokenNotEnough()) {
            reloadTicketTypes();
        }
    }

    @Override
    public VerificationError verifyStep() {
        int totalSelectedCount = sumSelectedQuantities();
        //make sure the total quantity select by the user equals to the seatCount
        if (seatCount == -1) {
            return (new VerificationError("Cannot continue because the seats are not selected"));
        } else if (totalSelectedCount != seatCount) {
            return (new VerificationError("Please select tickets for " + seatCount + " people."));
        }

        return super.verifyStep();
    }

    private boolean tryUpdateQuantity(int ticketLabelId, int previousQuantity, int currentQuantity) {
        // The change is tried on a copy; the copy is then discarded, and only updateTicketAmount
        // writes the accepted quantity into ticketQuantities.
        HashMap<Integer, Integer> updateTicketQuantity = (HashMap<Integer, Integer>) ticketQuantities.clone();

        updateTicketQuantity.put(ticketLabelId, currentQuantity);

        int totalTicketQuantity = 0;
        boolean result = true;

        for (Map.Entry<Integer, Integer> entry : updateTicketQuantity.entrySet()) {
            totalTicketQuantity += entry.getValue();
        }

        // E.g. 4 seats with 3 already on other labels: asking 2 here totals 5 and is refused.
        if (totalTicketQuantity > seatCount) {
            result = false;
        }

        if (currentQuantity < 0) {
            result = false;
        }

        // Accepted voucher quantities decide which coupon IDs are sent.
        if (isVoucherCoupon() && result) {
            voucherSelections.put(ticketLabelId, currentQuantity);
            rebuildVoucherCouponIds();
        }

        if (!result) {
            updateTicketQuantity.put(ticketLabelId, previousQuantity);
        } else {
            if (creditCardTypeId == ticketLabelId) {
                // The first card label may hold at most half the seats, rounded down, e.g. 5 seats
                // → 2, and asking 3 is refused; an accepted value is copied onto the second card
                // label.
                int max = (int) Math.floor(seatCount / 2.0f);
                int v = (max < currentQuantity) ? max : currentQuantity;
                if (currentQuantity > v)
                    result = false;
                if (result) {
                    if (v < 0)
                        v = 0;
                    creditCardMaker.setQuantityLimits(max, v);
                    updateTicketQuantity.put(creditCardMaker.getRootView().getId(), v);
                }
                if (!result)
                    return result;

            }

            updateTicketAmount(ticketLabelId, currentQuantity);
        }

        return result;
    }

    // clear values stored in ticket quantity array
    private void clearTicketQuantities(String key) {
        // Writes an empty map under the given key.
        Parcelable parcelable = Parcels.wrap(new HashMap<Integer, Integer>());
        super.stepArgs.putParcelable(key, parcelable);
    }

    // update amount based on user chosen ticket quantity on UI
    private void updateTicketAmount(int ticketCode, int quantity) {
        boolean isVipLogin = super.stepArgs.getBoolean("ts_is_vip_login", false);

        // Every entry with this ttCode in the unfiltered list is updated with the same values.
        for (TT_type ticketType : ticketTypeItems) {
            if (ticketCode == ticketType.ttCode()) {
                // E.g. price 100, service charge 10 and quantity 2 give 220 in ticketAmounts and,
                // for VIP, 200 in discountedAmounts.
                int total = ticketType.getPriceFZ() * quantity + ticketType.getServiceChargeFZ() * quantity;

                ticketQuantities.put(ticketCode, quantity);
                ticketAmounts.put(ticketCode, total);

                int discountedTotal = total;

                if (isVipLogin) {
                    discountedTotal = ticketType.getPriceFZ() * quantity;
                }

                discountedAmounts.put(ticketCode, discountedTotal);
            }
        }

        // The discounted sum is shown, and updateTotalAmount also saves the full sum and the
        // ticket state.
        updateTotalAmount(sumValues(discountedAmounts.values()), Utils.getRegionCode(ticketTypeItems));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle persistInstance) {
        super.onViewCreated(view, persistInstance);

        // The shared view model is reset and the card seat state cleared each time the view is
        // created.
        viewModel = new ViewModelProvider(requireActivity()).get(TicketTypeViewModel.class);
        viewModel.reset();
        creditCardApplied = false;
        creditCardSeats = 0;
        // start with a zero total
        updateTotalLabel(0, getArguments().getString("ts_region"), false);

        group_choices.setOnCheckedChangeListener(this);
        group_choices.setOnBeforeCheckChangeListener(this);
        // Together with onBeforeCheck, only one benefit can be on at a time.
        group_choices.setMaxItems(1); // allow only one button to be checked at one time

        // Every benefit and card button starts hidden; coupon, promotion and member loads show the
        // ones that apply.
        for (int i = 0; i < benefitIds.length; i++) {
            final SimpleBenefit benefit = view.findViewById(benefitIds[i]);
            benefitViews.put(benefitIds[i], benefit);

            // hide all initially
            if (i == 0) {
                benefit.setVisibility(View.GONE);
            } else {
                benefit.setVisibility(View.GONE);
            }

        }

        for (int i = 0; i < cardIds.length; i++) {
            final int cardId = cardIds[i];
            final SimpleBenefit benefit = view.findViewById(cardIds[i]);
            benefitViews.put(cardId, benefit);
            benefit.setVisibility(View.GONE);
        }

        title_offer_label.setVisibility(View.GONE);
        title_offer_message.setVisibility(View.GONE);

        applyFont(title_offer_label);
        applyFont(title_ticket_types);

        // The raw input type is set to plain text for the reminder code.
        etEvoucherReminder.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    @Override
    public boolean onBeforeCheck(MultiSelectToggleGroup group, int checkedId) {
        // Allowed when toggling the button that is already chosen or when none is chosen; any
        // other button is refused with a message.
        if (checkedId == selectedButtonId) {
            return true;
        }
        if (selectedButtonId == 0) {
            return true;
        }
        showMessage(getString(R.string.tt_selection_message_twopromotions));
        return false;
    }

    // display credit card info
    private void applyPromotions(List<ticketTypePromotion> ticketTypePromotion) {

        // An empty list passes on and the loop does nothing; only more promotions than card slots
        // shows the error and closes the activity.
        final boolean canContinue = ticketTypePromotion.size() > 0 &&
                cardIds.length >= ticketTypePromotion.size();
        if (!canContinue && cardIds.length < ticketTypePromotion.size()) {
            showMessageWithCallback("error doesn't support that many buttons",
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            finishActivityIfAttached();
                        }
                    });

            return;
        }

        int index = 0;
        List<ticketTypePromotion> ticketTypeList = new ArrayList<>();
        ticketTypeList.addAll(ticketTypePromotion);

        // The slot index moves on only for promotions that are shown, so skipped ones leave no
        // gaps, e.g. three promotions with one member-only for a guest fill card_1 and card_2.
        for (ticketTypePromotion item : ticketTypeList) {
            int id = cardIds[index];
            int seatsCount = super.stepArgs.getInt("ts_seats_count");
            if (item.promotionType.equalsIgnoreCase("B1G1")) {
                //  可購票數量大於1, 才合資格購買優惠
                if (seatsCount <= 1) {
                    continue;
                }
                // The B1G1 seat minimum is buy + free, e.g. 1 + 1 = 2, stored per button below.
                offerAmount = item.buyQuantity + item.freeQuantity;
            } else {
                offerAmount = 0;
            }

            // member-only promotions need a VIP login
            if (item.memberOnly == 1 && !isVipLogin()) {
                continue;
            }

            final SimpleBenefit benefit = (SimpleBenefit) benefitViews.get(id);
            // After a reload the chosen card button is re-checked to match whether a card payment
            // is set.
            if (id == selectedButtonId) {
                benefit.setCheckedSlient(isCreditCardPayment());
            }
            benefit.setVisibility(View.VISIBLE);
            benefit.setText(item.title);
            buttonData.put(id, item.ptCode);
            buttonOfferAmounts.put(id, offerAmount);
            buttonOfferTypes.put(id, item.promotionType);
            index++;
        }

        if (index > 0) {
            title_offer_label.setVisibility(View.VISIBLE);
            title_offer_message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One ticket-type row; it keeps the type and its quantity label, and the label reports changes
     * under the type's ttCode.
     */
    public static class QtMaker extends TakeViewer {
        final TT_type ticketType;
        @BindView(R.id.t_quantity_label)
        QuantityLabelView t_quantity_label;
        private int displayMode = 0;
        private int labelIndent = 0;

        QtMaker(LinearLayout container, @LayoutRes int resourceId, @NonNull TT_type ticketType,
                QuantityView.OnQuantityChangeListener onQuantityChangeListener, int ticketLimit) {
            super(container, resourceId);
            this.ticketType = ticketType;
            // The ttCode is the label ID passed back to onQuantityChanged().
            t_quantity_label.setOnQuantityChangeListener(ticketType.ttCode(), onQuantityChangeListener);

            String ticketTypeTitle = ticketType.ticketTypeName;

            // Token types show their token value; other types show their price.
            String ticketPrice = (ticketType.isToken()) ? ticketType.getTokenValueStr() : ticketType.getPrice();
            String region = ticketType.getRegion();

            String quantityLabel = formatLabel(ticketTypeTitle, ticketPrice, region, false, ticketType.isToken());

            t_quantity_label.setText(quantityLabel);
            t_quantity_label.setMaxQuantity(ticketLimit);

            int textLines = 0;
            // Titles longer than 25 characters get two text lines.
            if (ticketTypeTitle.length() > 25) {
                textLines = 2;
            } else {
                textLines = 1;
            }
            t_quantity_label.setTextLines(textLines);

            Resources resources = container.getResources();
            int labelMaxWidth = resources.getDimensionPixelOffset(R.dimen.ttypelabel_width);
            t_quantity_label.setLabelDisplayWidth(labelMaxWidth);

            // Stored for setLabelMode(2); the constructor formats without an indent, so it is set
            // last.
            labelIndent = resources.getDimensionPixelOffset(R.dimen.ttypelabel_indent);
        }

        /**
         * Builds the ticket type name with HTML removed, a hyphen, then the price as tokens or as
         * money in the region; Float.valueOf throws NumberFormatException on a non-numeric price.
         */
        private String formatLabel(String type, String price, String region, boolean denoteIndent, boolean isToken) {
            StringBuilder s = new StringBuilder();

            if (denoteIndent) {
                t_quantity_label.setPadding(0);
                t_quantity_label.setPaddingLeft(labelIndent);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                s.append(Html.fromHtml(type, Html.FROM_HTML_MODE_LEGACY).toString());
            } else {
                s.append(Html.fromHtml(type).toString());
            }

            s.append("-");

            if (isToken) {
                s.append(cell.formatTokens(getContext(), Float.valueOf(price)));
            } else {
                s.append(cell.formatPrice(getContext(), region, Float.valueOf(price)));
            }

            return s.toString();
        }

        private void setLabelEnabled(boolean isEnabled) {
            t_quantity_label.setEnabled(isEnabled);
        }

        private void setLabelMode(int displayMode) {
            // Only mode 2 changes the text, re-formatted with the indent; mode 1 is only stored.
            this.displayMode = displayMode;

            // mode 2 shows the label indented
            if (displayMode == 2) {
                String ticketTypeTitle = ticketType.ticketTypeName;
                String ticketPrice = (ticketType.isToken()) ? ticketType.getTokenValueStr() : ticketType.getPrice();
                String region = ticketType.getRegion();

                String quantityLabel = formatLabel(ticketTypeTitle, ticketPrice, region, true, ticketType.isToken());

                t_quantity_label.setText(quantityLabel);
            }
        }

        private void setQuantityLimits(int limit, int quantity) {
            // The max is set before the quantity.
            t_quantity_label.setMaxQuantity(limit);
            t_quantity_label.setQuantity(quantity);
        }

        private int applyQuantity(HashMap<Integer, Integer> ticketQuantities, int backupQuantity) {
            // A saved quantity for this ttCode wins over the fallback.
            int quantity = backupQuantity;

            if (ticketQuantities.get(ticketType.ttCode()) != null) {
                quantity = ticketQuantities.get(ticketType.ttCode());
            }

            t_quantity_label.setQuantity(quantity);

            return quantity;
        }

        public TT_type getTicketType() {
            return ticketType;
        }
    }

    private void resetSelections() {
        // Clears the chosen benefit and the seats it claimed; campaignLimits, campaignCouponIds,
        // couponRelations, voucherSelections and the view-model flags are left as they are.
        couponType = TypeCoupon.none;
        selectedButtonId = 0;
        campaignIds.clear();
        couponIds.clear();
        selectedCoupons.clear();
        campaignCounts.clear();
        creditCardSeats = 0;
        tokenRedeemSeats = 0;
        bankOfferMin = 0;
        savedCreditSeats = 0;
    }

    private void resetAndReload() {
        // Order matters: e-voucher campaigns and coupons are re-added after the reset so the
        // reload still includes them.
        resetSelections();
        restoreEvouchers();
        reloadTicketTypes();
    }

    private void restoreEvouchers() {
        if (evoucherAdapter != null && evoucherAdapter.getItemCount() > 0) {
            couponCount = evoucherAdapter.getItemCount();

            for (CouponItem item : evoucherAdapter.getCoupons()) {
                if (!campaignIds.contains(item.campaignID)) {
                    campaignIds.add(item.campaignID);
                }

                couponIds.add(item.couponID);
                selectedCoupons.add(item);
            }
        }
    }

    private void setupEvoucherList() {
        // New adapter shown as a two-column grid.
        evoucherAdapter = new EVoucherAdapter(this);
        rcEvoucher.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        rcEvoucher.setAdapter(evoucherAdapter);
        btnEvoucherApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int seatsCount = Step_ticket_type.super.stepArgs.getInt("ts_seats_count");
                boolean applied = false;
                if(creditCardSeats > 2){
                    applied = true;
                }
                // Seats still free for e-vouchers, e.g. 6 seats, 0 token seats, 4 card seats and 1
                // e-voucher leave 1; with a bank e-voucher limit the card seats are not
                // subtracted.
                int remaining;
                if (viewModel.hasBankEvoucherLimit()) {
                    remaining = (seatsCount - tokenRedeemSeats) - evoucherAdapter.getItemCount();
                } else {
                    remaining = (seatsCount - tokenRedeemSeats - creditCardSeats) - evoucherAdapter.getItemCount();
                }
                // The code is submitted when the free seats exceed the first limit set (coupon,
                // bank, promo), or when no limit is set and seats remain.
                if (viewModel.hasCouponEvoucherLimit() && remaining > viewModel.getCouponEvoucherLimit()) {
                    submitEvoucher();
                } else if (viewModel.hasBankEvoucherLimit() && remaining > viewModel.getBankEvoucherLimit()) {
                    submitEvoucher();
                } else if (viewModel.hasPromoEvoucherLimit() && remaining > viewModel.getPromoEvoucherLimit()) {
                    submitEvoucher();
                } else if (evoucherAdapter.getItemCount() < seatsCount && remaining > 0 && viewModel.hasPromoEvoucherLimit() == false && viewModel.hasBankEvoucherLimit() == false && viewModel.hasCouponEvoucherLimit() == false) {
                    submitEvoucher();
                } else if(applied){
                    // Otherwise, with more than 2 card seats, 2 are given up and kept in
                    // savedCreditSeats, e.g. 4 → 2; the code is submitted only if that still meets
                    // the view model's minimum, and the card seats stay reduced either way.
                    savedCreditSeats = creditCardSeats -= 2;
                    if(savedCreditSeats < viewModel.getMinCreditCardSeats()){
                        showMessage(getString(R.string.evoucher_reach_limit));
                    }else {
                        submitEvoucher();
                    }
                } else {
                    showMessage(getString(R.string.evoucher_reach_limit));
                }
                UXUtil.hideKeyboard(getView());
            }
        });
    }

    private void submitEvoucher() {
        // A code already in the list (compared in upper case) is refused without a request.
        for (CouponItem item : evoucherAdapter.getCoupons()) {
            if (item.couponCode.equals(etEvoucher.getText().toString().toUpperCase())) {
                showMessage(getString(R.string.evoucher_held));
                return;
            }
        }
        showWaitDialog();
        HashMap<String, Object> values = new HashMap<>();

        // 判断是否已经登录,如果未登录就不判断promoCode是否存在注册时
        if (!TextUtils.isEmpty(this.sessionApi.getMemberId()) && !this.sessionApi.getMemberId().equals("none")) {
            values.put("memberID", sessionApi.getMemberId());
        }

        values.put("showID", String.valueOf(super.stepArgs.getInt("ts_int_show_id")));
        ArrayList<String> promoCodes = new ArrayList<>();
        promoCodes.add(etEvoucher.getText().toString().toUpperCase());
        values.put("promoCode", promoCodes);
        // Language index 0 sends "eng"; any other sends "chi".
        values.put("lang", LocaleUtils.getLanguageIndex(getActivity()) == 0 ? "eng" : "chi");
        // Validates the code first; only on success are the matching coupons fetched.
        couponApi.validatePromoCodes(values, new ObjectCallback<Void>() {
            @Override
            public void onError(Throwable e, int code) {
                dismissDialog();
                showErrorMessage(e);
            }

            @Override
            public void onSuccess(Void unused) {
                HashMap<String, String> values = new HashMap<>();
                // 判断是否已经登录,如果未登录就不判断promoCode是否存在注册时
                if (!TextUtils.isEmpty(Step_ticket_type.this.sessionApi.getMemberId()) &&
                        !Step_ticket_type.this.sessionApi.getMemberId().equals("none")) {
                    values.put("memberID", sessionApi.getMemberId());
                }
                values.put("showID", String.valueOf(Step_ticket_type.super.stepArgs.getInt("ts_int_show_id")));
                values.put("promoCode", etEvoucher.getText().toString().toUpperCase());
                // isCouponCode "1" is sent with the code to fetch the coupons for it.
                values.put("isCouponCode", "1");
                couponApi.getCoupons(values, new ObjectCallback<CouponWrap>() {
                    @Override
                    public void onError(Throwable e, int code) {
                        dismissDialog();
                        showErrorWithCode(code, e);
                    }

                    @Override
                    public void onSuccess(CouponWrap couponWrap) {
                        dismissDialog();
                        if (couponWrap.coupons != null) {
                            // A null coupon list shows nothing; an empty filtered list shows the
                            // invalid-code message.
                            ArrayList<CouponItem> coupons = MovieDataFactory.filterCouponsType7(couponWrap.coupons);

                            if (coupons.size() > 0) {
                                HashMap<CouponItem, Boolean> couponMap = new HashMap<>();

                                for (CouponItem item : coupons) {
                                    // Coupons with quota left are marked selected, show their
                                    // reminder and get a relation; a coupon with zero quota ends
                                    // the whole callback there.
                                    if (item.getQuotaLeft() != 0) {
                                        couponMap.put(item, true);

                                        if (item.getCouponReminder() != null) {
                                            containerEvoucherReminder.setVisibility(View.VISIBLE);
                                            tvEvoucherRemark.setVisibility(View.VISIBLE);
                                            tvEvoucherRemark.setText(Html.fromHtml(item.getCouponReminder()));
                                        }

                                        if (StreamSupport.stream((couponRelations))
                                                .filter(couponRelation ->
                                                        TextUtils.equals(couponRelation.getCouponItem().getCampaignID(), item.getCampaignID()))
                                                .collect(Collectors.toList()).size() == 0) {
                                            couponRelations.add(new CouponRelationModel(item, null));
                                        }
                                    } else {
                                        return;
                                    }
                                }

                                // Only a coupon with quota left whose code matches the entered
                                // text is added to the list.
                                List<CouponItem> availableCoupons = StreamSupport.stream(coupons).filter(
                                        item -> item.getQuotaLeft() != 0 && item.getCouponCode().equals(etEvoucher.getText().toString().toUpperCase()))
                                        .collect(Collectors.toList());

                                if (availableCoupons.size() > 0) {
                                    if (!evoucherAdapter.getCoupons().contains(availableCoupons.get(0))) {
                                        evoucherAdapter.addCoupon(availableCoupons.get(0));
                                        applyCoupons(couponMap, TypeCoupon.evoucher);
                                        etEvoucher.getText().clear();
                                    } else {
                                        showMessage(getString(R.string.evoucher_added));
                                    }

                                    if (evoucherAdapter.addCoupon(availableCoupons.get(0))) {
                                        applyCoupons(couponMap, TypeCoupon.evoucher);
                                        etEvoucher.getText().clear();
                                    }
                                }
                            } else {
                                showMessage(getString(R.string.evoucher_invalid));
                            }
                        }

                    }
                });
            }
        });
    }

    private void loadCoupons() {
        final boolean isVipLogin = super.stepArgs.getBoolean("ts_is_vip_login");
        HashMap<String, String> values = new HashMap<>();
        // 判断是否已经登录,如果未登录就不判断promoCode是否存在注册时
        if (!TextUtils.isEmpty(this.sessionApi.getMemberId()) && !this.sessionApi.getMemberId().equals("none")) {
            values.put("memberID", sessionApi.getMemberId());
        }
        values.put("showID", String.valueOf(super.stepArgs.getInt("ts_int_show_id")));
        // length "1000" is sent with the request.
        values.put("length", "1000");
        // A failure is ignored, leaving the coupon buttons hidden.
        couponApi.getCoupons(values, new ObjectCallback<CouponWrap>() {
            @Override
            public void onError(Throwable e, int code) {
            }

            @Override
            public void onSuccess(CouponWrap couponWrap) {
                if (couponWrap.coupons.size() > 0) {
                    // The offer section and coupon buttons are shown only when a campaign coupon
                    // is present; the discount coupon button is for VIP logins only.
                    if (MovieDataFactory.hasCampaignCoupon(couponWrap.coupons)) {
                        title_offer_label.setVisibility(View.VISIBLE);
                        title_offer_message.setVisibility(View.VISIBLE);

                        if (isVipLogin) {
                            final SimpleBenefit benefit = (SimpleBenefit) benefitViews.get(R.id.discount_coupon_bt);

                            ArrayList<CouponItem> voucherList = MovieDataFactory.filterCouponsOtherTypes(couponWrap.coupons);
                            buttonData.put(R.id.discount_coupon_bt, voucherList);
                            benefit.setVisibility(voucherList.size() == 0 ? View.GONE : View.VISIBLE);
                            for (CouponItem item : voucherList) {
                                if (StreamSupport.stream((couponRelations)).filter(couponRelation ->
                                        item.getCampaignID().equals(couponRelation.getCouponItem().getCampaignID()))
                                        .collect(Collectors.toList()).size() == 0) {
                                    couponRelations.add(new CouponRelationModel(item, null));
                                }
                            }
                        }

                        Map<String, List<CouponItem>> voucherMap = MovieDataFactory.groupCouponsType3ByCode(couponWrap.coupons);
                        final SimpleBenefit benefit = (SimpleBenefit) benefitViews.get(R.id.btn_voucher);
                        benefit.setVisibility(voucherMap.size() == 0 ? View.GONE : View.VISIBLE);
                        buttonData.put(R.id.btn_voucher, voucherMap);

                        // 将couponitem添加进couponRelations
                        for (CouponItem item : couponWrap.coupons) {
                            if (StreamSupport.stream((couponRelations)).filter(couponRelation ->
                                    item.getCampaignID().equals(couponRelation.getCouponItem().getCampaignID()))
                                    .collect(Collectors.toList()).size() == 0) {
                                couponRelations.add(new CouponRelationModel(item, null));
                            }
                        }
                    }

                }

                View benefit = benefitViews.get(R.id.btn_promo_code);
                // The promo code button and e-voucher section follow the server's support flags
                // even when no coupons came back.
                benefit.setVisibility(couponWrap.isPromoCodeSupport() ? View.VISIBLE : View.GONE);
                if (couponWrap.isPromoCodeSupport()) {
                    title_offer_label.setVisibility(View.VISIBLE);
                    title_offer_message.setVisibility(View.VISIBLE);
                }

                if (couponWrap.isEVoucherSupport()) {
                    tvEvoucherTitle.setVisibility(View.VISIBLE);
                    tvEvoucherDesc.setVisibility(View.VISIBLE);
                    containerEvoucher.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    // 如果发现member登录信息有令牌券,让它能够显示在票种
    private void refreshMember(ValueCallback<Void> callback) {
        Appliance.getCinemaServer().getUserSessionApi().refreshMemberProfile(new ObjectCallback<member>() {
            @Override
            public void onSuccess(member member) {
                dismissDialog();

                if (member.tokenBalance != null) {
                    memberPoints = member.tokenBalance;
                    // The token button needs a positive balance, a token-enabled first payment
                    // type and canRedeemToken; the callback runs only when a balance came back.
                    benefitViews.get(R.id.btn_redeem_token).setVisibility(member.tokenBalance > 0
                            && isCardPaymentType() && canRedeemToken() ? View.VISIBLE : View.GONE);
                    if (callback != null) {
                        callback.onReceiveValue(null);
                    }
                }
            }

            @Override
            public void onError(Throwable e, int code) {
                dismissDialog();
            }
        });
    }

    private void showTokenRedeemSheet(Map<Integer, Integer> quantities) {
        // Gets the seats, show, member type, balance, full ticket list, previous quantities and
        // e-voucher count; dismissing it unchecks the token button.
        TokenRedeemTicketSheet sheet = new TokenRedeemTicketSheet(
                getContext(), seatCount, super.stepArgs.getString("ts_seat_labels"),
                super.stepArgs.getInt("ts_int_show_id"),
                isVipLogin() ? "1" : "5",
                memberPoints, fullTicketList, quantities, evoucherAdapter.getItemCount(), new TokenRedeemTicketSheet.Listener() {
            @Override
            public void onDismissed() {
                ((SimpleBenefit) benefitViews.get(R.id.btn_redeem_token)).setChecked(false);
            }

            @Override
            public void onTicketsRedeemed(List<TT_type> itemsToAdd, int tokenValue,
                                          Map<Integer, Integer> quantityMap) {

                Step_ticket_type.this.quantityMap = quantityMap;
                couponType = TypeCoupon.token_redeem;
                // Redeemed types go to the front of ticketList in their own order, marked
                // token_redeem, and the labels are rebuilt with the saved quantities.
                for (int i = itemsToAdd.size() - 1; i >= 0; i--) {
                    ticketList.ticketTypes.add(0, itemsToAdd.get(i));
                    ticketList.ticketTypes.get(0).setTypeCoupon(CouponRelationModel.TypeCoupon.token_redeem);
                }
                displayTicketTypes(ticketList,
                        (HashMap<Integer, Integer>) Parcels.unwrap(Step_ticket_type.super.stepArgs.getParcelable("ts_tickets_qty_obj")));

                Step_ticket_type.super.stepArgs.putString(Extra.TOKEN_VALUE.name(), tokenValue + "");

                // Kept so loadTicketTypes inserts these types again after a reload.
                tokenTicketTypes = itemsToAdd;
            }
        });

        sheet.show();
    }

    /**
     * Types from the last token redemption; cleared on activation and when the token button is
     * unchecked.
     */
    private List<TT_type> tokenTicketTypes;

    /**
     * Coupon kind stored under Extra.TYPE_COUPON for the next step; none also marks a reset
     * selection.
     */
    public enum TypeCoupon {
        voucher,
        discount,
        promo,
        none,
        token_redeem,
        evoucher
    }

}
