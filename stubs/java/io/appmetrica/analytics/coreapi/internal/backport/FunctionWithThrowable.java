// Stand-in for AppMetrica core API (io.appmetrica.analytics.coreapi, not served): a function that may throw.
package io.appmetrica.analytics.coreapi.internal.backport;

public interface FunctionWithThrowable {
    Object apply(Object value) throws Throwable;
}
