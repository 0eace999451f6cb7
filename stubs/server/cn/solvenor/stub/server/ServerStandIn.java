// Stand-in for the app's server (AppSettings.serviceUrl): an in-memory HTTP server on 127.0.0.1 for the
// start command and the tests. It reads each request with the app's own beans, keeps what it is sent and
// answers from that and from seed.json beside this folder.
package cn.solvenor.stub.server;

import cn.solvenor.android.cache.*;
import cn.solvenor.android.model.cache.CommentResult;
import cn.solvenor.android.model.parcel.JsonBean;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class ServerStandIn implements HttpHandler {

	static final String PATH = "/device/service/";

	static final class User {
		Long id;
		String nickname;
		String avatar;
		Integer gender;
		String signature;
		String token;
		GeoLocation location;
		final Set<Long> follows = new HashSet<Long>();
		final Set<Long> games = new HashSet<Long>();
		final Map<Long, Long> playedAt = new HashMap<Long, Long>();
	}

	static final class Game {
		Long id;
		String name;
		String description;
		String packageName;
		Integer version;
		Integer category;
		int screens;
		byte[] apk;
	}

	static final class Event {
		Long id;
		Long game;
		String message;
		String region;
		String platform;
		Long host;
		long start;
		long end;
		final Map<Long, String[]> binds = new LinkedHashMap<Long, String[]>();
	}

	private final File seedFile;
	private HttpServer server;
	private long nextId = 100000;

	private JSONObject app;
	private JSONObject config;
	private final Map<Long, Game> games = new LinkedHashMap<Long, Game>();
	private final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private final Map<String, User> logins = new HashMap<String, User>();
	private final Map<Long, Event> events = new LinkedHashMap<Long, Event>();
	private final Map<Long, ProductDetail> devices = new LinkedHashMap<Long, ProductDetail>();
	private final Map<String, Long> serials = new HashMap<String, Long>();
	private final Map<String, Set<String>> installed = new HashMap<String, Set<String>>();
	private final List<PlaylistEntry> posts = new ArrayList<PlaylistEntry>();
	private final Map<Long, List<ChatRecord>> replies = new HashMap<Long, List<ChatRecord>>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Feedback, play status, message reports and reads, in the order they came. */
	public final List<JsonBean> reports = new ArrayList<JsonBean>();

	/** The last request's device and user, from its headers. */
	private String serial;
	private Long deviceUid;
	private User user;
	/** Whether the list that page() cut last has more after the page. */
	private boolean more;

	public ServerStandIn() {
		this(new File("stubs/server/seed.json"));
	}

	public ServerStandIn(File seedFile) {
		this.seedFile = seedFile;
	}

	public void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		loadSeed();
		server.createContext(PATH, this);
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The base URL that AppSettings.serviceUrl takes, ending in "/device/service/". */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
	}

	private void loadSeed() throws Exception {
		JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedFile.toPath()), "UTF-8"));
		app = seed.getJSONObject("app");
		config = seed.getJSONObject("config");
		files.put("solvenor.apk", makeApk("cn.solvenor.android", app.getInt("version")));
		JSONArray list = seed.getJSONArray("games");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			Game g = new Game();
			g.id = o.getLong("id");
			g.name = o.getString("name");
			g.description = o.getString("description");
			g.packageName = o.getString("package");
			g.version = o.getInt("version");
			g.category = o.getInt("category");
			g.screens = o.getInt("screens");
			g.apk = makeApk(g.packageName, g.version);
			image(g.id + ".png", 72, 72, g.id.hashCode() * 0x9e3779);
			image(g.id + "c.png", 480, 200, g.id.hashCode() * 0x7f4a7c);
			for (int j = 0; j < g.screens; j++) {
				image(g.id + "s" + j + ".png", 240, 400, (g.id.hashCode() + j) * 0x5bd1e9);
			}
			files.put(g.id + ".apk", g.apk);
			games.put(g.id, g);
		}
		list = seed.getJSONArray("players");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			User u = new User();
			u.id = o.getLong("id");
			u.nickname = o.getString("nickname");
			u.gender = o.getInt("gender");
			u.signature = o.getString("signature");
			u.avatar = image(u.id + ".png", 64, 64, u.id.hashCode() * 0x2545f4);
			u.location = new GeoLocation();
			u.location.latitude = o.getDouble("lat");
			u.location.longitude = o.getDouble("lng");
			JSONArray played = o.getJSONArray("games");
			for (int j = 0; j < played.length(); j++) {
				u.games.add(played.getLong(j));
				u.playedAt.put(played.getLong(j), System.currentTimeMillis() - (j + 1) * 3600000L);
			}
			users.put(u.id, u);
		}
		list = seed.getJSONArray("posts");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			PlaylistEntry entry = newEntry(users.get(o.getLong("user")), o.getString("text"), null,
					o.has("game") ? games.get(o.getLong("game")) : null, 3);
			entry.createTime = System.currentTimeMillis() - o.getInt("hours") * 3600000L;
		}
		Collections.sort(posts, (a, b) -> Long.compare(b.createTime, a.createTime));
		list = seed.getJSONArray("events");
		for (int i = 0; i < list.length(); i++) {
			JSONObject o = list.getJSONObject(i);
			Event e = new Event();
			e.id = o.getLong("id");
			e.game = o.getLong("game");
			e.message = o.getString("message");
			e.region = o.getString("region");
			e.platform = o.getString("platform");
			e.host = o.getLong("host");
			e.start = System.currentTimeMillis();
			e.end = e.start + o.getInt("days") * 86400000L;
			events.put(e.id, e);
		}
	}

	/** A small PNG in the given colour with a lighter band at the top, served under file/; gives its URL. */
	private String image(String file, int width, int height, int rgb) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, y < height / 4 ? rgb | 0x808080 : rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		files.put(file, out.toByteArray());
		return url(file);
	}

	/** A small installable-looking package (a zip with a manifest and stored data) of at least 10 KB. */
	static byte[] makeApk(String packageName, int version) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		ZipEntry manifest = new ZipEntry("AndroidManifest.xml");
		manifest.setTime(0);
		zip.putNextEntry(manifest);
		zip.write(("<manifest package=\"" + packageName + "\" android:versionCode=\"" + version + "\"/>").getBytes("UTF-8"));
		zip.closeEntry();
		byte[] data = new byte[12 * 1024];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i * 31 + packageName.hashCode());
		}
		ZipEntry entry = new ZipEntry("classes.dex");
		entry.setTime(0);
		entry.setMethod(ZipEntry.STORED);
		entry.setSize(data.length);
		CRC32 crc = new CRC32();
		crc.update(data);
		entry.setCrc(crc.getValue());
		zip.putNextEntry(entry);
		zip.write(data);
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}

	@Override
	public synchronized void handle(HttpExchange exchange) {
		try {
			String name = exchange.getRequestURI().getPath().substring(PATH.length());
			InputStream in = exchange.getRequestBody();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			byte[] bytes;
			String type = "application/json; charset=UTF-8";
			if (name.startsWith("file/")) {
				bytes = files.get(name.substring(5));
				type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
						: name.endsWith(".png") ? "image/png" : "image/jpeg";
				if (bytes == null) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
			} else {
				identify(exchange);
				more = false;
				ErrorResponse envelope = new ErrorResponse();
				envelope.errorCode = 0;
				try {
					envelope.data = answer(name, new JSONObject(new String(body.toByteArray(), "UTF-8")));
				} catch (Refused e) {
					envelope.errorCode = e.code;
					envelope.message = e.getMessage();
				}
				envelope.hasMore = more;
				bytes = json(envelope).getBytes("UTF-8");
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
			exchange.close();
		}
	}

	/** An answer with an error code: 40 asks the app to log in first. */
	static final class Refused extends Exception {
		final int code;

		Refused(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	private void identify(HttpExchange exchange) {
		serial = exchange.getRequestHeaders().getFirst("X-Serial");
		String device = exchange.getRequestHeaders().getFirst("X-Device-Uid");
		deviceUid = device != null ? Long.valueOf(device) : null;
		String uid = exchange.getRequestHeaders().getFirst("X-User-Uid");
		String token = exchange.getRequestHeaders().getFirst("X-Token");
		User u = uid != null ? users.get(Long.valueOf(uid)) : null;
		user = u != null && u.token != null && u.token.equals(token) ? u : null;
	}

	private User requireUser() throws Refused {
		if (user == null) {
			throw new Refused(40, "login first");
		}
		return user;
	}

	private static <T extends JsonBean> T read(Class<T> cls, JSONObject json) throws Exception {
		T bean = cls.newInstance();
		bean.readJson(json);
		return bean;
	}

	private static String json(JsonBean bean) throws Exception {
		JSONStringer stringer = new JSONStringer();
		stringer.object();
		bean.writeJson(stringer);
		stringer.endObject();
		return stringer.toString();
	}

	private long now() {
		return System.currentTimeMillis();
	}

	private String url(String file) {
		return getBaseUrl() + "file/" + file;
	}

	/** One page of list from offset, count long; sets more when items follow it. */
	private <T> List<T> page(List<T> list, Integer offset, Integer count) {
		int from = Math.min(offset != null ? Math.max(offset, 0) : 0, list.size());
		int to = Math.min(from + (count != null && count > 0 ? count : 20), list.size());
		more = to < list.size();
		return new ArrayList<T>(list.subList(from, to));
	}

	private Object answer(String name, JSONObject json) throws Exception {
		switch (name) {
		case "VersionInfo":
			return version(read(VersionInfo.class, json));
		case "ProductDetail":
			return register(read(ProductDetail.class, json));
		case "Credentials":
			return login(read(Credentials.class, json), null);
		case "FinalRecord":
			return login(read(FinalRecord.class, json), null);
		case "ExtraInfo":
			ExtraInfo extra = read(ExtraInfo.class, json);
			return login(extra, extra);
		case "ItemList":
			return installedApps(read(ItemList.class, json));
		case "StatusItemList":
			return packageChanges(read(StatusItemList.class, json));
		case "ConfigResponse":
			return nearby(read(ConfigResponse.class, json));
		case "TimedRecord2":
			return friendPosts(read(TimedRecord2.class, json));
		case "RecordDetail":
			return newPost(read(RecordDetail.class, json));
		case "DeviceRecord":
			return post(read(DeviceRecord.class, json));
		case "Notice":
			return replies(read(Notice.class, json));
		case "EmptyResponse2":
			return reply(read(EmptyResponse2.class, json));
		case "PriceInfo":
			return matches(read(PriceInfo.class, json));
		case "UserProfile":
			return bindPhone(read(UserProfile.class, json));
		case "ItemDetail":
			return gameDetail(read(ItemDetail.class, json));
		case "GameDynamicListRequest":
			return gamePosts(read(GameDynamicListRequest.class, json));
		case "SettingInfo":
			return gamePlayers(read(SettingInfo.class, json));
		case "ReviewInfo":
			return userGames(read(ReviewInfo.class, json));
		case "NoticeInfo":
			return deviceGames(read(NoticeInfo.class, json));
		case "PointInfo2":
			return download(read(PointInfo2.class, json));
		case "TrackInfo":
			return userDetail(read(TrackInfo.class, json));
		case "DeviceInfo":
			return userPosts(read(DeviceInfo.class, json));
		case "HeartbeatResponse":
			requireUser().follows.add(read(HeartbeatResponse.class, json).userId);
			return null;
		case "EmptyResponse":
			requireUser().follows.remove(read(EmptyResponse.class, json).userId);
			return null;
		case "CountInfo":
			return friends(read(CountInfo.class, json));
		case "CouponInfo":
			return recommend(read(CouponInfo.class, json));
		case "NamedItem":
			return search(read(NamedItem.class, json));
		case "TokenInfo":
			reports.add(read(TokenInfo.class, json));
			return null;
		case "UserStatus":
			return playStatus(read(UserStatus.class, json));
		case "MessageStatus":
			reports.add(read(MessageStatus.class, json));
			return null;
		case "StatusUser":
			reports.add(read(StatusUser.class, json));
			return null;
		default:
			throw new Refused(404, "unknown request " + name);
		}
	}

	// --- device, version, login

	private AppConfig config() throws Exception {
		AppConfig c = new AppConfig();
		c.paid = config.getBoolean("paid");
		c.ready = config.getBoolean("ready");
		c.unlocked = config.getBoolean("unlocked");
		c.modifiedTime = now();
		return c;
	}

	private SessionData version(VersionInfo request) throws Exception {
		SessionData session = new SessionData();
		session.startTime = now();
		session.config = config();
		int latest = app.getInt("version");
		if (request.versionCode == null || request.versionCode < latest) {
			AddressInfo offer = new AddressInfo();
			offer.code = latest;
			offer.reason = url("solvenor.apk");
			offer.message = app.getString("notes");
			offer.status = app.optBoolean("force") ? 2 : 1;
			session.location = offer;
		}
		return session;
	}

	private ShareInfo register(ProductDetail device) throws Exception {
		Long uid = deviceUid != null && devices.containsKey(deviceUid) ? deviceUid : serials.get(serial);
		if (uid == null) {
			uid = nextId++;
		}
		devices.put(uid, device);
		serials.put(serial, uid);
		ShareInfo answer = new ShareInfo();
		answer.date = uid;
		answer.time = now();
		answer.content = config();
		return answer;
	}

	/** QQ (userType 1) or Weibo (2): the open id comes in userName, and the access token becomes the session token. */
	private DefaultResponse login(Credentials login, ExtraInfo profile) {
		String key = login.userType + ":" + login.userName;
		User u = logins.get(key);
		if (u == null) {
			u = new User();
			u.id = nextId++;
			u.nickname = "玩家" + u.id;
			users.put(u.id, u);
			logins.put(key, u);
		}
		if (profile != null) {
			u.nickname = profile.name != null ? profile.name : u.nickname;
			u.gender = profile.gradeLevel;
			u.avatar = profile.url;
			u.signature = profile.sign;
		}
		u.token = login.authToken;
		DefaultResponse answer = new DefaultResponse();
		answer.userId = u.id;
		answer.nickName = u.nickname;
		answer.gender = u.gender;
		answer.signature = u.signature;
		answer.avatarUrl = u.avatar;
		return answer;
	}

	private Set<String> installedOnDevice() {
		Set<String> set = installed.get(serial);
		if (set == null) {
			set = new HashSet<String>();
			installed.put(serial, set);
		}
		return set;
	}

	/** The uploaded apps: the device's package list is replaced, and the games among them come back. */
	private ItemListResponse installedApps(ItemList request) {
		Set<String> set = installedOnDevice();
		set.clear();
		List<ItemEntry> known = new ArrayList<ItemEntry>();
		if (request.items != null) {
			for (ItemEntry item : request.items) {
				set.add(item.path);
				Game g = gameByPackage(item.path);
				if (g != null) {
					ItemEntry entry = new ItemEntry();
					entry.id = g.id;
					entry.name = g.name;
					entry.path = g.packageName;
					entry.version = g.version;
					entry.type = g.category;
					known.add(entry);
				}
			}
		}
		ItemListResponse answer = new ItemListResponse();
		answer.items = known.toArray(new ItemEntry[0]);
		return answer;
	}

	/** Added/replaced (type 1, 3) or removed (2) packages; the games among them come back. */
	private StatusItemList packageChanges(StatusItemList request) {
		Set<String> set = installedOnDevice();
		List<ItemSummary> known = new ArrayList<ItemSummary>();
		if (request.items != null) {
			for (ItemSummary item : request.items) {
				if (item.type != null && item.type == 2) {
					set.remove(item.path);
				} else {
					set.add(item.path);
				}
				Game g = gameByPackage(item.path);
				if (g != null) {
					ItemSummary summary = new ItemSummary();
					summary.id = g.id;
					summary.name = g.name;
					summary.path = g.packageName;
					summary.version = g.version;
					summary.type = item.type;
					known.add(summary);
				}
			}
		}
		StatusItemList answer = new StatusItemList();
		answer.items = known.toArray(new ItemSummary[0]);
		return answer;
	}

	// --- users

	private Game gameByPackage(String packageName) {
		for (Game g : games.values()) {
			if (g.packageName.equals(packageName)) {
				return g;
			}
		}
		return null;
	}

	private MediaItem game(Game g) {
		MediaItem item = new MediaItem();
		item.groupId = g.id;
		item.name = g.name;
		item.path = g.packageName;
		item.version = g.version;
		item.category = g.category;
		item.imageUrl = url(g.id + ".png");
		item.downloadUrl = url(g.id + ".apk");
		item.length = (long) g.apk.length;
		item.md5 = g.description;
		int count = 0;
		for (User u : users.values()) {
			if (u.games.contains(g.id)) {
				count++;
			}
		}
		item.playCount = count;
		return item;
	}

	/** level 2 marks a user whom the caller follows. */
	private <T extends UserInfo> T fill(T info, User u) {
		info.userId = u.id;
		info.nickname = u.nickname;
		info.remark = u.avatar;
		info.gender = u.gender;
		info.signature = u.signature;
		info.level = user != null && user.follows.contains(u.id) ? 2 : 4;
		return info;
	}

	private UserInfo userInfo(User u) {
		return fill(new UserInfo(), u);
	}

	private List<User> fansOf(Long id) {
		List<User> list = new ArrayList<User>();
		for (User u : users.values()) {
			if (u.follows.contains(id)) {
				list.add(u);
			}
		}
		return list;
	}

	private List<User> followedBy(User u) {
		List<User> list = new ArrayList<User>();
		for (Long id : u.follows) {
			if (users.containsKey(id)) {
				list.add(users.get(id));
			}
		}
		return list;
	}

	private static double distance(GeoLocation a, GeoLocation b) {
		double lat1 = Math.toRadians(a.latitude), lat2 = Math.toRadians(b.latitude);
		double dLat = lat2 - lat1, dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(h));
	}

	/** Players with a known location, nearest first; the caller's own location is kept. */
	private PageList nearby(ConfigResponse request) {
		final GeoLocation here = request.config;
		if (user != null && here != null && here.latitude != null && here.longitude != null) {
			user.location = here;
		}
		List<User> located = new ArrayList<User>();
		for (User u : users.values()) {
			if (u.location != null && u != user) {
				located.add(u);
			}
		}
		if (here != null && here.latitude != null && here.longitude != null) {
			Collections.sort(located, (a, b) -> Double.compare(distance(here, a.location), distance(here, b.location)));
		}
		List<DataWrapper> pages = new ArrayList<DataWrapper>();
		for (User u : page(located, request.pageIndex, request.pageSize)) {
			DataWrapper item = new DataWrapper();
			item.user = userInfo(u);
			item.payload = u.location;
			if (!u.games.isEmpty()) {
				item.group = game(games.get(u.games.iterator().next()));
			}
			item.content = u.signature;
			pages.add(item);
		}
		PageList answer = new PageList();
		answer.pages = pages.toArray(new DataWrapper[0]);
		return answer;
	}

	private DeliveryInfo userDetail(TrackInfo request) {
		User u = users.get(request.userId);
		if (u == null) {
			return null;
		}
		DeliveryInfo answer = new DeliveryInfo();
		answer.primary = userInfo(u);
		answer.note = u.avatar;
		List<SkuOption> played = new ArrayList<SkuOption>();
		for (Long id : u.games) {
			SkuOption option = new SkuOption();
			option.weight = id;
			option.label = url(id + ".png");
			played.add(option);
		}
		answer.skus = new SkuInfo[] { section(1, played), section(2, people(followedBy(u))), section(3, people(fansOf(u.id))) };
		return answer;
	}

	private List<SkuOption> people(List<User> list) {
		List<SkuOption> options = new ArrayList<SkuOption>();
		for (User u : list) {
			SkuOption option = new SkuOption();
			option.weight = u.id;
			option.label = u.avatar;
			options.add(option);
		}
		return options;
	}

	/** A section of a user card or game page: its code in maxCount, its size in minCount. */
	private static SkuInfo section(int code, List<SkuOption> options) {
		SkuInfo section = new SkuInfo();
		section.maxCount = code;
		section.minCount = options.size();
		section.opts = options.toArray(new SkuOption[0]);
		return section;
	}

	/** Following (version 1) or fans (version 2) of a user. */
	private MenuList friends(CountInfo request) {
		User u = users.get(request.uid);
		List<User> list = u == null ? new ArrayList<User>()
				: request.version != null && request.version == 2 ? fansOf(u.id) : followedBy(u);
		List<UserMediaPage> values = new ArrayList<UserMediaPage>();
		for (User f : page(list, request.offset, request.count)) {
			UserMediaPage value = fill(new UserMediaPage(), f);
			List<MediaItem> played = new ArrayList<MediaItem>();
			for (Long id : f.games) {
				played.add(game(games.get(id)));
			}
			value.items = played.toArray(new MediaItem[0]);
			values.add(value);
		}
		MenuList answer = new MenuList();
		answer.data = values.toArray(new UserMediaPage[0]);
		return answer;
	}

	/** Users the caller does not follow yet, most games first. */
	private ShopList recommend(CouponInfo request) {
		List<User> list = new ArrayList<User>();
		for (User u : users.values()) {
			if (u != user && (user == null || !user.follows.contains(u.id))) {
				list.add(u);
			}
		}
		Collections.sort(list, (a, b) -> b.games.size() - a.games.size());
		List<UserInfo> records = new ArrayList<UserInfo>();
		for (User u : page(list, request.offset, request.count)) {
			records.add(userInfo(u));
		}
		ShopList answer = new ShopList();
		answer.list = records.toArray(new UserInfo[0]);
		return answer;
	}

	private ResponseBase search(NamedItem request) {
		List<User> list = new ArrayList<User>();
		for (User u : users.values()) {
			if (request.name != null && u.nickname != null && u.nickname.contains(request.name)) {
				list.add(u);
			}
		}
		List<UserInfo> found = new ArrayList<UserInfo>();
		for (User u : page(list, request.offset, request.count)) {
			found.add(userInfo(u));
		}
		ResponseBase answer = new ResponseBase();
		answer.users = found.toArray(new UserInfo[0]);
		return answer;
	}

	// --- posts and replies

	private PlaylistEntry newEntry(User u, String text, byte[] image, Game g, Integer level) {
		PlaylistEntry entry = new PlaylistEntry();
		entry.duration = nextId++;
		entry.user = userInfo(u);
		entry.content = text;
		entry.createTime = now();
		entry.rowCount = 0;
		entry.dateTime = level;
		if (g != null) {
			entry.group = game(g);
		}
		if (image != null && image.length > 0) {
			files.put(entry.duration + ".jpg", image);
			entry.albums = new String[] { url(entry.duration + ".jpg") };
		}
		posts.add(0, entry);
		return entry;
	}

	/**
	 * Level 3: a status for the followers; levels 1 and 2: a shared session or a post on the game whose id is in
	 * timestamp. The new post goes back both as a WrapperInfo (FriendFragment, GameActivity, GameShareActivity
	 * read that) and as a CommentResult (UserActivity), whose keys differ.
	 */
	private JSONObject newPost(RecordDetail request) throws Exception {
		User u = requireUser();
		Game g = request.timestamp != null ? games.get(request.timestamp) : null;
		if (g != null) {
			u.games.add(g.id);
		}
		PlaylistEntry entry = newEntry(u, request.name, request.payload, g, request.level);
		WrapperInfo wrapper = new WrapperInfo();
		wrapper.payload = entry;
		CommentResult result = new CommentResult();
		result.dynamic = entry;
		JSONObject answer = new JSONObject(json(wrapper));
		JSONObject other = new JSONObject(json(result));
		for (Iterator<String> keys = other.keys(); keys.hasNext();) {
			String key = keys.next();
			answer.put(key, other.get(key));
		}
		return answer;
	}

	private PlaylistEntry findPost(Long id) {
		for (PlaylistEntry entry : posts) {
			if (entry.duration.equals(id)) {
				return entry;
			}
		}
		return null;
	}

	private DataEnvelope post(DeviceRecord request) {
		DataEnvelope answer = new DataEnvelope();
		answer.data = findPost(request.deviceId);
		return answer;
	}

	/** The caller's and the followed users' posts, newest first; type 2 goes on after the sent cursor. */
	private BaseResult friendPosts(TimedRecord2 request) throws Refused {
		User u = requireUser();
		List<PlaylistEntry> list = new ArrayList<PlaylistEntry>();
		boolean after = request.resultType == null || request.resultType != 2 || request.timeMillis == null;
		for (PlaylistEntry entry : posts) {
			if (after && (entry.user.userId.equals(u.id) || u.follows.contains(entry.user.userId))) {
				list.add(entry);
			}
			if (!after && entry.duration.equals(request.lastDynamicUid)) {
				after = true;
			}
		}
		BaseResult answer = new BaseResult();
		answer.entries = page(list, 0, request.pageSize).toArray(new PlaylistEntry[0]);
		return answer;
	}

	private ChannelInfo gamePosts(GameDynamicListRequest request) {
		List<PlaylistEntry> list = new ArrayList<PlaylistEntry>();
		for (PlaylistEntry entry : posts) {
			if (entry.group != null && entry.group.groupId.equals(request.id)) {
				list.add(entry);
			}
		}
		ChannelInfo answer = new ChannelInfo();
		answer.entries = page(list, request.offset, request.count).toArray(new PlaylistEntry[0]);
		return answer;
	}

	private ChannelInfo userPosts(DeviceInfo request) {
		List<PlaylistEntry> list = new ArrayList<PlaylistEntry>();
		for (PlaylistEntry entry : posts) {
			if (entry.user.userId.equals(request.userId)) {
				list.add(entry);
			}
		}
		ChannelInfo answer = new ChannelInfo();
		answer.entries = page(list, request.offset, request.pageSize).toArray(new PlaylistEntry[0]);
		return answer;
	}

	/** A post's replies (its id in deviceId), newest first as the post page shows them. */
	private RecordList replies(Notice request) {
		List<ChatRecord> list = replies.get(request.deviceId);
		RecordList answer = new RecordList();
		answer.records = page(list != null ? list : new ArrayList<ChatRecord>(), request.offset, request.count)
				.toArray(new ChatRecord[0]);
		return answer;
	}

	private Envelope reply(EmptyResponse2 request) throws Refused {
		User u = requireUser();
		PlaylistEntry entry = findPost(request.id);
		if (entry == null) {
			return null;
		}
		ChatRecord record = new ChatRecord();
		record.recordId = now();
		record.user = userInfo(u);
		record.content = request.content;
		List<ChatRecord> list = replies.get(entry.duration);
		if (list == null) {
			list = new ArrayList<ChatRecord>();
			replies.put(entry.duration, list);
		}
		list.add(0, record);
		entry.rowCount = list.size();
		Envelope answer = new Envelope();
		answer.chat = record;
		return answer;
	}

	// --- games

	private OrderInfo gameDetail(ItemDetail request) {
		Game g = games.get(request.groupId);
		if (g == null) {
			return null;
		}
		OrderInfo answer = new OrderInfo();
		answer.header = game(g);
		answer.label = url(g.id + "c.png");
		List<SkuOption> related = new ArrayList<SkuOption>();
		for (Game other : games.values()) {
			if (other != g && other.category.equals(g.category)) {
				SkuOption option = new SkuOption();
				option.weight = other.id;
				option.label = url(other.id + ".png");
				related.add(option);
			}
		}
		List<SkuOption> shots = new ArrayList<SkuOption>();
		for (int i = 0; i < g.screens; i++) {
			SkuOption option = new SkuOption();
			option.weight = (long) i;
			option.label = url(g.id + "s" + i + ".png");
			shots.add(option);
		}
		List<User> players = new ArrayList<User>();
		for (User u : users.values()) {
			if (u.games.contains(g.id)) {
				players.add(u);
			}
		}
		answer.skus = new SkuInfo[] { section(4, related), section(5, shots), section(6, people(players)) };
		return answer;
	}

	/**
	 * A game's players (id in duration), the caller's followed users first (kind 2), then the others: the caller
	 * (kind 3), its fans (kind 1) and players with no relation to it (kind 4, strangers).
	 */
	private GoodsList gamePlayers(SettingInfo request) {
		List<User> list = new ArrayList<User>();
		for (User u : users.values()) {
			if (u.games.contains(request.duration)) {
				list.add(u);
			}
		}
		Collections.sort(list, (a, b) -> Boolean.compare(user == null || !user.follows.contains(a.id),
				user == null || !user.follows.contains(b.id)));
		List<VoucherInfo> groups = new ArrayList<VoucherInfo>();
		for (User u : page(list, request.offset, request.count)) {
			VoucherInfo player = fill(new VoucherInfo(), u);
			player.score = u.nickname;
			player.kind = u == user ? 3 : user == null ? 4 : user.follows.contains(u.id) ? 2
					: u.follows.contains(user.id) ? 1 : 4;
			player.amount = u.playedAt.get(request.duration);
			groups.add(player);
		}
		GoodsList answer = new GoodsList();
		answer.data = groups.toArray(new VoucherInfo[0]);
		return answer;
	}

	/** The games a user (id in duration) has played, each with the time the user last played it in length. */
	private ReviewRecord userGames(ReviewInfo request) {
		User u = users.get(request.duration);
		List<MediaItem> list = new ArrayList<MediaItem>();
		if (u != null) {
			for (Long id : u.games) {
				MediaItem item = game(games.get(id));
				item.length = u.playedAt.get(id);
				list.add(item);
			}
		}
		ReviewRecord answer = new ReviewRecord();
		answer.items = page(list, request.offset, request.count)
				.toArray(new MediaItem[0]);
		return answer;
	}

	/** The games among the calling device's installed packages. */
	private NoticeRecord deviceGames(NoticeInfo request) {
		List<MediaItem> list = new ArrayList<MediaItem>();
		for (String packageName : installedOnDevice()) {
			Game g = gameByPackage(packageName);
			if (g != null) {
				list.add(game(g));
			}
		}
		NoticeRecord answer = new NoticeRecord();
		answer.items = page(list, request.offset, request.count)
				.toArray(new MediaItem[0]);
		return answer;
	}

	/** dayCount 2 asks for the download address (this server's own apk); 1 reports a finished download. */
	private ProductInfo download(PointInfo2 request) {
		Game g = games.get(request.pointId);
		if (g == null) {
			return null;
		}
		if (request.dayCount != null && request.dayCount == 1) {
			reports.add(request);
			return null;
		}
		ProductInfo answer = new ProductInfo();
		answer.goodsId = g.id;
		answer.productName = g.name;
		answer.alias = url(g.id + ".apk");
		return answer;
	}

	private JsonBean playStatus(UserStatus request) throws Refused {
		User u = requireUser();
		reports.add(request);
		Game g = gameByPackage(request.platform);
		if (g != null) {
			u.games.add(g.id);
			u.playedAt.put(g.id, now());
		}
		return null;
	}

	// --- matches

	/** Events after the sent lastUid; jobCount 2 marks one that the caller has accepted (bound a phone to). */
	private BannerList matches(PriceInfo request) {
		List<Event> list = new ArrayList<Event>();
		boolean after = request.lastUid == null;
		for (Event e : events.values()) {
			if (after) {
				list.add(e);
			}
			after |= e.id.equals(request.lastUid);
		}
		List<SessionResponse> rows = new ArrayList<SessionResponse>();
		for (Event e : page(list, 0, request.pageSize)) {
			SessionResponse row = new SessionResponse();
			row.uid = e.id;
			row.gameInfo = game(games.get(e.game));
			row.account = e.message;
			row.region = e.region;
			row.platform = e.platform;
			row.startTime = e.start;
			row.endTime = e.end;
			User host = users.get(e.host);
			if (host != null) {
				row.heroUser = userInfo(host);
			}
			if (!e.binds.isEmpty()) {
				row.firstUser = userInfo(users.get(e.binds.keySet().iterator().next()));
			}
			if (user != null) {
				row.currentUser = userInfo(user);
			}
			row.jobCount = user != null && e.binds.containsKey(user.id) ? 2 : 1;
			rows.add(row);
		}
		BannerList answer = new BannerList();
		answer.list = rows.toArray(new SessionResponse[0]);
		return answer;
	}

	/** Accepting an event (uid in sequence) with a name (token) and phone number (signature). */
	private JsonBean bindPhone(UserProfile request) throws Refused {
		User u = requireUser();
		Event e = events.get(request.sequence);
		if (e != null) {
			e.binds.put(u.id, new String[] { request.token, request.signature });
		}
		return null;
	}
}
