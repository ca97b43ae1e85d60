/*
 * Binds the views of the layout activity_apple_link_account to typed fields. An activity can then
 * reach the app bar, the yes/no radio group, the email field and the confirm button without its
 * own lookups. inflate builds the view tree and hands it to bind. bind looks up each required view
 * by id and either builds the binding or throws, naming the first id it could not find. Every
 * field is set once in the constructor and never changes afterward.
 */
package com.velriren.gdnet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.emperor.cinemas.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityAppleLinkAccountBinding {
    /**
     * The root of the inflated tree, returned by getRoot; it is the same object as rootLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from the view with the id appb, not an id named after this field.
     */
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Button btnConfirm;

    @NonNull
    public final AppCompatRadioButton radioNo;

    @NonNull
    public final AppCompatRadioButton radioYes;

    @NonNull
    public final RadioGroup rdAppleLinkAccount;

    /**
     * Not a separate child: bind casts the root itself into this field.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleTop;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextInputEditText tvAppleLinkEmail;

    @NonNull
    public final RelativeLayout viewBack;

    /**
     * Private, so bind is the only way to create a binding, and it calls this only after every
     * lookup has succeeded.
     */
    private ActivityAppleLinkAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBar, @NonNull Button btnConfirm,
            @NonNull AppCompatRadioButton radioNo, @NonNull AppCompatRadioButton radioYes,
            @NonNull RadioGroup rdAppleLinkAccount, @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleTop, @NonNull Toolbar toolbar,
            @NonNull TextInputEditText tvAppleLinkEmail, @NonNull RelativeLayout viewBack) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnConfirm = btnConfirm;
        this.radioNo = radioNo;
        this.radioYes = radioYes;
        this.rdAppleLinkAccount = rdAppleLinkAccount;
        this.rootLayout = rootLayout;
        this.titleTop = titleTop;
        this.toolbar = toolbar;
        this.tvAppleLinkEmail = tvAppleLinkEmail;
        this.viewBack = viewBack;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAppleLinkAccountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppleLinkAccountBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the inflater returns the new root rather than the
        // parent; a given parent still supplies its layout parameters.
        View root = inflater.inflate(R.layout.activity_apple_link_account, parent, false);
        if (attachToParent) {
            // Added by hand only when asked, so the parent must then be non-null or this call
            // throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppleLinkAccountBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so breaking out of this labelled block leaves
        // id at the first view that was missing.
        missingId: {
            id = R.id.appb;
            AppBarLayout appb = ViewBindings.findChildViewById(rootView, id);
            if (appb == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.radio_no;
            AppCompatRadioButton radioNo = ViewBindings.findChildViewById(rootView, id);
            if (radioNo == null) {
                break missingId;
            }

            id = R.id.radio_yes;
            AppCompatRadioButton radioYes = ViewBindings.findChildViewById(rootView, id);
            if (radioYes == null) {
                break missingId;
            }

            id = R.id.rd_apple_link_account;
            RadioGroup rdAppleLinkAccount = ViewBindings.findChildViewById(rootView, id);
            if (rdAppleLinkAccount == null) {
                break missingId;
            }

            // Cast without a lookup; a root that is not a ConstraintLayout throws
            // ClassCastException here, after the earlier lookups have passed.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.title_top;
            TextView titleTop = ViewBindings.findChildViewById(rootView, id);
            if (titleTop == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tv_apple_link_email;
            TextInputEditText tvAppleLinkEmail = ViewBindings.findChildViewById(rootView, id);
            if (tvAppleLinkEmail == null) {
                break missingId;
            }

            id = R.id.view_back;
            RelativeLayout viewBack = ViewBindings.findChildViewById(rootView, id);
            if (viewBack == null) {
                break missingId;
            }

            return new ActivityAppleLinkAccountBinding((ConstraintLayout) rootView, appb,
                    btnConfirm, radioNo, radioYes, rdAppleLinkAccount, rootLayout, titleTop, toolbar,
                    tvAppleLinkEmail, viewBack);
        }
        // The numeric id is turned into its resource name for the message; the lookup order above
        // decides which id is reported when several are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
