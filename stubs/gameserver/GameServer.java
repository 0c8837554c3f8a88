package gameserver;

import static gameserver.Json.obj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.Cipher;

/**
 * Stand-in for the game's account / pay / report server (the DOMAIN, DOMAIN_MSDK and DOMAIN_TJ of
 * solsavio_domain_config.properties), held in memory, for local runs and tests.
 * Start: {@code java -cp target/classes gameserver.GameServer [port]}, or {@link #start(int)} in-process.
 */
public class GameServer implements HttpHandler {

	public static final int DEFAULT_PORT = 18910;
	private static final Pattern ENCODED = Pattern.compile("%[0-9A-Fa-f]{2}");
	private static GameServer running;

	private final HttpServer server;
	private final String base;
	private final SecureRandom random = new SecureRandom();
	private final KeyPair keys;
	private final String created = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	private final byte[] updateFile = "solsavio game update package (stand-in)\n".getBytes(StandardCharsets.UTF_8);
	private final byte[] giftIcon = Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAADAAAAAwCAYAAABXAvmHAAAAnklEQVR42u3aOw6AMAwE0dyNgmtyUygpECKQj73LRKKf1xE7pXDOs2zrXvNJRqfDtIaHQXqHT4OMDh8KmR3fFREV3wURHd+EyBL/CZEt/jVCGpA1vhohDcge/4iQBqjE3yIARALU4i8IAAAAAAAAQBrAvxCAn90JfK+UTCWYDTGZMxnuWozXLRYcFismiyWfxZrVZtFt89TA5rFH9DkA+7oLU6TS1toAAAAASUVORK5CYII=");

	// settings
	private String loginPlatform = "1";
	private String payRouting = "1";
	private String wxPayWay = "weixin_h5";
	private String updateMode = "none";
	private String updateVersion = "2.0.0";
	private String kfPhone = "400-800-1001";
	private String kfContactUrl;
	private String kfQqUrl;
	private int kfState = 1;
	private int checkVerified = 1;

	// data
	private int nextUid = 10001;
	private int nextOrder = 1;
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, Account> sessions = new HashMap<String, Account>();
	private final Map<String, Account> tokens = new HashMap<String, Account>();
	private final Map<String, List<String>> deviceAccounts = new HashMap<String, List<String>>();
	private final Map<String, Account> deviceRealName = new HashMap<String, Account>();
	private final Map<String, String> lastCodes = new HashMap<String, String>();
	private final Map<String, Pending> bindPending = new HashMap<String, Pending>();
	private final Map<String, Pending> resetPending = new HashMap<String, Pending>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private final Map<String, List<Map<String, Object>>> notices = new HashMap<String, List<Map<String, Object>>>();
	private final Set<String> noticesRead = new HashSet<String>();
	private final Map<String, List<Gift>> gifts = new HashMap<String, List<Gift>>();
	private final Map<String, Play> playTimes = new HashMap<String, Play>();
	private final Map<String, List<Map<String, String>>> reports = new LinkedHashMap<String, List<Map<String, String>>>();

	static class Account {
		String name, md5, uid, phone, trueName, idCard;
		boolean adult;
	}

	static class Pending {
		String uname, phone, code;
		boolean checked;
	}

	static class Order {
		String id, money, product, ext;
		boolean paid;
	}

	static class Gift {
		String hd, name, content, usage;
		int num;
		final Map<String, String> codes = new HashMap<String, String>();
	}

	static class Play {
		long until;
		String type;
	}

