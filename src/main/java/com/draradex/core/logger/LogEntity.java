/*
 * Holds the settings for one named log file, built through the Lombok builder with defaults for
 * every field except name and filePath. Equality and hashing use only name, so an entity built
 * from just a name matches a fully configured one. That is how NewFileLogger finds and closes
 * cached loggers by name.
 */
package com.draradex.core.logger;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@Builder(builderClassName = "LogEntityBuilder", toBuilder = false)
@EqualsAndHashCode(of = "name")
public class LogEntity {

    private static final Logger log = LoggerFactory.getLogger(LogEntity.class);

    private final String name;
    private final String filePath;

    @Builder.Default
    private final LogLevel level = LogLevel.DEBUG;

    @Builder.Default
    private final String maxLogFileSize = "200MB";

    @Builder.Default
    private final int maxLogBackupFiles = 100;

    @Builder.Default
    private final String pattern = null;

    @Builder.Default
    private final int bufferSize = 2048; //bytes

    @Builder.Default
    private final boolean immediateFlush = false;

}
