/*
 * Stands in for a Jenkins server, for the tests and the README's example: it is not Jenkins.
 * It answers on 127.0.0.1 the requests that jenkins-client sends for this library's calls,
 * and keeps views, folders and jobs in memory.
 */
package jenkins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.xml.parsers.DocumentBuilderFactory;

public class JenkinsStub implements HttpHandler {
	/**
	 * Every crumbIssuer request gets this same fixed crumb, unlike Jenkins, which generates its
	 * crumbs.
	 */
	private static final String CRUMB = "stub-crumb";
	private final HttpServer server;
	private final String authorization;
	/** name to config.xml (a job) or to a Map of its own (a folder) */
	private final Map<String, Object> items = new TreeMap<String, Object>();
	private final Map<String, Set<String>> views = new TreeMap<String, Set<String>>();

	public JenkinsStub(int port, String user, String password) throws IOException {
		authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		JenkinsStub stub = new JenkinsStub(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("Jenkins stand-in listening on " + stub.getUrl());
	}

	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** a job's config.xml, a folder's Map, or null, by a path such as "folder/job" */
	@SuppressWarnings("unchecked")
	public synchronized Object getItem(String path) {
		Object item = items;
		for (String name : path.split("/")) {
			item = item instanceof Map ? ((Map<String, Object>) item).get(name) : null;
		}
		return item;
	}

	public synchronized Set<String> getView(String name) {
		return views.get(name);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int code = 200;
		String answer = "ok";
		String path = exchange.getRequestURI().getPath().replaceFirst("/api/json$", "");
		if (!authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			code = 401;
			answer = "unauthorized";
		} else if (path.equals("/crumbIssuer")) {
			answer = "{\"crumbRequestField\":\"Jenkins-Crumb\",\"crumb\":\"" + CRUMB + "\"}";
		} else if (!"POST".equals(exchange.getRequestMethod())) {
			code = 404;
			answer = "not found";
		} else if (!CRUMB.equals(exchange.getRequestHeaders().getFirst("Jenkins-Crumb"))) {
			code = 403;
			answer = "no valid crumb";
		} else {
			try {
				post(path, query(exchange.getRequestURI().getRawQuery()), read(exchange.getRequestBody()));
			} catch (NoSuchElementException e) {
				code = 404;
				answer = e.getMessage();
			} catch (IllegalArgumentException e) {
				code = 400;
				answer = e.getMessage();
			}
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	@SuppressWarnings("unchecked")
	private synchronized void post(String path, Map<String, String> query, byte[] body) {
		String[] parts = path.split("/");
		int i = 1;
		String view = null;
		if (parts.length > 2 && parts[1].equals("view")) {
			view = parts[2];
			if (!views.containsKey(view)) {
				throw new NoSuchElementException("no view " + view);
			}
			i = 3;
		}
		List<String> names = new ArrayList<String>();
		for (; i + 2 < parts.length && parts[i].equals("job"); i += 2) {
			names.add(parts[i + 1]);
		}
		if (i != parts.length - 1) {
			throw new NoSuchElementException("not found: " + path);
		}
		String action = parts[i];
		String name = action.equals("doDelete") && !names.isEmpty() ? names.remove(names.size() - 1) : query.get("name");
		Object folder = names.isEmpty() ? items : getItem(String.join("/", names));
		if (!(folder instanceof Map)) {
			throw new NoSuchElementException("no folder " + String.join("/", names));
		}
		Map<String, Object> children = (Map<String, Object>) folder;
		names.add(name);
		String fullName = String.join("/", names);
		if (name == null || name.isEmpty()) {
			throw new IllegalArgumentException("Query parameter 'name' is required");
		} else if (action.equals("createView") && view == null && names.size() == 1) {
			if (views.containsKey(name)) {
				throw new IllegalArgumentException("A view already exists with the name " + name);
			}
			checkXml(body);
			views.put(name, new TreeSet<String>());
			System.out.println("created view " + name);
		} else if (action.equals("createItem")) {
			if (children.containsKey(name)) {
				throw new IllegalArgumentException("A job already exists with the name " + name);
			}
			if ("com.cloudbees.hudson.plugins.folder.Folder".equals(query.get("mode"))) {
				children.put(name, new TreeMap<String, Object>());
				System.out.println("created folder " + fullName);
			} else {
				checkXml(body);
				children.put(name, new String(body, StandardCharsets.UTF_8));
				System.out.println("created job " + fullName);
			}
			if (view != null && names.size() == 1) {
				listInView(name, view);
			}
		} else if (action.equals("addJobToView") && view != null && names.size() == 1) {
			if (!items.containsKey(name)) {
				throw new IllegalArgumentException("Query parameter 'name' does not correspond to a known item");
			}
			listInView(name, view);
		} else if (action.equals("doDelete") && children.get(name) instanceof String) {
			children.remove(name);
			System.out.println("deleted job " + fullName);
		} else {
			throw new NoSuchElementException("not found: " + path);
		}
	}

	private void listInView(String name, String view) {
		views.get(view).add(name);
		System.out.println("listed " + name + " in view " + view);
	}

	private static void checkXml(byte[] body) {
		try {
			DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(body));
		} catch (Exception e) {
			throw new IllegalArgumentException("not well-formed XML: " + e.getMessage());
		}
	}

	private static Map<String, String> query(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		return query;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
