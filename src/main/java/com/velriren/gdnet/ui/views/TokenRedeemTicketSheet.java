/*
 * Lets the user spend a token balance on tickets in a bottom sheet. buildTicketItems groups the
 * ticket types into rows, and TokenAdapter shows each row with one picker or, for two types
 * sharing a set code, two pickers where the second mirrors the first. Each picker change updates
 * the adapter's per-row ticket and token counts, recomputes the deduction shown in the header, and
 * shows errors for a negative balance or an exceeded redeem limit. Confirm hands the selected
 * types, deduction and quantities to the Listener only while no error is visible.
 */
package com.velriren.gdnet.ui.views;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.emperor.cinemas.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.draribex.sdk.model.gdboxoffice.TT_type;
import com.draribex.sdk.model.gdboxoffice.ticketTypeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.dranefen.quantityview.QuantityLabelView;
import me.dranefen.quantityview.QuantityView;

public class TokenRedeemTicketSheet extends BottomSheetDialog {
    @BindView(R.id.tv_current_token_balance)
    TextView tvCurrentTokenBalance;

    @BindView(R.id.tv_deduct_token)
    TextView tvDeductToken;

    @BindView(R.id.tv_token_value)
    TextView tvTokenBalance;

    @BindView(R.id.tv_error)
    TextView tvError;

    @BindView(R.id.rv_tokens)
    RecyclerView recyclerView;

    public interface Listener {
        void onDismissed();
        void onTicketsRedeemed(List<TT_type> selectedTickets, int totalPayment, Map<Integer, Integer> selectedQuantity);
    }

    private Listener listener;
    /**
     * Maximum tickets for the order; reservedTickets is subtracted from it when deciding whether
     * more can be picked.
     */
    private int ticketLimit;
    private String sessionCode;
    private int selectionLimit;
    private String orderCode;
    private int tokenBalance;
    private ticketTypeList ticketTypes;
    /**
     * Keyed by row position and used to pre-fill pickers; pair rows store the doubled count, as
     * selectedQuantities does.
     */
    private Map<Integer, Integer> preselectedQuantities;
    /**
     * Maximum token units that may be redeemed across all rows.
     */
    private int paymentLimit;
    private int reservedTickets;
    /**
     * Last deduction shown; onConfirm compares it with tokenBalance and passes it on as
     * totalPayment.
     */
    private int deductedTokens;

    public TokenRedeemTicketSheet(@NonNull Context context, int ticketLimit, String sessionCode, int selectionLimit, String orderCode, int tokenBalance, ticketTypeList ticketTypes, Map<Integer, Integer> preselectedQuantities, int reservedTickets, Listener listener ) {
        super(context);
        this.ticketLimit = ticketLimit;
        this.sessionCode = sessionCode;
        this.selectionLimit = selectionLimit;
        this.orderCode = orderCode;
        this.tokenBalance = tokenBalance;
        this.ticketTypes = ticketTypes;
        // Only the first payment type's redeem limit is used, so the payment type list needs at
        // least one entry.
        this.paymentLimit = ticketTypes.getPaymentTypes().get(0).getTokenRedeemLimit();
        this.preselectedQuantities = preselectedQuantities;
        this.listener = listener;
        this.reservedTickets = reservedTickets;

        initView();
    }

    /**
     * Runs when a temporary error times out: hiding first and then revalidating brings an
     * insufficient-balance message back, while any other message disappears.
     */
    private void refreshError() {
        hideError();
        validateBalance();
    }

    private void hideError() {
        tvError.setVisibility(View.INVISIBLE);
    }

    private void showError(String message) {
            tvError.setText(message);
            tvError.setVisibility(View.VISIBLE);
    }

    /**
     * The delay is in milliseconds; the posted refresh is not cancelled, so it clears whatever
     * message is visible when it fires unless the balance is short.
     */
    private void showErrorTemporarily(String message, long delay) {
        showError(message);
        tvError.postDelayed(() -> refreshError(), delay);
    }

