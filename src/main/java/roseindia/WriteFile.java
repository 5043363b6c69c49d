/*
 * Exports the tutorialsearch table from a local MySQL database into title.data, in the layout
 * TitleBean reads back. That layout is a row-count line followed by one line per row, holding
 * title, description and link separated by tabs. All the work runs in the constructor: it loads
 * the driver, opens a connection and statement, writes the file and closes the connection. main
 * only constructs an instance.
 */
package roseindia;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class WriteFile {

    public WriteFile() {

        String driver = "org.gjt.mm.mysql.Driver";
        try {
            // A failure to load the driver is only printed. getConnection below then fails, and
            // the constructor returns without touching the file.
            Class.forName(driver).newInstance();

        } catch (Exception e) {
            System.err.println("Error: " + e);
        }


        Connection con = null;
        Statement stmt = null;
        String query = null;

        try {
            con =
                    DriverManager.getConnection("jdbc:mysql://localhost/roseindia?" +
                    "user=root&password=PASSWORD");

            stmt = con.createStatement();

        } catch (Exception e) {
            System.out.println(e.getMessage());
            // Without a connection there is nothing to export, and title.data stays as it is.
            return;
        }


        // Both writers target the same file. rfw1 opens without append and truncates it, while rfw
        // appends, so the count line written through writer1 comes first and the records follow
        // it.
        try (FileWriter rfw = new FileWriter("title.data", true);
            FileWriter rfw1 = new FileWriter("title.data");
            BufferedWriter writer = new BufferedWriter(rfw);
            BufferedWriter writer1 = new BufferedWriter(rfw1)) {
            query = "select * from tutorialsearch";
            ResultSet rs0 = stmt.executeQuery("select count(*)" +
                    " from tutorialsearch");
            // If the count query returns no row, count stays 0, so no row matches it and every
            // record gets a trailing newline.
            int count = 0;
            if (rs0.next()) {
                System.out.println(rs0.getInt(1));
                writer1.write(rs0.getInt(1) + "\n");
                // the count line must reach the file before the appended records
                writer1.flush();
                count = rs0.getInt(1);
            }

            ResultSet rs1 = stmt.executeQuery(query);
            int row = 0;
            while (rs1.next()) {
                row++;
                // The row whose number equals the count is written without a newline. With a count
                // of 3, the file ends right after the third record and holds four lines.
                if (row == count) {
                    writer.write(rs1.getString("title") + "\t" +
                            rs1.getString("description") + "\t" +
                            rs1.getString("link"));
                } else {
                    writer.write(rs1.getString("title") + "\t" +
                            rs1.getString("description") + "\t" +
                            rs1.getString("link") + "\n");
                }
            }
            writer.close();
            writer1.close();

        } catch (Exception e) {
            System.err.println("Error: " + e.getMessage());

        } finally {
            // closing the connection also closes its statement and result sets
            try {
                con.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Exports the table into title.data in the current directory.
     */
    public static void main(String[] args) {
        new WriteFile();
    }
}
