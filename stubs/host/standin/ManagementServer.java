/*
 * Stand-in for the access-control management server, for running and testing the app.
 *
 * It answers the app's SOAP 1.1 calls over HTTP on 127.0.0.1, on the seven service paths the app
 * uses (/SessionManagement, /ConfigurationQuery, /Communication, /Integration, /SystemReporting,
 * /EventLogManagement, /SystemSynchronization), from data held in memory and loaded at start from
 * a seed file (stubs/server-seed.xml). Insert, Update, Delete, Assign and Unassign calls change that
 * data, so a later Get shows the change. JDK only (com.sun.net.httpserver and javax.xml) and one
 * file, so it also runs as a plain program:
 *
 *     java stubs/host/standin/ManagementServer.java [port] [seed file]   (port 0 = a free port;
 *                                                   seed file defaults to stubs/server-seed.xml)
 *
 * It prints the port it listens on as the first line of its output. Tests use start(port, seed),
 * getPort(), stop() and the getters below. The nested class Soap reads requests and writes answers
 * in the shapes the app's data classes read (soap/*Data.java, soap/ArrayOf*.java: fields matched
 * by local name, items of arrays as <a:TypeName> in the Dto namespace); Store holds the data and
 * loads the seed (its format is described in the seed file).
 *
 * Behaviour the app relies on:
 *  - Connect checks the operator login and password and answers a new session id (GUID), or the
 *    zero GUID for a wrong login. Every other call needs a session id it handed out and not yet
 *    ended, else it answers a SOAP fault; GetLastErrorMessage takes none (its request has no
 *    token). Disconnect ends a session and answers true; for an id it does not know it answers
 *    false rather than a fault, because the app disconnects its saved old id (or the zero GUID)
 *    before every login and treats any failure there as a failed login.
 *  - An unknown operation on a path answers a SOAP fault. No fault text contains "MobileApp".
 *  - A refused change (unknown or deleted id, duplicate credential name or card number, missing
 *    value, a start after an end) answers -1 and leaves the data as it was. GetLastErrorMessage
 *    then answers the refusal's text, which starts with a reason word (ValueAlreadyExist,
 *    ObjectNotFound, ObjectInUse, ValueRequired, InvalidValue). The refusals since the last
 *    successful change are joined with "; " (the app's add-credential path makes a second,
 *    dependent call with the failed id before asking for the message); a successful change clears
 *    the list.
 *  - Answers: Insert* the new id; Update* the record's id; Delete*, Remove*, Assign*, Unassign* 0.
 *  - RunGlobalCommand answers 0 and records the run (see getCommandRuns); it refuses with -210 for
 *    an unknown or deleted command, -211 for an unknown or deleted credential, -212 for a credential
 *    that is disabled or outside its validity, -213 for a credential the session's operator does not
 *    hold (GetCredentialsBySession); these are result codes the app knows.
 *  - PartialCredential(s)Synchronization answers 0 when every named credential exists (deleted ones
 *    too: their removal is sent) and records the ids (see getSynchronizations); -1 otherwise.
 *  - Persons, visitors and assets share one id space. A credential's UserType is 1027 when a person
 *    holds it, 1029 for a visitor, 0 for none; assets inside a zone have UserType 1028 (the app skips
 *    them in its list of who is inside).
 *  - Dates are answered in UTC ("2024-05-01T08:15:00Z"); request dates may carry any offset.
 *  - The MESSAGE-TOKEN, CLIENT-NAME and RATK headers are ignored.
 */
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import standin.ManagementServer.Soap.Arr;
import standin.ManagementServer.Soap.Dto;
import standin.ManagementServer.Soap.Fault;
import standin.ManagementServer.Soap.Obj;
import standin.ManagementServer.Soap.Refusal;
import standin.ManagementServer.Soap.Request;
import standin.ManagementServer.Store.Event;
import standin.ManagementServer.Store.Inside;
import standin.ManagementServer.Store.Operator;
import standin.ManagementServer.Store.Rec;

/** The stand-in management server: HTTP, sessions and the operations the app calls. */
public final class ManagementServer {

    static final String ZERO_GUID = "00000000-0000-0000-0000-000000000000";

    /** A RunGlobalCommand the server carried out. */
    public static final class CommandRun {
        public final int commandId;
        public final int credentialId;
        public final String operatorLogin;
        public final String at;

        CommandRun(int commandId, int credentialId, String operatorLogin, String at) {
            this.commandId = commandId;
            this.credentialId = credentialId;
            this.operatorLogin = operatorLogin;
            this.at = at;
        }

        @Override
        public String toString() {
            return "CommandRun[command=" + commandId + ", credential=" + credentialId + ", operator=" + operatorLogin
                    + ", at=" + at + "]";
        }
    }

    @FunctionalInterface
    private interface Handler {
        /** Returns the Result element of the answer. */
        String handle(Call c) throws Fault, Refusal;
    }

    private static final class Op {
        final boolean session;
        final boolean change;
        final Handler handler;

        Op(boolean session, boolean change, Handler handler) {
            this.session = session;
            this.change = change;
            this.handler = handler;
        }
    }

    private static final class Service {
        final String path;
        final String ns;
        final Map<String, Op> ops = new LinkedHashMap<>();

        Service(String path, String ns) {
            this.path = path;
            this.ns = ns;
        }
    }

    private static final class Call {
        final Request r;
        final String op;
        Operator operator;

        Call(Request r) {
            this.r = r;
            this.op = r.operation;
        }
    }

    private final Store store;
    private final Map<String, Service> services = new LinkedHashMap<>();
    private final Map<String, Operator> sessions = new LinkedHashMap<>();
    private final List<String> errorsSinceSuccess = new ArrayList<>();
    private final List<CommandRun> commandRuns = new ArrayList<>();
    private final List<List<Integer>> synchronizations = new ArrayList<>();
    private final List<String> callLog = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    private ManagementServer(Store store) {
        this.store = store;
        registerOperations();
    }

