/*
 * Checks that a new TitleBean exposes its shipped titles as an array in file order, and maps each
 * title to a TitleRecord holding its name, description and link.
 */
package roseindia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TitleBeanTest {

    @Test
    public void loadsShippedTitlesInFileOrderAndMapsThemToRecords() {
        TitleBean bean = new TitleBean();
        assertArrayEquals(new String[] {"Java Tutorial", "JavaScript Tutorial", "Java Server Faces",
            "JDBC Tutorial", "Java Servlets", "Java Beans", "MySQL Tutorial", "Java Threads",
            "Tips & Tricks"},
            bean.getTitles());
        // The details map is read without a type, so the value is cast to TitleRecord before its
        // fields are checked.
        TitleRecord record = (TitleRecord)bean.getTitleDetails().get("MySQL Tutorial");
        assertEquals("MySQL Tutorial", record.getTitlename());
        assertEquals("Tables, queries and users in MySQL", record.getDescription());
        assertEquals("http://www.roseindia.net/MySQL/", record.getLink());
    }
}
