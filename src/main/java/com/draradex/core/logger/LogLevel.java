package com.draradex.core.logger;

import ch.qos.logback.classic.Level;

/**
 * Maps each constant to the logback Level of the same name, and ALL falls through to Level.ALL.
 */
public enum LogLevel {
    ALL, DEBUG, INFO, TRACE, ERROR, WARN;

    public Level logback() {
        if(this.equals(DEBUG)) return Level.DEBUG;
        else if (this.equals(INFO)) return Level.INFO;
        else if (this.equals(TRACE)) return Level.TRACE;
        else if (this.equals(ERROR)) return Level.ERROR;
        else if (this.equals(WARN)) return Level.WARN;
        else return Level.ALL;
    }
}
