/*
 * Runs the web application in an embedded Jetty server on a free port and drives it over plain
 * HTTP. The servlet lookup is checked with both GET and POST. The JSF page is then fetched and
 * posted back with a title. A process-wide cookie store keeps the session between these requests,
 * which the page round trip needs for its view state to stay valid.
 */
package roseindia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Starts the application from src/main/webapp, as it is deployed. The lookup test runs first,
 * so its servlet call comes before any page is opened.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WebAppTest {
    /**
     * The expected end of the lookup reply for the key jAVA is five title elements and then the
     * count element. Java Threads also matches but falls past the first five, and the count
     * reports the 5 that are listed.
     */
    private static final String JAVA_MATCHES = "<TITLES><TITLE name=\"Java Tutorial\" />"
        + "<TITLE name=\"JavaScript Tutorial\" /><TITLE name=\"Java Server Faces\" />"
        + "<TITLE name=\"Java Servlets\" /><TITLE name=\"Java Beans\" />"
        + "<TOTALCOUNT count=\"5\" /></TITLES>";

    private static Server server;
    private static String base;

    @BeforeClass
    public static void start() throws Exception {
        // Without a default cookie store, HttpURLConnection would drop the session cookie between
        // the page fetch and the form post in submit.
        CookieHandler.setDefault(new CookieManager());
        // Port 0 lets the server pick a free port, and the real port is read back from the
        // connector after start.
        server = new Server(0);
        server.setHandler(new WebAppContext("src/main/webapp", "/"));
        server.start();
        base = "http://localhost:" + ((ServerConnector)server.getConnectors()[0]).getLocalPort() + "/";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Test
    public void lookupListsFirstFiveMatchesIgnoringCaseForGetAndPost() throws Exception {
        // The mixed-case key must still match the Java titles, which shows that the match ignores
        // case.
        String get = request("AjaxServlet?key=jAVA", null);
        assertTrue(get, get.endsWith(JAVA_MATCHES));
        // Sending the key as a POST body must give a reply identical to the query-string form.
        assertEquals(get, request("AjaxServlet", "key=jAVA"));
        assertTrue(request("AjaxServlet?key=x", null).endsWith("<TITLES><TOTALCOUNT count=\"0\" /></TITLES>"));
        // The ampersand in the title must come back escaped as an XML entity.
        assertTrue(request("AjaxServlet?key=tips", null).endsWith(
            "<TITLES><TITLE name=\"Tips &amp; Tricks\" /><TOTALCOUNT count=\"1\" /></TITLES>"));
    }

    @Test
    public void pageShowsDetailsOfKnownTitleOnly() throws Exception {
        String known = submit("MySQL Tutorial");
        assertTrue(known, known.contains("Tables, queries and users in MySQL"));
        assertTrue(known, known.contains("http://www.roseindia.net/mysql/"));
        // An unknown title must render the page without the details element.
        assertFalse(submit("No Such Title").contains("id=\"details\""));
    }

    private static String submit(String title) throws Exception {
        // Pulls the hidden JSF view state out of a freshly fetched page, because the post must
        // carry it to count as a postback of that view.
        Matcher state = Pattern.compile("name=\"javax.faces.ViewState\"[^>]*value=\"([^\"]*)\"")
            .matcher(request("index.xhtml", null));
        assertTrue(state.find());
        // Field names carry the form id as a prefix, and the colon is URL-encoded as %3A.
        return request("index.xhtml", "form=form&form%3Atitle=" + URLEncoder.encode(title, "UTF-8")
            + "&form%3Asubmit=Show&javax.faces.ViewState=" + URLEncoder.encode(state.group(1), "UTF-8"));
    }

    private static String request(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection)new URL(base + path).openConnection();
        if (form != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        // Any status other than 200 fails the test before the body is read.
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
