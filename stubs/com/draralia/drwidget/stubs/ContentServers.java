/*
 * Stand-in for the maker's content servers, which the app reaches at fixed host names: the host
 * of R.string.base_url over HTTPS (descriptions, package images, the descriptions database), and
 * over HTTP api.provider.example (leaflets), media.provider.example (reimbursement decisions) and
 * api.drugprices.example (the unknown-barcode and missing-drug posts). Plain JDK: one HttpsServer
 * on 127.0.0.1:443 with its own certificate (stubs/content-server.p12, whose certificate is
 * res/raw/cacert) and one HttpServer on 127.0.0.1:80 that tells the HTTP hosts apart by the Host
 * header. Runs point the names at 127.0.0.1 by settings (stubs/hosts for -Djdk.net.hosts.file,
 * and a trust store holding res/raw/cacert for -Djavax.net.ssl.trustStore).
 *
 * GET serves the file <data dir>/<host>/<path> (404 when there is none); the data dir is the
 * copy of stubs/server-data that build/android-resources.sh makes in target/server-data, with
 * each NAME.sql turned into the SQLite file NAME. POST http://api.drugprices.example/ean_post.php
 * and /no_drug_post.php store the form fields of each post as one properties file,
 * <posts dir>/<endpoint without .php>/<number>.properties, and answer {"status": true, ...}.
 *
 * main() runs the servers in its own process until it is stopped. start() runs main() in a child
 * JVM, as the servers are separate machines for the app: under Robolectric the test JVM's first
 * security provider is Conscrypt, and the JDK's TLS server fails there (its curve table asks
 * Conscrypt for curves it lacks).
 */
