/*
 * Runs MigrationRun.main against the local noms MariaDB database and reads db_migration to check
 * that version 1.0 is recorded as SUCCESS. It then runs main once more, which passes as long as
 * the repeat run does not throw.
 */
package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.Test;

/**
 * Runs against the MariaDB of conf/database.conf, made by scripts/mariadb.sh.
 */
public class MigrationRunTest {

    @Test
    public void appliesTheMigrationsOnce() throws Exception {
        MigrationRun.main(new String[0]);

        try (Connection db = DriverManager.getConnection("jdbc:mariadb://localhost:3306/noms", "noms", "noms");
             PreparedStatement query = db.prepareStatement("select mstatus from db_migration where mversion = ?")) {
            query.setString(1, "1.0");
            try (ResultSet rows = query.executeQuery()) {
                assertTrue(rows.next());
                assertEquals("SUCCESS", rows.getString(1));
            }
        }

        MigrationRun.main(new String[0]);
    }
}
