// Stand-in for the app's server, which can't be had here: a small HTTP server on this machine that answers what
// RequestApi and PublishCommentTask ask for, computed from stubs/server/data.json and from what was posted to it.
// Programme p's audios have ids p*100+n; theme t's songs have ids "s<t>-<n>".
package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StubServer implements HttpHandler {
	private static final int AUDIO_PAGE = 20;
	private static final int COMMENT_PAGE = 10;
	private static StubServer instance;

	private final String base;
	private final JsonObject data;
	public final List requests = Collections.synchronizedList(new ArrayList());
	public final List published = Collections.synchronizedList(new ArrayList());
	public final List posted = Collections.synchronizedList(new ArrayList());
	public final List shares = Collections.synchronizedList(new ArrayList());
	public final Set subscribed = Collections.synchronizedSet(new HashSet());

	private StubServer(String base, File dataFile) throws Exception {
		this.base = base;
		data = JsonParser.parseReader(new FileReader(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** Starts the server once, at base (http://localhost:PORT/), and forgets what was posted before. */
	public static synchronized StubServer start(String base, File dataFile) throws Exception {
		if (instance == null) {
			instance = new StubServer(base, dataFile);
			HttpServer server = HttpServer.create(new InetSocketAddress("localhost", URI.create(base).getPort()), 0);
			server.createContext("/", instance);
			server.start();
		}
		instance.requests.clear();
		instance.published.clear();
		instance.posted.clear();
		instance.shares.clear();
		instance.subscribed.clear();
		return instance;
	}

	@Override public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			Map params = parse(exchange.getRequestURI().getRawQuery());
			params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), "UTF-8")));
			requests.add(path + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()));
			Object answer = answer(path, params);
			byte[] body = answer instanceof byte[] ? (byte[]) answer : new Gson().toJson(answer).getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream" : "application/json; charset=UTF-8");
			exchange.sendResponseHeaders(answer == null ? 403 : 200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		}
		exchange.close();
	}

	private Object answer(String path, Map params) throws Exception {
		if (path.equals("program/detail")) {
			JsonObject program = program(Integer.parseInt((String) params.get("id")));
			Map detail = map("programid", program.get("programid").getAsInt(), "programName", program.get("programName").getAsString());
			detail.put("isfav", subscribed.contains(program.get("programid").getAsInt()) ? 1 : 0);
			return detail;
		} else if (path.equals("program/audios")) {
			List audios = audios(program(Integer.parseInt((String) params.get("programid"))));
			int index = Math.max(0, Integer.parseInt((String) params.get("itemid")) % 100 - 1);
			int from = "3".equals(params.get("loadType")) ? index + 1 : index / AUDIO_PAGE * AUDIO_PAGE;
			return audios.subList(Math.min(from, audios.size()), Math.min(from + AUDIO_PAGE, audios.size()));
		} else if (path.equals("theme/songs")) {
			return songs(Integer.parseInt((String) params.get("themeid")));
		} else if (path.equals("program/related")) {
			int own = Integer.parseInt((String) params.get("audioId")) / 100;
			List related = new ArrayList();
			for (JsonElement element : data.getAsJsonArray("programs")) {
				JsonObject program = element.getAsJsonObject();
				if (program.get("programid").getAsInt() != own && program.get("categoryid").getAsString().equals(params.get("categoryId"))) {
					related.add(map("programid", program.get("programid").getAsInt(), "channelid", program.get("channelId").getAsInt(), "categoryid",
							program.get("categoryid").getAsInt(), "programName", program.get("programName").getAsString()));
				}
			}
			return related;
		} else if (path.equals("music/scenes")) {
			return data.getAsJsonArray("scenes");
		} else if (path.equals("program/subscribe")) {
			Integer programId = Integer.valueOf((String) params.get("programId"));
			if ("1".equals(params.get("type"))) {
				subscribed.add(programId);
			} else {
				subscribed.remove(programId);
			}
			return map("code", 0);
		} else if (path.equals("cover")) {
			return map("url", base + "cover/" + Integer.parseInt((String) params.get("itemid")) / 100 + ".png");
		} else if (path.startsWith("cover/")) {
			BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			return png.toByteArray();
		} else if (path.equals("comments")) {
			String url = (String) params.get("url");
			int audioId = Integer.parseInt(url.substring(url.lastIndexOf('/') + 1));
			int count = program(audioId / 100).get("comments").getAsInt();
			int page = Integer.parseInt((String) params.get("page"));
			List comments = new ArrayList();
			for (int k = (page - 1) * COMMENT_PAGE + 1; k <= Math.min(page * COMMENT_PAGE, count); k++) {
				comments.add(map("comment_id", audioId * 100 + k, "nickname", "听友" + k, "comment_contents", "第" + k + "条评论"));
			}
			return comments;
		} else if (path.equals("comment/publish")) {
			if (!md5(params.get("docName") + "" + params.get("docUrl")).equals(params.get("skey"))) {
				return null;
			}
			published.add(params);
			return map("code", 0);
		} else if (path.equals("comment/post")) {
			posted.add(params);
			return map("code", 0);
		} else if (path.equals("share")) {
			shares.add(params);
			return map("code", 0);
		} else if (path.startsWith("audio/") || path.startsWith("song/")) {
			byte[] unit = path.getBytes("UTF-8");
			byte[] file = new byte[data.get("fileKb").getAsInt() * 1024];
			for (int i = 0; i < file.length; i++) {
				file[i] = unit[i % unit.length];
			}
			return file;
		}
		return null;
	}

	private JsonObject program(int programid) {
		for (JsonElement element : data.getAsJsonArray("programs")) {
			if (element.getAsJsonObject().get("programid").getAsInt() == programid) {
				return element.getAsJsonObject();
			}
		}
		throw new IllegalArgumentException("no programme " + programid);
	}

	// The audios of a programme; in a paid one only the first allows a trial
	private List audios(JsonObject program) {
		List audios = new ArrayList();
		int programid = program.get("programid").getAsInt();
		for (int n = 1; n <= program.get("audios").getAsInt(); n++) {
			Map audio = new LinkedHashMap();
			for (Map.Entry field : program.entrySet()) {
				audio.put(field.getKey(), field.getValue());
			}
			audio.remove("audios");
			audio.remove("comments");
			int audioId = programid * 100 + n;
			audio.putAll(map("audioId", audioId, "itemid", audioId, "audioName", program.get("programName").getAsString() + " 第" + n + "集", "commentUrl",
					"http://share.example/audio/" + audioId, "playUrl", base + "audio/" + audioId + ".mp3", "smallimgpath", base + "cover/" + programid + ".png"));
			audio.putAll(map("totalFileSize", data.get("fileKb").getAsInt(), "isbuy", 0, "isfav", subscribed.contains(programid) ? 1 : 0, "allowTrialplay",
					program.get("ispay").getAsInt() == 1 && n > 1 ? "0" : "1"));
			audios.add(audio);
		}
		return audios;
	}

	public List audios(int programid) {
		return audios(program(programid));
	}

	public List songs(int themeid) {
		List songs = new ArrayList();
		for (JsonElement element : data.getAsJsonArray("scenes")) {
			JsonObject scene = element.getAsJsonObject();
			for (int n = 1; scene.get("themeid").getAsInt() == themeid && n <= scene.get("songs").getAsInt(); n++) {
				String songid = "s" + themeid + "-" + n;
				String name = scene.get("name").getAsString() + " 歌曲" + n;
				songs.add(map("songid", songid, "songname", name, "title", name, "albumimg", base + "cover/" + themeid + ".png", "url",
						base + "song/" + songid + ".mp3", "themeid", themeid));
			}
		}
		return songs;
	}

	private static Map map(Object... keyValues) {
		Map map = new LinkedHashMap();
		for (int i = 0; i < keyValues.length; i += 2) {
			map.put(keyValues[i], keyValues[i + 1]);
		}
		return map;
	}

	private static Map parse(String query) throws Exception {
		Map params = new HashMap();
		if (query != null && query.length() > 0) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	private static String md5(String text) throws Exception {
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))));
	}
}
