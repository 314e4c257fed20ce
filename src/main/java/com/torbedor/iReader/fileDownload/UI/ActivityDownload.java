package com.torbedor.iReader.fileDownload.UI;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbedor.iReader.app.ui.ActivityBase;

/** The list of downloads the screen was opened with ("downloads"). */
public class ActivityDownload extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] downloads = getIntent().getStringArrayExtra("downloads");
        ListView list = new ListView(this);
        list.setId(android.R.id.list);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, downloads == null ? new String[0] : downloads));
        setContentView(list);
    }
}
