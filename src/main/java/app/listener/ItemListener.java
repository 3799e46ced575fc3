/*
 * Two callbacks: one takes a font type with a string list, the other a position with a value.
 */
package app.listener;

import java.util.ArrayList;

public interface ItemListener {
    void onListUpdated(String fontType, ArrayList<String> fonts);
    void onItemSelected(int position,String value);
}
