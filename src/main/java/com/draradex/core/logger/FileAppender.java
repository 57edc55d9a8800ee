/*
 * Builds a logback appender that writes to a file and rolls it over by size, with every setting
 * taken from a LogEntity when the appender is constructed. The constructor stores the entity and
 * then runs init. init sets the name, file, buffer and flush mode, then a pattern encoder, a
 * size-based triggering policy and a fixed-window rolling policy. This class never calls start()
 * on the appender, so the code that creates it must start it.
 */
package com.draradex.core.logger;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.FixedWindowRollingPolicy;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.RollingPolicy;
import ch.qos.logback.core.rolling.SizeBasedTriggeringPolicy;
import ch.qos.logback.core.rolling.TriggeringPolicy;
import ch.qos.logback.core.util.FileSize;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileAppender extends RollingFileAppender<ILoggingEvent> {

    private static final Logger log = LoggerFactory.getLogger(FileAppender.class);

    private final LogEntity entry;

    public FileAppender(LoggerContext context, LogEntity entry) {
        // The entry must be assigned before init runs, because init reads every setting from it.
        this.entry = entry;
        init(context);
    }

    private void init(LoggerContext context) {
        setContext(context);
        setName(entry.getName());
        setFile(entry.getFilePath());
        // FileSize(long) takes a byte count, so the default bufferSize of 2048 gives a 2 KB write
        // buffer.
        setBufferSize(new FileSize(entry.getBufferSize()));
        setImmediateFlush(entry.isImmediateFlush());

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(context);
        if (entry.getPattern() != null) {
            encoder.setPattern(entry.getPattern());
        } else {
            // Used only when the entity's pattern is null, which is its default.
            encoder.setPattern("[%date] [%level] %-30([%thread] - [%C{0}:%M]) - %message%n%xException");
        }
        encoder.start();
        setEncoder(encoder);

        // The appender starts only with both policies. A null maxLogFileSize gets a size that is
        // never reached, so the file never rolls.
        String maxLogFileSize = entry.getMaxLogFileSize() != null ? entry.getMaxLogFileSize() : String.valueOf(Long.MAX_VALUE);
        setTriggeringPolicy(buildTriggeringPolicy(context, maxLogFileSize));
        setRollingPolicy(buildRollingPolicy(context, entry.getFilePath(), entry.getMaxLogBackupFiles()));
    }

    @NotNull
    private RollingPolicy buildRollingPolicy(LoggerContext loggerContext, String filePath, int maxLogBackupFiles) {
        FixedWindowRollingPolicy rollingPolicy = new FixedWindowRollingPolicy();
        // setParent ties the policy to this appender, so that on rollover it can find the active
        // file to rename.
        rollingPolicy.setParent(this);
        rollingPolicy.setContext(loggerContext);
        rollingPolicy.setMinIndex(1);
        rollingPolicy.setMaxIndex(maxLogBackupFiles);
        // With filePath app.log and maxLogBackupFiles 100, the backups are app.log.1 through
        // app.log.100, and index 1 is the newest.
        rollingPolicy.setFileNamePattern(filePath + ".%i");
        rollingPolicy.start();
        return rollingPolicy;
    }

    @NotNull
    private static TriggeringPolicy<ILoggingEvent> buildTriggeringPolicy(LoggerContext loggerContext, String maxLogFileSize) {
        SizeBasedTriggeringPolicy<ILoggingEvent> triggeringPolicy = new SizeBasedTriggeringPolicy<>();
        triggeringPolicy.setContext(loggerContext);
        // Parses sizes with units, so the default "200MB" becomes 200 × 1024 × 1024 bytes.
        triggeringPolicy.setMaxFileSize(FileSize.valueOf(maxLogFileSize));
        triggeringPolicy.start();
        return triggeringPolicy;
    }
}
