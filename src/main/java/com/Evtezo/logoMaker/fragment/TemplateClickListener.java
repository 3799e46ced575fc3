package com.Evtezo.logoMaker.fragment;

/**
 * Both callbacks get the adapter position together with the template item at that position.
 */
public interface TemplateClickListener {
    void onItemLongClick(int position, f.c.a.i.a template);
    void onItemClick(int position, f.c.a.i.a template);
}