    private void updateDeduction(int deduction) {
        deductedTokens = deduction;
        tvDeductToken.setText(getContext().getString(R.string.deduct_token, deduction));
        tvTokenBalance.setText(String.valueOf(tokenBalance - deduction));
        // Example: balance 30 with deduction 40 shows -10 in red; balance 40 with deduction 40
        // shows 0 in green.
        tvTokenBalance.setTextColor(ContextCompat.getColor(getContext(), tokenBalance - deduction < 0 ? R.color.red_23 : R.color.colorAccentGreen));
    }

    /**
     * parent is the container the dialog places the content in; the state change is posted so it
     * runs later instead of during construction.
     */
    private void expandSheet(View parent) {
            BottomSheetBehavior<?> behavior = BottomSheetBehavior.from(parent);
            if (behavior != null) {
                parent.post(() -> expandBehavior(behavior));
            }
    }

    private static void expandBehavior(@NonNull BottomSheetBehavior<?> behavior) {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }




    /**
     * Turns the ticket types into rows keyed 0, 1, 2 and so on in order. Two neighbours with the
     * same non-null set code become one List row when ticketLimit is above 1, and the second one
     * is flagged as a sub label; a type without a set code becomes its own row. A set-coded type
     * that isn't paired is left out. Example: A(S), B(S), C(null), D(T) gives row 0 [A,B] and row
     * 1 C, and D is dropped.
     */
    public static SparseArray<Object> buildTicketItems(List<TT_type> ticketTypeList, int ticketLimit) {
        SparseArray<Object> ticketItems = new SparseArray<>();

        List<String> pairedIds = new ArrayList<>();

        for (int i = 0; i < ticketTypeList.size(); i++) {
            // Skips the second member of a pair that was already placed with the previous type.
            if (pairedIds.contains(ticketTypeList.get(i).ticketTypeCode)) {
                continue;
            }

            String currentSetId = ticketTypeList.get(i).ticketSetCode;
            String nextSetId = (i + 1) < ticketTypeList.size() ? ticketTypeList.get(i + 1).ticketSetCode : null;

            // put the current and the next tt in one row when they share a set code and more than one ticket may be bought
            if (currentSetId != null && currentSetId.equals(nextSetId) && ticketLimit > 1) {
                List<TT_type> pair = new ArrayList<>();
                pair.add(ticketTypeList.get(i));
                // Sets the flag on the passed-in TT_type itself, so the caller's object keeps it.
                ticketTypeList.get(i + 1).setSubLabel(true);
                pair.add(ticketTypeList.get(i + 1));
                // Using size() as the key keeps the keys dense, which the adapter relies on when
                // it reads items by adapter position.
                ticketItems.put(ticketItems.size(), pair); // add paired tt to a list
                pairedIds.add(ticketTypeList.get(i).ticketTypeCode);
                pairedIds.add(ticketTypeList.get(i + 1).ticketTypeCode);
            } else if (currentSetId == null) {
                ticketItems.put(ticketItems.size(), ticketTypeList.get(i)); // individually add tt
                pairedIds.add(ticketTypeList.get(i).ticketTypeCode);
            }
        }
        return ticketItems;
    }

    private void initView() {
        View view = super.getLayoutInflater().inflate(R.layout.view_token_bottom_sheet, null);
        super.setContentView(view);
        ButterKnife.bind(this, view);
        // Run after setContentView, when the content view has a parent.
        expandSheet((View) view.getParent());

        // Starting at zero makes the remaining balance show the full balance.
        updateDeduction(0);
        tvCurrentTokenBalance.setText(getContext().getString(R.string.current_token_balance, tokenBalance));

        loadTickets();;
    }

    private void loadTickets() {
        setupRecycler(buildTicketItems(ticketTypes.getTicketTypes(), ticketLimit));
    }

