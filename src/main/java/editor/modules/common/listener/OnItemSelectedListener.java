/*
 * Callback carrying a chosen item's index and its string value.
 */
package editor.modules.common.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index, String value);
}
