/*
 * Lists the saved templates of one category, passed in through newInstance, in a two-column grid
 * read from TemplateDatabase, and shows an empty layout when there are none. A tap opens the
 * template in PosterMakerActivity. A long press opens a dialog with open, delete and cancel
 * buttons. Opening from the dialog needs a subscription: otherwise the purchase screen is started
 * with request 1923, and onActivityResult opens the stored template after a successful purchase.
 * Deleting removes the database row and the thumbnail file and then re-queries the grid. The host
 * activity calls reloadTemplates to refresh the list.
 */
package com.Evtezo.logoMaker.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.activity.MainActivity;
import com.Evtezo.logoMaker.activity.PosterMakerActivity;
import com.Evtezo.logoMaker.adapter.TemplateListAdapter;
import com.Evtezo.logoMaker.base.SubActivity;
import com.Evtezo.logoMaker.utility.AppUtils;
import com.fennotro.iaplibrary.activity.PurchasePremiumActivity;

import java.io.File;
import java.util.ArrayList;

import editor.modules.canvas.db.TemplateDatabase;
import editor.modules.canvas.model.TemplateInfo;

public class SavedTemplatesFragment extends Fragment {

    RecyclerView recyclerView;
    LinearLayout emptyLayout;
    /**
     * Set only from the arguments in onViewCreated; reloadTemplates and deleteRecords query the
     * database with it.
     */
    String categoryName;
    /**
     * Reassigned to each new query result. The clear() calls before reassignment empty the list
     * that was last handed to showTemplates.
     */
    private ArrayList<TemplateInfo> items = new ArrayList<>();
    TemplateListAdapter adapter;

