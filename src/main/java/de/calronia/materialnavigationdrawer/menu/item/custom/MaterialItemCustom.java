package de.calronia.materialnavigationdrawer.menu.item.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

import de.calronia.materialnavigationdrawer.menu.item.MaterialMenuItem;

/**
 * A row whose view, inflated from the given layout, is the subclass's own (headers, option rows).
 */
public class MaterialItemCustom extends MaterialMenuItem {

    private final View view;

    public MaterialItemCustom(Context context, @LayoutRes int layoutRes) {
        view = LayoutInflater.from(context).inflate(layoutRes, null, false);
    }

    @Override
    public View getView() {
        return view;
    }
}
