package com.torbedor.iReader.Platform.Share;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedor.read.school.R;

/**
 * Editor shown before a share: the text to send, a preview of it and of the image; "share" hands
 * the text (and the preview image saved as a file, when one is used) to the edit listener.
 */
public class UIShareEdit extends Dialog {

    public interface OnEditListener {
        void onEdit(String text, String imagePath);
    }

    final Activity activity;
    final OnEditListener editListener;
    final boolean useScreenImage;
    EditText editText;
    TextView previewText;
    ImageView previewImage;

    public UIShareEdit(Activity activity, MessageReq req, OnEditListener listener) {
        super(activity);
        this.activity = activity;
        this.editListener = listener;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        editText = new EditText(activity);
        editText.setId(R.id.share_edit_content);
        editText.setText(req.mContent);
        LinearLayout previewBox = new LinearLayout(activity);
        previewText = new TextView(activity);
        previewBox.addView(previewText);
        previewImage = new ImageView(activity);
        Bitmap image = req instanceof MessageReqImage ? ((MessageReqImage) req).getImage() : null;
        useScreenImage = image != null;
        previewImage.setImageBitmap(image);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new ShareEditCancelClick(this));
        Button submit = new Button(activity);
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(new SubmitClick());
        root.addView(editText);
        root.addView(previewBox);
        root.addView(previewImage);
        root.addView(cancel);
        root.addView(submit);
        setContentView(root);
        editText.addTextChangedListener(new ShareEditTextWatcher(this));
        setOnCancelListener(new ShareEditCancelListener(this));
        setOnDismissListener(new ShareEditDismissListener(this));
    }

    boolean getScreenImage(boolean use) {
        return use && previewImage.getWidth() > 0 && previewImage.getHeight() > 0;
    }

    Bitmap getViewBitmap(View view, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private class SubmitClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            new ShareEditSubmitListener(UIShareEdit.this).onCompoundChange(v, null, 0, null);
        }
    }
}
