// Stand-in for MyTracker's personalize response (com.my.tracker.personalize, not served). Plain stand-in.
package com.my.tracker.personalize;

public class PersonalizeResponse {
}
