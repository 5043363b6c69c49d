package roseindia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Loads title.data from the classpath, next to this class, once at construction.
 */
public class TitleBean {

    String[] titles;
    HashMap titleDetails = new HashMap();

    /** 
     * Reads the data file
     */
    public TitleBean() {
        //Read the data file into the HashMap

        try {
            System.out.println("Reading data from the file...");
            try (BufferedReader input =
                new BufferedReader(new InputStreamReader(this.getClass().getResourceAsStream("title.data")))) {
                readData(input);
            }
        } catch (IOException e) {
            // IO errors are only printed, and titles may then stay null.
            System.out.println("IO Error :" + e);
        }
    }

    /**
     * Get the collection HashMap of titlenames
     * @return The collection HashMap of titlenames
     */
    public HashMap getTitleDetails() {
        return titleDetails;
    }

    /**
     * Get the collection Array of titlenames
     * @return Collection Array of titlenames
     */
    public String[] getTitles() {
        return titles;
    }

    /**
     * Read the data from the given buffered reader
     * @param input The buffered reader
     * @throws IOException
     */
    private void readData(BufferedReader input) throws IOException {
        // The first line gives the record count. Then exactly that many lines follow, each with
        // title, description and link separated by tabs. An empty field stays in its place, and
        // readLine strips CRLF endings. A duplicate title keeps both array entries but only the
        // last map entry.
        int maxIndex = Integer.parseInt(input.readLine());
        titles = new String[maxIndex];
        for (int i = 0; i < maxIndex; i++) {
            String inputRecord = input.readLine();
            String[] tokens = inputRecord.split("\t", -1);
            String titlename = tokens[0];
            System.out.println(titlename);
            String description = tokens[1];
            System.out.println(description);
            String link = tokens[2];
            System.out.println(link);
            TitleRecord record = new TitleRecord(titlename, description, link);
            titleDetails.put(titlename, record);
            titles[i] = titlename;
        }
    }

    /**
     * Loads the file and prints every field read.
     */
    public static void main(String[] args) {
        new TitleBean();
    }
}
