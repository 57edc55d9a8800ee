/*
 * Status strings for a run item: first the states while work is pending or in progress, then the
 * outcomes carrying the FINISH_ prefix.
 */
package com.draradex.core.defines;

public class RunItemStatus {

    public final static String NEW = "new";
    public final static String PENDING = "pending";
    public final static String RUNNING = "running";
    public final static String SKIPPED = "skipped";
    /**
     * The stored text differs from the name here: queue, and ainproc for the approval state below.
     */
    public final static String QUEUED = "queue";
    public final static String APPROVALINPROCESS = "ainproc";

    public final static String FINISH_SUCCESS = "completed";
    public final static String FINISH_FAILED = "failed";
    public final static String FINISH_INIT_FAILED = "initfailed";
    public final static String FINISH_ABORTED = "aborted";
    public final static String FINISH_NOACTION = "noaction";
    public final static String FINISH_VOID = "void";
    public final static String FINISH_DENIED = "denied";

    /**
     * Two more outcomes marked with the FINISH_ prefix, kept apart from the group above.
     */
    public final static String FINISH_FAILED_ALREADY_IN_APPROVAL = "failinapp";
    public final static String FINISH_NODATA = "nodata";

}
