package com.torbedor.ad;

import android.os.Handler;
import android.os.Message;

// Referenced classes of package com.torbedor.ad:
//            AdService

class TimerHandler extends Handler
{

    final AdService service;

    TimerHandler(AdService adService)
    {
        service = adService;
    }

    @Override
    public void handleMessage(Message message)
    {
        // Other message codes are ignored; while requests are pending the check repeats every 30
        // seconds.
        if (message.what == AdService.CHECK_INTERVAL_MSG)
            if (service.pendingCount <= 0)
            {
                // no requests pending: stop the service and end the process
                service.stopSelf();
                // Ends the whole process, so nothing may still need to run once the count reaches
                // zero.
                System.exit(0);
            } else
            {
                service.scheduleCheck();
                return;
            }
    }
}
