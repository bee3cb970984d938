// Stand-in for MyTracker's personalize request (com.my.tracker.personalize, not served). Plain stand-in.
package com.my.tracker.personalize;

public class PersonalizeRequest {
}
