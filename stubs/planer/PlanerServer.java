/*
 * Stand-in for the Geocache-Planer server (it can't be had here): plain JDK HTTP on 127.0.0.1 that
 * computes every reply of shared/planer-api.md from the seed data in stubs/planer-daten.tsv and the
 * request. The tests and the start example run it in-process; on its own:
 * java -cp target/classes planer.PlanerServer [port]
 */
package planer;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlanerServer {
    private static final String[] EINSTELLUNGEN = {"api_anmeldung", "api_start", "api_final", "api_oeffentlicher",
            "api_falsche_uhrzeit", "api_aufruf", "api_hilfe", "api_terminloesch", "api_eventtermin_anmeld",
            "api_eventterminloesch", "api_speed", "api_geozone"};
    private static final String[] NACHRICHT = {"ID", "kalendername", "beschreibung", "name", "time", "header"};

    /** One row a data line: its table under "tabelle", then its fields. */
    private final List<Map<String, String>> daten = new ArrayList<>();
    private final HttpServer server;

    /** Loads the seed data and starts listening on 127.0.0.1 at port (0: any free one). */
    public PlanerServer(int port) throws IOException {
        for (String zeile : Files.readAllLines(Paths.get("stubs/planer-daten.tsv"), StandardCharsets.UTF_8)) {
            if (zeile.isEmpty() || zeile.startsWith("#")) {
                continue;
            }
            String[] felder = zeile.split("\t");
            Map<String, String> row = new LinkedHashMap<>();
            row.put("tabelle", felder[0]);
            for (int i = 1; i < felder.length; i++) {
                int p = felder[i].indexOf('=');
                row.put(felder[i].substring(0, p), felder[i].substring(p + 1));
            }
            daten.add(row);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> query = new HashMap<>();
                String raw = exchange.getRequestURI().getRawQuery();
                for (String teil : (raw == null ? "" : raw).split("&")) {
                    int p = teil.indexOf('=');
                    if (p > 0) {
                        query.put(teil.substring(0, p), URLDecoder.decode(teil.substring(p + 1), "UTF-8"));
                    }
                }
                String antwort = antwort(String.valueOf(query.get("modus")), String.valueOf(query.get("API")),
                        String.valueOf(query.get("wert")));
                byte[] body = (antwort == null ? "unbekannter modus" : antwort).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(antwort == null ? 404 : 200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        PlanerServer server = new PlanerServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Geocache-Planer stand-in: http://127.0.0.1:" + server.getPort() + "/api.php");
    }

    /** The reply to one request, or null for an unknown modus. */
    String antwort(String modus, String api, String wert) {
        Map<String, String> user = eine(rows("schluessel", "API", api));
        String calid = user == null ? null : user.get("calid");
        Map<String, String> kalender = eine(rows("kalender", "calid", calid));
        String[] teile = wert.split(";", 2);
        // An event's data is only given out for an event of the key's calendar.
        String eventid = eine(rows("event", "calid", calid, "EVENTID", teile[0])) == null ? null : teile[0];

        switch (modus) {
            case "userdetails": {
                Map<String, String> details = new HashMap<>();
                if (user != null) {
                    details.putAll(user);
                    details.put("calname", kalender.get("calname"));
                }
                return json("userdetails", Arrays.asList(details), "name", "ID", "calid", "calname");
            }
            case "kalender_anmeldungen":
                return json(modus, rows("anmeldung", "calid", calid), "name", "tag", "zeit", "ID");
            case "eventlist": {
                List<Map<String, String>> events = wert.isEmpty() ? rows("event", "calid", calid)
                        : rows("event", "calid", calid, "ID", wert);
                for (Map<String, String> event : events) {
                    event.put("angemeldet", String.valueOf(
                            rows("eventanmeldung", "EVENTID", event.get("EVENTID"), "status", "angemeldet").size()));
                }
                return json(modus, events, "name", "tag", "zeit", "bis", "ID", "EVENTID", "angemeldet",
                        "maxtermine", "maxanz", "bezahlt", "location");
            }
            case "event_angemeldet":
            case "event_unbestaetigt":
            case "event_versaeumt":
            case "event_warteliste":
                return json("eventanmeldungen", rows("eventanmeldung", "EVENTID", eventid, "status",
                        modus.substring("event_".length())), "name", "registrierung", "loeschid", "anzahl", "ID");
            case "event_search": {
                List<Map<String, String>> treffer = new ArrayList<>();
                String text = teile.length > 1 ? teile[1].toLowerCase() : "";
                for (Map<String, String> row : rows("eventanmeldung", "EVENTID", eventid)) {
                    if (row.get("name").toLowerCase().contains(text) || row.get("ticket").toLowerCase().contains(text)) {
                        treffer.add(row);
                    }
                }
                return json(modus, treffer, "name", "ticket", "ID");
            }
            case "event_detailed":
                return json(modus, rows("eventanmeldung", "EVENTID", eventid, "ID", teile.length > 1 ? teile[1] : null),
                        "name", "loeschid", "registrierung", "anzahl", "option1", "option2", "option3", "option4",
                        "option5", "option6");
            case "get_checkers":
                return json(modus, rows("checker", "calid", calid), "CHECKID", "NAME", "ID", "ART", "RICHTIG",
                        "FALSCH", "HILFE");
            case "history":
                return json(modus, rows("history", "calid", calid), "time", "message", "ID");
            case "save_settings":
                if (user != null) {
                    Map<String, String> gespeichert = eine(rows("einstellungen", "API", api));
                    if (gespeichert == null) {
                        gespeichert = new HashMap<>();
                        gespeichert.put("tabelle", "einstellungen");
                        gespeichert.put("API", api);
                        daten.add(gespeichert);
                    }
                    gespeichert.put("werte", wert);
                }
                // falls through: the reply shows what is stored now
            case "read_settings": {
                List<Map<String, String>> einstellungen = new ArrayList<>();
                for (Map<String, String> row : rows("einstellungen", "API", api)) {
                    String[] werte = row.get("werte").split(";");
                    Map<String, String> einstellung = new HashMap<>();
                    for (int i = 0; i < EINSTELLUNGEN.length; i++) {
                        einstellung.put(EINSTELLUNGEN[i], i < werte.length ? werte[i] : "0");
                    }
                    einstellungen.add(einstellung);
                }
                return json("benachrichtigungen", einstellungen, EINSTELLUNGEN);
            }
            case "read_benachrichtigungen":
                for (Map<String, String> row : rows("benachrichtigung", "API", api, "ID", wert)) {
                    row.put("gelesen", "1");
                }
                // falls through: the reply lists what is still unread
            case "benachrichtigungen": {
                List<Map<String, String>> ungelesen = rows("benachrichtigung", "API", api, "gelesen", "0");
                for (Map<String, String> row : ungelesen) {
                    row.put("kalendername", kalender.get("calname"));
                }
                return json("benachrichtigungen", ungelesen, NACHRICHT);
            }
            case "update_service":
                return json(modus, user == null ? new ArrayList<Map<String, String>>() : rows("update"), NACHRICHT);
            default:
                return null;
        }
    }

    /** The rows of a table whose fields equal the given name/value pairs; a null value matches nothing. */
    private List<Map<String, String>> rows(String tabelle, String... filter) {
        List<Map<String, String>> treffer = new ArrayList<>();
        for (Map<String, String> row : daten) {
            boolean passt = tabelle.equals(row.get("tabelle"));
            for (int i = 0; passt && i < filter.length; i += 2) {
                passt = filter[i + 1] != null && filter[i + 1].equals(row.get(filter[i]));
            }
            if (passt) {
                treffer.add(row);
            }
        }
        return treffer;
    }

    private static Map<String, String> eine(List<Map<String, String>> rows) {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** {"name":[{field:"value",...},...]}, every field a string ("" when the row lacks it). */
    private static String json(String name, List<Map<String, String>> rows, String... felder) {
        StringBuilder sb = new StringBuilder("{\"").append(name).append("\":[");
        for (int r = 0; r < rows.size(); r++) {
            sb.append(r == 0 ? "{" : ",{");
            for (int f = 0; f < felder.length; f++) {
                String wert = rows.get(r).get(felder[f]);
                sb.append(f == 0 ? "\"" : ",\"").append(felder[f]).append("\":\"");
                for (char c : (wert == null ? "" : wert).toCharArray()) {
                    sb.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
                }
                sb.append('"');
            }
            sb.append('}');
        }
        return sb.append("]}").toString();
    }
}
