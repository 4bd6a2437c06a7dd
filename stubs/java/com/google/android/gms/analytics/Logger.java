// Stand-in for the Google Analytics logger: there is nothing to log, so the level is taken and
// not used.
package com.google.android.gms.analytics;

public class Logger {
    public void setLogLevel(int level) {
    }

    public static final class LogLevel {
        public static final int VERBOSE = 0;

        private LogLevel() {
        }
    }
}
