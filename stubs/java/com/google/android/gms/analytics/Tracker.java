// Stand-in for the Google Analytics tracker: a screen view is not sent anywhere; its screen name is
// kept in SCREEN_VIEWS, so a test can see which screens reported a hit.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Tracker {
    public static final List<String> SCREEN_VIEWS = Collections.synchronizedList(new ArrayList<String>());
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
    }

    public void send(Map<String, String> hit) {
        SCREEN_VIEWS.add(screenName);
    }
}
