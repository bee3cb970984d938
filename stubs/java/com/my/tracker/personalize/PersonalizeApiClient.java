// Stand-in for MyTracker's personalize client (com.my.tracker.personalize, not served): called members only; the
// tracker does nothing visible, so no request is sent and no listener is called.
package com.my.tracker.personalize;

public class PersonalizeApiClient {
    public static void b(PersonalizeApiClient client, OnCompleteListener listener, PersonalizeRequest request, String error) {
    }

    public static void c(PersonalizeApiClient client, OnCompleteListener listener, PersonalizeRequest request, PersonalizeResponse response) {
    }

    public interface OnCompleteListener {
    }
}
