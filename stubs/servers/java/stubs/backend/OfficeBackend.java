/* Replacement for the office backend (see the class comment below). */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement for the office backend: an HTTP server answering, in JSON, the user-center and
 * meeting calls of the invite and host screens (department tree, people query, invite to a
 * meeting, meeting members), and serving files (avatars, the upgrade APK) under /api-file. Paths
 * are taken with or without the /zuul gateway prefix. Departments, people and seeded meeting
 * members come from a JSON data file, files from the "files" folder beside it. The JSON calls need
 * the token given at start as the Cookie header and answer 401 without it; files are open.
 *
 * Run: java -cp TEST_CLASSES:GSON_JAR stubs.backend.OfficeBackend PORT TOKEN [DATA_FILE]
 */
public class OfficeBackend {
    public static final Path DEFAULT_DATA = Paths.get("stubs/servers/data/backend-data.json");

    private final Gson gson = new Gson();
    private final String token;
    private final Path filesDir;
    private final Data data;
    /** meetingId to its members by userId: seeded from the data file, invitees added. */
    private final Map<String, Map<String, Person>> members = new HashMap<>();
    private HttpServer server;

    static class Group {
        String id;
        String groupName;
        String parentId;
    }

    static class Person {
        String userId;
        String userName;
        String jobName;
        String avatars;
        String groupId;
    }

    static class Data {
        List<Group> groups;
        List<Person> people;
        Map<String, List<String>> meetings;
    }

    public OfficeBackend(String token, Path dataFile) throws IOException {
        this.token = token;
        filesDir = dataFile.toAbsolutePath().getParent().resolve("files").normalize();
        data = gson.fromJson(Files.readString(dataFile), Data.class);
        data.meetings.forEach((meetingId, userIds) -> userIds.forEach(userId ->
                meeting(meetingId).put(userId, person(userId))));
    }

    /** Listens on 127.0.0.1 at port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/zuul/")) {
                path = path.substring("/zuul".length());
            }
            if (path.startsWith("/api-file/") && "GET".equals(exchange.getRequestMethod())) {
                sendFile(exchange, path.substring("/api-file/".length()));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, reply(405, "method not allowed", null));
                return;
            }
            if (!token.equals(exchange.getRequestHeaders().getFirst("Cookie"))) {
                send(exchange, 401, reply(401, "invalid token", null));
                return;
            }
            JsonObject body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            switch (path) {
                case "/api-user-center/busi/uc/groupMgr/listTree":
                    send(exchange, 200, listTree(text(body, "parentId")));
                    break;
                case "/api-user-center/busi/uc/generalQuery/queryUserListWithJobName":
                    send(exchange, 200, queryUsers(body));
                    break;
                case "/api-im-logic/busi/meeting/inviteUserToMeeting":
                    send(exchange, 200, invite(body));
                    break;
                case "/api-im-logic/busi/meeting/listMeetingMember":
                    send(exchange, 200, listMembers(text(body, "meetingId")));
                    break;
                default:
                    send(exchange, 404, reply(404, "not found", null));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, reply(400, String.valueOf(e.getMessage()), null));
        }
    }

    /** The departments whose parentId is the given one ("~" for the top). */
    private Map<String, Object> listTree(String parentId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group group : data.groups) {
            if (group.parentId.equals(parentId)) {
                list.add(Map.of("id", group.id, "groupName", group.groupName, "parentId", group.parentId));
            }
        }
        return reply(200, "success", list);
    }

    /**
     * People of groupIds (a list, or one id such as "~") and/or whose name contains searchKey
     * (ignoring case); the page pageNum (from 1) of pageSize, with the total count.
     */
    private Map<String, Object> queryUsers(JsonObject body) {
        Set<String> groupIds = null;
        JsonElement ids = body.get("groupIds");
        if (ids != null && !ids.isJsonNull()) {
            groupIds = new HashSet<>();
            if (ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    groupIds.add(id.getAsString());
                }
            } else {
                groupIds.add(ids.getAsString());
            }
        }
        String key = body.has("searchKey") ? text(body, "searchKey").toLowerCase() : null;
        List<Map<String, Object>> found = new ArrayList<>();
        for (Person person : data.people) {
            if ((groupIds == null || groupIds.contains(person.groupId))
                    && (key == null || person.userName.toLowerCase().contains(key))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", person.userId);
                row.put("userName", person.userName);
                row.put("postName", person.jobName);
                row.put("avatars", person.avatars);
                found.add(row);
            }
        }
        int pageNum = body.has("pageNum") ? body.get("pageNum").getAsInt() : 1;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : found.size();
        int from = Math.min(found.size(), (pageNum - 1) * pageSize);
        Map<String, Object> reply = reply(200, "success",
                new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize))));
        reply.put("total", found.size());
        return reply;
    }

    /** Records each of invitedUserList as a member of meetingId. */
    private Map<String, Object> invite(JsonObject body) {
        Map<String, Person> meeting = meeting(text(body, "meetingId"));
        for (JsonElement element : body.getAsJsonArray("invitedUserList")) {
            Person invited = gson.fromJson(element, Person.class);
            Person known = person(invited.userId);
            meeting.put(invited.userId, known != null ? known : invited);
        }
        return reply(200, "success", null);
    }

    private Map<String, Object> listMembers(String meetingId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Person person : members.getOrDefault(meetingId, Map.of()).values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", person.userId);
            row.put("userName", person.userName);
            row.put("jobName", person.jobName);
            row.put("avatars", person.avatars);
            list.add(row);
        }
        return reply(200, "success", list);
    }

    private Map<String, Person> meeting(String meetingId) {
        return members.computeIfAbsent(meetingId, id -> new LinkedHashMap<>());
    }

    private Person person(String userId) {
        for (Person person : data.people) {
            if (person.userId.equals(userId)) {
                return person;
            }
        }
        return null;
    }

    private static String text(JsonObject body, String name) {
        JsonElement element = body.get(name);
        if (element == null || element.isJsonNull()) {
            throw new IllegalArgumentException(name + " missing");
        }
        return element.getAsString();
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private void send(HttpExchange exchange, int status, Map<String, Object> json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A file of the files folder (never outside it), or 404. */
    private void sendFile(HttpExchange exchange, String name) throws IOException {
        Path file = filesDir.resolve(name).normalize();
        if (!file.startsWith(filesDir) || !Files.isRegularFile(file)) {
            send(exchange, 404, reply(404, "not found", null));
            return;
        }
        String type = Files.probeContentType(file);
        send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file));
    }

    public static void main(String[] args) throws IOException {
        OfficeBackend backend = new OfficeBackend(args[1], args.length > 2 ? Paths.get(args[2]) : DEFAULT_DATA);
        System.out.println("office backend on 127.0.0.1:" + backend.start(Integer.parseInt(args[0])));
    }
}
