/*
 * Tests AppConfig's static build information, read from an INI file, and its check for whether a
 * class declares a named setting.
 */
package com.draradex.core.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AppConfigTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void buildInfoReadsSuiteSection() throws Exception {
        File ini = tmp.newFile("version.ini");
        // The other section also has a version key; the expected values show only [suite] is used,
        // with spaces around = trimmed.
        Files.writeString(ini.toPath(), "; build\n[other]\nversion=9.9.9\n\n[suite]\nproduct = Suite\nversion = 6.1.2-rc\n"
                + "versionDisplay=6.1.2\njre=JRE17\nsbt=1.9\nscala=2.13\ntime=1700000000000\nrev=abc\nbranch=main\n");
        AppConfig.BuildInfo.init(ini.getPath());
        assertEquals("6.1.2-rc", AppConfig.BuildInfo.version);
        // versionInt joins the three version numbers into 612, without the rc suffix.
        assertEquals(612, AppConfig.BuildInfo.versionInt);
        assertEquals("Suite", AppConfig.BuildInfo.product);
        // time is read as epoch milliseconds and becomes the build date.
        assertEquals(1700000000000L, AppConfig.BuildInfo.buildDate().getTime());
    }

    @Test(expected = IOException.class)
    public void buildInfoMissingFile() throws Exception {
        // A file that does not exist makes init throw IOException.
        AppConfig.BuildInfo.init(new File(tmp.getRoot(), "none.ini").getPath());
    }

    @Test
    public void appConfigHasProperty() {
        // An unknown name gives false.
        assertTrue(AppConfig.hasProperty(AppConfig.class, "STORAGE_MAX_FILES"));
        assertTrue(AppConfig.hasProperty(AppConfig.class, "currency_api_enabled"));
        assertFalse(AppConfig.hasProperty(AppConfig.class, "no_such_setting"));
    }
}