	private GameServer(int port) throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		keys = gen.generateKeyPair();
		base = "http://127.0.0.1:" + port;
		kfContactUrl = base + "/kf/chat";
		kfQqUrl = base + "/kf/qq";
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	/** Starts the server on 127.0.0.1:port, or returns the one already running in this JVM. */
	public static synchronized GameServer start(int port) {
		if (running == null) {
			try {
				running = new GameServer(port);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.out.println("[gameserver] listening on " + running.base);
		}
		return running;
	}

	public static void main(String[] args) throws Exception {
		int port = DEFAULT_PORT;
		File conf = new File("src/main/assets/solsavio_domain_config.properties");
		if (args.length > 0) {
			port = Integer.parseInt(args[0]);
		} else if (conf.isFile()) {
			Properties p = new Properties();
			InputStream in = new FileInputStream(conf);
			try {
				p.load(in);
			} finally {
				in.close();
			}
			int confPort = new URL(p.getProperty("DOMAIN", "http://127.0.0.1:" + DEFAULT_PORT)).getPort();
			if (confPort > 0) port = confPort;
		}
		start(port);
	}

	// ---- settings and test hooks ----

	/** What /user/state.php do=login answers: "1" the SDK's own UI (default), "0" the channel plugin. */
	public synchronized void setLoginPlatform(String flag) {
		loginPlatform = flag;
	}

	/** The "result" of /user/state.php do=pay: "1" the SDK's own pay dialog (default), else the plugin. */
	public synchronized void setPayRouting(String result) {
		payRouting = result;
	}

	/**
	 * The pay_way answered for a WeChat order: "weixin_h5" (default), "" (none: the pay page), "weixin_app"
	 * (WeChat's PayReq), "joinpay_weixin_app" (the mini program), "wft_weixin_sdk" (SwiftPass).
	 */
	public synchronized void setWxPayWay(String way) {
		wxPayWay = way;
	}

	/**
	 * Update offered by /user/version_update.php and /user/update.php: "none" (default), "optional", "forced",
	 * "download" (the sdk's update that downloads in the background; gamesdk's own update downloads too).
	 */
	public synchronized void setUpdate(String mode, String version) {
		updateMode = mode;
		if (version != null) updateVersion = version;
	}

	/** Remaining play time of a user from now on, with its time_type ("1".."5"). */
	public synchronized void setLeftPlayTime(String user, int seconds, String timeType) {
		Play t = new Play();
		t.until = System.currentTimeMillis() + seconds * 1000L;
		t.type = timeType;
		playTimes.put(user, t);
	}

	/** The last sms code "sent" to this phone, or null. */
	public synchronized String lastCode(String phone) {
		return lastCodes.get(phone);
	}

	/** Marks an order paid; false if the server holds no such order. */
	public synchronized boolean markPaid(String orderId) {
		Order o = orders.get(orderId);
		if (o == null) return false;
		o.paid = true;
		return true;
	}

	/**
	 * Reports received on a path, oldest first: "/msdk/getUserInfo.php", "/msdk/event.php", "/tj/activate.php",
	 * "/pay/sdk/index.php" (pay orders), "/user/sdk_passport.php?do=device", "/user/sdk_passport.php?do=loginlog".
	 */
	public synchronized List<Map<String, String>> reports(String path) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (reports.containsKey(path)) {
			for (Map<String, String> r : reports.get(path)) list.add(new LinkedHashMap<String, String>(r));
		}
		return list;
	}

	public String baseUrl() {
		return base;
	}

	// ---- HTTP ----

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> p = params(ex);
			String path = ex.getRequestURI().getPath();
			Object answer;
			if (path.equals("/user/sdk_passport.php")) answer = passport(p);
			else if (path.equals("/user/state.php")) answer = state(p);
			else if (path.startsWith("/user/getToken")) answer = token(p);
			else if (path.equals("/user/version_update.php")) answer = update(false);
			else if (path.equals("/user/update.php")) answer = update(true);
			else if (path.equals("/pay/sdk/index.php")) answer = pay(p);
			else if (path.equals("/pay/sdk/getOrderID.php")) answer = newOrder(p);
			else if (path.equals("/api/get_order_state.php")) answer = orderState(p);
			else if (path.equals("/api/kf.php")) answer = kf(p);
			else if (path.startsWith("/msdk/") || path.startsWith("/tj/")) {
				report(path, p);
				answer = obj("ret", 1, "msg", "ok");
			} else if (path.equals("/user_protocol.php")) {
				answer = page("用户协议", "<p>游戏 " + esc(p.get("gameid")) + " 用户注册协议：请遵守游戏规则，文明游戏。</p>");
			} else if (path.equals("/h5/login_skip.php")) answer = loginSkip(p);
			else if (path.equals("/pay/page")) answer = payPage(p);
			else if (path.startsWith("/kf/")) answer = page("客服", "<p>在线客服 " + esc(path) + "，电话 " + esc(kfPhone) + "</p>");
			else if (path.startsWith("/download/")) {
				send(ex, 200, "application/vnd.android.package-archive", updateFile);
				return;
			} else if (path.equals("/img/gift.png")) {
				send(ex, 200, "image/png", giftIcon);
				return;
			} else {
				send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (answer instanceof Map || answer instanceof List) {
				send(ex, 200, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
			} else {
				String s = String.valueOf(answer);
				send(ex, 200, s.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8",
						s.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/**
	 * Query parameters (URL-decoded), then the body (written raw by the app; decoded only if it holds %XX).
	 * The first value of a name wins (PhoneModel.getBase() and gamesdk's channelID come after the call's own).
	 */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> m = new LinkedHashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), m, true);
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) buf.write(b, 0, n);
		parse(new String(buf.toByteArray(), StandardCharsets.UTF_8), m, false);
		return m;
	}

