/*
 * Handles the schedule fetch. On type 5 the response string goes to AdService with the stored path
 * to be saved, and on type 0 the failure is logged. Both decrement the pending count, while other
 * types are ignored.
 */
package com.torbedor.ad;

import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import app.util.AdLogger;

class ScheduleCallback
    implements HttpEventListener
{

    final AdService service;
    /**
     * Holds the schedule file path that AdService passed in.
     */
    final String usr;

    ScheduleCallback(AdService adService, String usr)
    {
        service = adService;
        this.usr = usr;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object data)
    {
        switch (type)
        {
        default:
            return;

        case 5: // '\005'
            AdLogger.debug("AdService", (new StringBuilder()).append("update AdSchedule EVENT_ON_FINISH_STRING:").append(data).toString());
            service.handleScheduleResponse((String)data, usr);
            service.decrementPending();
            return;

        case 0: // '\0'
            AdLogger.debug("AdService", (new StringBuilder()).append("update AdSchedule failed:").append(data).toString());
            break;
        }
        service.decrementPending();
    }
}
