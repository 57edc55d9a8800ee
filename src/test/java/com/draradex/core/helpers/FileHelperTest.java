package com.draradex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FileHelperTest {

    @Test
    public void cleanFileName() {
        assertEquals("my_report_1_.pdf", FileHelper.cleanFileName("my report (1).pdf"));
        String random = FileHelper.cleanFileName("???");
        assertTrue(random, random.matches("[A-Za-z0-9]{10}"));
    }
}
