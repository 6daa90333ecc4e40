/*
 * Stand-in for the site's phone API (phone/index.php). It answers mact=about_us, act=about with the
 * site data read from a properties file (sitename, tel, website, introduce) and status 0 with an
 * errormsg for any other request or when that file is missing.
 * Run: java stubs/phoneapi/PhoneApiServer.java PORT stubs/phoneapi/site.properties
 */
package phoneapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PhoneApiServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("phone API stand-in on port " + server.getAddress().getPort());
    }

    /** Starts the server on the given port (0 picks a free one) and returns it. */
    public static HttpServer start(int port, File siteData) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/phone/index.php", exchange -> {
            byte[] json = answer(exchange, siteData).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, json.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(json);
            }
        });
        server.start();
        return server;
    }

    private static String answer(HttpExchange exchange, File siteData) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            form.put(URLDecoder.decode(nameValue[0], UTF_8),
                    nameValue.length > 1 ? URLDecoder.decode(nameValue[1], UTF_8) : "");
        }
        if (!"about_us".equals(form.get("mact")) || !"about".equals(form.get("act"))) {
            return "{\"status\":\"0\",\"errormsg\":\"未知的请求\"}";
        }
        if (!siteData.isFile()) {
            return "{\"status\":\"0\",\"errormsg\":\"暂无网站信息\"}";
        }
        Properties site = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(siteData), UTF_8)) {
            site.load(reader);
        }
        String data = "";
        for (String key : new String[] {"sitename", "tel", "website", "introduce"}) {
            String value = site.getProperty(key);
            data += (data.isEmpty() ? "{\"" : ",\"") + key + "\":"
                    + (value == null ? "null" : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
        }
        return "{\"status\":\"1\",\"data\":" + data + "}}";
    }
}
