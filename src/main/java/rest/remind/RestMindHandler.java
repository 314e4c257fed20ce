/*
 * Main-thread handler for RestMindManager. A message with what 451, the one scheduleRestMind
 * sends, shows the rest reminder; other messages fall through to the default handling.
 */
package rest.remind;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RestMindHandler extends Handler
{
    final RestMindManager manager;

    RestMindHandler(RestMindManager manager, Looper mainLooper)
    {
        super(mainLooper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 451)
        {
            manager.showRestMindActivity();
        }
        super.handleMessage(msg);
    }

}
