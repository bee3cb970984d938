// Stand-in for AppMetrica core API (io.appmetrica.analytics.coreapi, not served): told when the activation wait ends.
package io.appmetrica.analytics.coreapi.internal.servicecomponents;

public interface ActivationBarrierCallback {
    void onWaitFinished();
}
