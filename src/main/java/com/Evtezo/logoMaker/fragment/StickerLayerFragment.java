/*
 * Layer panel for a StickerView. It lists the stickers in a DragListView, where a drag reorders
 * both the shared StickerLayerAdapter.stickerList and the layers inside the view. A select-all
 * icon toggles the lock on every DrawableSticker and TextSticker, and lockState holds "Lock_All",
 * "UnLock_All" or "Lock_Mixed". setStickerViews must be called before the handlers or
 * refreshLockState run, because they use stickerView and stickerContainer. refreshLockState(true)
 * rebuilds itemViews and the list adapter, while refreshLockState(false) only recomputes the lock
 * summary.
 */
package com.Evtezo.logoMaker.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.Evtezo.logoMaker.R;
import com.Evtezo.logoMaker.adapter.StickerLayerAdapter;
import com.fennotro.sticker.DrawableSticker;
import com.fennotro.sticker.Sticker;
import com.fennotro.sticker.StickerView;
import com.fennotro.sticker.TextSticker;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;

import java.util.ArrayList;
import java.util.List;

public class StickerLayerFragment extends Fragment {

    private StickerView stickerView;
    private FrameLayout stickerContainer;
    private DragListView dragListView;
    /**
     * Pairs of a sticker index and the StickerView child at that index. They are added from the
     * highest index down, so with 3 stickers the list positions 0, 1 and 2 hold indices 2, 1 and
     * 0.
     */
    private ArrayList<Pair<Long, View>> itemViews = new ArrayList<>();
    private StickerLayerAdapter.LayerListener itemListener;
    StickerLayerAdapter layerAdapter;
    View divider;
    RelativeLayout textLayout, selectAllLayout;
    ////////Select All//////////////
    String lockState = "Lock_Mixed";
    ImageView selectAllIcon;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.list_layout, container, false);
        divider = view.findViewById(R.id.view);
        dragListView = view.findViewById(R.id.drag_list_view);
        dragListView.getRecyclerView().setVerticalScrollBarEnabled(true);
        dragListView.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int itemPosition) {

            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {

                // A drop at the same position changes nothing.
                if (fromPosition != toPosition) {
                    // The static list is shared with StickerLayerAdapter; removing and then
                    // inserting moves the entry to toPosition.
                    Sticker temp = StickerLayerAdapter.stickerList.get(fromPosition);
                    StickerLayerAdapter.stickerList.remove(fromPosition);
                    StickerLayerAdapter.stickerList.add(toPosition, temp);
                    // the sticker view keeps its layers in the reverse order of the list
                    stickerView.moveLayer(StickerLayerAdapter.stickerList.size() - 1 - fromPosition, StickerLayerAdapter.stickerList.size() - 1 - toPosition);
                    // Relayout and redraw so the canvas shows the new stacking order.
                    stickerView.requestLayout();
                    stickerView.postInvalidate();
                }
            }
        });
        textLayout = view.findViewById(R.id.lay_text);
        selectAllIcon = view.findViewById(R.id.img_selectAll);
        selectAllLayout = view.findViewById(R.id.lay_selectAll);
        RelativeLayout shadeLayout = view.findViewById(R.id.lay_frame);
        shadeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only a visible container is closed. It slides left by its right edge over
                    // 200 ms and becomes GONE after the same delay, once the slide is finished.
                    if (stickerContainer.getVisibility() == View.VISIBLE) {
                        stickerContainer.animate()
                                .translationX(-stickerContainer.getRight())
                                .setDuration(200)
                                .setInterpolator(new AccelerateInterpolator())
                                .start();

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stickerContainer.setVisibility(View.GONE);
                            }
                        }, 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        selectAllLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no stickers the tap does nothing. Lock_All switches to UnLock_All, while
                // UnLock_All or Lock_Mixed switches to Lock_All. off_fp marks all locked and on_fp
                // marks everything else, as in refreshLockState.
                if (stickerView.getStickerListWithShape().size() != 0) {
                    if (lockState.equals("Lock_All")) {
                        lockState = "UnLock_All";
                        selectAllIcon.setImageResource(R.drawable.on_fp);
                    } else {
                        lockState = "Lock_All";
                        selectAllIcon.setImageResource(R.drawable.off_fp);
                    }
                    applyLockState(lockState);
                }
            }
        });
        return view;
    }

    /**
     * Any value other than "Lock_All" unlocks. Stickers that are neither DrawableSticker nor
     * TextSticker are left as they are. The list is then rebuilt from the existing itemViews.
     */
    private void applyLockState(String lockState) {
        List<Sticker> stickers = stickerView.getStickerListWithShape();
        for (int i = (stickers.size() - 1); i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (lockState.equals("Lock_All")) {
                if (sticker instanceof DrawableSticker) {
                    ((DrawableSticker) sticker).setLocked(true);
                }
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setLocked(true);
                }
            } else {
                if (sticker instanceof DrawableSticker) {
                    ((DrawableSticker) sticker).setLocked(false);
                }
                if (sticker instanceof TextSticker) {
                    ((TextSticker) sticker).setLocked(false);
                }
            }
        }
        refreshLayerList();
    }

    /**
     * The divider follows itemViews, not the sticker count. Each call installs a new adapter with
     * a new layout manager and drag item, and horizontal dragging is turned off.
     */
    private void refreshLayerList() {
        if (itemViews.size() == 0) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }
        dragListView.setLayoutManager(new LinearLayoutManager(getContext()));
        layerAdapter = new StickerLayerAdapter(getActivity(), stickerView, itemViews, R.layout.list_item, R.id.touch_rel, false);
        layerAdapter.setItemListener(itemListener);
        layerAdapter.setLayerFragment(this);
        dragListView.setAdapter(layerAdapter, true);
        dragListView.setCanDragHorizontally(false);
        dragListView.setCustomDragItem(new StickerDragItem(getContext(), R.layout.list_item));
    }

    /**
     * While a row is dragged, shows a snapshot of the pressed row drawn into a bitmap inside the
     * drag view's backimg. Bitmap.createBitmap throws if the row has zero width or height.
     */
    private static class StickerDragItem extends DragItem {

        StickerDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            Bitmap bitmap = Bitmap.createBitmap(clickedView.getWidth(), clickedView.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            clickedView.draw(canvas);

            ImageView picture = dragView.findViewById(R.id.backimg);
            picture.setImageBitmap(bitmap);
        }
    }

    /**
     * With rebuildList true this rebuilds itemViews and the list; with false it only recomputes
     * lockState and the select-all icon.
     */
    public void refreshLockState(boolean rebuildList) {
        if (rebuildList) {
            itemViews.clear();
        }
        int stickerCount = stickerView.getStickerListWithShape().size();
        // No stickers: the placeholder text is shown and select-all is hidden. If rebuildList is
        // true the list is still rebuilt, now empty.
        if (stickerCount == 0) {
            textLayout.setVisibility(View.VISIBLE);
            selectAllLayout.setVisibility(View.INVISIBLE);
        } else {
            // With rebuildList false, the placeholder and select-all visibility are left as they
            // were.
            if (rebuildList) {
                textLayout.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.VISIBLE);
            }
            // Indexed by sticker index, and other sticker types stay false. For example, two
            // locked drawables and one other sticker give lockCount 2 and unlockCount 1, which is
            // Lock_Mixed.
            boolean lockStates[] = new boolean[stickerCount];
            int lockCount = 0, unlockCount = 0;
            List<Sticker> stickers = stickerView.getStickerListWithShape();

            for (int i = (stickers.size() - 1); i >= 0; i--) {
                // The list row for sticker i carries the StickerView child at the same index.
                View view = stickerView.getChildAt(i);
                Sticker sticker = stickers.get(i);
                if (rebuildList) {
                    itemViews.add(new Pair<Long, View>((long) i, view));
                }
                if (sticker instanceof DrawableSticker) {
                    lockStates[i] = ((DrawableSticker) sticker).isLocked();
                }
                if (sticker instanceof TextSticker) {
                    lockStates[i] = ((TextSticker) sticker).isLocked();
                }

                if (lockStates[i]) {
                    lockCount++;
                } else {
                    unlockCount++;
                }
            }
            // The summary is all locked, all unlocked or mixed, and mixed shows the same icon as
            // all unlocked, so one tap locks everything.
            if (stickerCount == lockCount) {
                lockState = "Lock_All";
                selectAllIcon.setImageResource(R.drawable.off_fp);
            } else if (stickerCount == unlockCount) {
                lockState = "UnLock_All";
                selectAllIcon.setImageResource(R.drawable.on_fp);
            } else {
                lockState = "Lock_Mixed";
                selectAllIcon.setImageResource(R.drawable.on_fp);
            }
        }
        if (rebuildList)
            refreshLayerList();
    }

    /**
     * Must run before the fragment's handlers or refreshLockState use stickerView or
     * stickerContainer.
     */
    public void setStickerViews(StickerView stickerView, FrameLayout stickerContainer, ImageView img_sticker) {
        this.stickerView = stickerView;
        this.stickerContainer = stickerContainer;
    }

    public void setItemListener(StickerLayerAdapter.LayerListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps stickerView, stickerContainer and the listener across
        // configuration changes, which setStickerViews would otherwise have to supply again.
        setRetainInstance(true);
    }
}
