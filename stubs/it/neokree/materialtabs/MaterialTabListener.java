// Replacement for MaterialTabs (it.neokree.materialtabs), which is not served here: a small working version.
package it.neokree.materialtabs;

/**
 * Tab events of a MaterialTabHost.
 */
public interface MaterialTabListener {
    void onTabSelected(MaterialTab tab);

    void onTabReselected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
