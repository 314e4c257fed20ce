package com.torbedor.iReader.fileDownload.UI;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbedor.iReader.app.FontManager;
import com.torbedor.iReader.read.Config.ConfigChanger;

import java.util.List;

/**
 * The fonts to download (the list the screen was opened with); with none, the installed fonts: a
 * tap sets the reading font and returns to the reader, which applies it.
 */
public class ActivityAllFont extends ActivityDownload {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getStringArrayExtra("downloads") != null) {
            return;
        }
        final List<String> fonts = FontManager.getInstance().getFontNames();
        ListView list = (ListView) findViewById(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fonts));
        list.setOnItemClickListener((parent, view, position, id) -> {
            new ConfigChanger().fontFamilyTo(fonts.get(position), FontManager.TYPE_NORMAL);
            setResult(RESULT_OK);
            finish();
        });
    }
}
