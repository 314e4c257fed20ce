package app.ads;

import android.view.View;

/**
 * A tap on one of OptionDialog's buttons: hands the button's id (its tag) to the dialog's
 * listener, then closes the dialog.
 */
class ButtonClickListener implements View.OnClickListener {
    final OptionDialog dialog;

    ButtonClickListener(OptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null && v.getTag() instanceof Integer) {
            dialog.listener.onClick(dialog, (Integer) v.getTag());
        }
        dialog.dismiss();
    }
}
