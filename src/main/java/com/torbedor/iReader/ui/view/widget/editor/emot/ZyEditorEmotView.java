package com.torbedor.iReader.ui.view.widget.editor.emot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.AdapterView;

import com.torbedor.iReader.ui.view.widget.editor.EmotPackManager;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorView;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotInfo;
import com.torbedor.iReader.ui.view.widget.editor.bean.EmotPackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoticon panel under the editor: the emoticons of the packs the user has, as a grid; a tap
 * inserts one into the editor it belongs to.
 */
public class ZyEditorEmotView extends FrameLayout implements EmotPackManager.PackCallback {
    private final GridView grid;
    private final ArrayList<EmotInfo> emots = new ArrayList<>();
    private final ArrayList<EmotPackInfo> packOf = new ArrayList<>();
    private boolean hidden = true;
    private int editorType;

    public ZyEditorEmotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setGravity(Gravity.CENTER);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ZyEditorView editor = findEditor();
                if (editor != null) editor.clickEmot(packOf.get(position), emots.get(position));
            }
        });
        EmotPackManager.setCallback(this);
    }

    @Override
    public void onPackDownloadFinished(boolean success) {
        refresh();
    }

    @Override
    public void onPackListUpdated(List packs) {
        refresh();
    }

    private ZyEditorView findEditor() {
        ViewParent parent = getParent();
        while (parent != null && !(parent instanceof ZyEditorView)) parent = parent.getParent();
        return (ZyEditorView) parent;
    }

    /**
     * Reloads the emoticons of the packs on hand.
     */
    public void refresh() {
        emots.clear();
        packOf.clear();
        ArrayList<String> labels = new ArrayList<>();
        for (EmotPackInfo pack : ZyEditorHelper.getEmotPacks()) {
            for (EmotInfo emot : pack.emots) {
                emots.add(emot);
                packOf.add(pack);
                labels.add(emot.sticker_str != null ? emot.sticker_str : emot.name);
            }
        }
        grid.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels));
    }

    public void onEmotShow() {
        hidden = false;
        refresh();
    }

    public void onEmotHide() {
        hidden = true;
    }

    public boolean isEmotHidden() {
        return hidden;
    }

    public void setEditorType(int type) {
        editorType = type;
    }

    public void initBEvent(String bizId, String bizExtra, int type) {
        editorType = type;
    }
}
