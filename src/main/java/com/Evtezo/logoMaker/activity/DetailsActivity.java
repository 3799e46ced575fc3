/*
 * Shows the saved industry name, lists the industries from Templates.getCategories() through
 * CategoryAdapter, and on a tap stores the chosen name and type in the preferences, then finishes
 * with RESULT_OK. The listener given to the adapter is the only place that writes; the back button
 * only finishes, so the caller gets RESULT_CANCELED.
 */
package com.Evtezo.logoMaker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.adapter.CategoryAdapter;
import com.Evtezo.logoMaker.base.BaseActivity;
import com.Evtezo.logoMaker.listener.IndustrySelectListener;
import com.Evtezo.logoMaker.utility.Templates;

/**
 * Logo details: the user chooses the logo's industry. The choice is saved where the home screen reads
 * it (SharedPreferences "LOGO_DETAILS", keys IndustryName and type) and the screen closes with
 * RESULT_OK; back closes it with RESULT_CANCELED and changes nothing.
 */
public class DetailsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Final so the anonymous listener below can write through the same preferences object the
        // label was read from.
        final SharedPreferences prefs = getSharedPreferences("LOGO_DETAILS", Context.MODE_PRIVATE);

        TextView current = findViewById(R.id.txt_currentIndustry);
        // The empty default leaves the label blank until a choice has been saved.
        current.setText(prefs.getString("IndustryName", ""));

        RecyclerView list = findViewById(R.id.rv_industries);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new CategoryAdapter(this, Templates.getCategories(), new IndustrySelectListener() {
            @Override
            public void onIndustrySelected(String industryName, String industryType) {
                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the home screen reads the new values as soon as it handles the result.
                prefs.edit()
                        .putString("IndustryName", industryName)
                        .putString("type", industryType)
                        .apply();
                // Set before finish() so the result reaches the caller.
                setResult(Activity.RESULT_OK);
                finish();
            }
        }));

        ImageView back = findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
