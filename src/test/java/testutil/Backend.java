/*
 * Hands out the sandbox's stub server, starting it on the first call and re-pointing the API, auth
 * and CDN URL properties at it every time.
 */
package testutil;

import stubserver.StubServer;

/**
 * One stub server per Robolectric sandbox. Each call points the app's settings at it again, so the
 * app's clients, built on first use, reach this sandbox's server.
 */
public final class Backend {

    private static StubServer server;

    private Backend() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            server = StubServer.start(0);
        }
        // Resetting on every call also undoes tests that aim aidraw.auth.url elsewhere and then
        // call get in a finally block.
        System.setProperty("aidraw.api.url", server.url());
        System.setProperty("aidraw.auth.url", server.url());
        System.setProperty("aidraw.cdn.url", server.url());
        return server;
    }
}
