/*
 * Writes a UTF-8 line with Chinese characters and an int to a temp file through StreamExtensions'
 * sink and buffer, then reads both back through its source in the same order.
 */
package w7;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import okio.BufferedSink;
import okio.BufferedSource;
import org.junit.Test;

public class StreamExtensionsTest {

    @Test
    public void fileWrittenThroughSinkReadsBackThroughSource() throws Exception {
        File file = File.createTempFile("pipes", ".txt");
        file.deleteOnExit();
        // try-with-resources closes the sink, which flushes the buffered bytes to the file before
        // the source opens it.
        try (BufferedSink sink = StreamExtensions.buffer(StreamExtensions.sink(new FileOutputStream(file)))) {
            sink.writeUtf8("绘画 ok\n").writeInt(42);
        }
        try (BufferedSource source = StreamExtensions.buffer(StreamExtensions.source(file))) {
            // readUtf8LineStrict consumes the "\n" too, so readInt starts at the four int bytes.
            assertEquals("绘画 ok", source.readUtf8LineStrict());
            assertEquals(42, source.readInt());
        }
    }
}
