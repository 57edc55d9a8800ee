package tools;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import io.ebean.migration.MigrationConfig;
import io.ebean.migration.MigrationRunner;
import io.ebean.migration.runner.LocalMigrationResource;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MigrationRun {

    private static final Logger log = LoggerFactory.getLogger(MigrationRun.class);

    public static void main(String[] args) {

        // This path is relative to the working directory. resolve() substitutes ${} references and
        // throws on ones it cannot resolve.
        File databaseConfFile = new File("./conf/database.conf");
        Config dbConfigs = ConfigFactory.parseFile(databaseConfFile).resolve();

        /**
         * Create a new MigrationConfig instance. Used to programmatically run
         * database migrations.
         */
        MigrationConfig config = new MigrationConfig();
        // Each getString throws if its key is absent, which stops the run before any migration.
        config.setDbDriver(dbConfigs.getString("db.mysql.driver"));
        config.setDbUrl(dbConfigs.getString("db.mysql.url"));
        config.setDbUsername(dbConfigs.getString("db.mysql.username"));
        config.setDbPassword(dbConfigs.getString("db.mysql.password"));
        // The filesystem: prefix loads scripts from disk, relative to the working directory.
        config.setMigrationPath("filesystem:./conf/dbmigration");
        config.setCreateSchemaIfNotExists(true);
        // Checksums are skipped, so edits to already-applied scripts go undetected.
        config.setSkipChecksum(true);
        /**
         * Create a new MigrationRunner for the given config.
         *
         */
        MigrationRunner runner = new MigrationRunner(config);

        /**
         * Check and return the migrations to be run.
         * Check what needs to be run.
         */
        List<LocalMigrationResource> states = runner.checkState();
        for (LocalMigrationResource state : states) {
            log.info("State -> Key: {} Location: {}, Type: {}, Version: {}, Comment: {}",
                    state.key(), state.getLocation(), state.getType(), state.getVersion().asString(),
                    state.getComment());
        }

        /**
         * Run the migrations.
         */
        runner.run();

    }

}
