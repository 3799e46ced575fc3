/*
 * Callback receiving an int position together with a category name string.
 */
package app.listener;

public interface IndexListener {
    void onPageChanged(int position, String categoryName);
}