    // ------------------------------------------------------------------ start, stop, test getters

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String seed = args.length > 1 ? args[1] : "stubs/server-seed.xml";
        ManagementServer s = start(port, seed);
        System.out.println(s.getPort());
        System.out.flush();
        System.err.println("stand-in management server on http://127.0.0.1:" + s.getPort() + "/ (seed " + seed + ")");
    }

    /** Loads the seed and listens on 127.0.0.1:port (0 = a free port). */
    public static ManagementServer start(int port, String seedPath) throws IOException {
        Store store;
        try {
            store = Store.load(new File(seedPath));
        } catch (IOException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new IOException("cannot load seed " + seedPath + ": " + ex.getMessage(), ex);
        }
        ManagementServer s = new ManagementServer(store);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 16);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-management-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The global commands run, in order (RunGlobalCommand changes nothing a Get shows). */
    public List<CommandRun> getCommandRuns() {
        synchronized (store) {
            return new ArrayList<>(commandRuns);
        }
    }

    /** The credential ids of each accepted synchronisation call, in order. */
    public List<List<Integer>> getSynchronizations() {
        synchronized (store) {
            List<List<Integer>> out = new ArrayList<>();
            for (List<Integer> l : synchronizations) {
                out.add(Collections.unmodifiableList(new ArrayList<>(l)));
            }
            return out;
        }
    }

    /** The session ids handed out and not ended. */
    public Set<String> getOpenSessions() {
        synchronized (store) {
            return new LinkedHashSet<>(sessions.keySet());
        }
    }

    /** What GetLastErrorMessage answers now. */
    public String getLastErrorMessage() {
        synchronized (store) {
            return String.join("; ", errorsSinceSuccess);
        }
    }

    /** Every call received, as "/Path Operation", in order. */
    public List<String> getCallLog() {
        synchronized (store) {
            return new ArrayList<>(callLog);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            while (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Service svc = services.get(path.toLowerCase(Locale.ROOT));
            if (svc == null) {
                send(ex, 404, "text/plain; charset=utf-8", "No service at " + path);
                return;
            }
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                send(ex, 405, "text/plain; charset=utf-8", "Send SOAP 1.1 requests with POST");
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String answer;
            int status = 200;
            try {
                answer = dispatch(svc, Soap.parse(body, ex.getRequestHeaders().getFirst("SOAPAction")));
            } catch (Fault f) {
                status = 500;
                answer = Soap.fault(f.code, f.getMessage());
            } catch (RuntimeException rex) {
                status = 500;
                answer = Soap.fault("s:Server", "Internal error: " + rex);
            }
            send(ex, status, "text/xml; charset=utf-8", answer);
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String dispatch(Service svc, Request r) throws Fault {
        synchronized (store) {
            callLog.add(svc.path + " " + r.operation);
            Op op = svc.ops.get(r.operation);
            if (op == null) {
                throw new Fault("s:Client", "The operation '" + r.operation + "' is not known at " + svc.path);
            }
            Call c = new Call(r);
            if (op.session) {
                c.operator = session(r);
            }
            String result;
            try {
                result = op.handler.handle(c);
                if (op.change) {
                    errorsSinceSuccess.clear();
                }
            } catch (Refusal ref) {
                if (!op.change) {
                    throw new Fault("s:Client", ref.getMessage());
                }
                errorsSinceSuccess.add(ref.getMessage());
                result = Soap.scalar(r.operation, ref.code);
            }
            return Soap.response(svc.ns, r.operation, result);
        }
    }

    private Operator session(Request r) throws Fault {
        String t = r.text("sessionToken");
        if (t == null || t.isEmpty()) {
            throw new Fault("s:Client", "The request carries no session token");
        }
        String key;
        try {
            key = UUID.fromString(t).toString();
        } catch (IllegalArgumentException ex) {
            throw new Fault("s:Client", "The session token '" + t + "' is not a GUID");
        }
        Operator o = sessions.get(key);
        if (o == null) {
            throw new Fault("s:Client", "Invalid session: the session token " + key + " is unknown or has ended");
        }
        return o;
    }

    // ------------------------------------------------------------------ operations

    private Service service(String path, String ns) {
        Service s = new Service(path, ns);
        services.put(path.toLowerCase(Locale.ROOT), s);
        return s;
    }

    private static void get(Service s, String name, Handler h) {
        s.ops.put(name, new Op(true, false, h));
    }

    private static void change(Service s, String name, Handler h) {
        s.ops.put(name, new Op(true, true, h));
    }

    private void registerOperations() {
        Store d = store;

        // -------- /SessionManagement
        Service sm = service("/SessionManagement", "http://www.renrevan.pl/services");
        sm.ops.put("Connect", new Op(false, false, c -> {
            String login = c.r.text("login");
            String password = c.r.text("password");
            for (Operator o : d.operators) {
                if (o.login.equals(login) && o.password.equals(password)) {
                    String id = UUID.randomUUID().toString();
                    sessions.put(id, o);
                    return Soap.scalar(c.op, id);
                }
            }
            errorsSinceSuccess.add("InvalidLogin: wrong operator login or password");
            return Soap.scalar(c.op, ZERO_GUID);
        }));
        sm.ops.put("Disconnect", new Op(false, false, c -> {
            String t = c.r.text("sessionToken");
            boolean ended = false;
            try {
                ended = t != null && sessions.remove(UUID.fromString(t).toString()) != null;
            } catch (IllegalArgumentException ex) {
                throw new Fault("s:Client", "The session token '" + t + "' is not a GUID");
            }
            return Soap.scalar(c.op, ended);
        }));

        // -------- /ConfigurationQuery: reading
        Service cq = service("/ConfigurationQuery", "http://www.renrevan.pl/configuration");
        cq.ops.put("GetLastErrorMessage", new Op(false, false, c -> Soap.scalar(c.op, getLastErrorMessage())));
        get(cq, "GetCredentials", c -> {
            List<Obj> out = new ArrayList<>();
            for (Rec r : d.credentials.values()) {
                out.add(d.credential(r));
            }
            return Soap.array(c.op, out);
        });
        get(cq, "GetCredentialsBySession", c -> {
            List<Obj> out = new ArrayList<>();
            for (Rec r : d.credentials.values()) {
                if (!r.deleted() && (c.operator.credentials == null || c.operator.credentials.contains(r.id()))) {
                    out.add(d.credential(r));
                }
            }
            return Soap.array(c.op, out);
        });
        get(cq, "GetFactorTypes", c -> Soap.array(c.op, Store.all("FactorTypeData", d.factorTypes)));
        get(cq, "GetControllers", c -> Soap.array(c.op, Store.all("AccessControllerData", d.controllers)));
        get(cq, "GetDoors", c -> Soap.array(c.op, Store.all("AccessDoorData", d.doors)));
        get(cq, "GetPoints", c -> Soap.array(c.op, Store.all("AccessPointData", d.points)));
        get(cq, "GetInputs", c -> Soap.array(c.op, Store.all("InputData", d.inputs)));
        get(cq, "GetOutputs", c -> Soap.array(c.op, Store.all("OutputData", d.outputs)));
        get(cq, "GetTimeAttendanceModes", c -> Soap.array(c.op, Store.all("TimeAttendanceModeData", d.timeAttendanceModes)));
        get(cq, "GetCredentialDataInputs", c -> Soap.array(c.op, Store.all("CredentialDataInputData", d.credentialDataInputs)));
        get(cq, "GetGlobalCommands", c -> Soap.array(c.op, Store.all("GlobalCommandData", d.commands)));
        get(cq, "GetAttendanceZones", c -> Soap.array(c.op, Store.all("AttendanceZoneData", d.zones)));
        get(cq, "GetRightsNames", c -> Soap.array(c.op, namesOf("AccessRightsData", d.rights)));
        get(cq, "GetRightsGroups", c -> Soap.array(c.op, Store.all("AccessRightsGroupData", d.rightsGroups)));
        get(cq, "GetGroups", c -> Soap.array(c.op, Store.all("GroupData", d.groups)));
        get(cq, "GetPersons", c -> {
            List<Obj> out = new ArrayList<>();
            for (Rec p : d.persons.values()) {
                out.add(d.person(p, false));
            }
            return Soap.array(c.op, out);
        });
        get(cq, "GetPersonById", c -> {
            Rec p = d.persons.get(c.r.integer("personId"));
            return Soap.object(c.op, p == null ? null : d.person(p, true));
        });
        get(cq, "GetVisitors", c -> {
            List<Obj> out = new ArrayList<>();
            for (Rec v : d.visitors.values()) {
                out.add(d.visitor(v, false));
            }
            return Soap.array(c.op, out);
        });
        get(cq, "GetVisitorById", c -> {
            Rec v = d.visitors.get(c.r.integer("visitorId"));
            return Soap.object(c.op, v == null ? null : d.visitor(v, true));
        });
        get(cq, "GetFactorsDataWithPersonAndCredentialInfoByCardNumber", c -> {
            String card = c.r.text("cardNumber");
            List<Obj> out = new ArrayList<>();
            for (Rec f : d.factors.values()) {
                Rec cred = Store.live(d.credentials, f.credential);
                if (f.deleted() || cred == null || !isCard(f) || !sameCardNumber(f.f.get("Value"), card)) {
                    continue;
                }
                Obj o = new Obj("PersonCredentialFactorData", List.of());
                o.put("AccessCredentialID", cred.id());
                o.put("CredentialAuthenticationFactorID", f.id());
                o.put("CredentialAuthenticationFactorTypeID", f.intField("FactorTypeID"));
                o.put("PersonID", cred.owner);
                out.add(o);
            }
            return Soap.array(c.op, out);
        });
        get(cq, "GetCredentialById", c -> {
            Rec r = d.credentials.get(c.r.integer("credentialId"));
            return Soap.object(c.op, r == null ? null : d.credential(r));
        });
        get(cq, "GetCredentialRightsView", c -> {
            Rec r = d.credentials.get(c.r.integer("credentialId"));
            return Soap.array(c.op, r == null ? List.of() : d.credentialRightsView(r));
        });
        get(cq, "GetCredentialRightsGroupsView", c -> {
            Rec r = d.credentials.get(c.r.integer("credentialId"));
            return Soap.array(c.op, r == null ? List.of() : d.credentialRightsGroupsView(r));
        });
        get(cq, "GetAuthenticationFactorsByCredentialId", c -> {
            Integer id = c.r.integer("credentialId");
            List<Obj> out = new ArrayList<>();
            for (Rec f : d.factors.values()) {
                // deleted factors are listed too, with Deleted set: the app hides them itself
                if (id != null && id.equals(f.credential)) {
                    out.add(Store.base("FactorData", f));
                }
            }
            return Soap.array(c.op, out);
        });
        get(cq, "GetPersonCredentials", c -> Soap.array(c.op, heldBy(c.r.integer("personId"))));
        get(cq, "GetVisitorCredentials", c -> Soap.array(c.op, heldBy(c.r.integer("visitorId"))));

        // -------- /ConfigurationQuery: persons and visitors
        change(cq, "UpdatePerson", c -> {
            Dto dto = need(c.r.dto("personData"), "personData");
            Rec p = liveOrRefuse(d.persons, idOf(dto), "person");
            applyUserFields(p, dto);
            return Soap.scalar(c.op, p.id());
        });
        change(cq, "UpdateVisitor", c -> {
            Dto dto = need(c.r.dto("visitorData"), "visitorData");
            Rec v = liveOrRefuse(d.visitors, idOf(dto), "visitor");
            applyUserFields(v, dto);
            return Soap.scalar(c.op, v.id());
        });

        // -------- /ConfigurationQuery: credentials and factors
        change(cq, "InsertCredential", c -> {
            Dto dto = need(c.r.dto("credentialData"), "credentialData");
            Rec cr = new Rec();
            cr.f.put("ID", String.valueOf(Store.nextId(d.credentials)));
            applyCredentialFields(cr, dto, true);
            Store.credentialDefaults(cr);
            d.credentials.put(cr.id(), cr);
            return Soap.scalar(c.op, cr.id());
        });
        change(cq, "UpdateCredential", c -> {
            Dto dto = need(c.r.dto("credentialData"), "credentialData");
            Rec cr = liveOrRefuse(d.credentials, idOf(dto), "credential");
            applyCredentialFields(cr, dto, false);
            return Soap.scalar(c.op, cr.id());
        });
        change(cq, "DeleteCredential", c -> {
            Rec cr = liveOrRefuse(d.credentials, c.r.integer("id"), "credential");
            if (cr.owner != null && !c.r.bool("autoUnlinkRelatedObjects", false)) {
                throw new Refusal("ObjectInUse: credential " + cr.id() + " is held by user " + cr.owner);
            }
            deleteCredential(cr);
            return Soap.scalar(c.op, 0);
        });
        change(cq, "InsertAuthenticationFactor", c -> {
            Rec cr = liveOrRefuse(d.credentials, c.r.integer("credentialId"), "credential");
            Dto dto = need(c.r.dto("factorData"), "factorData");
            Rec f = new Rec();
            f.f.put("ID", String.valueOf(Store.nextId(d.factors)));
            f.f.put("Deleted", "false");
            f.f.put("Disable", "0");
            f.credential = cr.id();
            applyFactorFields(f, dto);
            d.factors.put(f.id(), f);
            touch(cr);
            return Soap.scalar(c.op, f.id());
        });
        change(cq, "UpdateAuthenticationFactor", c -> {
            Dto dto = need(c.r.dto("factorData"), "factorData");
            Rec f = liveOrRefuse(d.factors, idOf(dto), "factor");
            applyFactorFields(f, dto);
            return Soap.scalar(c.op, f.id());
        });
        change(cq, "RemoveAuthenticationFactor", c -> {
            Rec f = liveOrRefuse(d.factors, c.r.integer("factorId"), "factor");
            f.f.put("Deleted", "true");
            touch(f);
            return Soap.scalar(c.op, 0);
        });

        // -------- /ConfigurationQuery: a credential's rights and rights groups
        change(cq, "AssignRights", c -> {
            Rec cr = liveOrRefuse(d.credentials, c.r.integer("credentialId"), "credential");
            List<Integer> ids = c.r.ints("accessRightsId");
            for (int id : ids) {
                liveOrRefuse(d.rights, id, "access rights");
            }
            for (int id : ids) {
                cr.rights.putIfAbsent(id, true);
            }
            touch(cr);
            return Soap.scalar(c.op, 0);
        });
        change(cq, "UnassignRights", c -> {
            Rec cr = liveOrRefuse(d.credentials, c.r.integer("credentialId"), "credential");
            Integer id = c.r.integer("accessRightsId");
            if (id == null || cr.rights.remove(id) == null) {
                throw new Refusal("ObjectNotFound: access rights " + id + " are not assigned to credential " + cr.id());
            }
            touch(cr);
            return Soap.scalar(c.op, 0);
        });
        change(cq, "AssignRightsGroups", c -> {
            Rec cr = liveOrRefuse(d.credentials, c.r.integer("credentialId"), "credential");
            List<Integer> ids = c.r.ints("accessRightsGroupsIds");
            for (int id : ids) {
                liveOrRefuse(d.rightsGroups, id, "access rights group");
            }
            for (int id : ids) {
                cr.rightsGroups.putIfAbsent(id, true);
            }
            touch(cr);
            return Soap.scalar(c.op, 0);
        });
        change(cq, "UnassignRightsGroup", c -> {
            Rec cr = liveOrRefuse(d.credentials, c.r.integer("credentialId"), "credential");
            Integer id = c.r.integer("accessRightsGroupId");
            if (id == null || cr.rightsGroups.remove(id) == null) {
                throw new Refusal("ObjectNotFound: access rights group " + id + " is not assigned to credential " + cr.id());
            }
            touch(cr);
            return Soap.scalar(c.op, 0);
        });

        // -------- /Communication
        Service cm = service("/Communication", "http://www.renrevan.pl/communication");
        cm.ops.put("GetLastErrorMessage", new Op(false, false, c -> Soap.scalar(c.op, getLastErrorMessage())));
        change(cm, "RunGlobalCommand", c -> {
            Integer commandId = c.r.integer("compositeCommandId");
            Integer credentialId = c.r.integer("credentialId");
            if (Store.live(d.commands, commandId) == null) {
                throw new Refusal(-210, "ObjectNotFound: global command " + commandId + " does not exist");
            }
            Rec cr = Store.live(d.credentials, credentialId);
            if (cr == null) {
                throw new Refusal(-211, "ObjectNotFound: credential " + credentialId + " does not exist");
            }
            if (!validNow(cr)) {
                throw new Refusal(-212, "InvalidValue: credential " + credentialId + " is disabled or not valid now");
            }
            if (c.operator.credentials != null && !c.operator.credentials.contains(credentialId)) {
                throw new Refusal(-213, "AccessDenied: operator " + c.operator.login + " does not hold credential "
                        + credentialId);
            }
            commandRuns.add(new CommandRun(commandId, credentialId, c.operator.login, Store.now()));
            return Soap.scalar(c.op, 0);
        });

        // -------- /EventLogManagement
        Service el = service("/EventLogManagement", "http://www.renrevan.pl/eventlog");
        get(el, "GetEntriesViewDataBetweenDates", c -> {
            List<Obj> out = new ArrayList<>();
            for (Event ev : eventsBetween(c)) {
                out.add(d.event(ev));
            }
            return Soap.array(c.op, out);
        });
        get(el, "GetEntriesCountBetweenDates", c -> Soap.scalar(c.op, eventsBetween(c).size()));

        // -------- /Integration
        Service in = service("/Integration", "http://www.renrevan.pl/integration");
        get(in, "GetAttendanceZoneOccupancy", c -> {
            Rec z = d.zones.get(c.r.integer("attendanceZoneId"));
            if (z == null) {
                return Soap.scalar(c.op, -1);
            }
            int n = 0;
            for (Inside i : z.inside) {
                if (i.userType != Store.USER_ASSET) {
                    n++;
                }
            }
            return Soap.scalar(c.op, n);
        });
        get(in, "GetPersonLastAccessPoint", c -> {
            Rec p = d.persons.get(c.r.integer("personId"));
            if (p == null || p.lastPoint == null) {
                return Soap.nil(c.op);
            }
            Obj o = new Obj("AccessData", List.of());
            o.put("DateTime", p.lastAt);
            o.put("ObjectID", p.lastPoint);
            return Soap.object(c.op, o);
        });

        // -------- /SystemReporting
        Service sr = service("/SystemReporting", "http://www.renrevan.pl/systemreporting");
        get(sr, "GetAccessGrantedLogViewDataForUsersInsideAttendanceZone", c -> {
            Rec z = d.zones.get(c.r.integer("attendanceZoneId"));
            List<Obj> out = new ArrayList<>();
            if (z != null) {
                for (Inside i : z.inside) {
                    out.add(d.insideEntry(i));
                }
            }
            return Soap.array(c.op, out);
        });

        // -------- /SystemSynchronization
        Service ss = service("/SystemSynchronization", "http://www.renrevan.pl/systemsynchronization");
        change(ss, "PartialCredentialSynchronization", c -> {
            Integer id = c.r.integer("credentialId");
            if (id == null || !d.credentials.containsKey(id)) {
                throw new Refusal("ObjectNotFound: credential " + id + " does not exist");
            }
            synchronizations.add(List.of(id));
            return Soap.scalar(c.op, 0);
        });
        change(ss, "PartialCredentialsSynchronization", c -> {
            List<Integer> ids = c.r.ints("credentialIds");
            for (int id : ids) {
                if (!d.credentials.containsKey(id)) {
                    throw new Refusal("ObjectNotFound: credential " + id + " does not exist");
                }
            }
            if (!ids.isEmpty()) {
                synchronizations.add(new ArrayList<>(ids));
            }
            return Soap.scalar(c.op, 0);
        });
    }

    // ------------------------------------------------------------------ helpers of the operations

    private static List<Obj> namesOf(String type, Map<Integer, Rec> m) {
        List<Obj> out = new ArrayList<>();
        for (Rec r : m.values()) {
            out.add(Store.names(type, r));
        }
        return out;
    }

    /** The live credentials an access user holds. */
    private List<Obj> heldBy(Integer userId) {
        List<Obj> out = new ArrayList<>();
        for (Rec r : store.credentials.values()) {
            if (!r.deleted() && userId != null && userId.equals(r.owner)) {
                out.add(store.credential(r));
            }
        }
        return out;
    }

    private static boolean isCard(Rec factor) {
        Integer t = factor.intField("FactorTypeID");
        return t != null && t == 6;
    }

    /** Card numbers match as text, or as numbers when both are decimal (leading zeros ignored). */
    private static boolean sameCardNumber(String a, String b) {
        if (a == null || b == null) {
            return false;
        }
        a = a.trim();
        b = b.trim();
        if (a.equalsIgnoreCase(b)) {
            return true;
        }
        if (a.matches("\\d+") && b.matches("\\d+")) {
            return new java.math.BigInteger(a).equals(new java.math.BigInteger(b));
        }
        return false;
    }

    private boolean validNow(Rec cr) {
        Integer dis = cr.intField("Disable");
        if (dis != null && dis != 0) {
            return false;
        }
        Instant now = Instant.now();
        String from = cr.f.get("ActivationTime");
        String to = cr.f.get("ExpiryTime");
        return (from == null || !Store.parseInstant(from).isAfter(now)) && (to == null || !Store.parseInstant(to).isBefore(now));
    }

    private List<Event> eventsBetween(Call c) throws Fault {
        Instant from = date(c.r, "startDateTime");
        Instant to = date(c.r, "endDateTime");
        List<Event> out = new ArrayList<>();
        for (Event ev : store.events) {
            Instant at = Store.parseInstant(ev.at);
            if (!at.isBefore(from) && !at.isAfter(to)) {
                out.add(ev);
            }
        }
        out.sort((a, b) -> a.at.compareTo(b.at));
        return out;
    }

    private static Instant date(Request r, String name) throws Fault {
        String t = r.text(name);
        if (t == null || t.isEmpty()) {
            throw new Fault("s:Client", "The request has no " + name);
        }
        try {
            return Store.parseInstant(t);
        } catch (RuntimeException ex) {
            throw new Fault("s:Client", name + " '" + t + "' is not a date-time");
        }
    }

    private static <T> T need(T value, String name) throws Refusal {
        if (value == null) {
            throw new Refusal("ValueRequired: " + name + " is missing");
        }
        return value;
    }

    private static Integer idOf(Dto dto) throws Refusal {
        String t = dto.fields.get("ID");
        if (t == null || t.trim().isEmpty()) {
            throw new Refusal("ValueRequired: ID is missing");
        }
        try {
            return Integer.valueOf(t.trim());
        } catch (NumberFormatException ex) {
            throw new Refusal("InvalidValue: ID '" + t + "' is not an integer");
        }
    }

    private static Rec liveOrRefuse(Map<Integer, Rec> m, Integer id, String what) throws Refusal {
        Rec r = Store.live(m, id);
        if (r == null) {
            throw new Refusal("ObjectNotFound: " + what + " " + id + " does not exist");
        }
        return r;
    }

    private static void touch(Rec r) {
        r.f.put("UpdatedDate", Store.now());
    }

    /** Fields the server keeps itself; a request cannot set them. */
    private static final Set<String> SERVER_FIELDS = Set.of("ID", "Deleted", "UpdatedDate", "GroupName", "UserType",
            "AccessUserGlobalID");

    /**
     * Copies a DTO's fields into a record (fields the request leaves out stay as they are), after
     * checking them all; a refusal leaves the record unchanged.
     */
    private Map<String, String> merged(Rec r, Dto dto) throws Refusal {
        Map<String, String> m = new LinkedHashMap<>(r.f);
        for (Map.Entry<String, String> e : dto.fields.entrySet()) {
            String k = e.getKey();
            if (SERVER_FIELDS.contains(k)) {
                continue;
            }
            String v = e.getValue();
            if (Store.DATE_FIELDS.contains(k)) {
                try {
                    v = store.normDate(v);
                } catch (RuntimeException ex) {
                    throw new Refusal("InvalidValue: " + k + " '" + v + "' is not a date-time");
                }
            } else if ("Photo".equals(k) || "AdditionalData".equals(k)) {
                v = v.replaceAll("\\s+", "");
            }
            m.put(k, v);
        }
        for (String k : dto.nils) {
            if (!SERVER_FIELDS.contains(k)) {
                m.remove(k);
            }
        }
        return m;
    }

    private static void checkRange(Map<String, String> m, String from, String to) throws Refusal {
        String a = m.get(from);
        String b = m.get(to);
        if (a != null && b != null && Store.parseInstant(a).isAfter(Store.parseInstant(b))) {
            throw new Refusal("InvalidValue: " + from + " " + a + " is after " + to + " " + b);
        }
    }

    private static void checkInt(Map<String, String> m, String name) throws Refusal {
        String v = m.get(name);
        if (v != null) {
            try {
                Integer.parseInt(v.trim());
            } catch (NumberFormatException ex) {
                throw new Refusal("InvalidValue: " + name + " '" + v + "' is not an integer");
            }
        }
    }

    /** Person or visitor fields: group and attendant must exist, the visit must not end before it starts. */
    private void applyUserFields(Rec u, Dto dto) throws Refusal {
        Map<String, String> m = merged(u, dto);
        if (m.get("Name") == null || m.get("Name").trim().isEmpty()) {
            String composed = (m.getOrDefault("LastName", "") + " " + m.getOrDefault("FirstName", "")).trim();
            if (composed.isEmpty()) {
                throw new Refusal("ValueRequired: Name (or FirstName and LastName) is missing");
            }
            m.put("Name", composed);
        }
        for (String k : new String[] {"GroupID", "AttendantID", "DepartmentID", "PositionID", "ManagerID",
                "DefaultCredentialID"}) {
            checkInt(m, k);
        }
        if (m.get("GroupID") != null) {
            liveOrRefuse(store.groups, Integer.valueOf(m.get("GroupID").trim()), "group");
        }
        if (m.get("AttendantID") != null) {
            liveOrRefuse(store.persons, Integer.valueOf(m.get("AttendantID").trim()), "attendant person");
        }
        checkRange(m, "VisitStart", "VisitEnd");
        List<Map<String, String>> custom = dto.arrays.get("CustomFieldValues");
        u.f.clear();
        u.f.putAll(m);
        if (custom != null) {
            u.customFields.clear();
            u.customFields.addAll(custom);
        }
        touch(u);
    }

    private void deleteCredential(Rec cr) {
        cr.owner = null;
        cr.f.put("Deleted", "true");
        touch(cr);
        for (Rec f : store.factors.values()) {
            if (Integer.valueOf(cr.id()).equals(f.credential) && !f.deleted()) {
                f.f.put("Deleted", "true");
                touch(f);
            }
        }
    }

    /** Credential fields: a name is required and unique among live credentials; validity in order. */
    private void applyCredentialFields(Rec cr, Dto dto, boolean insert) throws Refusal {
        Map<String, String> m = merged(cr, dto);
        String name = m.get("Name");
        if (name == null || name.trim().isEmpty()) {
            throw new Refusal("ValueRequired: the credential name is missing");
        }
        for (Rec other : store.credentials.values()) {
            if (other != cr && !other.deleted() && name.trim().equalsIgnoreCase(String.valueOf(other.name()).trim())) {
                throw new Refusal("ValueAlreadyExist: a credential named '" + name + "' already exists (id "
                        + other.id() + ")");
            }
        }
        for (String k : new String[] {"Disable", "CallType", "OwnerType", "ThreadAuthority", "PortBoardingFloor",
                "PortBoardingZone", "PortDestinationFloor", "PortDestinationZone"}) {
            checkInt(m, k);
        }
        checkRange(m, "ActivationTime", "ExpiryTime");
        if (insert) {
            m.put("Deleted", "false");
        }
        cr.f.clear();
        cr.f.putAll(m);
        touch(cr);
    }

    /** Factor fields: a known factor type and a value; a card number is used by one live factor only. */
    private void applyFactorFields(Rec f, Dto dto) throws Refusal {
        Map<String, String> m = merged(f, dto);
        checkInt(m, "FactorTypeID");
        checkInt(m, "Disable");
        String type = m.get("FactorTypeID");
        if (type == null) {
            throw new Refusal("ValueRequired: FactorTypeID is missing");
        }
        liveOrRefuse(store.factorTypes, Integer.valueOf(type.trim()), "factor type");
        String value = m.get("Value");
        if (value == null || value.trim().isEmpty()) {
            throw new Refusal("ValueRequired: the factor value is missing");
        }
        if (Integer.parseInt(type.trim()) == 6) {
            for (Rec other : store.factors.values()) {
                if (other != f && !other.deleted() && isCard(other) && Store.live(store.credentials, other.credential) != null
                        && sameCardNumber(other.f.get("Value"), value)) {
                    throw new Refusal("ValueAlreadyExist: card number " + value.trim() + " is already used by credential "
                            + other.credential);
                }
            }
        }
        if (m.get("Name") == null) {
            Rec cr = store.credentials.get(f.credential);
            m.put("Name", (cr == null ? "" : cr.name()) + (Integer.parseInt(type.trim()) == 2 ? "_PIN" : "_CARD"));
        }
        f.f.clear();
        f.f.putAll(m);
        touch(f);
    }

    /** SOAP 1.1 request parsing and answer writing. */
    static final class Soap {

        static final String ENV_NS = "http://schemas.xmlsoap.org/soap/envelope/";
        static final String XSI_NS = "http://www.w3.org/2001/XMLSchema-instance";
        /** Namespace of every DTO field and array item the app reads. */
        static final String DTO_NS = "http://schemas.datacontract.org/2004/07/Roger.Racs.Domain.MainModule.Dto";

        /** Fields of BaseData; WCF writes a base class's members before the subclass's. */
        static final List<String> BASE_FIELDS = List.of("Deleted", "Description", "ID", "Name", "UpdatedDate");

        private Soap() {
        }

        // ------------------------------------------------------------------ requests

        /** A parsed request: the operation element's local name and its parameter elements. */
        static final class Request {
            final String operation;
            final Map<String, Element> params = new LinkedHashMap<>();

            Request(String operation) {
                this.operation = operation;
            }

            String text(String name) {
                Element e = params.get(name);
                return e == null ? null : e.getTextContent().trim();
            }

            Integer integer(String name) throws Refusal {
                String t = text(name);
                if (t == null || t.isEmpty()) {
                    return null;
                }
                try {
                    return Integer.valueOf(t);
                } catch (NumberFormatException ex) {
                    throw new Refusal("InvalidValue: " + name + " '" + t + "' is not an integer");
                }
            }

            boolean bool(String name, boolean dflt) {
                String t = text(name);
                return t == null || t.isEmpty() ? dflt : Boolean.parseBoolean(t);
            }

            /** The items of an ArrayOfint parameter (its child elements, whatever their names). */
            List<Integer> ints(String name) throws Refusal {
                List<Integer> out = new ArrayList<>();
                Element e = params.get(name);
                if (e == null) {
                    return out;
                }
                for (Element c : children(e)) {
                    if (isNil(c)) {
                        continue;
                    }
                    String t = c.getTextContent().trim();
                    try {
                        out.add(Integer.valueOf(t));
                    } catch (NumberFormatException ex) {
                        throw new Refusal("InvalidValue: " + name + " item '" + t + "' is not an integer");
                    }
                }
                return out;
            }

            /** A DTO parameter (e.g. credentialData): its fields by local name; null when absent. */
            Dto dto(String name) {
                Element e = params.get(name);
                return e == null ? null : Dto.of(e);
            }
        }

        /** DTO fields that are arrays even when sent empty. */
        static final Set<String> ARRAY_FIELDS = Set.of("CustomFieldValues");

        /** The fields of a DTO sent by the app: simple fields as text, nested arrays as lists. */
        static final class Dto {
            final Map<String, String> fields = new LinkedHashMap<>();
            final Map<String, List<Map<String, String>>> arrays = new LinkedHashMap<>();
            /** Fields sent as nil. */
            final List<String> nils = new ArrayList<>();

            static Dto of(Element e) {
                Dto d = new Dto();
                for (Element c : children(e)) {
                    String n = c.getLocalName();
                    if (isNil(c)) {
                        d.nils.add(n);
                    } else if (!children(c).isEmpty() || ARRAY_FIELDS.contains(n)) {
                        List<Map<String, String>> items = new ArrayList<>();
                        for (Element item : children(c)) {
                            Map<String, String> m = new LinkedHashMap<>();
                            for (Element f : children(item)) {
                                if (!isNil(f)) {
                                    m.put(f.getLocalName(), f.getTextContent().trim());
                                }
                            }
                            items.add(m);
                        }
                        d.arrays.put(n, items);
                    } else {
                        d.fields.put(n, c.getTextContent());
                    }
                }
                return d;
            }
        }

        /** Parses a SOAP 1.1 envelope; the operation comes from the Body element or the SOAPAction. */
        static Request parse(byte[] body, String soapAction) throws Fault {
            Element op = null;
            if (body.length > 0) {
                Document doc;
                try {
                    doc = builder().parse(new ByteArrayInputStream(body));
                } catch (Exception ex) {
                    throw new Fault("s:Client", "Malformed SOAP request: " + ex.getMessage());
                }
                Element env = doc.getDocumentElement();
                if (!"Envelope".equals(env.getLocalName())) {
                    throw new Fault("s:Client", "The request is not a SOAP envelope");
                }
                for (Element c : children(env)) {
                    if ("Body".equals(c.getLocalName())) {
                        List<Element> inBody = children(c);
                        if (!inBody.isEmpty()) {
                            op = inBody.get(0);
                        }
                    }
                }
            }
            String name = op != null ? op.getLocalName() : actionName(soapAction);
            if (name == null || name.isEmpty()) {
                throw new Fault("s:Client", "The request names no operation");
            }
            Request r = new Request(name);
            if (op != null) {
                for (Element p : children(op)) {
                    if (!isNil(p)) {
                        r.params.put(p.getLocalName(), p);
                    }
                }
            }
            return r;
        }

        /** A namespace-aware parser that refuses DOCTYPEs (so no entities or outside files); quiet on errors. */
        static DocumentBuilder builder() throws Exception {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            f.setExpandEntityReferences(false);
            DocumentBuilder b = f.newDocumentBuilder();
            b.setErrorHandler(null);
            return b;
        }

        /** The last path segment of a SOAPAction such as "http://.../IService/GetPersons". */
        static String actionName(String soapAction) {
            if (soapAction == null) {
                return null;
            }
            String a = soapAction.trim();
            if (a.startsWith("\"") && a.endsWith("\"") && a.length() >= 2) {
                a = a.substring(1, a.length() - 1);
            }
            int slash = a.lastIndexOf('/');
            return slash >= 0 ? a.substring(slash + 1) : a;
        }

        static List<Element> children(Element e) {
            List<Element> out = new ArrayList<>();
            for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE) {
                    out.add((Element) n);
                }
            }
            return out;
        }

        static boolean isNil(Element e) {
            String nil = e.getAttributeNS(XSI_NS, "nil");
            String nul = e.getAttributeNS(XSI_NS, "null");
            return "true".equalsIgnoreCase(nil) || "1".equals(nil) || "true".equalsIgnoreCase(nul) || "1".equals(nul);
        }

        // ------------------------------------------------------------------ answers

        /** A DTO to write: its item element name (the data class's name) and fields. */
        static final class Obj {
            final String type;
            final List<String> baseFields;
            final Map<String, Object> f = new LinkedHashMap<>();

            Obj(String type, List<String> baseFields) {
                this.type = type;
                this.baseFields = baseFields;
            }

            /** Sets a field; null values are left out of the answer. */
            Obj put(String name, Object value) {
                if (value == null) {
                    f.remove(name);
                } else {
                    f.put(name, value instanceof Obj || value instanceof Arr ? value : String.valueOf(value));
                }
                return this;
            }
        }

        /** A nested array field: its items, written as &lt;a:ItemType&gt; elements. */
        static final class Arr {
            final List<Obj> items;

            Arr(List<Obj> items) {
                this.items = items;
            }
        }

        /** The full answer envelope around the Result element of operation op. */
        static String response(String ns, String op, String resultElement) {
            return "<s:Envelope xmlns:s=\"" + ENV_NS + "\"><s:Body><" + op + "Response xmlns=\"" + ns + "\">"
                    + resultElement + "</" + op + "Response></s:Body></s:Envelope>";
        }

        static String scalar(String op, Object value) {
            return "<" + op + "Result>" + esc(String.valueOf(value)) + "</" + op + "Result>";
        }

        static String nil(String op) {
            return "<" + op + "Result i:nil=\"true\" xmlns:i=\"" + XSI_NS + "\"/>";
        }

        static String object(String op, Obj o) {
            if (o == null) {
                return nil(op);
            }
            StringBuilder sb = new StringBuilder();
            sb.append('<').append(op).append("Result xmlns:a=\"").append(DTO_NS).append("\" xmlns:i=\"").append(XSI_NS)
                    .append("\">");
            fields(sb, o);
            sb.append("</").append(op).append("Result>");
            return sb.toString();
        }

        static String array(String op, Collection<Obj> items) {
            StringBuilder sb = new StringBuilder();
            sb.append('<').append(op).append("Result xmlns:a=\"").append(DTO_NS).append("\" xmlns:i=\"").append(XSI_NS)
                    .append("\">");
            for (Obj o : items) {
                item(sb, o);
            }
            sb.append("</").append(op).append("Result>");
            return sb.toString();
        }

        private static void item(StringBuilder sb, Obj o) {
            sb.append("<a:").append(o.type).append('>');
            fields(sb, o);
            sb.append("</a:").append(o.type).append('>');
        }

        /** Writes the fields: the base class's first, then the rest in name order, as WCF does. */
        private static void fields(StringBuilder sb, Obj o) {
            List<String> order = new ArrayList<>();
            for (String b : o.baseFields) {
                if (o.f.containsKey(b)) {
                    order.add(b);
                }
            }
            TreeSet<String> rest = new TreeSet<>(o.f.keySet());
            rest.removeAll(o.baseFields);
            order.addAll(rest);
            for (String k : order) {
                Object v = o.f.get(k);
                sb.append("<a:").append(k).append('>');
                if (v instanceof Arr) {
                    for (Obj item : ((Arr) v).items) {
                        item(sb, item);
                    }
                } else if (v instanceof Obj) {
                    fields(sb, (Obj) v);
                } else {
                    sb.append(esc((String) v));
                }
                sb.append("</a:").append(k).append('>');
            }
        }

        static String fault(String code, String message) {
            return "<s:Envelope xmlns:s=\"" + ENV_NS + "\"><s:Body><s:Fault><faultcode>" + esc(code)
                    + "</faultcode><faultstring xml:lang=\"en-US\">" + esc(message)
                    + "</faultstring></s:Fault></s:Body></s:Envelope>";
        }

        static String esc(String s) {
            StringBuilder sb = new StringBuilder(s.length() + 8);
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                switch (c) {
                    case '<': sb.append("&lt;"); break;
                    case '>': sb.append("&gt;"); break;
                    case '&': sb.append("&amp;"); break;
                    case '"': sb.append("&quot;"); break;
                    case '\r': sb.append("&#xD;"); break;
                    default:
                        if (c < 0x20 && c != '\n' && c != '\t') {
                            continue; // not allowed in XML 1.0
                        }
                        sb.append(c);
                }
            }
            return sb.toString();
        }

        // ------------------------------------------------------------------ outcomes

        /** A call the server answers with a SOAP fault (unknown operation or session, bad request). */
        static final class Fault extends Exception {
            private static final long serialVersionUID = 1L;
            final String code;

            Fault(String code, String message) {
                super(message);
                this.code = code;
            }
        }

        /** A change the server refuses: the call answers a negative code and sets the last error. */
        static final class Refusal extends Exception {
            private static final long serialVersionUID = 1L;
            final int code;

            Refusal(String message) {
                this(-1, message);
            }

            Refusal(int code, String message) {
                super(message);
                this.code = code;
            }
        }
    }

    /** The server's data. Not thread-safe: the server calls it under one lock. */
    static final class Store {

        /** UserType of a credential's or access entry's owner. 1028 and 1029 are the values the app tests. */
        static final int USER_NONE = 0;
        static final int USER_PERSON = 1027;
        static final int USER_ASSET = 1028;
        static final int USER_VISITOR = 1029;

        /** Field names whose values are date-times, kept as UTC text "yyyy-MM-ddTHH:mm:ssZ". */
        static final Set<String> DATE_FIELDS = Set.of("ActivationTime", "ExpiryTime", "VisitStart", "VisitEnd",
                "UpdatedDate", "LoggedOn", "DateTime", "LastSynchronizationTimestamp");

        /** One record: the fields of its data class as text, plus the relations the server keeps. */
        static final class Rec {
            final Map<String, String> f = new LinkedHashMap<>();
            /** credential: rights assigned directly (id to Enable); person, group: their rights. */
            final Map<Integer, Boolean> rights = new LinkedHashMap<>();
            /** credential: rights groups assigned (id to Enable). */
            final Map<Integer, Boolean> rightsGroups = new LinkedHashMap<>();
            /** person: custom field values (DefinitionID, CustomFieldDefinitionName, Value). */
            final List<Map<String, String>> customFields = new ArrayList<>();
            /** credential: the access user (person or visitor) holding it. */
            Integer owner;
            /** factor: the credential it belongs to. */
            Integer credential;
            /** person: the last access point passed and when. */
            Integer lastPoint;
            String lastAt;
            /** attendance zone: who is inside. */
            final List<Inside> inside = new ArrayList<>();

            int id() {
                return Integer.parseInt(f.get("ID"));
            }

            String name() {
                return f.get("Name");
            }

            boolean deleted() {
                return "true".equalsIgnoreCase(f.get("Deleted"));
            }

            Integer intField(String name) {
                String v = f.get(name);
                if (v == null || v.isEmpty()) {
                    return null;
                }
                try {
                    return Integer.valueOf(v.trim());
                } catch (NumberFormatException ex) {
                    return null;
                }
            }
        }

        /** Someone inside an attendance zone: who (an access user or asset id), how and since when. */
        static final class Inside {
            final int userId;
            final int userType;
            final Integer point;
            final String at;

            Inside(int userId, int userType, Integer point, String at) {
                this.userId = userId;
                this.userType = userType;
                this.point = point;
                this.at = at;
            }
        }

        /** An event-log entry. */
        static final class Event {
            int id;
            String at;
            int code;
            Integer person;
            Integer visitor;
            Integer credential;
            Integer point;
            final Map<String, String> extra = new LinkedHashMap<>();
        }

        /** An operator account: login, password and the credentials it may use. */
        static final class Operator {
            final String login;
            final String password;
            /** null: every credential. */
            final List<Integer> credentials;

            Operator(String login, String password, List<Integer> credentials) {
                this.login = login;
                this.password = password;
                this.credentials = credentials;
            }
        }

        final LocalDate today;
        final List<Operator> operators = new ArrayList<>();
        final Map<Integer, Rec> factorTypes = new LinkedHashMap<>();
        final Map<Integer, Rec> groups = new LinkedHashMap<>();
        final Map<Integer, Rec> rights = new LinkedHashMap<>();
        final Map<Integer, Rec> rightsGroups = new LinkedHashMap<>();
        final Map<Integer, Rec> controllers = new LinkedHashMap<>();
        final Map<Integer, Rec> doors = new LinkedHashMap<>();
        final Map<Integer, Rec> inputs = new LinkedHashMap<>();
        final Map<Integer, Rec> outputs = new LinkedHashMap<>();
        final Map<Integer, Rec> timeAttendanceModes = new LinkedHashMap<>();
        final Map<Integer, Rec> credentialDataInputs = new LinkedHashMap<>();
        final Map<Integer, Rec> points = new LinkedHashMap<>();
        final Map<Integer, Rec> zones = new LinkedHashMap<>();
        final Map<Integer, Rec> persons = new LinkedHashMap<>();
        final Map<Integer, Rec> visitors = new LinkedHashMap<>();
        final Map<Integer, Rec> assets = new LinkedHashMap<>();
        final Map<Integer, Rec> credentials = new LinkedHashMap<>();
        final Map<Integer, Rec> factors = new LinkedHashMap<>();
        final Map<Integer, Rec> commands = new LinkedHashMap<>();
        final Map<Integer, String> eventNames = new LinkedHashMap<>();
        final List<Event> events = new ArrayList<>();

        Store(LocalDate today) {
            this.today = today;
        }

        // ------------------------------------------------------------------ ids

        static int nextId(Map<Integer, Rec> m) {
            int max = 0;
            for (int k : m.keySet()) {
                max = Math.max(max, k);
            }
            return max + 1;
        }

        static Rec live(Map<Integer, Rec> m, Integer id) {
            if (id == null) {
                return null;
            }
            Rec r = m.get(id);
            return r == null || r.deleted() ? null : r;
        }

        /** USER_PERSON, USER_VISITOR, USER_ASSET or USER_NONE for an access user id. */
        int userType(Integer userId) {
            if (userId == null) {
                return USER_NONE;
            }
            if (persons.containsKey(userId)) {
                return USER_PERSON;
            }
            if (visitors.containsKey(userId)) {
                return USER_VISITOR;
            }
            if (assets.containsKey(userId)) {
                return USER_ASSET;
            }
            return USER_NONE;
        }

        Rec user(Integer userId) {
            if (userId == null) {
                return null;
            }
            Rec r = persons.get(userId);
            if (r == null) {
                r = visitors.get(userId);
            }
            if (r == null) {
                r = assets.get(userId);
            }
            return r;
        }

        // ------------------------------------------------------------------ dates

        private static final Pattern TODAY = Pattern.compile("today\\s*([+-]\\s*\\d+)?\\s*(?:T(.*))?");

        /**
         * Normalises a date-time to UTC text. Accepts ISO-8601 with or without an offset (none means
         * UTC), a bare date, and, in the seed, "today", "today-2" or "today+1T08:15:00": days from the
         * server's start date (UTC) at a UTC time of day.
         */
        String normDate(String v) {
            String t = v.trim();
            Matcher m = TODAY.matcher(t);
            if (m.matches()) {
                int days = m.group(1) == null ? 0 : Integer.parseInt(m.group(1).replace(" ", "").replace("+", ""));
                LocalTime time = m.group(2) == null ? LocalTime.MIDNIGHT : LocalTime.parse(m.group(2).replace("Z", ""));
                return format(today.plusDays(days).atTime(time).toInstant(ZoneOffset.UTC));
            }
            return format(parseInstant(t));
        }

        static Instant parseInstant(String t) {
            t = t.trim();
            try {
                return OffsetDateTime.parse(t).toInstant();
            } catch (RuntimeException ex) {
                // no offset
            }
            try {
                return LocalDateTime.parse(t).toInstant(ZoneOffset.UTC);
            } catch (RuntimeException ex) {
                // a bare date
            }
            return LocalDate.parse(t).atStartOfDay().toInstant(ZoneOffset.UTC);
        }

        static String format(Instant i) {
            return DateTimeFormatter.ISO_INSTANT.format(i.truncatedTo(ChronoUnit.SECONDS));
        }

        static String now() {
            return format(Instant.now());
        }

        // ------------------------------------------------------------------ seed

        static Store load(File seed) throws Exception {
            Element root = Soap.builder().parse(seed).getDocumentElement();
            Store s = new Store(LocalDate.now(ZoneOffset.UTC));
            for (Element e : Soap.children(root)) {
                s.loadElement(e);
            }
            s.check();
            return s;
        }

        private void loadElement(Element e) {
            String tag = e.getLocalName();
            switch (tag) {
                case "operator": {
                    String creds = e.getAttribute("credentials").trim();
                    operators.add(new Operator(e.getAttribute("login"), e.getAttribute("password"),
                            creds.isEmpty() ? null : idList(creds)));
                    break;
                }
                case "factorType": put(factorTypes, record(e)); break;
                case "group": {
                    Rec g = record(e);
                    readRights(e, "right", g.rights);
                    put(groups, g);
                    break;
                }
                case "right": put(rights, record(e)); break;
                case "rightsGroup": put(rightsGroups, record(e)); break;
                case "controller": put(controllers, record(e)); break;
                case "door": put(doors, record(e)); break;
                case "input": put(inputs, record(e)); break;
                case "output": put(outputs, record(e)); break;
                case "timeAttendanceMode": put(timeAttendanceModes, record(e)); break;
                case "credentialDataInput": put(credentialDataInputs, record(e)); break;
                case "accessPoint": put(points, record(e)); break;
                case "attendanceZone": {
                    Rec z = record(e);
                    for (Element c : Soap.children(e)) {
                        if ("inside".equals(c.getLocalName())) {
                            String[] who = {"person", "visitor", "asset"};
                            int[] types = {USER_PERSON, USER_VISITOR, USER_ASSET};
                            for (int i = 0; i < who.length; i++) {
                                if (c.hasAttribute(who[i])) {
                                    z.inside.add(new Inside(Integer.parseInt(c.getAttribute(who[i]).trim()), types[i],
                                            optInt(c, "point"), normDate(c.getAttribute("at"))));
                                }
                            }
                        }
                    }
                    put(zones, z);
                    break;
                }
                case "person": {
                    Rec p = record(e);
                    readRights(e, "right", p.rights);
                    for (Element c : Soap.children(e)) {
                        if ("customField".equals(c.getLocalName())) {
                            Map<String, String> cf = new LinkedHashMap<>();
                            attributes(c, cf);
                            p.customFields.add(cf);
                        } else if ("lastAccess".equals(c.getLocalName())) {
                            p.lastPoint = optInt(c, "point");
                            p.lastAt = normDate(c.getAttribute("at"));
                        }
                    }
                    put(persons, p);
                    break;
                }
                case "visitor": put(visitors, record(e)); break;
                case "asset": put(assets, record(e)); break;
                case "credential": {
                    Rec c = record(e);
                    c.owner = optInt(e, "owner");
                    readRights(e, "right", c.rights);
                    readRights(e, "rightsGroup", c.rightsGroups);
                    for (Element ch : Soap.children(e)) {
                        if ("factor".equals(ch.getLocalName())) {
                            Rec fa = record(ch);
                            fa.credential = c.id();
                            fa.f.putIfAbsent("Disable", "0");
                            put(factors, fa);
                        }
                    }
                    credentialDefaults(c);
                    put(credentials, c);
                    break;
                }
                case "globalCommand": put(commands, record(e)); break;
                case "eventCode": eventNames.put(Integer.parseInt(e.getAttribute("code").trim()), e.getAttribute("name")); break;
                case "event": {
                    Event ev = new Event();
                    NamedNodeMap attrs = e.getAttributes();
                    for (int i = 0; i < attrs.getLength(); i++) {
                        Attr a = (Attr) attrs.item(i);
                        String n = a.getLocalName() != null ? a.getLocalName() : a.getName();
                        String v = a.getValue().trim();
                        switch (n) {
                            case "id": ev.id = Integer.parseInt(v); break;
                            case "at": ev.at = normDate(v); break;
                            case "code": ev.code = Integer.parseInt(v); break;
                            case "person": ev.person = Integer.valueOf(v); break;
                            case "visitor": ev.visitor = Integer.valueOf(v); break;
                            case "credential": ev.credential = Integer.valueOf(v); break;
                            case "point": ev.point = Integer.valueOf(v); break;
                            default: ev.extra.put(n, v);
                        }
                    }
                    if (ev.at == null) {
                        throw new IllegalArgumentException("seed: event " + ev.id + " has no 'at'");
                    }
                    events.add(ev);
                    break;
                }
                default:
                    throw new IllegalArgumentException("seed: unknown element <" + tag + ">");
            }
        }

        /** Defaults of fields the app reads without a null check. */
        static void credentialDefaults(Rec c) {
            c.f.putIfAbsent("Deleted", "false");
            c.f.putIfAbsent("Disable", "0");
            c.f.putIfAbsent("OwnerType", "0");
            for (String b : new String[] {"MasterExemption", "OccupancyExemption", "OccupancyLimitExemption",
                    "PassbackExemption", "PerimeterZoneException"}) {
                c.f.putIfAbsent(b, "false");
            }
        }

        /** Seed record: attributes and leaf child elements whose names start upper-case are fields. */
        private Rec record(Element e) {
            Rec r = new Rec();
            attributes(e, r.f);
            for (Element c : Soap.children(e)) {
                String n = c.getLocalName();
                if (Character.isUpperCase(n.charAt(0)) && Soap.children(c).isEmpty()) {
                    r.f.put(n, c.getTextContent().trim());
                }
            }
            r.f.keySet().removeIf(k -> !Character.isUpperCase(k.charAt(0)));
            if (!r.f.containsKey("ID")) {
                throw new IllegalArgumentException("seed: <" + e.getLocalName() + "> without ID");
            }
            r.f.putIfAbsent("Deleted", "false");
            for (Map.Entry<String, String> en : r.f.entrySet()) {
                if (DATE_FIELDS.contains(en.getKey())) {
                    en.setValue(normDate(en.getValue()));
                }
            }
            return r;
        }

        private static void attributes(Element e, Map<String, String> into) {
            NamedNodeMap attrs = e.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Attr a = (Attr) attrs.item(i);
                String n = a.getLocalName() != null ? a.getLocalName() : a.getName();
                if (!n.startsWith("xmlns")) {
                    into.put(n, a.getValue().trim());
                }
            }
        }

        /** The &lt;right&gt; (or other tag) children of e: id to enabled (default true). */
        private static void readRights(Element e, String tag, Map<Integer, Boolean> into) {
            for (Element c : Soap.children(e)) {
                if (tag.equals(c.getLocalName())) {
                    into.put(Integer.parseInt(c.getAttribute("id").trim()), !"false".equals(c.getAttribute("enabled")));
                }
            }
        }

        private static Integer optInt(Element e, String attr) {
            String v = e.getAttribute(attr).trim();
            return v.isEmpty() ? null : Integer.valueOf(v);
        }

        static List<Integer> idList(String s) {
            List<Integer> out = new ArrayList<>();
            for (String p : s.split("[,\\s]+")) {
                if (!p.isEmpty()) {
                    out.add(Integer.valueOf(p));
                }
            }
            return out;
        }

        private static void put(Map<Integer, Rec> m, Rec r) {
            if (m.put(r.id(), r) != null) {
                throw new IllegalArgumentException("seed: id " + r.id() + " used twice");
            }
        }

        /** Checks the seed's references so a mistake there shows at start, not in a test. */
        private void check() {
            for (Rec p : persons.values()) {
                ref(groups, p.intField("GroupID"), "person " + p.id() + " GroupID");
                for (int r : p.rights.keySet()) {
                    ref(rights, r, "person " + p.id() + " right");
                }
                ref(points, p.lastPoint, "person " + p.id() + " lastAccess");
            }
            for (Rec v : visitors.values()) {
                ref(groups, v.intField("GroupID"), "visitor " + v.id() + " GroupID");
                ref(persons, v.intField("AttendantID"), "visitor " + v.id() + " AttendantID");
            }
            for (Rec g : groups.values()) {
                for (int r : g.rights.keySet()) {
                    ref(rights, r, "group " + g.id() + " right");
                }
            }
            for (Rec c : credentials.values()) {
                if (c.owner != null && user(c.owner) == null) {
                    throw new IllegalArgumentException("seed: credential " + c.id() + " owner " + c.owner + " unknown");
                }
                for (int r : c.rights.keySet()) {
                    ref(rights, r, "credential " + c.id() + " right");
                }
                for (int r : c.rightsGroups.keySet()) {
                    ref(rightsGroups, r, "credential " + c.id() + " rightsGroup");
                }
            }
            for (Rec fa : factors.values()) {
                ref(factorTypes, fa.intField("FactorTypeID"), "factor " + fa.id() + " FactorTypeID");
            }
            for (Rec z : zones.values()) {
                for (Inside in : z.inside) {
                    if (user(in.userId) == null) {
                        throw new IllegalArgumentException("seed: zone " + z.id() + " inside " + in.userId + " unknown");
                    }
                    ref(points, in.point, "zone " + z.id() + " inside point");
                }
            }
            for (Rec pt : points.values()) {
                ref(controllers, pt.intField("AccessControllerID"), "access point " + pt.id() + " AccessControllerID");
            }
            for (Event ev : events) {
                ref(persons, ev.person, "event " + ev.id + " person");
                ref(visitors, ev.visitor, "event " + ev.id + " visitor");
                ref(credentials, ev.credential, "event " + ev.id + " credential");
                ref(points, ev.point, "event " + ev.id + " point");
            }
            for (Operator o : operators) {
                if (o.credentials != null) {
                    for (int c : o.credentials) {
                        ref(credentials, c, "operator " + o.login + " credential");
                    }
                }
            }
        }

        private static void ref(Map<Integer, Rec> m, Integer id, String what) {
            if (id != null && !m.containsKey(id)) {
                throw new IllegalArgumentException("seed: " + what + " " + id + " unknown");
            }
        }

        // ------------------------------------------------------------------ data objects

        /** A BaseData-shaped object with all the record's fields. */
        static Obj base(String type, Rec r) {
            Obj o = new Obj(type, Soap.BASE_FIELDS);
            for (Map.Entry<String, String> e : r.f.entrySet()) {
                o.put(e.getKey(), e.getValue());
            }
            return o;
        }

        /** Only the BaseData fields (the *Names operations). */
        static Obj names(String type, Rec r) {
            Obj o = new Obj(type, Soap.BASE_FIELDS);
            for (String b : Soap.BASE_FIELDS) {
                o.put(b, r.f.get(b));
            }
            return o;
        }

        static List<Obj> all(String type, Map<Integer, Rec> m) {
            List<Obj> out = new ArrayList<>();
            for (Rec r : m.values()) {
                out.add(base(type, r));
            }
            return out;
        }

        Obj person(Rec p, boolean withPhoto) {
            Obj o = base("PersonData", p);
            if (!withPhoto) {
                o.put("Photo", null);
            }
            Rec g = groups.get(p.intField("GroupID"));
            o.put("GroupName", g == null ? null : g.name());
            // Sent for every person, empty when it has none: the app reads the list without a null check.
            List<Obj> items = new ArrayList<>();
            for (Map<String, String> cf : p.customFields) {
                Obj i = new Obj("AccessUserCustomFieldValueData", List.of());
                i.put("CustomFieldDefinitionName", cf.get("CustomFieldDefinitionName"));
                i.put("DefinitionID", cf.get("DefinitionID"));
                i.put("Value", cf.get("Value"));
                items.add(i);
            }
            o.put("CustomFieldValues", new Arr(items));
            return o;
        }

        Obj visitor(Rec v, boolean withPhoto) {
            Obj o = base("VisitorData", v);
            if (!withPhoto) {
                o.put("Photo", null);
            }
            return o;
        }

        Obj credential(Rec c) {
            Obj o = base("CredentialData", c);
            o.put("UserType", userType(c.owner));
            o.put("AccessUserGlobalID", c.owner);
            return o;
        }

        /** The credential's rights as the app's edit screen reads them, with where each comes from. */
        List<Obj> credentialRightsView(Rec c) {
            List<Obj> out = new ArrayList<>();
            for (Map.Entry<Integer, Boolean> e : c.rights.entrySet()) {
                out.add(assignedRight(e.getKey(), e.getValue(), 0));
            }
            Rec owner = persons.get(c.owner);
            if (owner != null && !owner.deleted()) {
                Rec g = groups.get(owner.intField("GroupID"));
                if (g != null && !g.deleted()) {
                    for (Map.Entry<Integer, Boolean> e : g.rights.entrySet()) {
                        out.add(assignedRight(e.getKey(), e.getValue(), 1));
                    }
                }
                for (Map.Entry<Integer, Boolean> e : owner.rights.entrySet()) {
                    out.add(assignedRight(e.getKey(), e.getValue(), 4));
                }
            }
            return out;
        }

        private Obj assignedRight(int rightId, boolean enabled, int inheritance) {
            Rec r = rights.get(rightId);
            Obj o = new Obj("AssignedAccessRightsData", List.of());
            o.put("AccessRightsID", rightId);
            o.put("AccessRightsName", r == null ? null : r.name());
            o.put("AccessRightsDescription", r == null ? null : r.f.get("Description"));
            o.put("Enable", enabled);
            o.put("Inheritance", inheritance);
            return o;
        }

        List<Obj> credentialRightsGroupsView(Rec c) {
            List<Obj> out = new ArrayList<>();
            for (Map.Entry<Integer, Boolean> e : c.rightsGroups.entrySet()) {
                Rec g = rightsGroups.get(e.getKey());
                Obj o = new Obj("AssignedAccessRightsGroupData", List.of());
                o.put("AccessRightsGroupID", e.getKey());
                o.put("AccessRightsGroupName", g == null ? null : g.name());
                o.put("AccessRightsGroupDescription", g == null ? null : g.f.get("Description"));
                o.put("Enable", e.getValue());
                out.add(o);
            }
            return out;
        }

        /** EventLogEntryViewData: the entry's ids plus the names the view joins in. */
        Obj event(Event ev) {
            List<String> entryFields = List.of("AccessCredentialID", "ActionStatus", "AssetID", "CategoryID", "Comment",
                    "ControllerID", "Details", "EventCode", "EventID", "EventTag", "Function", "GroupID", "ID",
                    "LocationID", "LoggedOn", "NetworkID", "Option", "OptionType", "PersonID", "SourceID", "SourceType");
            Obj o = new Obj("EventLogEntryViewData", entryFields);
            o.put("ID", ev.id);
            o.put("LoggedOn", ev.at);
            o.put("EventCode", ev.code);
            o.put("EventID", ev.code);
            o.put("EventName", eventNames.get(ev.code));
            if (ev.person != null) {
                Rec p = persons.get(ev.person);
                o.put("PersonID", ev.person);
                o.put("PersonName", p.name());
                Rec g = groups.get(p.intField("GroupID"));
                if (g != null) {
                    o.put("GroupID", g.id());
                    o.put("GroupName", g.name());
                }
            } else if (ev.visitor != null) {
                // The app names a visitor's entry from its PersonID and GetVisitors (EventLogActivity).
                o.put("PersonID", ev.visitor);
            }
            if (ev.credential != null) {
                o.put("AccessCredentialID", ev.credential);
                o.put("CredentialName", credentials.get(ev.credential).name());
            }
            if (ev.point != null) {
                Rec pt = points.get(ev.point);
                o.put("SourceID", pt.id());
                o.put("SourceName", pt.name());
                o.put("SourceType", 1);
                Rec ctl = controllers.get(pt.intField("AccessControllerID"));
                if (ctl != null) {
                    o.put("ControllerID", ctl.id());
                    o.put("ControllerName", ctl.name());
                }
                Integer zoneId = pt.intField("EntryToID") != null ? pt.intField("EntryToID") : pt.intField("ExitFromID");
                Rec z = zones.get(zoneId);
                if (z != null) {
                    o.put("LocationID", z.id());
                    o.put("LocationName", z.name());
                }
            }
            for (Map.Entry<String, String> e : ev.extra.entrySet()) {
                o.put(e.getKey(), e.getValue());
            }
            return o;
        }

        /** AccessGrantedLogViewData for one user inside a zone. */
        Obj insideEntry(Inside in) {
            Obj o = new Obj("AccessGrantedLogViewData", List.of());
            Rec u = user(in.userId);
            o.put("UserID", in.userId);
            o.put("UserType", in.userType);
            o.put("UserName", u.name());
            String display = u.name();
            if (u.f.get("FirstName") != null || u.f.get("LastName") != null) {
                display = ((u.f.getOrDefault("FirstName", "") + " " + u.f.getOrDefault("LastName", "")).trim());
            }
            o.put("UserDisplayName", display);
            o.put("UserExternalIdentifier", u.f.get("UserExternalIdentifier"));
            Rec g = groups.get(u.intField("GroupID"));
            if (g != null) {
                o.put("GroupID", g.id());
                o.put("GroupName", g.name());
                o.put("GroupDisplayName", g.name());
            }
            Rec pt = points.get(in.point);
            if (pt != null) {
                o.put("AccessPointID", pt.id());
                o.put("AccessPointName", pt.name());
                o.put("AccessPointDisplayName", pt.name());
            }
            o.put("LoggedOn", in.at);
            o.put("UpdatedDate", in.at);
            return o;
        }
    }
}
