/*
 * Holds a demo request as public string fields, and prepareRequest fills one from JVM system
 * properties plus the caller's user name and request type.
 */
package com.draradex.noms.app.apis.requestdemo;

public class RequestDemoData {
    public String licenseId;
    public String fullName;
    public String email;
    public String company;
    public String version;
    public String reqType;
    public String hostName;
    public String userName;

    public static RequestDemoData prepareRequest(String userName, String reqType) {
        RequestDemoData request = new RequestDemoData();

        // System.getProperty returns null for any property that is not set, so these
        // license-derived fields may be null.
        request.licenseId = System.getProperty("keyId");
        request.fullName = System.getProperty("licensedTo");
        request.email = System.getProperty("email");
        request.company = "";
        request.hostName = System.getProperty("hostName");
        request.version = System.getProperty("licenseVersion");
        request.userName = userName;
        request.reqType = reqType;
        return request;
    }
}
