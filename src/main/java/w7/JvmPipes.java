package w7;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

import okio.Okio;
import okio.Sink;
import okio.Source;

/**
 * Sinks and sources over JVM streams, files and sockets, made by okio.
 */
public final class JvmPipes {

    public static Sink sink(OutputStream out) {
        return Okio.sink(out);
    }

    public static Sink sink(Socket socket) throws IOException {
        return Okio.sink(socket);
    }

    public static Source source(File file) throws FileNotFoundException {
        return Okio.source(file);
    }

    public static Source source(InputStream in) {
        return Okio.source(in);
    }

    public static Source source(Socket socket) throws IOException {
        return Okio.source(socket);
    }

    /**
     * True for the AssertionError some old Android versions throw from getsockname.
     */
    public static boolean isAssertionError(AssertionError e) {
        return Okio.isAndroidGetsocknameError(e);
    }
}
