package com.Evtezo.logoMaker.adapter;

import android.content.Context;

import com.Evtezo.logoMaker.fragment.TemplateClickListener;

import java.util.ArrayList;

import editor.modules.canvas.model.TemplateInfo;

/**
 * The user's saved designs as a grid of thumbnails (a tap opens, a long press shows the options):
 * the same grid as the designer templates'.
 */
public class TemplateListAdapter extends DesignerTemplateAdapter {

    public TemplateListAdapter(Context context, ArrayList<TemplateInfo> templates) {
        super(context, templates, null);
    }

    public void setTemplateClickListener(TemplateClickListener listener) {
        setOnTemplateClickListener(listener);
    }
}