    private void setupRecycler(SparseArray<Object> items) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_gray));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Each new adapter starts with empty selection maps.
        recyclerView.setAdapter(new TokenAdapter(items));
    }

    /**
     * Every close through this method also notifies the listener; onConfirm calls super.dismiss()
     * to close without that callback.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        listener.onDismissed();
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        dismiss();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        // Any visible error, including the temporary max-token message, blocks confirm until it is
        // hidden, and so does a negative remaining balance.
        if (recyclerView.getAdapter() != null && tokenBalance - deductedTokens >= 0 && tvError.getVisibility() == View.INVISIBLE) {
            List<TT_type> selectedTickets = ((TokenAdapter)recyclerView.getAdapter()).getSelectedTicketTypes();
            if (selectedTickets.size() == 0) {
                // This error also blocks later confirms until a picker change or a timed refresh
                // hides it.
                showError(getContext().getString(R.string.error_select_ticket));
            } else {
                listener.onTicketsRedeemed(selectedTickets, deductedTokens, ((TokenAdapter) recyclerView.getAdapter()).getSelectedQuantities());
                super.dismiss();
            }
        }
    }

    /**
     * Only ever shows the error; callers hide it first when it should clear.
     */
    public void validateBalance() {
        if (tokenBalance - deductedTokens < 0) {
            showError(getContext().getString(R.string.error_insufficient_token));
        }
    }

    /**
     * Adapter over the rows from buildTicketItems. It keeps two maps keyed by row position, one
     * with ticket counts and one with token units; the pickers update both, and the sheet reads
     * them on confirm.
     */
    public class TokenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private SparseArray<Object> items;
        /**
         * The TreeMap keeps row order, so selected types come out in list order; pair rows hold
         * twice the picker count, which is the number of tickets across both types.
         */
        private TreeMap<Integer, Integer> selectedQuantities = new TreeMap<Integer, Integer>();
        /**
         * Token units that count against paymentLimit for each row; onQuantityChanged decides how
         * pairs are counted.
         */
        private Map<Integer, Integer> tokenQuantities = new HashMap<>();
        public TokenAdapter(SparseArray<Object> items) {
            this.items = items;
        }

        /**
         * Goes negative once the selected units exceed paymentLimit, which triggers the max-token
         * error.
         */
        private int remainingPaymentUnits() {
            return paymentLimit - totalSelectedTokens();
        }

        private int totalSelectedQuantity() {
            int sum = 0;
            Iterator iterator = selectedQuantities.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<Integer, Integer> pair = (Map.Entry<Integer, Integer>) iterator.next();
                sum += pair.getValue();
            }
            return sum;
        }


        private int totalSelectedTokens() {
            int sum = 0;
            Iterator iterator = tokenQuantities.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry<Integer, Integer> pair = (Map.Entry<Integer, Integer>) iterator.next();
                sum += pair.getValue();
            }
            return sum;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.view_item_token_redeem, viewGroup, false);
            return new ViewHolderHeader(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolderHeader holder = (ViewHolderHeader)viewHolder;

            Object item = items.get(position);

            if (item instanceof List) {
                List<TT_type> ttTypes = (List<TT_type>) item;
                if (ttTypes.size() > 0) {
                    String ticketPrice = !ttTypes.get(0).isToken() ? getContext().getString(R.string.hk, ttTypes.get(0).getPrice()) : getContext().getString(R.string.payment_selection_label_token, ttTypes.get(0).getTokenValueStr());
                    holder.numberPicker.setText(ttTypes.get(0).ticketTypeName + " - " + ticketPrice);
                    // Pair rows store the doubled count, so halving gives the picker value: a
                    // stored 4 shows 2.
                    if (preselectedQuantities != null && preselectedQuantities.get(position) != null)
                        holder.numberPicker.setQuantity(preselectedQuantities.get(position) / 2);
                }
                if (ttTypes.size() > 1) {
                    String ticketPrice = !ttTypes.get(1).isToken() ? getContext().getString(R.string.hk, ttTypes.get(1).getPrice()) : getContext().getString(R.string.payment_selection_label_token, ttTypes.get(1).getTokenValueStr());
                    holder.numberPicker2.setText(ttTypes.get(1).ticketTypeName + " - " + ticketPrice);
                    holder.numberPicker2.setVisibility(View.VISIBLE);
                }

                // A pair needs two ticket slots, so the picker is disabled when fewer than two
                // remain after reserved tickets. Example: limit 5 with 4 reserved leaves 1.
                if (ticketLimit - reservedTickets < 2) {
                    holder.numberPicker.setEnabled(false);
                }
            } else {
                // Single rows always show a token price, while pair rows show the cash price for
                // types that aren't token types.
                String ticketPrice = getContext().getString(R.string.payment_selection_label_token, ((TT_type) item).getTokenValueStr());
                holder.numberPicker.setText(((TT_type) item).ticketTypeName + " - " + ticketPrice);
                // GONE here makes canIncrease, which checks for VISIBLE, treat the row as single.
                holder.numberPicker2.setVisibility(View.GONE);

                if (preselectedQuantities != null && preselectedQuantities.get(position) != null) {
                    holder.numberPicker.setQuantity(preselectedQuantities.get(position));
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Sums each row's token cost: single rows add tokenValue for each ticket, and pair rows
         * add each type's tokenValue times the picker count. Example: a pair valued 10 and 0 with
         * stored 4 gives 10*4/2 + 0 = 20; a single row valued 15 with 3 gives 45.
         */
        public int totalDeductionTokens() {
            Iterator iterator = selectedQuantities.entrySet().iterator();
            int sum = 0;
            while(iterator.hasNext()){
                Map.Entry<Integer, Integer> pair = (Map.Entry<Integer, Integer>) iterator.next();
                Object item = items.get(pair.getKey());
                if (item instanceof List) {
                    if (pair.getValue() > 0) {
                        for (TT_type tt: (List<TT_type>) item) {
                            // Pair values are stored as picker count times 2, so they are even and
                            // the division is exact.
                            sum += tt.getTokenValue() * (int)pair.getValue() / 2;
                        }
                    }
                } else {
                    int number = pair.getValue();
                    for (int i = 0; i < number; i++) {
                        sum += ((TT_type) item).getTokenValue();
                    }
                }
            }
            return sum;
        }


        /**
         * Returns the live map rather than a copy, so later picker changes show up in it.
         */
        public Map<Integer, Integer> getSelectedQuantities() {
            return selectedQuantities;
        }

        /**
         * Also writes the selected quantity onto each returned TT_type: each type in a pair gets
         * the picker count, which is half the stored value. Rows at zero are skipped.
         */
        public List<TT_type> getSelectedTicketTypes() {
            List<TT_type> selectedTTs = new ArrayList<>();

            Iterator iterator = this.selectedQuantities.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, Integer> pair = (Map.Entry<Integer, Integer>) iterator.next();
                if (pair.getValue() > 0) {
                    Object item = items.get(pair.getKey());
                    if (item instanceof List) {
                        for (TT_type tt : (List<TT_type>) item) {
                            tt.setSelectedQuantity(pair.getValue() / 2);
                            selectedTTs.add(tt);
                        }
                    } else {
                        TT_type tt_type = (TT_type)item;
                        tt_type.setSelectedQuantity(pair.getValue());
                        selectedTTs.add(tt_type);
                    }
                }
            }

            return selectedTTs;
        }

        public class ViewHolderHeader extends RecyclerView.ViewHolder {
            @BindView(R.id.number_picker)
            QuantityLabelView numberPicker;

            @BindView(R.id.number_picker2)
            QuantityLabelView numberPicker2;

            public ViewHolderHeader(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // The second picker never takes input; onQuantityChanged copies the first picker's
                // value into it.
                numberPicker2.setEnabled(false);
                numberPicker.setOnQuantityChangeListener(new QuantityView.OnQuantityChangeListener() {
                    @Override
                    public void onLimitReached(int newQuantity) {

                    }

                    // Decides whether one more step is allowed. A visible second picker means a
                    // pair, which needs two free ticket slots plus two token units if both types
                    // are token-only, otherwise one. Example: limit 6, 2 reserved and 2 chosen
                    // leave 2 slots; with paymentLimit 3 and 2 units used, a token-only pair is
                    // refused and a mixed pair is allowed.
                    private boolean canIncrease() {
                        int remainingSelection = ticketLimit - reservedTickets - totalSelectedQuantity();
                        int remainingPayment = paymentLimit - totalSelectedTokens();

                        if (numberPicker2.getVisibility() == View.VISIBLE) {
                            if (remainingSelection > 0 && remainingSelection - 2 >= 0) {
                                if (isTokenOnly()) {
                                    return remainingPayment - 2 >= 0;
                                } else {
                                    return remainingPayment - 1 >= 0;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            // A single row needs one free ticket slot and one token unit.
                            if (remainingSelection > 0 && remainingPayment > 0) {
                                return true;
                            } else {
                                return false;
                            }
                        }

                    }


                    // check if all Tt_types allow token payment only
                    private boolean isTokenOnly() {
                        // The cast fails for a single row, and any exception makes the method
                        // report true; it is only reached when the second picker is visible.
                        try {
                            int position = getAdapterPosition();
                            List<TT_type> tt_type = (List<TT_type>) items.get(position);
                            for (TT_type type : tt_type) {
                                if (!type.isToken()) {
                                    return false;
                                }
                            }
                            return true;
                        } catch (Exception e) {
                            return true;
                        }
                    }

                    private boolean isAtLimit() {
                        // When ticketLimit is at most paymentLimit, the ticket limit is the cap;
                        // the only caller also requires ticketLimit > paymentLimit, so there
                        // paymentLimit applies.
                        int remainingPayment = (isTokenMode() ? ticketLimit : paymentLimit) - totalSelectedTokens();
                        return remainingPayment == 0;
                    }

                    private boolean isTokenMode() {
                        return ticketLimit <= paymentLimit;
                    }

                    private boolean hasRemainingPayment() {
                        int remainingPayment = remainingPaymentUnits();
                        return remainingPayment >= 0;
                    }

                    @Override
                    public boolean onQuantityChanged(final int viewId, final int oldQuantity, final int newQuantity, boolean fromUser) {
                        // Decreases always pass this check; a refused increase returns false, and
                        // if the token cap is exactly used up, a two-second error is shown.
                        if (!canIncrease() && newQuantity >= oldQuantity) {
                            if (isAtLimit() && ticketLimit > paymentLimit) {
                                showErrorTemporarily(getContext().getString(R.string.error_max_token, paymentLimit), 2000);
                            }
                            return false;
                        }
                        // The mirror is updated before the maps change.
                        numberPicker2.setQuantity(newQuantity);

                        if (newQuantity >= 0) {
                            if (numberPicker2.getVisibility() == View.VISIBLE) {
                                // Pairs store the doubled ticket count; for token units,
                                // token-only pairs count 2 per step and mixed pairs count 1, since
                                // (n * 2) / 2 equals n.
                                selectedQuantities.put(getAdapterPosition(), newQuantity * 2);
                                if (isTokenOnly())
                                    tokenQuantities.put(getAdapterPosition(), newQuantity * 2);
                                else tokenQuantities.put(getAdapterPosition(), (newQuantity * 2) / 2);
                            } else {
                                selectedQuantities.put(getAdapterPosition(), newQuantity);
                                tokenQuantities.put(getAdapterPosition(), newQuantity);
                            }
                            hideError();
                            // Recomputed over all rows from selectedQuantities rather than
                            // adjusted by this change, so the shown deduction always matches the
                            // maps.
                            updateDeduction(totalDeductionTokens());
                        }

                        // Runs after hideError, so a negative balance shows its error again
                        // straight away.
                        validateBalance();

                        // The max-token error appears once the token units go past paymentLimit.
                        if (!hasRemainingPayment()) {
                            showError(getContext().getString(R.string.error_max_token, paymentLimit));
                        }

                        return newQuantity >= 0;
                    }
                });
            }

        }


    }
}
