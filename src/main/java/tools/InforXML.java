package tools;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InforXML {

    private static final Logger log = LoggerFactory.getLogger(InforXML.class);

    public static void main(String[] args) {

        log.info("B2Win Suite - Infor XML Report Reader");

        // With fewer than two arguments the method logs usage and returns; any arguments after the
        // second are ignored.
        if (args.length < 2) {
            log.error("You need to specify xml path and encoding.");
            log.info("./report-reader <XML full path> <Encoding>");
            return;
        }

        String xmlFullPath = args[0];

        // File.exists is also true for a directory, so a directory path passes this check.
        if (!new File(xmlFullPath).exists()) {
            log.error("The xml file path doesn't exists: {}", xmlFullPath);
            return;
        }

        log.info("Finished report xml reader.");

    }

}
