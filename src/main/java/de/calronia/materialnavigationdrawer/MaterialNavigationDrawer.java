package de.calronia.materialnavigationdrawer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import de.calronia.materialnavigationdrawer.menu.MaterialMenu;
import de.calronia.materialnavigationdrawer.menu.item.MaterialMenuItem;
import de.calronia.materialnavigationdrawer.menu.item.section.MaterialItemSection;
import de.calronia.materialnavigationdrawer.menu.item.section.MaterialItemSectionFragment;

/**
 * An activity with a toolbar, a content frame and a side drawer that lists a menu. A tap on a
 * fragment section shows its page in the frame (drawer_fragment_container) and closes the drawer.
 *
 * onCreate: setDrawerContentView, setupHeader, setHeaderHeight; the subclass then calls
 * finishInit, which runs initContent and onLayoutReady.
 */
public abstract class MaterialNavigationDrawer extends AppCompatActivity {

    /** The drawer opens below the toolbar rather than over it. */
    protected boolean drawerBelowToolbar;
    /** The height of the drawer's header, in dp. */
    protected float headerHeightDp = 160;
    protected float density;
    /** Translucent status bar (KitKat): the header reaches under it. */
    protected boolean translucentStatusBar;

    private MaterialDrawerLayout drawerLayout;
    private View drawer;
    private LinearLayout sections;
    private Toolbar toolbar;
    private MaterialMenu menu;
    private MaterialItemSection selectedSection;
    private int selectedBackgroundColor;
    private int selectedTextColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        density = getResources().getDisplayMetrics().density;
        selectedBackgroundColor = ContextCompat.getColor(this, R.color.drawer_selected_section_background);
        selectedTextColor = ContextCompat.getColor(this, R.color.drawer_selected_section_text);
        setDrawerContentView();
        drawerLayout = findViewById(R.id.drawer_layout);
        drawer = findViewById(R.id.navigation_drawer);
        sections = findViewById(R.id.drawer_sections);
        toolbar = findViewById(R.id.drawer_toolbar);
        setupHeader();
        setHeaderHeight((int) headerHeightDp);
        if (useDefaultToolbar()) {
            initToolbar();
        }
    }

    /** Sets the activity's layout: the drawer layout with the toolbar, the content and the drawer. */
    protected abstract void setDrawerContentView();

    /** Looks up the header views of the layout. */
    protected abstract void setupHeader();

    protected abstract void setHeaderHeight(int sizeInDp);

    protected void finishInit(Bundle savedInstanceState) {
        initContent(savedInstanceState);
        onLayoutReady(savedInstanceState);
    }

    /** Builds the menu and the first page. */
    public abstract void initContent(Bundle savedInstanceState);

    public void onLayoutReady(Bundle savedInstanceState) {
    }

    /** False when the subclass sets up the toolbar itself and calls initToolbar after. */
    protected boolean useDefaultToolbar() {
        return true;
    }

    /** Makes the toolbar the action bar, with the activity's title only for the default toolbar. */
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(useDefaultToolbar());
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /** With overlay, the content reaches up under the toolbar; else it starts below it. */
    public void setToolbarOverlay(boolean overlay) {
        ViewGroup parent = (ViewGroup) toolbar.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != toolbar) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, overlay ? 0 : R.id.drawer_toolbar);
                child.setLayoutParams(params);
            }
        }
    }

    public void openDrawer() {
        drawerLayout.openDrawer(drawer);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(drawer);
    }

    /** The menu of the drawer: shown, and the one selectItem counts in. */
    public void setMenu(MaterialMenu menu) {
        this.menu = menu;
        loadMenu(menu);
    }

    /** Shows the rows of this menu in the drawer (a sub-menu, or the menu again). */
    public void loadMenu(MaterialMenu menu) {
        sections.removeAllViews();
        for (MaterialMenuItem item : menu.getItems()) {
            sections.addView(item.getView(),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /** Selects the fragment section at this position of the menu and shows its page. */
    public void selectItem(int position) {
        MaterialMenuItem item = menu.getItems().get(position);
        if (item instanceof MaterialItemSectionFragment) {
            openSection((MaterialItemSectionFragment) item);
        }
    }

    /** A tap on a section's row (called by the section). */
    public void clickSection(MaterialItemSection section, View itemView) {
        if (section instanceof MaterialItemSectionFragment) {
            openSection((MaterialItemSectionFragment) section);
            closeDrawer();
        }
        if (section.getOnClickListener() != null) {
            section.getOnClickListener().onClick(section, itemView);
        }
        onSectionClick(section);
    }

    private void openSection(MaterialItemSectionFragment section) {
        if (selectedSection != null) {
            selectedSection.unselect();
        }
        selectedSection = section;
        section.select(selectedBackgroundColor, selectedTextColor);
        showFragment(section.getFragment(), section.getFragmentTag());
    }

    /** Called after a tap on any section has been handled. */
    public void onSectionClick(MaterialItemSection section) {
    }

    /** The colours of the selected section: its background and its text. */
    public void setSectionColors(int backgroundColor, int textColor) {
        selectedBackgroundColor = backgroundColor;
        selectedTextColor = textColor;
        if (selectedSection != null) {
            selectedSection.select(backgroundColor, textColor);
        }
    }

    /** Shows the page in the content frame in place of the one shown. */
    public void showFragment(Fragment fragment, String tag) {
        getFragmentManager().beginTransaction()
                .replace(R.id.drawer_fragment_container, fragment, tag)
                .commitAllowingStateLoss();
    }
}
