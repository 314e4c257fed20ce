/*
 * Supplies the NetworkClient instances built by AdService with the current network type, read
 * through the application context.
 */
package com.torbedor.ad;

import app.util.AppFileUtils;

import com.torbedor.net.NetworkTypeSource;

// Referenced classes of package com.torbedor.ad:
//            AdService

class NetworkTypeProvider
    implements NetworkTypeSource
{

    final AdService service;

    NetworkTypeProvider(AdService adService)
    {
        service = adService;
    }

    @Override
    public int getNetworkType()
    {
        return AppFileUtils.getNetworkType(service.getApplicationContext());
    }
}
