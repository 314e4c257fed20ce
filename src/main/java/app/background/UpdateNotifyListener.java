/*
 * Receives the reply to BookDeleteThread's server update notice. The reply only goes through
 * String.valueOf.
 */
package app.background;

import com.torbedor.iReader.plugin.PluginRely;

class UpdateNotifyListener implements PluginRely.IPluginHttpListener {
   final BookDeleteThread owner;

   UpdateNotifyListener(BookDeleteThread owner) {
      this.owner = owner;
   }

   @Override
   public <T> void onHttpEvent(int eventType, Object data, Object... args) {
      String.valueOf(data);
   }
}
