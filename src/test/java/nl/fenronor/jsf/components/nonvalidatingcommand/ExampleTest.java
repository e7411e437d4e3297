/*
 * Checks the non-validating command components end to end: an embedded Jetty server hosts the
 * example web app, and the tests post its form with an empty name field. start runs once before
 * all tests and sets the shared page URL and server, which fetch and submit use. fetch does one
 * GET or POST and returns the whole body. submit takes the view state from the last page so that
 * each post continues the same view.
 */
package nl.fenronor.jsf.components.nonvalidatingcommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ExampleTest {
    /**
     * Message shown when the empty name field fails its required check.
     */
    private static final String REQUIRED = "Value is required";
    private static Server server;
    private static String page;

    @BeforeClass
    public static void start() throws Exception {
        // Keeps cookies across HttpURLConnection calls, so the session from the first GET is sent
        // with later posts.
        CookieHandler.setDefault(new CookieManager());
        // Port 0 lets the system pick a free port, which is read back below.
        server = new Server(0);
        final WebAppContext context = new WebAppContext("example", "/");
        // Loads classes from the test classpath first, so the web app uses the classes under test.
        context.setParentLoaderPriority(true);
        server.setHandler(context);
        server.start();
        page = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/index.xhtml";
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    private static String fetch(final String form) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        if (form != null) {
            // Setting output switches the request to POST.
            connection.setDoOutput(true);
            connection.getOutputStream().write(form.getBytes("UTF-8"));
        }
        try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at input start, so next returns the whole body.
            return scanner.useDelimiter("\\A").next();
        }
    }

    private static String submit(final String view, final String command) throws IOException {
        final Matcher state = Pattern.compile("ViewState\" value=\"([^\"]*)").matcher(view);
        assertTrue(state.find());
        // f:name is left empty on purpose, so only a command that skips validation avoids the
        // required message.
        return fetch("f=f&f:name=&" + command + "&javax.faces.ViewState=" + state.group(1));
    }

    @Test
    public void buttonSkipsRequired() throws IOException {
        assertTrue(submit(fetch(null), "f:skip=Skip").contains("Done"));
    }

    @Test
    public void linksSkipRequiredForTheirRequestOnly() throws IOException {
        final String view = submit(fetch(null), "f:back=f:back");
        assertTrue(!view.contains(REQUIRED));
        // Jump must not carry skipping into the next request, so Save shows the message once;
        // split with limit -1 gives one more piece than matches, e.g. "a X b" gives 2.
        assertEquals(2, submit(submit(view, "f:jump=f:jump"), "f:save=Save").split(REQUIRED, -1).length);
    }

    @Test
    public void menuItemSkipsRequired() throws IOException {
        // The link is named through the j_idcl field.
        assertTrue(submit(fetch(null), "f:j_idcl=f:menu:leave:link").contains("Done"));
    }
}