    /**
     * The category travels in the arguments under "categoryName", so a recreated fragment gets it
     * back through getArguments.
     */
    public static SavedTemplatesFragment newInstance(String categoryName){
        SavedTemplatesFragment fragment = new SavedTemplatesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryName",categoryName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Asks the host to show its banner; hosts other than MainActivity and SubActivity are left
        // unchanged.
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).setAdVisible(true);
        }else if(getActivity() instanceof SubActivity){
            ((SubActivity)getActivity()).setAdVisible(true);
        }
        return inflater.inflate(R.layout.list_category,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.mRecycleView);
        emptyLayout = view.findViewById(R.id.subLayout);
        // Without arguments nothing is loaded and the empty layout keeps the visibility set in its
        // layout.
        if(getArguments() != null){
            categoryName = getArguments().getString("categoryName");
            TemplateDatabase databaseHelper = TemplateDatabase.getInstance(getActivity());
            items = databaseHelper.getTemplatesByCategory(categoryName);
            if (items.size() > 0) {
                databaseHelper.close();
                showTemplates(items);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A new dialog is built on each long press. Every button that acts also dismisses it, and
     * position is passed through to deleteTemplate.
     */
    private void showOptionsDialog(final int position, final TemplateInfo template) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.template_dialog);
        TextView open = dialog.findViewById(R.id.open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unlike a plain tap in showTemplates, opening from this dialog requires a
                // subscription. Without one, the id is stored so onActivityResult can open it
                // after the purchase.
                if (!AppUtils.hasSubscription(getActivity())) {
                    selectedTemplateId = template.getTemplateId();
                    Intent intent = new Intent(getActivity(), PurchasePremiumActivity.class);
                    intent.putExtra("fromActivity", "NoDialog");
                    startActivityForResult(intent, 1923);
                } else {
                    openTemplate(template.getTemplateId());
                }
            }
        });
        TextView upload = dialog.findViewById(R.id.upload);
        // The upload button is hidden, and its listener only dismisses the dialog.
        upload.setVisibility(View.GONE);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView delete = dialog.findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTemplate(position,template);
                dialog.dismiss();
            }
        });
        TextView cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds a new layout manager and adapter on every call, so reloads and deletes replace the
     * whole grid. A tap opens the template at once, and a long press goes to the options dialog.
     */
    private void showTemplates(ArrayList<TemplateInfo> list) {
        emptyLayout.setVisibility(View.GONE);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TemplateListAdapter(getActivity(),list);
        recyclerView.setAdapter(adapter);
        adapter.setTemplateClickListener(new TemplateClickListener() {
            @Override
            public void onItemLongClick(int position, TemplateInfo template) {
                showOptionsDialog(position,template);
            }

            @Override
            public void onItemClick(int position, TemplateInfo template) {
                openTemplate(template.getTemplateId());
            }
        });
    }

    /**
     * -1 until a template is chosen. Both openTemplate and the dialog's purchase path set it, and
     * onActivityResult opens whatever it holds.
     */
    int selectedTemplateId = -1;

    /**
     * The editor receives the template id and "MY_DESIGN" as Template_Type; every other extra is
     * an empty string.
     */
    public void openTemplate(int templateId) {
        selectedTemplateId = templateId;
        Intent intent = new Intent(getActivity(), PosterMakerActivity.class);
        intent.putExtra("MasterTemplateId", templateId);
        intent.putExtra("Ratio", "");
        intent.putExtra("BackgroundName", "");
        intent.putExtra("Color", "");
        intent.putExtra("Gradient", "");
        intent.putExtra("Image_Path", "");
        intent.putExtra("profile", "");
        intent.putExtra("Template_Type", "MY_DESIGN");
        startActivity(intent);

    }

    /**
     * Tries three ways to remove the file. If it still exists after a plain delete, its canonical
     * path is deleted; if it still exists after that, a file of the same name in the app's private
     * files directory is deleted. The result is that of the last attempt. The media scanner
     * broadcast then asks the system to rescan the path. Any exception leaves the result as it
     * stood.
     */
    private boolean deleteMediaFile(Uri fileUri) {
        boolean result = false;
        try {
            final File file = new File(fileUri.getPath());
            result = file.delete();
            if (file.exists()) {
                try {
                    final File canonicalFile = file.getCanonicalFile();
                    result = canonicalFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (file.exists()) {
                    result = getActivity().getApplicationContext().deleteFile(file.getName());
                }
            }
            getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Re-queries by categoryName and either rebuilds the grid or clears it and shows the empty
     * layout. It needs onViewCreated to have run, because it uses recyclerView and emptyLayout.
     */
    public void reloadTemplates(){
        items.clear();
        TemplateDatabase databaseHelper = TemplateDatabase.getInstance(getActivity());
        items = databaseHelper.getTemplatesByCategory(categoryName);
        if (items.size() > 0) {
            showTemplates(items);
        } else {
            recyclerView.setAdapter(null);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Catches Exception and Error alike, so a failed delete is only printed. The database is
     * closed in finally whether or not deleting succeeded.
     */
    private void deleteTemplate(int position, TemplateInfo template) {
        TemplateDatabase databaseHelper = null;
        try {
            databaseHelper = TemplateDatabase.getInstance(getActivity());
            deleteRecords(databaseHelper, template);
        } catch (Exception | Error e) {
            e.printStackTrace();
        } finally {
            if (databaseHelper != null) {
                databaseHelper.close();
            }
        }
    }

    private void deleteRecords(TemplateDatabase databaseHelper, TemplateInfo template) {
        int id = template.getTemplateId();
        // Templates with an id of 0 or less are ignored.
        if (id > 0) {
            // Each returned row with a positive id triggers deleteTemplate with the outer id. On
            // success, the row's thumbnail is removed and the list is re-queried.
            ArrayList<TemplateInfo> templateItems = databaseHelper.getTemplatesById(id);
            for (int index = 0; index < templateItems.size(); index++) {
                TemplateInfo item = templateItems.get(index);
                int itemId = item.getTemplateId();
                if (itemId > 0) {
                    boolean deleted = databaseHelper.deleteTemplate(id);
                    if (deleted) {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                        // The thumbnail path is parsed as a Uri, and deleteMediaFile uses only its
                        // path part as the file location.
                        deleteMediaFile(Uri.parse(item.getThumbnailPath()));
                        items.clear();
                        items = databaseHelper.getTemplatesByCategory(categoryName);
                        if (items.size() > 0) {
                            showTemplates(items);
                        } else {
                            // the deleted design must not stay in the grid
                            recyclerView.setAdapter(null);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1923 is the request code of the premium purchase screen
        if (requestCode == 1923) {
            // The template opens only on RESULT_OK with a confirmed subscription. The grid is
            // refreshed first so it reflects the new subscription state.
            if (resultCode == Activity.RESULT_OK) {
                if (AppUtils.hasSubscription(getActivity())) {
                    adapter.notifyDataSetChanged();
                    openTemplate(selectedTemplateId);
                }
            }
        }
    }
}