	private static void parse(String s, Map<String, String> m, boolean query) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			m.putIfAbsent(decode(k, query).trim(), decode(v, query));
		}
	}

	private static String decode(String v, boolean always) {
		if (!always && !ENCODED.matcher(v).find()) return v;
		try {
			return URLDecoder.decode(v, "UTF-8");
		} catch (Exception e) {
			return v;
		}
	}

	private void report(String key, Map<String, String> p) {
		if (!reports.containsKey(key)) reports.put(key, new ArrayList<Map<String, String>>());
		reports.get(key).add(new LinkedHashMap<String, String>(p));
	}

	// ---- /user/sdk_passport.php ----

	private Object passport(Map<String, String> p) throws Exception {
		String action = str(p.get("do"));
		String appid = str(p.get("appid"));
		if (action.equals("login")) return login(p);
		if (action.equals("reg")) return register(p);
		if (action.equals("fastreg")) return fastRegister(p);
		if (action.equals("getuuid") || action.equals("autogetuuid")) return history(p);
		if (action.equals("getprivkey")) {
			return obj("ret", 1, "pri_k2", Base64.getEncoder().encodeToString(keys.getPrivate().getEncoded()));
		}
		if (action.equals("bind_phone_code")) return bindPhoneCode(p);
		if (action.equals("bind_phone")) return bindPhone(p);
		if (action.equals("getpwd_mobile_code")) return resetCode(p);
		if (action.equals("getpwd_mobile_check_back") || action.equals("getpwd_mobile_check")) return resetCheck(p);
		if (action.equals("getpwd_mobile_reset")) return reset(p);
		if (action.equals("password")) return changePassword(p);
		if (action.equals("unlogin")) {
			Account a = accounts.get(str(p.get("user_name")));
			if (a == null) return fail(-1, "账号不存在");
			sessions.values().removeIf(x -> x == a);
			return ok("注销成功");
		}
		if (action.equals("setFcm")) return setFcm(p);
		if (action.equals("device")) {
			report("/user/sdk_passport.php?do=device", p);
			return "1";
		}
		if (action.equals("loginlog")) {
			report("/user/sdk_passport.php?do=loginlog", p);
			return ok("ok");
		}
		if (action.equals("notice")) return noticeList(appid, userKey(p));
		if (action.equals("notice_read")) {
			for (Map<String, Object> n : notices(appid)) {
				if (n.get("id").equals(p.get("notice_id"))) {
					noticesRead.add(appid + "|" + userKey(p) + "|" + n.get("id"));
					return ok("已读");
				}
			}
			return fail(-1, "消息不存在");
		}
		if (action.equals("gamecode")) return giftList(appid, userKey(p));
		if (action.equals("get_gamecode")) return giftCode(appid, userKey(p), str(p.get("hd")));
		if (action.equals("getUserPlayTime")) {
			Account a = accounts.get(str(p.get("user_name")));
			if (a == null) return fail(-1, "用户不存在");
			Play t = play(a);
			return obj("ret", 1, "msg", "ok", "data", obj("left_play_time", left(t), "time_type", t.type));
		}
		if (action.equals("getUserFcm")) {
			Account a = accounts.get(str(p.get("user_name")));
			if (a == null) return fail(-1, "用户不存在");
			Play t = play(a);
			int safe = t.type.equals("5") || left(t) > 0 ? 1 : 0;
			return obj("ret", 1, "msg", "ok", "data", obj("fcm", a.idCard != null ? 1 : 0, "in_safe_time", safe));
		}
		if (action.equals("getUserRealAuth")) {
			Account a = deviceRealName.get(device(p.get("imei")));
			Object data = a == null ? obj() : obj("true_name", a.trueName, "id_card", a.idCard);
			return obj("ret", 1, "msg", "ok", "data", data);
		}
		return fail(-5, "未知操作: " + action);
	}

	private Object login(Map<String, String> p) {
		String uname = str(p.get("uname"));
		String pwd = str(p.get("pwd"));
		if (uname.isEmpty() || pwd.isEmpty()) return fail(-5, "账号或密码不能为空");
		Account a = accounts.get(uname);
		if (a == null) return fail(-3, "账号不存在");
		// type=1: plain password; otherwise the password is already md5 (LoginService comment)
		String given = "1".equals(p.get("type")) ? md5(pwd) : pwd;
		if (!a.md5.equalsIgnoreCase(given)) return fail(-4, "密码错误");
		seen(device(p.get("uuid")), a);
		String sid = newId();
		sessions.put(sid, a);
		Map<String, Object> m = ok("登录成功");
		m.put("sessionid", sid);
		m.put("uid", a.uid);
		m.put("uname", a.name);
		m.put("fcm", a.idCard != null ? "1" : "0");
		m.put("bindPhone", a.phone != null ? "1" : "0");
		m.put("check_verified", checkVerified);
		m.put("red_packet_url", "");
		return m;
	}

	private Object register(Map<String, String> p) {
		String uname = str(p.get("uname"));
		String pwd = str(p.get("pwd"));
		if (uname.isEmpty() || pwd.isEmpty()) return fail(-5, "账号或密码不能为空");
		// account names hold only Chinese characters, digits and letters (LoginService comment)
		if (!uname.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+")) {
			Map<String, Object> m = fail(-2, "账号只能包含中文、数字和字母");
			m.put("ret", -2);
			return m;
		}
		if (accounts.containsKey(uname)) return fail(-3, "账号已存在");
		Account a = newAccount(uname, pwd);
		seen(device(p.get("uuid")), a);
		Map<String, Object> m = ok("注册成功");
		m.put("uname", uname);
		return m;
	}

	private Object fastRegister(Map<String, String> p) {
		String uname;
		do {
			uname = "gr" + (100000 + random.nextInt(900000));
		} while (accounts.containsKey(uname));
		String chars = "abcdefghjkmnpqrstuvwxyz23456789";
		StringBuilder pwd = new StringBuilder();
		for (int i = 0; i < 8; i++) pwd.append(chars.charAt(random.nextInt(chars.length())));
		Account a = newAccount(uname, pwd.toString());
		seen(device(p.get("uuid")), a);
		Map<String, Object> m = ok("ok");
		m.put("uname", uname);
		m.put("pwd", pwd.toString());
		return m;
	}

	private Object history(Map<String, String> p) {
		List<String> names = deviceAccounts.get(device(p.get("uuid")));
		if (names == null || names.isEmpty()) return "0";
		List<Object> data = new ArrayList<Object>();
		for (String n : names) data.add(obj("u", n, "p", accounts.get(n).md5));
		return obj("ret", 1, "data", data);
	}

	private Object bindPhoneCode(Map<String, String> p) {
		String sid = str(p.get("phpsessid"));
		Account a = sessions.get(sid);
		if (a == null) return fail(-1, "登录已失效，请重新登录");
		String phone = str(p.get("phone"));
		if (!phone.matches("1\\d{10}")) return fail(-2, "手机号格式不正确");
		for (Account o : accounts.values()) {
			if (phone.equals(o.phone) && o != a) return fail(-3, "该手机号已绑定其他账号");
		}
		Pending pend = new Pending();
		pend.uname = a.name;
		pend.phone = phone;
		pend.code = sendCode(phone);
		bindPending.put(sid, pend);
		return ok("验证码已发送");
	}

	private Object bindPhone(Map<String, String> p) {
		String sid = str(p.get("phpsessid"));
		Pending pend = bindPending.get(sid);
		Account a = sessions.get(sid);
		if (a == null || pend == null || !pend.code.equals(str(p.get("code")))) return fail(-1, "验证码错误");
		a.phone = pend.phone;
		bindPending.remove(sid);
		return ok("绑定成功");
	}

	private Object resetCode(Map<String, String> p) {
		Account a = accounts.get(str(p.get("uname")));
		String phone = str(p.get("phone"));
		if (a == null) return fail(-1, "账号不存在");
		if (a.phone == null) return fail(-2, "该账号未绑定手机");
		if (!a.phone.equals(phone)) return fail(-3, "手机号与账号绑定的不一致");
		Pending pend = new Pending();
		pend.uname = a.name;
		pend.phone = phone;
		pend.code = sendCode(phone);
		String sid = newId();
		resetPending.put(sid, pend);
		Map<String, Object> m = ok("验证码已发送");
		m.put("sessionid", sid);
		return m;
	}

	private Object resetCheck(Map<String, String> p) {
		Pending pend = resetPending.get(str(p.get("phpsessid")));
		if (pend == null || !pend.uname.equals(p.get("uname")) || !pend.code.equals(str(p.get("code")))) {
			return fail(-1, "验证码错误");
		}
		pend.checked = true;
		return ok("验证成功");
	}

	private Object reset(Map<String, String> p) {
		String sid = str(p.get("phpsessid"));
		Pending pend = resetPending.get(sid);
		if (pend == null || !pend.checked || !pend.uname.equals(p.get("uname"))) return fail(-1, "请先验证手机");
		String newpwd = str(p.get("newpwd"));
		if (newpwd.isEmpty()) return fail(-5, "新密码不能为空");
		accounts.get(pend.uname).md5 = md5(newpwd);
		resetPending.remove(sid);
		return ok("密码重置成功");
	}

	private Object changePassword(Map<String, String> p) {
		Account a = accounts.get(str(p.get("uname")));
		if (a == null) return fail(-1, "账号不存在");
		String pwd = str(p.get("pwd"));
		String newpwd = str(p.get("newpwd"));
		// the app sends the old password as typed or as saved (md5)
		if (!a.md5.equalsIgnoreCase(md5(pwd)) && !a.md5.equalsIgnoreCase(pwd)) return fail(-3, "原密码错误");
		if (newpwd.isEmpty()) return fail(-5, "新密码不能为空");
		a.md5 = md5(newpwd);
		return ok("密码修改成功");
	}

	private Object setFcm(Map<String, String> p) {
		Account a = sessions.get(str(p.get("phpsessid")));
		String name = str(p.get("truename"));
		String id = str(p.get("idcard")).toUpperCase();
		if (a == null) return obj("ret", -100, "status", 0, "msg", "登录已失效，请重新登录");
		if (!name.matches("[\\u4e00-\\u9fa5]{2,6}")) return obj("ret", -100, "status", 0, "msg", "姓名须为2-6个汉字");
		Calendar birth = Calendar.getInstance();
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		day.setLenient(false);
		try {
			if (!id.matches("\\d{17}[\\dX]")) throw new IllegalArgumentException();
			birth.setTime(day.parse(id.substring(6, 14)));
		} catch (Exception e) {
			return obj("ret", -100, "status", 0, "msg", "身份证号格式不正确");
		}
		birth.add(Calendar.YEAR, 18);
		a.trueName = name;
		a.idCard = id;
		a.adult = !birth.after(Calendar.getInstance());
		deviceRealName.put(device(p.get("uuid")), a);
		playTimes.remove(a.name);
		// status 2: verified (the app then starts the play-time checks); 1 would mean "in progress"
		return obj("ret", 1, "status", 2, "msg", "实名认证成功");
	}

	// ---- state, token, update, kf ----

	private Object state(Map<String, String> p) {
		String action = str(p.get("do"));
		if (str(p.get("appid")).isEmpty()) return "-1";
		if (action.equals("login")) return loginPlatform;
		if (action.equals("pay")) {
			return obj("result", payRouting, "ratio", 100, "isalipay", 1, "alipay_way", 0,
					"payinfo", obj("hide_alipay", 0, "hide_wx", 0, "hide_union_pay", 0));
		}
		return "-1";
	}

	private Object token(Map<String, String> p) {
		String extension = str(p.get("extension"));
		Map<String, String> ext = Json.readFlat(extension);
		Account a = sessions.get(str(ext.get("sessionid")));
		if (a == null) return obj("ret", 0, "msg", "登录已失效，请重新登录");
		if (ext.containsKey("openid") && !a.name.equals(ext.get("openid"))) return obj("ret", 0, "msg", "账号与登录不符");
		String token = newId();
		tokens.put(token, a);
		return obj("ret", 1, "msg", "ok", "data", obj("userID", Integer.parseInt(a.uid), "sdkUserID", a.uid,
				"username", a.name, "sdkUserName", a.name, "token", token, "extension", extension,
				"channelID", str(p.get("channelID")), "check_verified", checkVerified,
				"verified_pop", checkVerified == 1 && a.idCard == null ? 1 : 0));
	}

	/** gamesdk's /user/update.php: 2 = forced; the sdk's /user/version_update.php: 3 = forced, 2 = download. */
	private Object update(boolean gamesdk) {
		int state = updateMode.equals("optional") ? 1 : updateMode.equals("forced") ? (gamesdk ? 2 : 3)
				: updateMode.equals("download") ? (gamesdk ? 1 : 2) : 0;
		if (state == 0) return obj("ret", 1, "state", 0, "message", "已是最新版本");
		return obj("ret", 1, "state", state, "message", "发现新版本 " + updateVersion,
				"url", base + "/download/game-" + updateVersion + ".apk", "filename", "game-" + updateVersion + ".apk",
				"softsize", updateFile.length, "game_name", "游戏", "game_version", updateVersion);
	}

	private Object kf(Map<String, String> p) throws Exception {
		String contact = kfContactUrl;
		if (contact != null && contact.startsWith(base + "/kf/")) {
			contact += "?gameid=" + str(p.get("gameid")) + "&user=" + URLEncoder.encode(str(p.get("userName")), "UTF-8");
		}
		return obj("ret", 1, "phonenum", kfPhone, "contact_url", contact, "qq_url", kfQqUrl, "state", kfState);
	}

	// ---- orders ----

	private Object newOrder(Map<String, String> p) {
		String user = str(p.get("user_name"));
		if (!accounts.containsKey(user)) return obj("ret", "0", "popup", 0, "msg", "请先登录");
		Map<String, String> ext = Json.readFlat(p.get("extension"));
		String money = str(ext.get("money"));
		if (money.isEmpty()) return obj("ret", "0", "popup", 0, "msg", "订单金额不能为空");
		Order o = order(money, str(ext.get("product_name")));
		o.ext = str(ext.get("ext"));
		return obj("ret", "1", "msg", "ok", "popup", 0,
				"data", obj("orderID", o.id, "paid_amount", o.money, "discount", "", "ext", o.ext));
	}

	private Order order(String money, String product) {
		Order o = new Order();
		o.id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
		o.money = money;
		o.product = product;
		orders.put(o.id, o);
		return o;
	}

	private Object pay(Map<String, String> p) {
		String action = str(p.get("do"));
		if (action.equals("gameInfo")) return obj("ret", "1", "exchange_rate", "10");
		if (!action.matches("alipay|unionpay|sdk_pribetra_alipay|wap_xw|sdk_pribetra_wx")) {
			return fail(-5, "未知操作: " + action);
		}
		report("/pay/sdk/index.php", p);
		Order o = orders.get(str(p.get("orderid")));
		if (o == null) {
			if (str(p.get("paymoney")).isEmpty()) return fail(-5, "支付金额不能为空");
			o = order(str(p.get("paymoney")), str(p.get("product_name")));
		}
		if (o.paid) return fail(-2, "订单已支付");
		String payUrl = base + "/pay/page?orderid=" + o.id + "&way=" + action;
		Map<String, Object> m = ok("下单成功");
		m.put("orderid", o.id);
		m.put("pay_url", payUrl);
		boolean wx = action.equals("wap_xw") || action.equals("sdk_pribetra_wx");
		if (!wx) m.put("pay_way", action);
		else if (!wxPayWay.isEmpty()) m.put("pay_way", wxPayWay);
		if (wx) m.put("result", wxPayResult(o, "wx" + str(p.get("appid"))));
		m.put("referer_url", base);
		m.put("orderString", "out_trade_no=" + o.id + "&total_amount=" + o.money);
		return m;
	}

	/** What each WeChat pay way reads for the order (prepay id, nonce, time stamp and sign made from it). */
	private Map<String, Object> wxPayResult(Order o, String appId) {
		String prepayId = "wx" + md5(o.id + o.money).substring(0, 24);
		String nonce = newId();
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		String partner = "1900" + String.format("%06d", Math.abs(appId.hashCode()) % 1000000);
		String sign = md5("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
				+ "&prepayid=" + prepayId + "&timestamp=" + time).toUpperCase();
		return obj("appId", appId, "partnerId", partner, "prepayId", prepayId, "nonceStr", nonce, "timeStamp", time,
				"packageValue", "Sign=WXPay", "paySign", sign, "app_id", appId, "prepay_id", prepayId,
				"original_id", "gh_" + md5(appId).substring(0, 12), "token_id", md5(o.id + nonce),
				"mini_appid", appId, "mini_program_id", "gh_" + md5(appId).substring(0, 12), "mini_programtype", "0");
	}

	private Object orderState(Map<String, String> p) {
		Order o = orders.get(str(p.get("orderid")));
		if (o == null) return obj("ret", 0, "state", 0, "msg", "订单不存在");
		return o.paid ? obj("ret", 1, "state", 1, "msg", "支付成功") : obj("ret", 1, "state", 0, "msg", "订单未支付");
	}

	private Object payPage(Map<String, String> p) {
		Order o = orders.get(str(p.get("orderid")));
		if (o == null) return page("支付", "<p>订单不存在</p>");
		return page("支付", "<p>订单 " + esc(o.id) + "</p><p>金额 " + esc(o.money) + "</p><p>商品 " + esc(o.product)
				+ "</p><p>状态 " + (o.paid ? "已支付" : "未支付") + "</p>");
	}

	private Object loginSkip(Map<String, String> p) {
		Account a = tokens.get(str(p.get("sessionid")));
		if (a == null || !a.uid.equals(p.get("uid"))) return page("游戏", "<p>登录已失效，请重新登录</p>");
		return page("游戏", "<p>欢迎 " + esc(a.name) + " (" + a.uid + ")，游戏 " + esc(p.get("appid")) + "</p>");
	}

	// ---- messages and gifts ----

	private List<Map<String, Object>> notices(String appid) {
		if (!notices.containsKey(appid)) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			list.add(obj("id", "1", "title", "欢迎来到游戏", "author", "运营团队", "create_time", created,
					"content", "<p>欢迎加入，祝您游戏愉快！</p>"));
			list.add(obj("id", "2", "title", "维护公告", "author", "运营团队", "create_time", created,
					"content", "<p>每周四 6:00-8:00 例行维护。</p>"));
			notices.put(appid, list);
		}
		return notices.get(appid);
	}

	private Object noticeList(String appid, String user) {
		List<Object> data = new ArrayList<Object>();
		for (Map<String, Object> n : notices(appid)) {
			Map<String, Object> d = new LinkedHashMap<String, Object>(n);
			d.put("read", noticesRead.contains(appid + "|" + user + "|" + n.get("id")) ? 1 : 0);
			data.add(d);
		}
		return obj("ret", 1, "data", data);
	}

	private List<Gift> gifts(String appid) {
		if (!gifts.containsKey(appid)) {
			List<Gift> list = new ArrayList<Gift>();
			list.add(gift("1", "新手礼包", "金币x1000，体力x50", "进入游戏-设置-兑换码", 100));
			list.add(gift("2", "VIP礼包", "钻石x100", "进入游戏-设置-兑换码", 3));
			gifts.put(appid, list);
		}
		return gifts.get(appid);
	}

	private static Gift gift(String hd, String name, String content, String usage, int num) {
		Gift g = new Gift();
		g.hd = hd;
		g.name = name;
		g.content = content;
		g.usage = usage;
		g.num = num;
		return g;
	}

	private Object giftList(String appid, String user) {
		List<Object> data = new ArrayList<Object>();
		for (Gift g : gifts(appid)) {
			String code = g.codes.get(user);
			data.add(obj("hd", g.hd, "name", g.name, "num", String.valueOf(g.num), "e_date", "2099-12-31",
					"content", g.content, "usage", g.usage, "img", base + "/img/gift.png", "game_id", appid,
					"had", code != null ? 1 : 0, "code", code != null ? code : ""));
		}
		return obj("ret", 1, "data", data);
	}

	private Object giftCode(String appid, String user, String hd) {
		for (Gift g : gifts(appid)) {
			if (!g.hd.equals(hd)) continue;
			if (user.isEmpty()) return obj("ret", "0", "code", "", "msg", "请先登录");
			String code = g.codes.get(user);
			if (code == null) {
				if (g.num <= 0) return obj("ret", "0", "code", "", "msg", "礼包已领完");
				code = "GIFT" + hd + newId().substring(0, 8).toUpperCase();
				g.codes.put(user, code);
				g.num--;
			}
			return obj("ret", "1", "code", code, "msg", "领取成功");
		}
		return obj("ret", "0", "code", "", "msg", "礼包不存在");
	}

	// ---- helpers ----

	private Account newAccount(String uname, String pwd) {
		Account a = new Account();
		a.name = uname;
		a.md5 = md5(pwd);
		a.uid = String.valueOf(nextUid++);
		accounts.put(uname, a);
		return a;
	}

	/** Remembers that the account was used on the device, most recent first. */
	private void seen(String device, Account a) {
		if (device.isEmpty()) return;
		if (!deviceAccounts.containsKey(device)) deviceAccounts.put(device, new ArrayList<String>());
		List<String> list = deviceAccounts.get(device);
		list.remove(a.name);
		list.add(0, a.name);
	}

	/**
	 * The device behind a uuid: the app sends Base64(RSA/ECB/PKCS1 encryption of its UDID with the private key of
	 * getprivkey); anything that does not decrypt with the public key counts as a plain device id.
	 */
	private String device(String uuid) {
		if (uuid == null) return "";
		try {
			Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			c.init(Cipher.DECRYPT_MODE, keys.getPublic());
			return new String(c.doFinal(Base64.getMimeDecoder().decode(uuid)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return uuid.trim();
		}
	}

	/** The user a message/gift call is for: the logged-in session, else the username sent. */
	private String userKey(Map<String, String> p) {
		Account a = sessions.get(str(p.get("phpsessid")));
		return a != null ? a.name : str(p.get("username"));
	}

	private Play play(Account a) {
		Play t = playTimes.get(a.name);
		if (t == null) {
			t = new Play();
			int seconds;
			if (a.idCard == null) {
				t.type = "4"; // no real name: one hour of guest time
				seconds = 3600;
			} else if (a.adult) {
				t.type = "5"; // adult: no limit, the app stops counting
				seconds = 0;
			} else {
				t.type = "3"; // minor: 1.5 hours
				seconds = 5400;
			}
			t.until = System.currentTimeMillis() + seconds * 1000L;
			playTimes.put(a.name, t);
		}
		return t;
	}

	private static int left(Play t) {
		return (int) Math.max(0, (t.until - System.currentTimeMillis()) / 1000);
	}

	private String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		lastCodes.put(phone, code);
		System.out.println("[gameserver] sms code for " + phone + ": " + code);
		return code;
	}

	private String newId() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) sb.append(String.format("%02x", x));
		return sb.toString();
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", x));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, Object> ok(String msg) {
		return obj("ret", 1, "msg", msg);
	}

	private static Map<String, Object> fail(int error, String msg) {
		return obj("ret", 0, "error", error, "msg", msg);
	}

	private static String str(String s) {
		return s == null ? "" : s.trim();
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return str(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
