/*
 * Shows one eat-and-drink section: start packs an EatDrink into the launching Intent under
 * Extra.DATA, and onCreate reads it back, uses its title as the screen title and puts a
 * ListEatDrinkFragment into R.id.container.
 */
package com.velriren.gdnet.ui.eat_drink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.emperor.cinemas.R;
import com.draribex.sdk.model.eat_drink.EatDrink;
import com.velriren.gdnet.ui.BaseActivity;
import com.velriren.gdnet.ui.enums.Extra;

public class EatDrinkActivity extends BaseActivity {
    public static void start(Activity activity, EatDrink drink) {
        Intent intent = new Intent(activity, EatDrinkActivity.class);
        intent.putExtra(Extra.DATA.name(), drink);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eat_drink;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras, or no EatDrink under Extra.DATA, the activity keeps only its bare layout
        // and adds no fragment.
        if (getIntent().getExtras() != null) {
            EatDrink data = getIntent().getExtras().getParcelable(Extra.DATA.name());
            if (data != null){
                setTitle(data.getTitle());
                // Passes the whole extras bundle on, so the list fragment finds the same EatDrink
                // under the same key; the title doubles as the fragment tag.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, ListEatDrinkFragment.newInstance(getIntent().getExtras()), data.getTitle()).commit();
            }
        }
    }
}
