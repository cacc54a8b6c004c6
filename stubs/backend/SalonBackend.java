/*
 * Stand-in for the app's server, for this machine: the real server can't be had here, so this small JDK-only
 * HTTP server answers the same requests under /admin/api/<path> (form-encoded POST, or GET for getPackageCategory)
 * and serves placeholder pictures under /admin/uploads/<folder>/<file> (files in stubs/backend/uploads/).
 * Every answer is the JSON envelope the app reads: "error" (a boolean), "message", and the arrays/objects of that
 * endpoint with every value a string.
 *
 * State lives in memory, seeded from seed.txt in the data dir (system property "backend.dir", default
 * "stubs/backend" relative to the working directory, the project root). reset() reloads the seed.
 *
 * Start it alone from the project root:   java stubs/backend/SalonBackend.java [port]     (default port 8080)
 * Tests start it in-process:              SalonBackend.start("127.0.0.1", 0), then baseUrl(), reset(), rows(), stop()
 *
 * Tables served by rows(name), one row a Map<String, String> (columns as in seed.txt):
 *   customers, vendors (the salons), services, package_categories, packages, slides, stylists, portfolio, interior,
 *   reviews, cart, bookings, booking_items, notifications, feedback
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.TextStyle;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SalonBackend {

    private static final String[] TABLES = {"customers", "vendors", "services", "package_categories", "packages",
            "slides", "stylists", "portfolio", "interior", "reviews", "cart", "bookings", "booking_items",
            "notifications", "feedback"};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final double NEARBY_KM = 20.0;

    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final Path dataDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> outages = new java.util.concurrent.ConcurrentHashMap<>();
    private HttpServer server;
    private ExecutorService pool;
    private String host;

    /** Thrown by a handler to answer {"error":true,"message":...}. */
    private static class ApiError extends RuntimeException {
        ApiError(String message) {
            super(message);
        }
    }

    private SalonBackend() {
        dataDir = Paths.get(System.getProperty("backend.dir", "stubs/backend"));
        for (String name : TABLES) {
            tables.put(name, new ArrayList<>());
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SalonBackend backend = start("127.0.0.1", port);
        System.out.println("Salon backend running at " + backend.baseUrl());
    }

    /** Loads the seed and starts serving on host:port (port 0 = any free port). */
    public static SalonBackend start(String host, int port) {
        SalonBackend backend = new SalonBackend();
        backend.reset();
        try {
            backend.host = host;
            backend.server = HttpServer.create(new InetSocketAddress(host, port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot listen on " + host + ":" + port, e);
        }
        backend.server.createContext("/admin/api/", backend::serveApi);
        backend.server.createContext("/admin/uploads/", backend::serveUpload);
        backend.pool = Executors.newFixedThreadPool(4);
        backend.server.setExecutor(backend.pool);
        backend.server.start();
        return backend;
    }

    public String baseUrl() {
        return "http://" + host + ":" + server.getAddress().getPort() + "/admin/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The live list of a table; tests may read, clear or edit it. */
    public List<Map<String, String>> rows(String table) {
        List<Map<String, String>> rows = tables.get(table);
        if (rows == null) {
            throw new IllegalArgumentException("No table " + table);
        }
        return rows;
    }

    /**
     * Until reset(), the endpoint (its path after api/) answers with this HTTP status and a body
     * that is not JSON: 200 stands for a garbled reply, other codes for a failing server.
     */
    public void breakEndpoint(String path, int status) {
        outages.put(path, status);
    }

    /** Reloads seed.txt and mends broken endpoints; the table lists stay the same objects. */
    public synchronized void reset() {
        outages.clear();
        List<String> lines;
        try {
            lines = Files.readAllLines(dataDir.resolve("seed.txt"), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + dataDir.resolve("seed.txt"), e);
        }
        for (List<Map<String, String>> rows : tables.values()) {
            rows.clear();
        }
        List<Map<String, String>> current = null;
        String[] header = null;
        for (String line : lines) {
            String text = line.trim();
            if (text.isEmpty() || text.startsWith("#")) {
                continue;
            }
            if (text.startsWith("[") && text.endsWith("]")) {
                current = rows(text.substring(1, text.length() - 1));
                header = null;
            } else if (header == null) {
                header = splitCells(text);
            } else {
                String[] cells = splitCells(text);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++) {
                    row.put(header[i], i < cells.length ? cells[i] : "");
                }
                current.add(row);
            }
        }
        for (Map<String, String> vendor : rows("vendors")) {
            updateRating(vendor.get("id"));
        }
    }

    private static String[] splitCells(String line) {
        String[] cells = line.split("\\|", -1);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = cells[i].trim();
        }
        return cells;
    }

    // ---------------------------------------------------------------- HTTP

    private void serveApi(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/admin/api/".length());
        Integer outage = outages.get(path);
        if (outage != null) {
            byte[] body = "Service unavailable".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(outage, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
            return;
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        try (InputStream in = exchange.getRequestBody()) {
            parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
        }
        Map<String, Object> answer;
        int code = 200;
        synchronized (this) {
            try {
                answer = route(path, params);
                if (answer == null) {
                    code = 404;
                    answer = fail("Unknown endpoint: " + path);
                }
            } catch (ApiError e) {
                answer = fail(e.getMessage());
            } catch (RuntimeException e) {
                code = 500;
                answer = fail("Server error: " + e);
            }
        }
        byte[] body = toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveUpload(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/admin/uploads/".length()).split("/");
        Path file = null;
        if (parts.length == 2 && !parts[0].startsWith(".") && !parts[1].startsWith(".")) {
            file = dataDir.resolve("uploads").resolve(parts[0]).resolve(parts[1]);
        }
        if (file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private Map<String, Object> route(String path, Map<String, String> p) {
        switch (path) {
            case "login": return login(p);
            case "register1": return register(p);
            case "forgot": return forgot(p);
            case "logout": return logout(p);
            case "getPackageCategory": return getPackageCategory();
            case "getAllVendors": return getAllVendors(p);
            case "getPackage": return getPackage(p);
            case "getVendorDetails": return getVendorDetails(p);
            case "getService": return getService(p);
            case "getAllReviews": return getAllReviews(p);
            case "search": return search(p);
            case "suggestion_search": return suggestionSearch(p);
            case "addToCart": return addToCart(p);
            case "deleteCartItem": return deleteCartItem(p);
            case "myCart": return myCart(p);
            case "getDateSlot": return getDateSlot(p);
            case "booking": return booking(p);
            case "getCustomerAllBookings": return getCustomerAllBookings(p);
            case "getCustomerBookingDetails": return getCustomerBookingDetails(p);
            case "updateStatus": return updateStatus(p);
            case "SendReview": return sendReview(p);
            case "sendFeedback": return sendFeedback(p);
            case "notifications": return notifications(p);
            case "readNotification": return readNotification(p);
            default: return null;
        }
    }

    // ---------------------------------------------------------------- accounts

    private Map<String, Object> login(Map<String, String> p) {
        String mobile = need(p, "mobile");
        String password = need(p, "password");
        Map<String, String> customer = find("customers", "mobile", mobile);
        if (customer == null) {
            throw new ApiError("Mobile number not registered");
        }
        if (!customer.get("password").equals(password)) {
            throw new ApiError("Wrong password");
        }
        customer.put("token", newToken());
        customer.put("device_id", p.getOrDefault("device_id", ""));
        customer.put("device_type", p.getOrDefault("device_type", ""));
        Map<String, String> data = pick(customer, "id", "name", "email", "mobile", "gender", "role", "profile_image",
                "status", "token", "banned_users");
        Map<String, Object> answer = ok("Login Successfully");
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> register(Map<String, String> p) {
        String name = need(p, "name");
        String mobile = need(p, "mobile");
        String gender = need(p, "gender");
        String email = need(p, "email");
        String password = need(p, "password");
        if (find("customers", "mobile", mobile) != null) {
            throw new ApiError("Mobile number already registered");
        }
        for (Map<String, String> c : rows("customers")) {
            if (c.get("email").equalsIgnoreCase(email)) {
                throw new ApiError("Email already registered");
            }
        }
        addRow("customers", "name", name, "email", email, "mobile", mobile, "password", password, "gender", gender,
                "role", "3", "profile_image", "", "status", "1", "banned_users", "0", "token", "",
                "device_id", p.getOrDefault("device_id", ""), "device_type", p.getOrDefault("device_type", ""));
        return ok("Registration Successfully");
    }

    private Map<String, Object> forgot(Map<String, String> p) {
        String email = need(p, "email");
        for (Map<String, String> c : rows("customers")) {
            if (c.get("email").equalsIgnoreCase(email)) {
                // This stub only checks that the email belongs to a customer and answers with this
                // message; unlike what the message says, no reset link is sent.
                return ok("A password reset link has been sent to " + email);
            }
        }
        throw new ApiError("Email not registered");
    }

    private Map<String, Object> logout(Map<String, String> p) {
        Map<String, String> customer = customer(need(p, "user_id"));
        String token = need(p, "token");
        if (!token.equals(customer.get("token"))) {
            throw new ApiError("Invalid session");
        }
        customer.put("token", "");
        return ok("Logout Successfully");
    }

    // ---------------------------------------------------------------- salons, packages, services

    private Map<String, Object> getPackageCategory() {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> c : rows("package_categories")) {
            data.add(new LinkedHashMap<>(c));
        }
        Map<String, Object> answer = ok("Package categories");
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> getAllVendors(Map<String, String> p) {
        String category = need(p, "category");
        double[] point = point(p);
        List<Object> vendors = new ArrayList<>();
        List<Object> featured = new ArrayList<>();
        List<Object> packages = new ArrayList<>();
        for (Map<String, String> v : rows("vendors")) {
            if (!v.get("company_category").equals(category) || !near(v, point)) {
                continue;
            }
            vendors.add(new LinkedHashMap<>(v));
            if (v.get("feature_salon").equals("1")) {
                featured.add(new LinkedHashMap<>(v));
            }
            for (Map<String, String> pack : rows("packages")) {
                if (pack.get("user_id").equals(v.get("id"))) {
                    packages.add(packageJson(pack));
                }
            }
        }
        Map<String, Object> answer = ok(vendors.isEmpty() ? "No salon found" : "Salons");
        answer.put("vendors", vendors);
        answer.put("feature_salon", featured);
        answer.put("packages", packages);
        return answer;
    }

    /** By "type" (package category id, "0" = all) and/or "user_id" (the salon); near the sent point with "type". */
    private Map<String, Object> getPackage(Map<String, String> p) {
        String type = p.getOrDefault("type", "").trim();
        String salonId = p.getOrDefault("user_id", "").trim();
        if (type.isEmpty() && salonId.isEmpty()) {
            throw new ApiError("type or user_id is required");
        }
        if (!salonId.isEmpty()) {
            vendor(salonId);
        }
        double[] point = type.isEmpty() ? null : point(p);
        List<Object> data = new ArrayList<>();
        for (Map<String, String> pack : rows("packages")) {
            boolean typeMatches = type.isEmpty() || type.equals("0") || type.equals(pack.get("category"));
            boolean salonMatches = salonId.isEmpty() || salonId.equals(pack.get("user_id"));
            Map<String, String> v = byId("vendors", pack.get("user_id"));
            if (typeMatches && salonMatches && v != null && near(v, point)) {
                data.add(packageJson(pack));
            }
        }
        Map<String, Object> answer = ok(data.isEmpty() ? "No package found" : "Packages");
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> getVendorDetails(Map<String, String> p) {
        Map<String, String> v = vendor(need(p, "user_id"));
        String id = v.get("id");
        Map<String, Object> answer = ok("Salon details");
        answer.put("user_detail", new LinkedHashMap<>(v));
        List<Object> slides = new ArrayList<>();
        for (Map<String, String> s : of("slides", "vendor_id", id)) {
            Map<String, String> item = new LinkedHashMap<>();
            item.put("slide_id", s.get("id"));
            item.put("slide_image", s.get("slide_image"));
            item.put("status", s.get("status"));
            item.put("vendor_id", s.get("vendor_id"));
            slides.add(item);
        }
        answer.put("slides", slides);
        answer.put("stylish", copies(of("stylists", "vendor_id", id)));
        answer.put("portfolio", copies(of("portfolio", "vendor_id", id)));
        answer.put("interiors", copies(of("interior", "vendor_id", id)));
        answer.put("services", servicesOf(v));
        return answer;
    }

    private Map<String, Object> getService(Map<String, String> p) {
        Map<String, String> v = vendor(need(p, "user_id"));
        List<Object> data = servicesOf(v);
        Map<String, Object> answer = ok(data.isEmpty() ? "No service found" : "Services");
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> getAllReviews(Map<String, String> p) {
        Map<String, String> v = vendor(need(p, "user_id"));
        List<Object> data = new ArrayList<>();
        List<Map<String, String>> reviews = of("reviews", "vendor_id", v.get("id"));
        for (int i = reviews.size() - 1; i >= 0; i--) {
            Map<String, String> item = new LinkedHashMap<>(reviews.get(i));
            item.put("company_name", v.get("company_name"));
            data.add(item);
        }
        Map<String, Object> answer = ok(data.isEmpty() ? "No review yet" : "Reviews");
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> search(Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> v : matching(p.getOrDefault("keywords", ""))) {
            data.add(new LinkedHashMap<>(v));
        }
        Map<String, Object> answer = ok(data.isEmpty() ? "No salon found" : "Salons");
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> suggestionSearch(Map<String, String> p) {
        List<Object> data = new ArrayList<>();
        for (Map<String, String> v : matching(p.getOrDefault("keywords", ""))) {
            data.add(pick(v, "id", "company_name"));
        }
        Map<String, Object> answer = ok("Suggestions");
        answer.put("data", data);
        return answer;
    }

    /** Salons whose company_name or company_address contains the keyword, ignoring case. */
    private List<Map<String, String>> matching(String keyword) {
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> v : rows("vendors")) {
            if (v.get("company_name").toLowerCase(Locale.ROOT).contains(key)
                    || v.get("company_address").toLowerCase(Locale.ROOT).contains(key)) {
                found.add(v);
            }
        }
        return found;
    }

    // ---------------------------------------------------------------- cart

    private Map<String, Object> addToCart(Map<String, String> p) {
        Map<String, String> customer = customer(need(p, "customer_id"));
        Map<String, String> v = vendor(need(p, "vendor_id"));
        String type = need(p, "type");
        String flag = need(p, "flag");
        String itemId;
        if (type.equals("service")) {
            itemId = need(p, "service_id");
            Map<String, String> s = byId("services", itemId);
            if (s == null || !s.get("user_id").equals(v.get("id"))) {
                throw new ApiError("Service not found");
            }
        } else if (type.equals("package")) {
            itemId = need(p, "package_id");
            Map<String, String> pack = byId("packages", itemId);
            if (pack == null || !pack.get("user_id").equals(v.get("id"))) {
                throw new ApiError("Package not found");
            }
        } else {
            throw new ApiError("Unknown type: " + type);
        }
        String idColumn = type + "_id";
        Map<String, String> row = null;
        for (Map<String, String> c : of("cart", "customer_id", customer.get("id"))) {
            if (c.get("type").equals(type) && c.get(idColumn).equals(itemId)) {
                row = c;
            }
        }
        if (flag.equals("plus")) {
            if (row == null) {
                addRow("cart", "customer_id", customer.get("id"), "vendor_id", v.get("id"), "type", type,
                        "service_id", type.equals("service") ? itemId : "0",
                        "package_id", type.equals("package") ? itemId : "0", "members", "1");
            } else {
                row.put("members", String.valueOf(Integer.parseInt(row.get("members")) + 1));
            }
            return ok("Added to cart");
        }
        if (flag.equals("minus")) {
            if (row == null) {
                throw new ApiError("Item is not in the cart");
            }
            int members = Integer.parseInt(row.get("members"));
            if (members <= 1) {
                rows("cart").remove(row);
                return ok("Removed from cart");
            }
            row.put("members", String.valueOf(members - 1));
            return ok("Cart updated");
        }
        throw new ApiError("Unknown flag: " + flag);
    }

    private Map<String, Object> deleteCartItem(Map<String, String> p) {
        String customerId = customer(need(p, "customer_id")).get("id");
        Map<String, String> row = byId("cart", need(p, "cart_id"));
        if (row == null || !row.get("customer_id").equals(customerId)) {
            throw new ApiError("Cart item not found");
        }
        rows("cart").remove(row);
        return ok("Item removed from cart");
    }

    private Map<String, Object> myCart(Map<String, String> p) {
        Map<String, String> customer = customer(need(p, "customer_id"));
        List<Object> services = new ArrayList<>();
        List<Object> packages = new ArrayList<>();
        for (Map<String, String> c : of("cart", "customer_id", customer.get("id"))) {
            Map<String, String> v = byId("vendors", c.get("vendor_id"));
            Map<String, String> item = new LinkedHashMap<>(v);
            if (c.get("type").equals("service")) {
                Map<String, String> s = byId("services", c.get("service_id"));
                item.putAll(serviceJson(s, v));
                List<Map<String, String>> slides = of("slides", "vendor_id", v.get("id"));
                item.put("service_image", slides.isEmpty() ? "" : slides.get(0).get("slide_image"));
            } else {
                item.putAll(packageJson(byId("packages", c.get("package_id"))));
            }
            item.putAll(c);
            item.put("cart_id", c.get("id"));
            item.put("user_id", v.get("id"));
            if (c.get("type").equals("service")) {
                services.add(item);
            } else {
                packages.add(item);
            }
        }
        Map<String, Object> answer = ok(services.isEmpty() && packages.isEmpty() ? "Cart is empty" : "Cart");
        answer.put("services", services);
        answer.put("packages", packages);
        return answer;
    }

    // ---------------------------------------------------------------- booking

    private Map<String, Object> getDateSlot(Map<String, String> p) {
        Map<String, String> v = vendor(need(p, "vendor_id"));
        LocalDate date = date(need(p, "date"));
        String weekday = date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        Map<String, String> data = new LinkedHashMap<>();
        Map<String, Object> answer;
        if (weekday.equalsIgnoreCase(v.get("company_close"))) {
            answer = ok("Salon is closed on " + weekday);
        } else {
            answer = ok("Salon is open");
            data.put("company_close", v.get("company_close"));
            data.put("company_time", v.get("company_time"));
            data.put("time", v.get("open_time"));
            data.put("to_time", v.get("close_time"));
        }
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> booking(Map<String, String> p) {
        Map<String, String> customer = customer(need(p, "customer_id"));
        Map<String, String> v = vendor(need(p, "vendor_id"));
        String date = need(p, "date");
        date(date);
        String time = need(p, "time");
        String toTime = need(p, "to_time");
        List<Map<String, String>> cartRows = new ArrayList<>();
        for (Map<String, String> c : of("cart", "customer_id", customer.get("id"))) {
            if (c.get("vendor_id").equals(v.get("id"))) {
                cartRows.add(c);
            }
        }
        if (cartRows.isEmpty()) {
            throw new ApiError("Your cart has nothing from this salon");
        }
        Map<String, String> booking = addRow("bookings", "customer_id", customer.get("id"), "vendor_id", v.get("id"),
                "date", date, "time", time, "to_time", toTime, "status", "1", "work_status", "0", "slot_id", "0",
                "cancelled_by", "");
        for (Map<String, String> c : cartRows) {
            boolean isService = c.get("type").equals("service");
            Map<String, String> source = isService ? byId("services", c.get("service_id")) : byId("packages", c.get("package_id"));
            addRow("booking_items", "booking_id", booking.get("id"), "type", c.get("type"),
                    "service_id", c.get("service_id"), "package_id", c.get("package_id"),
                    "name", source.get(isService ? "service_name" : "package_name"), "price", source.get("price"),
                    "members", c.get("members"));
            rows("cart").remove(c);
        }
        notify(customer.get("id"), "Booking Confirmed", "Your booking at " + v.get("company_name") + " on " + date
                + " at " + time + ":" + toTime + " is confirmed.");
        Map<String, Object> answer = ok("Booking Successfully");
        answer.put("booking_id", booking.get("id"));
        return answer;
    }

    /** type "history" = bookings dated before today; anything else ("0") = today or later. Newest first. */
    private Map<String, Object> getCustomerAllBookings(Map<String, String> p) {
        Map<String, String> customer = customer(need(p, "customer_id"));
        boolean history = "history".equals(p.getOrDefault("type", "0"));
        LocalDate today = LocalDate.now();
        List<Map<String, String>> chosen = new ArrayList<>();
        for (Map<String, String> b : of("bookings", "customer_id", customer.get("id"))) {
            if (date(b.get("date")).isBefore(today) == history) {
                chosen.add(b);
            }
        }
        chosen.sort(Comparator.comparing((Map<String, String> b) -> date(b.get("date")))
                .thenComparing(b -> Integer.parseInt(b.get("id"))).reversed());
        List<Object> data = new ArrayList<>();
        for (Map<String, String> b : chosen) {
            List<Map<String, String>> items = of("booking_items", "booking_id", b.get("id"));
            List<String> serviceIds = new ArrayList<>();
            List<String> packageIds = new ArrayList<>();
            int count = 0;
            for (Map<String, String> item : items) {
                if (item.get("type").equals("service")) {
                    serviceIds.add(item.get("service_id"));
                } else {
                    packageIds.add(item.get("package_id"));
                }
                count += Integer.parseInt(item.get("members"));
            }
            Map<String, String> row = bookingJson(b);
            row.put("service_id", serviceIds.isEmpty() ? "0" : String.join(",", serviceIds));
            row.put("package_id", packageIds.isEmpty() ? "0" : String.join(",", packageIds));
            row.put("type", serviceIds.isEmpty() ? "package" : packageIds.isEmpty() ? "service" : "service,package");
            row.put("number_of_booking", String.valueOf(count));
            data.add(row);
        }
        Map<String, Object> answer = ok(data.isEmpty() ? "No booking found" : "Bookings");
        answer.put("data", data);
        return answer;
    }

    /** One row per item of the booking; "type" is the item's kind and name, e.g. "Package: Hair Spa Deluxe". */
    private Map<String, Object> getCustomerBookingDetails(Map<String, String> p) {
        Map<String, String> customer = customer(need(p, "customer_id"));
        Map<String, String> b = byId("bookings", need(p, "booking_id"));
        if (b == null || !b.get("customer_id").equals(customer.get("id"))) {
            throw new ApiError("Booking not found");
        }
        List<Object> data = new ArrayList<>();
        for (Map<String, String> item : of("booking_items", "booking_id", b.get("id"))) {
            Map<String, String> row = bookingJson(b);
            row.put("id", item.get("id"));
            row.put("service_id", item.get("service_id"));
            row.put("package_id", item.get("package_id"));
            String kind = item.get("type").equals("service") ? "Service" : "Package";
            row.put("type", kind + ": " + item.get("name"));
            row.put("number_of_booking", item.get("members"));
            data.add(row);
        }
        Map<String, Object> answer = ok("Booking details");
        answer.put("data", data);
        return answer;
    }

    /** The customer's cancel: user_id is the customer, status must be "3". */
    private Map<String, Object> updateStatus(Map<String, String> p) {
        Map<String, String> customer = customer(need(p, "user_id"));
        Map<String, String> b = byId("bookings", need(p, "booking_id"));
        String status = need(p, "status");
        if (b == null || !b.get("customer_id").equals(customer.get("id"))) {
            throw new ApiError("Booking not found");
        }
        if (!status.equals("3")) {
            throw new ApiError("Only cancelling is allowed");
        }
        b.put("status", "3");
        b.put("cancelled_by", p.getOrDefault("cancelled_by", "customer"));
        Map<String, String> v = byId("vendors", b.get("vendor_id"));
        notify(customer.get("id"), "Booking Cancelled", "Your booking at " + v.get("company_name") + " on "
                + b.get("date") + " is cancelled.");
        return ok("Booking Cancelled");
    }

    // ---------------------------------------------------------------- reviews, feedback, notifications

    private Map<String, Object> sendReview(Map<String, String> p) {
        Map<String, String> v = vendor(need(p, "vendor_id"));
        Map<String, String> customer = customer(need(p, "customer_id"));
        String rating = need(p, "rating");
        try {
            Float.parseFloat(rating);
        } catch (NumberFormatException e) {
            throw new ApiError("Invalid rating");
        }
        addRow("reviews", "vendor_id", v.get("id"), "customer_id", customer.get("id"), "name", customer.get("name"),
                "profile_image", customer.get("profile_image"), "rating", rating,
                "message", p.getOrDefault("message", "").trim(), "date", LocalDate.now().format(DATE));
        updateRating(v.get("id"));
        return ok("Thank you for your review");
    }

    private Map<String, Object> sendFeedback(Map<String, String> p) {
        Map<String, String> customer = customer(need(p, "user_id"));
        String subject = need(p, "subject");
        String message = need(p, "message");
        addRow("feedback", "user_id", customer.get("id"), "role", p.getOrDefault("role", ""),
                "name", p.getOrDefault("name", ""), "subject", subject, "message", message,
                "date", LocalDate.now().format(DATE));
        return ok("Thank you for your feedback");
    }

    private Map<String, Object> notifications(Map<String, String> p) {
        Map<String, String> customer = customer(need(p, "customer_id"));
        List<Object> data = new ArrayList<>();
        List<Map<String, String>> mine = of("notifications", "customer_id", customer.get("id"));
        for (int i = mine.size() - 1; i >= 0; i--) {
            Map<String, String> n = mine.get(i);
            Map<String, String> item = pick(n, "notification_title", "notification", "date", "status");
            item.put("notification_id", n.get("id"));
            data.add(item);
        }
        Map<String, Object> answer = ok(data.isEmpty() ? "No notification" : "Notifications");
        answer.put("data", data);
        return answer;
    }

    private Map<String, Object> readNotification(Map<String, String> p) {
        Map<String, String> n = byId("notifications", need(p, "notification_id"));
        String status = need(p, "status");
        if (n == null) {
            throw new ApiError("Notification not found");
        }
        n.put("status", status);
        return ok("Notification read");
    }

    private void notify(String customerId, String title, String text) {
        addRow("notifications", "customer_id", customerId, "notification_title", title, "notification", text,
                "date", LocalDate.now().format(DATE), "status", "0");
    }

    // ---------------------------------------------------------------- helpers

    /** A salon's rating becomes the mean of its reviews, like "4.5", or "0" without reviews. */
    private void updateRating(String vendorId) {
        List<Map<String, String>> reviews = of("reviews", "vendor_id", vendorId);
        double sum = 0;
        for (Map<String, String> r : reviews) {
            sum += Double.parseDouble(r.get("rating"));
        }
        String rating = reviews.isEmpty() ? "0" : String.format(Locale.ROOT, "%.1f", sum / reviews.size());
        byId("vendors", vendorId).put("rating", rating);
    }

    private Map<String, String> packageJson(Map<String, String> pack) {
        Map<String, String> v = byId("vendors", pack.get("user_id"));
        Map<String, String> item = new LinkedHashMap<>();
        item.put("package_id", pack.get("id"));
        item.put("package_name", pack.get("package_name"));
        item.put("package_image", pack.get("package_image"));
        item.put("description", pack.get("description"));
        item.put("price", pack.get("price"));
        item.put("category", pack.get("category"));
        item.put("package_for", pack.get("package_for"));
        item.put("latitude", v.get("latitude"));
        item.put("longitude", v.get("longitude"));
        item.put("user_id", pack.get("user_id"));
        item.put("status", pack.get("status"));
        item.put("company_name", v.get("company_name"));
        return item;
    }

    private Map<String, String> serviceJson(Map<String, String> s, Map<String, String> v) {
        Map<String, String> item = new LinkedHashMap<>();
        item.put("service_id", s.get("id"));
        item.put("user_id", s.get("user_id"));
        item.put("service_name", s.get("service_name"));
        item.put("price", s.get("price"));
        item.put("status", s.get("status"));
        item.put("category", s.get("category"));
        item.put("description", s.get("description"));
        item.put("latitude", v.get("latitude"));
        item.put("longitude", v.get("longitude"));
        item.put("service_time", s.get("service_time"));
        return item;
    }

    private List<Object> servicesOf(Map<String, String> v) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> s : of("services", "user_id", v.get("id"))) {
            list.add(serviceJson(s, v));
        }
        return list;
    }

    /** A booking joined with its salon: salon fields, then the booking's own (id, status, user_id = the salon). */
    private Map<String, String> bookingJson(Map<String, String> b) {
        Map<String, String> row = new LinkedHashMap<>(byId("vendors", b.get("vendor_id")));
        row.put("id", b.get("id"));
        row.put("booking_id", b.get("id"));
        row.put("user_id", b.get("vendor_id"));
        row.put("customer_id", b.get("customer_id"));
        row.put("slot_id", b.get("slot_id"));
        row.put("date", b.get("date"));
        row.put("status", b.get("status"));
        row.put("time", b.get("time"));
        row.put("to_time", b.get("to_time"));
        row.put("work_status", b.get("work_status"));
        return row;
    }

    /** The latitude/longitude params as a point, or null when either is missing, empty or not a number. */
    private static double[] point(Map<String, String> p) {
        try {
            return new double[]{Double.parseDouble(p.getOrDefault("latitude", "").trim()),
                    Double.parseDouble(p.getOrDefault("longitude", "").trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** True when no point was sent or the salon is within NEARBY_KM of it (haversine). */
    private static boolean near(Map<String, String> v, double[] point) {
        if (point == null) {
            return true;
        }
        double lat1 = Math.toRadians(point[0]);
        double lat2 = Math.toRadians(Double.parseDouble(v.get("latitude")));
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(Double.parseDouble(v.get("longitude")) - point[1]);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.sqrt(a)) <= NEARBY_KM;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim(), DATE);
        } catch (DateTimeParseException e) {
            throw new ApiError("Invalid date, use dd-MM-yyyy");
        }
    }

    private static String need(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(key + " is required");
        }
        return value.trim();
    }

    private Map<String, String> customer(String id) {
        Map<String, String> c = byId("customers", id);
        if (c == null) {
            throw new ApiError("Customer not found");
        }
        return c;
    }

    private Map<String, String> vendor(String id) {
        Map<String, String> v = byId("vendors", id);
        if (v == null) {
            throw new ApiError("Salon not found");
        }
        return v;
    }

    private Map<String, String> byId(String table, String id) {
        return find(table, "id", id);
    }

    private Map<String, String> find(String table, String column, String value) {
        for (Map<String, String> row : rows(table)) {
            if (value.equals(row.get(column))) {
                return row;
            }
        }
        return null;
    }

    private List<Map<String, String>> of(String table, String column, String value) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> row : rows(table)) {
            if (value.equals(row.get(column))) {
                found.add(row);
            }
        }
        return found;
    }

    private static List<Object> copies(List<Map<String, String>> rows) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> row : rows) {
            list.add(new LinkedHashMap<>(row));
        }
        return list;
    }

    private static Map<String, String> pick(Map<String, String> row, String... keys) {
        Map<String, String> item = new LinkedHashMap<>();
        for (String key : keys) {
            item.put(key, row.get(key));
        }
        return item;
    }

    /** Adds a row with the next free id (highest id + 1) and the given column/value pairs. */
    private Map<String, String> addRow(String table, String... columnsAndValues) {
        int max = 0;
        for (Map<String, String> row : rows(table)) {
            max = Math.max(max, Integer.parseInt(row.get("id")));
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", String.valueOf(max + 1));
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        rows(table).add(row);
        return row;
    }

    private String newToken() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(Character.forDigit(random.nextInt(16), 16));
        }
        return token.toString();
    }

    private static Map<String, Object> ok(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", Boolean.FALSE);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error", Boolean.TRUE);
        answer.put("message", message);
        return answer;
    }

    // ---------------------------------------------------------------- JSON writer

    private static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        writeJson(out, value);
        return out.toString();
    }

    private static void writeJson(StringBuilder out, Object value) {
        if (value instanceof Boolean) {
            out.append(value);
        } else if (value instanceof Map) {
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                writeString(out, String.valueOf(e.getKey()));
                out.append(':');
                writeJson(out, e.getValue());
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            boolean first = true;
            for (Object item : (List<?>) value) {
                if (!first) {
                    out.append(',');
                }
                first = false;
                writeJson(out, item);
            }
            out.append(']');
        } else {
            writeString(out, value == null ? "" : value.toString());
        }
    }

    private static void writeString(StringBuilder out, String s) {
        out.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }
}
