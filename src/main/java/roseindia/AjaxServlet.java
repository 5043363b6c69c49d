/*
 * Answers a lookup request with XML listing up to five titles that start with the given key,
 * ignoring case, taken from the TitleBean stored in the servlet context. init keeps the config,
 * which getServletConfig returns until destroy clears it. doPost hands off to doGet, which checks
 * the key, builds the reply with getMatches and writes it as text/xml.
 */
package roseindia;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AjaxServlet extends HttpServlet {
    private ServletConfig cfg = null;

    public void destroy() {
        cfg = null;
    }

    public ServletConfig getServletConfig() {
        return cfg;
    }

    public String getServletInfo() {
        return this.getClass().getName();
    }

    public void init(ServletConfig cfg) throws ServletException {
        this.cfg = cfg;
    }

    public void doGet(HttpServletRequest request,
                      HttpServletResponse response)
                      throws IOException, ServletException {
        String param = request.getParameter("key");
        TitleBean bean =
            (TitleBean)getServletContext().getAttribute("TitleBean");
        // A request without a key parameter is refused, and the context must hold a TitleBean attribute.
        if (param == null) {
            response.sendError(HttpServletResponse.SC_BAD_REQUEST, "key parameter missing");
            return;
        }
        String matches = getMatches(bean.getTitles(), param);
        response.setContentType("text/xml");
        PrintWriter out = response.getWriter();
        out.print(matches);
        out.flush();
    }

    public void doPost(HttpServletRequest request,
                       HttpServletResponse response)
                       throws IOException, ServletException {
        doGet(request, response);
    }

    /**
     * Scans the titles in array order and stops at the fifth match. For example, key "ja" against
     * "Java", "JSP" and "jar" yields Java and jar with a count of 2.
     */
    private String getMatches(String[] arr, String key) {
        int cnt = 0;
        int limit = 5;
        String resultXML = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
        resultXML += "<TITLES>";
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].toUpperCase().startsWith(key.toUpperCase())) {
                // Escaping &, <, > and double quotes keeps a title from ending the name attribute
                // or the element early.
                resultXML += "<TITLE name=\"" + arr[i].replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;").replace("\"", "&quot;") + "\" />";
                cnt++;
                if (cnt == limit) {
                    break;
                }
            }
        }
        // The count is the number of TITLE elements written, capped at the limit, not the total
        // number of matches in the array.
        resultXML += "<TOTALCOUNT count=\"" + cnt + "\" />";
        resultXML += "</TITLES>";
        return resultXML;
    }
}
