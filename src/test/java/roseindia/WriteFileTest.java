/*
 * Checks WriteFile, whose constructor exports the tutorialsearch table to title.data in the
 * working directory. The file holds a first line with the row count and then one tab-separated
 * title, description and link line per row, with no trailing newline. Test rows are inserted
 * before the export and deleted by title afterwards. The second test deregisters the JDBC driver
 * so the connection fails, and checks that an existing title.data is left unchanged byte for byte.
 */
package roseindia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Needs the MariaDB that .ci/mariadb sets up.
 */
public class WriteFileTest {
    private static final String[][] ROWS = {
        {"Export One", "First exported row", "http://example.org/One"},
        {"Export Two", "Second exported row", "http://example.org/two"}
    };

    @Test
    public void exportsTableAsCountLineAndOneTabSeparatedLinePerRow() throws Exception {
        File file = new File("title.data");
        try (Connection con = DriverManager.getConnection(
                "jdbc:mysql://localhost:3306/roseindia", "root", "PASSWORD")) {
            PreparedStatement insert = con.prepareStatement(
                "insert into tutorialsearch (title, description, link) values (?, ?, ?)");
            for (String[] row : ROWS) {
                // JDBC parameter indexes start at 1, so column i of the row binds to index i + 1.
                for (int i = 0; i < 3; i++) {
                    insert.setString(i + 1, row[i]);
                }
                insert.executeUpdate();
            }
            try {
                new WriteFile();
                ResultSet count = con.createStatement().executeQuery("select count(*) from tutorialsearch");
                count.next();
                String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
                assertFalse(text.endsWith("\n"));
                // A limit of -1 keeps trailing empty strings, so an empty last line would appear
                // as an extra element.
                List<String> lines = Arrays.asList(text.split("\n", -1));
                assertEquals(String.valueOf(count.getInt(1)), lines.get(0));
                // With N rows the file has N + 1 lines, the count line plus one line per row; for
                // example, a table holding only the two test rows gives three lines.
                assertEquals(count.getInt(1) + 1, lines.size());
                for (String[] row : ROWS) {
                    assertTrue(text, lines.contains(String.join("\t", row)));
                }
            } finally {
                // Removes the test rows by title even when an assertion failed, so later runs
                // start from the same table.
                PreparedStatement delete = con.prepareStatement("delete from tutorialsearch where title = ?");
                for (String[] row : ROWS) {
                    delete.setString(1, row[0]);
                    delete.executeUpdate();
                }
                file.delete();
            }
        }
    }

    @Test
    public void leavesTitleDataAsItIsWhenTheDatabaseCannotBeReached() throws Exception {
        File file = new File("title.data");
        byte[] kept = "1\nKept\tEarlier export\thttp://example.org/".getBytes("UTF-8");
        Files.write(file.toPath(), kept);
        // with the driver gone, WriteFile's connection fails
        Driver driver = DriverManager.getDriver("jdbc:mysql://localhost/roseindia");
        // Once it is deregistered, DriverManager finds no driver for the URL, so the export cannot
        // connect.
        DriverManager.deregisterDriver(driver);
        try {
            new WriteFile();
            assertArrayEquals(kept, Files.readAllBytes(file.toPath()));
        } finally {
            // Registers the driver again so later tests in the same JVM can still connect.
            DriverManager.registerDriver(driver);
            file.delete();
        }
    }
}
