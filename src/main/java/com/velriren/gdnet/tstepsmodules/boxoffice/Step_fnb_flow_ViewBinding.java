/*
 * Adds Step_fnb_flow's views to the bindings done by BaseStepper_ViewBinding: four food-list
 * RecyclerViews, two title TextViews and three plan-title TextViews. unbind() nulls these fields
 * on the step and then hands over to the base class's unbind().
 */
package com.velriren.gdnet.tstepsmodules.boxoffice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.emperor.cinemas.R;
import com.velriren.gdnet.tstepsmodules.BaseStepper_ViewBinding;

public class Step_fnb_flow_ViewBinding extends BaseStepper_ViewBinding {
    /**
     * A typed copy of the target; the base binding keeps its own reference.
     */
    private Step_fnb_flow target;

    @UiThread
    public Step_fnb_flow_ViewBinding(Step_fnb_flow target, View source) {
        // The base class binds its fields first, so those exist before the step-specific ones are
        // looked up.
        super(target, source);

        this.target = target;
        // Each lookup throws if the id is missing from the layout or the view is not a
        // RecyclerView.
        target.l_recycler_outlist_no3 = Utils.findRequiredViewAsType(source, R.id.l_recycler_no3, "field 'l_recycler_outlist_no3'", RecyclerView.class);
        target.l_recycler_outlist_no2 = Utils.findRequiredViewAsType(source, R.id.l_recycler_no2, "field 'l_recycler_outlist_no2'", RecyclerView.class);
        target.l_recycler_outlist_no1 = Utils.findRequiredViewAsType(source, R.id.l_recycler_no1, "field 'l_recycler_outlist_no1'", RecyclerView.class);
        target.l_recycler_outlist = Utils.findRequiredViewAsType(source, R.id.l_recycler, "field 'l_recycler_outlist'", RecyclerView.class);
        target.fnb_title_ala = Utils.findRequiredViewAsType(source, R.id.fnb_title_ala, "field 'fnb_title_ala'", TextView.class);
        target.vip_fnb_title = Utils.findRequiredViewAsType(source, R.id.vip_fnb_title, "field 'vip_fnb_title'", TextView.class);

        // The cate_1 to cate_3 fields are bound from the plan_title_1 to plan_title_3 ids.
        target.cate_1 = Utils.findRequiredViewAsType(source, R.id.plan_title_1, "field 'cate_1'", TextView.class);
        target.cate_2 = Utils.findRequiredViewAsType(source, R.id.plan_title_2, "field 'cate_2'", TextView.class);
        target.cate_3 = Utils.findRequiredViewAsType(source, R.id.plan_title_3, "field 'cate_3'", TextView.class);
    }

    @Override
    public void unbind() {
        // The field is copied and nulled first, so a repeated call finds null, skips the clearing
        // and goes straight to super.unbind().
        Step_fnb_flow target = this.target;
        this.target = null;
        if (target != null) {
            target.l_recycler_outlist_no3 = null;
            target.l_recycler_outlist_no2 = null;
            target.l_recycler_outlist_no1 = null;
            target.l_recycler_outlist = null;
            target.fnb_title_ala = null;
            target.vip_fnb_title = null;
            target.cate_1 = null;
            target.cate_2 = null;
            target.cate_3 = null;
        }

        // The base class releases its own fields after this class has cleared its own.
        super.unbind();
    }
}
