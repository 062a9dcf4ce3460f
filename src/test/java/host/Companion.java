package host;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Plays the companion app in tests: a loopback client reading the data server's lines. */
public final class Companion implements AutoCloseable {
    private final Socket socket;
    private final BufferedReader in;

    public Companion(int port) throws IOException {
        socket = new Socket(InetAddress.getLoopbackAddress(), port);
        socket.setSoTimeout(2000);
        in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
    }

    public static int freePort() throws IOException {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) { return probe.getLocalPort(); }
    }

    /** Ticks until the server has taken this companion and its first line arrived; drops what follows. */
    public JsonObject sync(Runnable tick) throws Exception {
        for (int i = 0; i < 300 && !in.ready(); i++) {
            tick.run();
            Thread.sleep(10);
        }
        JsonObject first = read();
        pending();
        return first;
    }

    /** The next line, or null once the server closed the connection. */
    public JsonObject read() throws IOException {
        String line = in.readLine();
        return line == null ? null : JsonParser.parseString(line).getAsJsonObject();
    }

    /** The lines that arrived and were not read yet. */
    public List<JsonObject> pending() throws Exception {
        Thread.sleep(100);
        List<JsonObject> lines = new ArrayList<>();
        while (in.ready()) lines.add(read());
        return lines;
    }

    @Override
    public void close() throws IOException { socket.close(); }
}
