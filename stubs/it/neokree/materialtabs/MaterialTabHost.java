// Replacement for MaterialTabs (it.neokree.materialtabs), which is not served here: a small working version.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of equal-width tabs. addTab collects them, notifyDataSetChanged lays them out, and one tab is
 * selected at a time (the first one at the start).
 */
public class MaterialTabHost extends LinearLayout {
    private final ArrayList<MaterialTab> tabs = new ArrayList<>();
    private int selected = 0;

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addTab(MaterialTab tab) {
        tab.attach(this, tabs.size());
        tabs.add(tab);
    }

    public void notifyDataSetChanged() {
        removeAllViews();
        for (MaterialTab tab : tabs) {
            addView(tab.getView(), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (selected >= tabs.size()) {
            selected = 0;
        }
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == selected);
        }
    }

    /**
     * Marks the tab at position as selected without telling the listeners (the pager already moved).
     */
    public void setSelectedNavigationItem(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        tabs.get(selected < tabs.size() ? selected : 0).setSelected(false);
        selected = position;
        tabs.get(position).setSelected(true);
    }

    void onTabClicked(MaterialTab tab) {
        int position = tab.getPosition();
        if (position == selected) {
            if (tab.getTabListener() != null) {
                tab.getTabListener().onTabReselected(tab);
            }
            return;
        }
        MaterialTab previous = selected < tabs.size() ? tabs.get(selected) : null;
        setSelectedNavigationItem(position);
        if (previous != null && previous.getTabListener() != null) {
            previous.getTabListener().onTabUnselected(previous);
        }
        if (tab.getTabListener() != null) {
            tab.getTabListener().onTabSelected(tab);
        }
    }
}
