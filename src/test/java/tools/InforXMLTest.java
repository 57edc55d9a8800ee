/*
 * Runs InforXML.main with no arguments, with a missing file and with an empty file, and checks the
 * last messages it logs each time. The messages are captured in memory by a ListAppender attached
 * to the InforXML logger.
 */
package tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.slf4j.LoggerFactory;

public class InforXMLTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The cast to logback's Logger is needed to attach an appender; JUnit builds a new instance,
     * and so new fields, for each test.
     */
    private final Logger logger = (Logger) LoggerFactory.getLogger(InforXML.class);
    private final ListAppender<ILoggingEvent> events = new ListAppender<>();

    @Before
    public void listen() {
        events.start();
        logger.addAppender(events);
    }

    /**
     * Detaching matters because the logger is shared, so an appender left attached would keep
     * collecting messages from later code.
     */
    @After
    public void stopListening() {
        logger.detachAppender(events);
    }

    private String lastLines(int count) {
        List<String> lines = events.list.stream().map(ILoggingEvent::getFormattedMessage).collect(Collectors.toList());
        // Joins the last count messages with newlines; if fewer than count messages were logged,
        // subList throws.
        return String.join("\n", lines.subList(lines.size() - count, lines.size()));
    }

    @Test
    public void checksArgumentsAndFile() throws Exception {
        InforXML.main(new String[0]);
        assertEquals("You need to specify xml path and encoding.\n./report-reader <XML full path> <Encoding>", lastLines(2));

        String missing = new File(tmp.getRoot(), "none.xml").getPath();
        InforXML.main(new String[]{missing, "UTF-8"});
        assertEquals("The xml file path doesn't exists: " + missing, lastLines(1));

        InforXML.main(new String[]{tmp.newFile("report.xml").getPath(), "UTF-8"});
        assertEquals("Finished report xml reader.", lastLines(1));
    }
}
