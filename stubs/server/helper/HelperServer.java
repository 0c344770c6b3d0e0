/*
 * Stand-in for the helper web service (helper.example, areasource.example, helper.content.example)
 * and for the sites it reads, none of which can be had here. A small HTTP server over the stored
 * site pages in stubs/sites/<host>/<path>, reached as an HTTP proxy: every request carries the
 * whole address, host included. One request a connection, answered in turn.
 *   /html/GetAreaSource?id=PATH,PATH&url=PAGE  the elements that the paths name in the stored page,
 *       written as the app's templates expect (capital tag names, plain values unquoted); also
 *       removescript, removehref, removecsstohtml (classes) and removehtml (a path).
 *   /html/ZoomImage?width=W&height=H&url=PICTURE  the stored picture scaled to W x H, as PNG.
 *   http://jump.sitesearch.example/TEXT  a page linking each stored page whose text holds TEXT.
 *   any other address  the stored page for its host and path (index.html for a path ending in /).
 * Run by itself: java helper.HelperServer [port] [sites folder]; then point the JVM's
 * http.proxyHost and http.proxyPort at it.
 */
package helper;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class HelperServer {
	private static final String HTML = "text/html; charset=utf-8";
	private final ServerSocket listener;
	private final Thread serving;
	private final File sites;

	public HelperServer(int port, File sites) throws IOException {
		this.sites = sites;
		listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		serving = new Thread(this::serve, "helper stand-in");
		serving.start();
	}

	public int port() {
		return listener.getLocalPort();
	}

	/** Returns once no connection is taken any more: a blocked accept defers the socket's close. */
	public void stop() throws IOException, InterruptedException {
		listener.close();
		serving.join();
	}

	public static void main(String[] args) throws IOException {
		HelperServer server = new HelperServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				new File(args.length > 1 ? args[1] : "stubs/sites"));
		System.out.println("helper stand-in on 127.0.0.1:" + server.port());
	}

	private void serve() {
		while (!listener.isClosed()) {
			try {
				answer(listener.accept());
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/** One request a connection; the request line is read as UTF-8. */
	private void answer(Socket socket) {
		try (Socket s = socket) {
			InputStream in = new BufferedInputStream(s.getInputStream());
			String target = readLine(in).split(" ")[1];
			String host = null;
			for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
				if (header.toLowerCase().startsWith("host:")) {
					host = header.substring(5).trim();
				}
			}
			URI uri = new URI(target.replace(" ", "%20"));
			if (uri.getHost() != null) {
				host = uri.getHost();
			}
			reply(s.getOutputStream(), host, uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b != '\n' && b != -1; b = in.read()) {
			if (b != '\r') {
				line.write(b);
			}
		}
		return line.toString("utf-8");
	}

	private void reply(OutputStream out, String host, URI uri) throws IOException {
		Map<String, String> query = query(uri.getRawQuery());
		String type = HTML;
		byte[] body = null;
		if (uri.getPath().equals("/html/GetAreaSource")) {
			Document page = page(query.get("url"));
			body = page == null ? null : areaSource(page, query).getBytes(StandardCharsets.UTF_8);
		} else if (uri.getPath().equals("/html/ZoomImage")) {
			File picture = stored(query.get("url"));
			type = "image/png";
			body = picture == null ? null : zoom(picture, Integer.parseInt(query.get("width")), Integer.parseInt(query.get("height")));
		} else if ("jump.sitesearch.example".equals(host)) {
			body = search(uri.getPath().substring(1)).getBytes(StandardCharsets.UTF_8);
		} else {
			File file = stored("http://" + host + uri.getRawPath());
			type = file == null ? HTML : contentType(file);
			body = file == null ? null : Files.readAllBytes(file.toPath());
		}
		String status = body == null ? "404 Not Found" : "200 OK";
		body = body == null ? new byte[0] : body;
		out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
				+ "\r\nConnection: close\r\nProxy-Connection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(body);
		out.flush();
	}

	/** Parameter names are taken in lower case: the app writes both RemoveScript and removescript. */
	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq).toLowerCase(), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}

	/** The stored file for an address: sites/host/path, index.html for a path ending in '/'. */
	private File stored(String address) {
		if (address == null) {
			return null;
		}
		URI uri = URI.create(address.replace(" ", "%20"));
		String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
		File file = new File(new File(sites, uri.getHost()), path.endsWith("/") ? path + "index.html" : path);
		return file.isFile() ? file : null;
	}

	private Document page(String address) throws IOException {
		File file = stored(address);
		return file == null ? null : Jsoup.parse(file, "utf-8", address);
	}

	private static String contentType(File file) {
		String name = file.getName();
		if (name.endsWith(".png")) {
			return "image/png";
		}
		return name.endsWith(".txt") ? "text/plain; charset=utf-8" : HTML;
	}

	static String areaSource(Document page, Map<String, String> query) {
		List<Element> parts = new ArrayList<Element>();
		for (String path : query.getOrDefault("id", "").split(",")) {
			Element part = find(page, path);
			if (part != null) {
				parts.add(part);
			}
		}
		Element removed = query.containsKey("removehtml") ? find(page, query.get("removehtml")) : null;
		if (removed != null) {
			removed.remove();
		}
		String[] classes = query.containsKey("removecsstohtml") ? query.get("removecsstohtml").split(",") : new String[0];
		StringBuilder out = new StringBuilder();
		for (Element part : parts) {
			if ("true".equals(query.get("removescript"))) {
				part.select("script").remove();
			}
			for (String css : classes) {
				for (Element e : part.getAllElements()) {
					if (e != part && (e.className().equals(css) || e.hasClass(css))) {
						e.remove();
					}
				}
			}
			if ("true".equals(query.get("removehref"))) {
				part.select("[href]").removeAttr("href");
			}
			write(part, out);
		}
		return out.toString();
	}

	/**
	 * A path reads from the right: BODY, or else the element whose id is the rest of the path;
	 * then pairs TAG_N, each the N-th (from 0) child element with that tag.
	 */
	static Element find(Document page, String path) {
		String[] tokens = path.split("_");
		int pairs = 0;
		while (2 * pairs + 2 < tokens.length && tokens[2 * pairs].matches("[A-Z][A-Z0-9]*")
				&& tokens[2 * pairs + 1].matches("\\d+")) {
			pairs++;
		}
		String root = String.join("_", Arrays.copyOfRange(tokens, 2 * pairs, tokens.length));
		Element element = root.equals("BODY") ? page.body() : page.getElementById(root);
		for (int p = pairs - 1; p >= 0 && element != null; p--) {
			int n = Integer.parseInt(tokens[2 * p + 1]);
			Element next = null;
			for (Element child : element.children()) {
				if (child.tagName().equalsIgnoreCase(tokens[2 * p]) && n-- == 0) {
					next = child;
					break;
				}
			}
			element = next;
		}
		return element;
	}

	/** Writes HTML as the templates expect it: capital tag names, plain attribute values unquoted. */
	static void write(Node node, StringBuilder out) {
		if (node instanceof TextNode) {
			out.append(((TextNode) node).getWholeText());
		} else if (node instanceof DataNode) {
			out.append(((DataNode) node).getWholeData());
		} else if (node instanceof Element) {
			Element e = (Element) node;
			String tag = e.tagName().toUpperCase();
			out.append('<').append(tag);
			for (Attribute a : e.attributes()) {
				String v = a.getValue();
				out.append(' ').append(a.getKey()).append('=').append(v.matches("[A-Za-z0-9_-]+") ? v : '"' + v + '"');
			}
			out.append('>');
			if (!e.tag().isEmpty()) {
				for (Node child : e.childNodes()) {
					write(child, out);
				}
				out.append("</").append(tag).append('>');
			}
		}
	}

	private static byte[] zoom(File picture, int width, int height) throws IOException {
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		scaled.createGraphics().drawImage(ImageIO.read(picture), 0, 0, width, height, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(scaled, "png", out);
		return out.toByteArray();
	}

	/** A page linking each stored page whose text holds the searched text. */
	private String search(String text) throws IOException {
		StringBuilder out = new StringBuilder("<html><body><h3>" + text + "</h3><ul>");
		try (Stream<Path> files = Files.walk(sites.toPath())) {
			for (Path file : (Iterable<Path>) files::iterator) {
				if (Files.isRegularFile(file) && contentType(file.toFile()).equals(HTML)) {
					Document page = Jsoup.parse(file.toFile(), "utf-8");
					if (page.text().contains(text)) {
						String address = "http://" + sites.toPath().relativize(file).toString().replace(File.separatorChar, '/');
						out.append("<li><a href=\"").append(address).append("\">").append(page.title()).append("</a></li>");
					}
				}
			}
		}
		return out.append("</ul></body></html>").toString();
	}
}
