// Replacement for MaterialTabs (it.neokree.materialtabs), which is not served here: a small working version.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * One text tab. The host sets its position and selection; a tap is reported to the host.
 */
public class MaterialTab {
    private final TextView view;
    private MaterialTabListener listener;
    private MaterialTabHost host;
    private int position;

    public MaterialTab(Context context, boolean hasIcon) {
        // icons are not used by the app: every tab shows its text
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (host != null) {
                    host.onTabClicked(MaterialTab.this);
                }
            }
        });
        setSelected(false);
    }

    public MaterialTab setText(CharSequence text) {
        // like the library, the title is shown in capitals
        view.setText(text.toString().toUpperCase());
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    MaterialTabListener getTabListener() {
        return listener;
    }

    View getView() {
        return view;
    }

    void attach(MaterialTabHost host, int position) {
        this.host = host;
        this.position = position;
    }

    void setSelected(boolean selected) {
        view.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
        view.setTextColor(selected ? Color.BLACK : Color.GRAY);
    }
}
