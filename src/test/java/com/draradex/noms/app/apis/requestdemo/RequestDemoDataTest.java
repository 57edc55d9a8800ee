/*
 * Checks that RequestDemoData.prepareRequest fills its licence fields from the system properties
 * keyId, licensedTo, email, hostName and licenseVersion, and its userName and reqType from its two
 * arguments.
 */
package com.draradex.noms.app.apis.requestdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RequestDemoDataTest {

    @Test
    public void prepareRequestFromLicenceProperties() {
        System.setProperty("keyId", "K-100");
        System.setProperty("licensedTo", "Anna Berg");
        System.setProperty("email", "anna@example.com");
        // hostName is cleared, so its field is expected to be null; company, which no property
        // sets here, comes back as an empty string.
        System.clearProperty("hostName");
        System.setProperty("licenseVersion", "5.0.4");
        try {
            RequestDemoData request = RequestDemoData.prepareRequest("anna", "trial");
            assertEquals("K-100", request.licenseId);
            assertEquals("Anna Berg", request.fullName);
            assertEquals("anna@example.com", request.email);
            assertEquals("", request.company);
            assertNull(request.hostName);
            assertEquals("5.0.4", request.version);
            assertEquals("anna", request.userName);
            assertEquals("trial", request.reqType);
        } finally {
            // Only the four properties set above are cleared, since hostName was already cleared
            // before the call.
            for (String key : new String[]{"keyId", "licensedTo", "email", "licenseVersion"}) {
                System.clearProperty(key);
            }
        }
    }
}
