// Stand-in for the pincode web service that app.lookup.PinCodeLookup calls (https://pincodelookup.com/):
// a small local HTTP server answering the five request forms the app sends, computed from the post
// offices listed in stubs/pincode/postoffices.csv. Point PinCodeLookup.baseUrl at
// "http://127.0.0.1:<port>/" to use it.
package pincode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves over plain HTTP on the loopback address and knows only the offices in the data file, so a
 * pincode, state, district or office that the live service lists but the file lacks answers "{}".
 */
public final class PinCodeServer {
    /** Data file, relative to the project directory (the working directory of the build and tests). */
    public static final String DATA = "stubs/pincode/postoffices.csv";
    /** Post offices per page of a district listing. */
    public static final int PAGE_SIZE = 10;

    /** One CSV row per office, keyed by the header names. */
    private final List<Map<String, String>> offices = new ArrayList<>();

    private PinCodeServer(List<String> lines) {
        String[] header = lines.get(0).split(",", -1);
        for (String line : lines.subList(1, lines.size())) {
            if (line.trim().isEmpty())
                continue;
            String[] cells = line.split(",", -1);
            Map<String, String> office = new LinkedHashMap<>();
            for (int i = 0; i < header.length; i++)
                office.put(header[i], cells[i]);
            offices.add(office);
        }
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port; read it from getAddress()). */
    public static HttpServer start(int port) throws IOException {
        PinCodeServer data = new PinCodeServer(Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", data::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = answer(path, query).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The JSON answer for one request; "{}" (which the app reports as "No Data Found") when nothing matches. */
    String answer(String path, Map<String, String> query) {
        String[] parts = path.split("/");
        if (path.equals("states-india"))
            return states();
        if (parts.length == 2 && parts[0].equals("pincode"))
            return byPincode(parts[1]);
        List<Map<String, String>> inState = select("slug", parts[0], offices);
        if (inState.isEmpty())
            return "{}";
        String state = stateObject(inState.get(0));
        if (parts.length == 1)
            return districts(inState, state);
        List<Map<String, String>> inDistrict = select("districtname", unslug(parts[1]), inState);
        if (inDistrict.isEmpty())
            return "{}";
        if (parts.length == 2)
            return page(inDistrict, query);
        if (parts.length == 3) {
            List<Map<String, String>> found = select("officename", unslug(parts[2]), inDistrict);
            if (found.isEmpty())
                return "{}";
            List<String> records = new ArrayList<>();
            for (Map<String, String> office : found)
                records.add(officeRecord(office, null));
            return "{\"data\":[" + String.join(",", records) + "],\"state\":" + state + "}";
        }
        return "{}";
    }

    private String states() {
        Map<String, String> seen = new LinkedHashMap<>();
        for (Map<String, String> office : offices)
            if (!seen.containsKey(office.get("slug")))
                seen.put(office.get("slug"), "{\"name\":" + str(office.get("statename")) + ",\"short_name\":" + str(office.get("short_name")) + ",\"slug\":" + str(office.get("slug")) + "}");
        return "{\"data\":[" + String.join(",", seen.values()) + "]}";
    }

    private String districts(List<Map<String, String>> inState, String state) {
        Map<String, String> seen = new LinkedHashMap<>();
        for (Map<String, String> office : inState)
            seen.put(office.get("districtname"), "{\"districtname\":" + str(office.get("districtname")) + "}");
        return "{\"data\":[" + String.join(",", seen.values()) + "],\"state\":" + state + "}";
    }

    /** One page of a district's offices, optionally only those whose name contains s (ignoring case). */
    private String page(List<Map<String, String>> inDistrict, Map<String, String> query) {
        List<Map<String, String>> matching = new ArrayList<>();
        String s = query.containsKey("s") ? query.get("s").toLowerCase() : "";
        for (Map<String, String> office : inDistrict)
            if (office.get("officename").toLowerCase().contains(s))
                matching.add(office);
        int current = query.containsKey("page") ? Integer.parseInt(query.get("page")) : 1;
        int last = Math.max(1, (matching.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<String> rows = new ArrayList<>();
        for (int i = (current - 1) * PAGE_SIZE; i >= 0 && i < Math.min(matching.size(), current * PAGE_SIZE); i++)
            rows.add("{\"officename\":" + str(matching.get(i).get("officename")) + ",\"pincode\":" + str(matching.get(i).get("pincode")) + "}");
        return "{\"data\":{\"data\":[" + String.join(",", rows) + "],\"current_page\":" + current + ",\"last_page\":" + last + "}}";
    }

    private String byPincode(String pin) {
        List<String> records = new ArrayList<>();
        for (Map<String, String> office : select("pincode", pin, offices))
            records.add(officeRecord(office, stateObject(office)));
        return records.isEmpty() ? "{}" : "{\"data\":[" + String.join(",", records) + "]}";
    }

    /** All fields PostOfficeActivity reads, less those left empty in the data file; state is added to
     *  each record for a pincode answer. */
    private static String officeRecord(Map<String, String> office, String state) {
        StringBuilder sb = new StringBuilder("{");
        for (String key : new String[]{"officename", "pincode", "officetype", "deliverystatus", "divisionname", "regionname", "circlename", "taluk", "districtname", "telephone", "related_suboffice", "related_headoffice"})
            if (!office.get(key).isEmpty())
                sb.append(str(key)).append(':').append(str(office.get(key))).append(',');
        if (state != null)
            sb.append("\"state\":").append(state).append(',');
        sb.setLength(sb.length() - 1);
        return sb.append('}').toString();
    }

    private static String stateObject(Map<String, String> office) {
        return "{\"slug\":" + str(office.get("slug")) + ",\"name\":" + str(office.get("statename")) + "}";
    }

    /** The app turns spaces into underscores in paths; turn them back. */
    private static String unslug(String part) {
        return part.replace('_', ' ');
    }

    private static List<Map<String, String>> select(String key, String value, List<Map<String, String>> from) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> office : from)
            if (office.get(key).equalsIgnoreCase(value))
                out.add(office);
        return out;
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null)
            return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String str(String value) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\')
                sb.append('\\');
            sb.append(c);
        }
        return sb.append('"').toString();
    }
}
