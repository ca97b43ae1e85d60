/*
 * Fragment that shows one line of instruction text in title_top, using the c_purchase_record
 * layout. It ignores the item changes that the base class reports.
 */
package com.velriren.gdnet.tmaterials;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.emperor.cinemas.R;
import com.velriren.gdnet.tmaterials.fbase.material_base;

public class FragmentInstruction extends material_base {
    /**
     * Only title_top is written to here; the other bound views keep whatever the layout defines.
     */
    @BindView(R.id.title_top) public TextView title_top;
    @BindView(R.id.lreg_email) public TextView lreg_email;
    @BindView(R.id.lreg_button_left) public Button lreg_button_left;
    @BindView(R.id.lreg_button_right) public Button lreg_button_right;

    @Override
    protected int getLayoutId() {
        return R.layout.c_purchase_record;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The built-in text is used only when there are no arguments at all. A bundle without
        // "instruction" gives null instead.
        Bundle params = getArguments();
        String s;
        if (params != null) {
            s = params.getString("instruction");
        } else {
            s = "Open the drawer with the menu icon. Then choose the category and the example, which you want to see.";
        }
        title_top.setText(s);
    }

    @Override
    public void onItemChanged(@Nullable RecyclerView.ViewHolder currentActiveHolder, int pageCode) {

    }
}
