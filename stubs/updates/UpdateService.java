// Stands in for the app's update service (SOAP operation UpdateAndroidApp): a small working SOAP 1.1 server with its rows in rows.sql and version.properties beside it.
package updates;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers UpdateAndroidApp with the insert statements of its rows whose _id is above the caller's
 * (restaurant: ResID, menu: MenuID, RestaurantTypeList: RTID, RestaurantFeature: RFID, RestaurantFacility: RFAID),
 * then an update of kojakhoobeapp when the caller's LastDate is older than its Date; each statement is followed by
 * "/n/t", and a last piece that the app skips ends the answer. It accepts the absolute URIs a proxied client sends.
 */
public class UpdateService {
	public static final String NAMESPACE = "http://updates.example/";
	public static final String ACTION = NAMESPACE + "UpdateAndroidApp";
	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String SEPARATOR = "/n/t";
	static final String END = "-- end";
	static final Map<String, String> ID_PARAMETER = Map.of("restaurant", "ResID", "menu", "MenuID",
			"RestaurantTypeList", "RTID", "RestaurantFeature", "RFID", "RestaurantFacility", "RFAID");
	static final String[] PARAMETERS = { "ResID", "Key", "LastDate", "MenuID", "RTID", "RFID", "RFAID" };
	private static final Pattern ROW = Pattern.compile("(?i)INSERT INTO (\\w+) VALUES \\((\\d+),.*\\)");

	private final List<String[]> rows = new ArrayList<String[]>(); // table, _id, statement
	private final Properties app = new Properties();
	private final HttpServer server;
	private volatile Map<String, String> lastRequest;

	/** Serves the data in stubs/updates of the project directory (the working directory) on the loopback port given (0: any free one). */
	public UpdateService(int port) throws IOException {
		Path dir = Paths.get("stubs", "updates");
		for (String line : Files.readAllLines(dir.resolve("rows.sql"), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("--"))
				continue;
			if (line.endsWith(";"))
				line = line.substring(0, line.length() - 1);
			Matcher m = ROW.matcher(line);
			if (!m.matches())
				throw new IOException("not an insert: " + line);
			rows.add(new String[] { m.group(1), m.group(2), line });
		}
		try (Reader in = Files.newBufferedReader(dir.resolve("version.properties"), StandardCharsets.UTF_8)) {
			app.load(in);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}


	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The parameters of the last UpdateAndroidApp call, or null. */
	public Map<String, String> lastRequest() {
		return lastRequest;
	}

	/** The answer for these parameters. */
	String answer(Map<String, String> request) {
		StringBuilder out = new StringBuilder();
		for (String[] row : rows)
			if (Integer.parseInt(row[1]) > Integer.parseInt(request.get(ID_PARAMETER.get(row[0]))))
				out.append(row[2]).append(SEPARATOR);
		if (LocalDate.parse(request.get("LastDate")).isBefore(LocalDate.parse(app.getProperty("Date"))))
			out.append("update kojakhoobeapp set Date=").append(quote(app.getProperty("Date")))
					.append(", Dateshamsi=").append(quote(app.getProperty("Dateshamsi")))
					.append(", url=").append(quote(app.getProperty("url"))).append(" where _id=1").append(SEPARATOR);
		return out.append(END).toString();
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
			Map<String, String> request;
			try (InputStream in = exchange.getRequestBody()) {
				request = parse(in);
			}
			if (!ACTION.equals(action) || request == null) {
				fault(exchange, "soap:Client", "expected " + ACTION + " with " + String.join(", ", PARAMETERS));
				return;
			}
			String result = answer(request);
			lastRequest = request;
			send(exchange, 200, "text/xml; charset=utf-8", envelope("<UpdateAndroidAppResponse xmlns=\"" + NAMESPACE
					+ "\"><UpdateAndroidAppResult>" + escape(result) + "</UpdateAndroidAppResult></UpdateAndroidAppResponse>"));
		} catch (Exception e) {
			fault(exchange, "soap:Server", String.valueOf(e));
		}
	}

	/** The parameters of an UpdateAndroidApp request, or null if it is not one. */
	private static Map<String, String> parse(InputStream in) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			builder.setErrorHandler(new DefaultHandler()); // fatal errors throw, nothing is printed
			Element body = child(builder.parse(in).getDocumentElement(), ENV, "Body");
			Element operation = child(body, NAMESPACE, "UpdateAndroidApp");
			Map<String, String> request = new LinkedHashMap<String, String>();
			for (String name : PARAMETERS) {
				Element parameter = child(operation, null, name);
				request.put(name, parameter.getTextContent().trim());
			}
			return request;
		} catch (Exception e) {
			return null;
		}
	}

	/** The first child element with this name (and namespace, unless null); throws if there is none. */
	private static Element child(Element parent, String namespace, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && localName.equals(n.getLocalName()) && (namespace == null || namespace.equals(n.getNamespaceURI())))
				return (Element) n;
		throw new IllegalArgumentException("no " + localName);
	}

	private static void fault(HttpExchange exchange, String code, String message) throws IOException {
		send(exchange, 500, "text/xml; charset=utf-8", envelope("<soap:Fault><faultcode>" + code + "</faultcode><faultstring>"
				+ escape(message) + "</faultstring></soap:Fault>"));
	}

	private static String envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body>" + body
				+ "</soap:Body></soap:Envelope>";
	}

	private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String quote(String value) {
		return "'" + value.replace("'", "''") + "'";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** java updates.UpdateService PORT, from the project directory: serves until stopped. */
	public static void main(String[] args) throws IOException {
		UpdateService service = new UpdateService(Integer.parseInt(args[0]));
		System.out.println("update service stand-in on 127.0.0.1:" + service.port());
	}
}
