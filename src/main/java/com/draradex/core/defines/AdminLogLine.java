/*
 * Holds one admin log entry with its type, title, message, indexid, status, resolution flags, time
 * and CSS class; Lombok supplies accessors, equals and a no-argument constructor.
 */
package com.draradex.core.defines;

import java.sql.Timestamp;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One line of an AdminLog.
 */
@Data
@NoArgsConstructor
public class AdminLogLine {

    private int id;
    private String type;
    private String title;
    private String msg;
    private long indexid;
    private String status;
    private boolean resolved;
    private Timestamp time;
    private boolean resolvable;
    private String css;
}
