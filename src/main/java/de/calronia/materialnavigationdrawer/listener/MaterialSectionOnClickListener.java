package de.calronia.materialnavigationdrawer.listener;

import android.view.View;

import de.calronia.materialnavigationdrawer.menu.item.section.MaterialItemSection;

/**
 * Told when its section is tapped, with the section's row.
 */
public interface MaterialSectionOnClickListener {

    void onClick(MaterialItemSection section, View itemView);
}
