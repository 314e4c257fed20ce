/*
 * Broadcasts voice action outcomes to every proxy callback in PluginRely.voiceActionCallbacks,
 * converting each ActionResult with ActionResult.toPluginData so plugins receive the converted
 * form rather than the host object.
 */
package com.torbedor.iReader.plugin;

import java.util.Iterator;

final class VoiceActionNotifier implements action.ActionCallback<result.ActionResult> {
    VoiceActionNotifier() {
    }

    @Override // action.ActionCallback
    public void onActionCancel(result.ActionResult actionResult) {
        // The conversion runs inside the loop, once per callback, and with no callbacks registered
        // it never runs.
        Iterator it = PluginRely.voiceActionCallbacks.iterator();
        while (it.hasNext()) {
            ((PluginRely.ProxyVoiceActionCallback) it.next()).onActionCancel(result.ActionResult.toPluginData(actionResult));
        }
    }

    @Override // action.ActionCallback
    public void onActionFailed(result.ActionResult actionResult) {
        // Failures get no extra handling here beyond the broadcast.
        Iterator it = PluginRely.voiceActionCallbacks.iterator();
        while (it.hasNext()) {
            ((PluginRely.ProxyVoiceActionCallback) it.next()).onActionFailed(result.ActionResult.toPluginData(actionResult));
        }
    }

    @Override // action.ActionCallback
    public void onActionSuccess(result.ActionResult actionResult) {
        Iterator it = PluginRely.voiceActionCallbacks.iterator();
        while (it.hasNext()) {
            ((PluginRely.ProxyVoiceActionCallback) it.next()).onActionSuccess(result.ActionResult.toPluginData(actionResult));
        }
    }
}
