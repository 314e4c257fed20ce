// Stand-in for the PDF plugin's reader (pluginwebdiff_pdf's renderer is outside code): it renders
// nothing; it shows which book it was handed (the name of the file under "FilePath") in dark text on
// an opaque light page, and Back closes it.
package com.torbedor.iReader.PDF2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.torbedor.read.school.R;

import java.io.File;

public class ActivityPDF2 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("FilePath");
        TextView text = new TextView(this);
        text.setId(android.R.id.text1);
        text.setBackgroundResource(R.color.color_common_theme_background);
        text.setTextColor(getResources().getColor(R.color.color_common_text_primary));
        text.setTextSize(18);
        text.setGravity(Gravity.CENTER);
        text.setText(path == null ? "" : new File(path).getName());
        setContentView(text);
    }
}
