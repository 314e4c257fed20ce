/*
 * Stops voice playback. BookDeleteThread posts it when the book being deleted is the one currently
 * playing.
 */
package app.background;

import com.torbedor.iReader.voice.media.VoicePlayerManager;

class VoiceStopTask implements Runnable {
   final BookDeleteThread owner;

   VoiceStopTask(BookDeleteThread owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      VoicePlayerManager.getInstance().stop();
   }
}
