/*
 * Runnable that, when run, asks PluginRely to start a service of the stored type with the stored
 * parameter, passing null for the two middle arguments.
 */
package com.torbedor.iReader.service;

import com.torbedor.iReader.plugin.PluginRely;

class ServiceStartTask implements Runnable {
    final AudioNotificationServiceBase service;
    final int serviceType;
    final String serviceParam;

    ServiceStartTask(AudioNotificationServiceBase service, int serviceType, String serviceParam) {
        this.service = service;
        this.serviceType = serviceType;
        this.serviceParam = serviceParam;
    }

    @Override
    public void run() {
        PluginRely.startService(this.serviceType, null, null, this.serviceParam);
    }
}
