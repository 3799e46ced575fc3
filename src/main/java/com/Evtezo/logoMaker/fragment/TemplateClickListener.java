/*
 * Callback through which the template grid reports a tap or a long press, with the item's
 * position.
 */
package com.Evtezo.logoMaker.fragment;

import editor.modules.canvas.model.TemplateInfo;

public interface TemplateClickListener {
    void onItemLongClick(int position, TemplateInfo template);
    void onItemClick(int position, TemplateInfo template);
}