package com.draralia.drwidget.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ContentServers {

    /** The host of R.string.base_url, served over HTTPS. */
    public static final String CONTENT_HOST = "content.provider.example";
    /** Leaflets, at http://api.provider.example/<leaflet path>. */
    public static final String LEAFLET_HOST = "api.provider.example";
    /** Reimbursement decisions, at http://media.provider.example/imgs/<decision path>. */
    public static final String MEDIA_HOST = "media.provider.example";
    /** Takes the posts. */
    public static final String POSTS_HOST = "api.drugprices.example";
    public static final String EAN_POST = "ean_post.php";
    public static final String NO_DRUG_POST = "no_drug_post.php";

    public static final int HTTPS_PORT = 443;
    public static final int HTTP_PORT = 80;

    /** Relative to the project's base dir, where Maven and the tests run. */
    public static final Path DEFAULT_DATA_DIR = Paths.get("target", "server-data");
    public static final Path DEFAULT_POSTS_DIR = Paths.get("target", "server-posts");
    public static final Path DEFAULT_KEYSTORE = Paths.get("stubs", "content-server.p12");
    private static final char[] KEYSTORE_PASSWORD = "stand-in".toCharArray();

    /** The line main() prints once both servers listen. */
    private static final String READY = "content servers ready";
    /** Set by start() on the child: the child exits with the JVM that started it. */
    private static final String PARENT_PID_PROPERTY = "content.servers.parent";
    private static final long START_TIMEOUT_MS = 30000;

    private final Path postsDir;
    private final Process process;

    private ContentServers(Path postsDir, Process process) {
        this.postsDir = postsDir;
        this.process = process;
    }

    /**
     * Starts the servers with the default folders (see DEFAULT_DATA_DIR, DEFAULT_POSTS_DIR,
     * DEFAULT_KEYSTORE); the working dir must be the project's base dir.
     */
    public static ContentServers start() throws IOException {
        return start(DEFAULT_DATA_DIR, DEFAULT_POSTS_DIR, DEFAULT_KEYSTORE);
    }

    /**
     * Starts the servers in a child JVM, serving dataDir and storing posts in postsDir, and
     * returns once they listen on 127.0.0.1:443 and :80. Throws when they cannot start, e.g.
     * when the ports are taken by servers not yet stopped; the message holds the child's output.
     */
    public static ContentServers start(Path dataDir, Path postsDir, Path keystore) throws IOException {
        Path log = Files.createTempFile("content-servers", ".log");
        Process process = new ProcessBuilder(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-D" + PARENT_PID_PROPERTY + "=" + ProcessHandle.current().pid(),
                "-cp", System.getProperty("java.class.path"),
                ContentServers.class.getName(),
                dataDir.toAbsolutePath().toString(), postsDir.toAbsolutePath().toString(), keystore.toAbsolutePath().toString())
                .redirectErrorStream(true)
                .redirectOutput(log.toFile())
                .start();

        long deadline = System.currentTimeMillis() + START_TIMEOUT_MS;
        try {
            while (!Files.readString(log).contains(READY)) {
                if (!process.isAlive() || System.currentTimeMillis() > deadline) {
                    process.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
                    throw new IOException("content servers did not start:\n" + Files.readString(log));
                }
                Thread.sleep(50);
            }
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
            throw new IOException("interrupted while starting the content servers", e);
        }
        return new ContentServers(postsDir.toAbsolutePath().normalize(), process);
    }

    /**
     * Stops the servers and waits until their ports are free.
     */
    public void stop() {
        process.destroy();
        try {
            if (!process.waitFor(10, TimeUnit.SECONDS))
                process.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            process.destroyForcibly();
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The form fields of each post stored for the endpoint (EAN_POST or NO_DRUG_POST), oldest
     * first; empty when there are none.
     */
    public List<Map<String, String>> posts(String endpoint) throws IOException {
        List<Map<String, String>> posts = new ArrayList<>();
        Path dir = postsDir.resolve(folderOf(endpoint));
        if (!Files.isDirectory(dir))
            return posts;

        List<Path> files;
        try (Stream<Path> list = Files.list(dir)) {
            files = list.filter(file -> file.toString().endsWith(".properties")).sorted().toList();
        }
        for (Path file : files) {
            Properties properties = new Properties();
            try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                properties.load(reader);
            }
            Map<String, String> fields = new LinkedHashMap<>();
            for (String name : properties.stringPropertyNames())
                fields.put(name, properties.getProperty(name));
            posts.add(fields);
        }
        return posts;
    }

    /**
     * Runs the servers in this process until it is stopped. Arguments, all optional: the data
     * dir, the posts dir and the keystore, defaulting as in start().
     */
    public static void main(String[] args) throws Exception {
        Path dataDir = args.length > 0 ? Paths.get(args[0]) : DEFAULT_DATA_DIR;
        Path postsDir = args.length > 1 ? Paths.get(args[1]) : DEFAULT_POSTS_DIR;
        Path keystore = args.length > 2 ? Paths.get(args[2]) : DEFAULT_KEYSTORE;

        Servers servers = new Servers(dataDir, postsDir, keystore);
        Runtime.getRuntime().addShutdownHook(new Thread(servers::stop));

        String parent = System.getProperty(PARENT_PID_PROPERTY);
        if (parent != null) {
            // A test JVM that ends without stop() must not leave the ports taken.
            ProcessHandle.of(Long.parseLong(parent)).ifPresentOrElse(
                    handle -> handle.onExit().thenRun(() -> System.exit(0)),
                    () -> System.exit(0));
        }

        System.out.printf("%s: https://%s/ on 127.0.0.1:%d; http://%s/, http://%s/, http://%s/ on 127.0.0.1:%d%n",
                READY, CONTENT_HOST, HTTPS_PORT, LEAFLET_HOST, MEDIA_HOST, POSTS_HOST, HTTP_PORT);
        System.out.printf("serving %s, storing posts in %s%n", servers.dataDir, servers.postsDir);
        Thread.currentThread().join();
    }

    private static String folderOf(String endpoint) {
        return endpoint.replaceFirst("\\.php$", "");
    }

    /**
     * The two servers, listening from construction until stop().
     */
    private static final class Servers {
        private final Path dataDir;
        private final Path postsDir;
        private final HttpsServer httpsServer;
        private final HttpServer httpServer;
        private final ExecutorService executor = Executors.newCachedThreadPool();

        Servers(Path dataDir, Path postsDir, Path keystore) throws IOException {
            this.dataDir = dataDir.toAbsolutePath().normalize();
            this.postsDir = postsDir.toAbsolutePath().normalize();
            InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});

            httpsServer = HttpsServer.create(new InetSocketAddress(loopback, HTTPS_PORT), 0);
            httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext(keystore)));
            httpsServer.createContext("/", exchange -> handle(exchange, CONTENT_HOST));
            httpsServer.setExecutor(executor);

            httpServer = HttpServer.create(new InetSocketAddress(loopback, HTTP_PORT), 0);
            httpServer.createContext("/", exchange -> handle(exchange, hostOf(exchange)));
            httpServer.setExecutor(executor);

            httpsServer.start();
            httpServer.start();
        }

        void stop() {
            httpsServer.stop(0);
            httpServer.stop(0);
            executor.shutdownNow();
        }

        private static SSLContext sslContext(Path keystore) throws IOException {
            try (InputStream input = Files.newInputStream(keystore)) {
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                keyStore.load(input, KEYSTORE_PASSWORD);
                KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keyManagers.init(keyStore, KEYSTORE_PASSWORD);
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(keyManagers.getKeyManagers(), null, null);
                return context;
            } catch (GeneralSecurityException e) {
                throw new IOException("keystore " + keystore, e);
            }
        }

        /**
         * The Host header without its port, lower case; "" when missing.
         */
        private static String hostOf(HttpExchange exchange) {
            String host = exchange.getRequestHeaders().getFirst("Host");
            if (host == null)
                return "";
            int colon = host.indexOf(':');
            return (colon < 0 ? host : host.substring(0, colon)).toLowerCase();
        }

        private void handle(HttpExchange exchange, String host) throws IOException {
            try {
                String method = exchange.getRequestMethod();
                // getPath() is already decoded, so "a%20b.pdf" names the file "a b.pdf".
                String path = exchange.getRequestURI().getPath();

                if (host.equals(POSTS_HOST)) {
                    if (method.equals("POST") && (path.equals("/" + EAN_POST) || path.equals("/" + NO_DRUG_POST))) {
                        storePost(exchange, path.substring(1));
                    } else {
                        sendText(exchange, 404, "Nie znaleziono");
                    }
                } else if (host.equals(CONTENT_HOST) || host.equals(LEAFLET_HOST) || host.equals(MEDIA_HOST)) {
                    sendFile(exchange, host, path);
                } else {
                    sendText(exchange, 404, "Nieznany host");
                }
            } finally {
                exchange.close();
            }
        }

        private void sendFile(HttpExchange exchange, String host, String path) throws IOException {
            Path file = dataDir.resolve(host).resolve(path.replaceFirst("^/+", ""));
            if (!Files.isRegularFile(file)) {
                sendText(exchange, 404, "Nie znaleziono");
                return;
            }

            exchange.getResponseHeaders().set("Content-Type", contentType(file));
            exchange.sendResponseHeaders(200, Files.size(file));
            try (OutputStream output = exchange.getResponseBody()) {
                Files.copy(file, output);
            }
        }

        /**
         * The app compares the leaflet's type exactly with "application/pdf" and the package
         * images' with "application/json", so these carry no parameters.
         */
        private static String contentType(Path file) {
            String name = file.getFileName().toString();
            if (name.endsWith(".pdf"))
                return "application/pdf";
            if (name.endsWith(".json"))
                return "application/json";
            if (name.endsWith(".txt"))
                return "text/plain; charset=utf-8";
            return "application/octet-stream";
        }

        private void storePost(HttpExchange exchange, String endpoint) throws IOException {
            String body;
            try (InputStream input = exchange.getRequestBody()) {
                body = new String(input.readAllBytes(), StandardCharsets.UTF_8);
            }

            Properties fields = new Properties();
            for (String pair : body.split("&")) {
                if (pair.isEmpty())
                    continue;
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                fields.setProperty(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }

            StringWriter text = new StringWriter();
            fields.store(text, "POST /" + endpoint);
            savePost(endpoint, text.toString());

            exchange.getResponseHeaders().set("Content-Type", "application/json");
            sendBytes(exchange, 200, "{\"status\": true, \"message\": \"Zapisano\"}".getBytes(StandardCharsets.UTF_8));
        }

        /**
         * Numbers the posts of an endpoint 0001, 0002, ... in arrival order. Each file appears
         * whole (written aside, then moved), as tests read the folder from another process.
         */
        private synchronized void savePost(String endpoint, String text) throws IOException {
            Path dir = Files.createDirectories(postsDir.resolve(folderOf(endpoint)));
            int number = 1;
            Path file;
            while (Files.exists(file = dir.resolve(String.format("%04d.properties", number))))
                number++;
            Path part = dir.resolve(String.format("%04d.part", number));
            Files.writeString(part, text, StandardCharsets.UTF_8);
            Files.move(part, file, StandardCopyOption.ATOMIC_MOVE);
        }

        private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            sendBytes(exchange, status, text.getBytes(StandardCharsets.UTF_8));
        }

        private static void sendBytes(HttpExchange exchange, int status, byte[] bytes) throws IOException {
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(bytes);
            }
        }
    }
}
