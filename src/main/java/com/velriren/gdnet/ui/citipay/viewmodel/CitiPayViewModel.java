/*
 * Keeps values that outlive recreation of the screen, as a ViewModel does: a lazily created
 * CitiState LiveData, three strings assigned through setters, and a counter that callers raise
 * with increment and read with getCount.
 */
package com.velriren.gdnet.ui.citipay.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.velriren.gdnet.ui.enums.CitiState;

public class CitiPayViewModel extends ViewModel {
    private MutableLiveData<CitiState> state;
    private String reference;
    private String pin;
    private String token;

    /**
     * Starts at 0 and changes only through increment; nothing here resets it.
     */
    private int count;

    public void increment() {
        count++;
    }

    public int getCount() {
        return count;
    }

    public String getReference() {
        return reference;
    }

    public String getToken() {
        return token;
    }

    /** The points account is reached through the purchase that enrolled the card: its token. */
    public String getAccountId() {
        return token;
    }

    /**
     * Creates the LiveData on the first call and seeds it with ENROLL through setValue, so that
     * first call must happen on the main thread; later calls return the same instance, so all
     * observers share one state.
     */
    public MutableLiveData<CitiState> getState() {
        if (state == null) {
            state = new MutableLiveData<>();
            state.setValue(CitiState.ENROLL);
        }
        return state;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
