package com.draradex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileHelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void serverPath() {
        AppConfig.serverPath = tmp.getRoot().getPath();
        AppConfig.data_dir = "";
    }

    @Test
    public void cleanFileName() {
        assertEquals("my_report_1_.pdf", FileHelper.cleanFileName("my report (1).pdf"));
        String random = FileHelper.cleanFileName("???");
        assertTrue(random, random.matches("[A-Za-z0-9]{10}"));
    }

    @Test
    public void createTempFile() throws Exception {
        FileHelper.createDir(FileHelper.getTempDir());
        File file = FileHelper.createTempFile("export-", "csv");
        assertEquals(new File(tmp.getRoot(), "data/tmp"), file.getParentFile());
        assertTrue(file.getName(), file.getName().matches("export-\\d{4}-\\d{2}-\\d{2}-\\d{7}\\.csv"));
        assertEquals(0, file.length());
    }
}
