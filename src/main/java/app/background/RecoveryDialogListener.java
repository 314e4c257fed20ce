/*
 * Handles clicks in the second book-backup sync dialog owned by BookCoverKeys. Only the recovery
 * button applies a sync choice. Each click logs one immediate event whose page labels follow
 * inBookshelf. The owner's dialog flag is then cleared and any queued dialog is shown once.
 */
package app.background;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * Footer listener for sync dialog 2: button 11 calls applySync with 1, and button 12 cancels.
 */
class RecoveryDialogListener implements IDefaultFooterListener {
   final BookCoverKeys owner;
   final String syncKey;
   final boolean autoClose;
   final boolean inBookshelf;

   RecoveryDialogListener(BookCoverKeys owner, String syncKey, boolean autoClose, boolean inBookshelf) {
      this.owner = owner;
      this.syncKey = syncKey;
      this.autoClose = autoClose;
      this.inBookshelf = inBookshelf;
   }

   @Override
   public void onEvent(int which, Object data) {
      ArrayMap<String, String> params = new ArrayMap<>();
      boolean handled = false;
      if(which == 11) {
         this.owner.applySync(this.syncKey, 1, this.autoClose, this.inBookshelf);
         handled = true;
         params.put("cli_res_type", "recovery");
      } else if(which == 12) {
         params.put("cli_res_type", "cancel");
      }

      // Button 12 and any unknown id call finishSync(true) only when autoClose is set.
      if(!handled && this.autoClose) {
         this.owner.finishSync(true);
      }

      params.put("page_type", this.inBookshelf?"bookshelf-书架":"backup_set-书籍备份设置页面");
      params.put("page_name", this.inBookshelf?"书架":"书籍备份设置页面");
      params.put("block_type", "window");
      params.put("block_name", "同步书籍备份弹窗2");
      BEvent.clickEvent(params, true, null);
      // The flag is cleared before the queued dialog is shown. The reference is nulled afterwards
      // so it cannot be shown twice.
      this.owner.isDialogShowing = false;
      if(this.owner.pendingDialog != null) {
         this.owner.pendingDialog.showDialog();
         this.owner.pendingDialog = null;
      }

   }
}
