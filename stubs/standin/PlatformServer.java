/*
 * Collects each request's form fields from the query string and then the body into one map, so a
 * body field replaces a query field of the same name. It then looks the path up in routes and runs
 * the route while holding the PlatformServer class lock, so routes from both files never run at
 * once. accounts, orders, reports and codes are public so a test can seed or read them. start only
 * builds the server on its first call and returns the same base URL afterwards.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the weldatra paysdk's platform service (sign-in, guest accounts, accounts, verification
 * codes, real-name check, config and links, role reports, orders/billing). A plain HTTP server on
 * 127.0.0.1 keeping its state in memory; the paysdk reaches it through PlatformHttp.serverUrl.
 * Requests are form-encoded POSTs; answers are JSON, {"status":1,...} when done and
 * {"status":0,"msg":"..."} when refused. Billing answers unpaid: only {@link #markPaid} (a test's own
 * call) makes an order paid. Each verification code it "sends" is printed.
 */
public class PlatformServer {

	/** One endpoint: the answer to a request's form params. */
	public interface Route {
		JSONObject answer(Map<String, String> p) throws Exception;
	}

	/** A platform account; a guest has an empty account and signs in with sysid/syspwd. */
	public static class Account {
		public String account = "";
		public String password = "";
		public String uid;
		public String token = "";
		public String phone = "";
		public String nickname = "";
		public String icon = "";
		public float coins;
		public boolean guest;
		public String sysid = "";
		public String syspwd = "";
		public String realName = "";
		public String idcard = "";
	}

	/** An order as billing received it; orderNo is the game's ex_no when it sent one. */
	public static class Order {
		public String orderNo;
		public String uid;
		public String amount;
		public String productName;
		public String productDesc;
		public String server;
		public String role;
		public String extend;
		public Map<String, String> params;
	}

	/** A role report, fields as the paysdk sent them. */
	public static class Report {
		public String uid;
		public String type;
		public String roleId;
		public String serverName;
		public String roleName;
		public String roleLevel;
		public String createTime;
	}

	public static final List<Account> accounts = Collections.synchronizedList(new ArrayList<Account>());
	public static final Map<String, Order> orders = Collections.synchronizedMap(new LinkedHashMap<String, Order>());
	public static final List<Report> reports = Collections.synchronizedList(new ArrayList<Report>());
	/** Verification codes sent, by phone. */
	public static final Map<String, String> codes = Collections.synchronizedMap(new HashMap<String, String>());
	public static final Map<String, Route> routes =
			Collections.synchronizedMap(new HashMap<String, Route>());

	private static final Set<String> paid = Collections.synchronizedSet(new HashSet<String>());
	private static final Random random = new Random();
	private static int nextUid = 10001;
	private static int nextOrder = 1;
	private static String baseUrl;

	/** Starts the server once; returns its base URL, e.g. "http://127.0.0.1:40123". */
	public static synchronized String start() {
		if (baseUrl != null) {
			return baseUrl;
		}
		// ---- routes: path -> answer from the form params ----
		routes.put("/user/login", p -> {
			Account a = byName(p.get("account"));
			if (a == null || !a.password.equals(p.get("password"))) {
				return fail("账号或密码错误");
			}
			return signIn(a);
		});
		routes.put("/user/guest", p -> {
			String sysid = p.getOrDefault("sysid", "");
			if (sysid.isEmpty()) {
				Account a = new Account();
				a.guest = true;
				a.sysid = "yk" + (100000 + random.nextInt(900000));
				a.syspwd = Integer.toString(100000 + random.nextInt(900000));
				addAccount(a);
				return signIn(a);
			}
			for (Account a : snapshot()) {
				if (a.guest && a.sysid.equals(sysid) && a.syspwd.equals(p.get("syspwd"))) {
					return signIn(a);
				}
			}
			return fail("游客账号不存在");
		});
		routes.put("/role/report", p -> {
			Report r = new Report();
			Account a = byToken(p.get("token"));
			r.uid = a == null ? "" : a.uid;
			r.type = p.get("type");
			r.roleId = p.get("role_id");
			r.serverName = p.get("server_name");
			r.roleName = p.get("role_name");
			r.roleLevel = p.get("role_level");
			r.createTime = p.get("create_time");
			reports.add(r);
			return ok();
		});
		routes.put("/pay/order", p -> {
			Account a = byToken(p.get("token"));
			if (a == null) {
				return fail("请先登录");
			}
			Order o = new Order();
			String no = p.getOrDefault("order_no", "");
			o.orderNo = no.isEmpty() ? "PT" + (nextOrder++) : no;
			o.uid = a.uid;
			o.amount = p.get("amount");
			o.productName = p.get("product_name");
			o.productDesc = p.get("product_desc");
			o.server = p.get("server");
			o.role = p.get("role");
			o.extend = p.get("extend");
			o.params = p;
			orders.put(o.orderNo, o);
			return ok().put("order_no", o.orderNo).put("pay_status", paid.contains(o.orderNo) ? 1 : 0);
		});
		// verification codes, password reset, bind phone, real-name check
		java.util.function.Function<String, Account> byNameOrPhone = name -> {
			Account found = byName(name);
			for (Account a : snapshot()) {
				if (found == null && name != null && !name.isEmpty() && name.equals(a.phone)) {
					found = a;
				}
			}
			return found;
		};
		routes.put("/code/send", p -> {
			String phone = p.getOrDefault("phone", "");
			if (phone.isEmpty()) {
				Account a = byNameOrPhone.apply(p.get("account"));
				if (a == null) {
					return fail("账号不存在");
				}
				if (a.phone.isEmpty()) {
					return fail("该账号未绑定手机，无法找回密码");
				}
				phone = a.phone;
			} else if (!phone.matches("1\\d{10}")) {
				return fail("请输入正确的手机号");
			}
			sendCode(phone);
			return ok().put("phone", phone);
		});
		routes.put("/code/verify", p -> {
			String code = codes.get(p.getOrDefault("phone", ""));
			return code != null && code.equals(p.get("code")) ? ok() : fail("验证码错误");
		});
		routes.put("/user/password/reset", p -> {
			Account a = byNameOrPhone.apply(p.get("account"));
			if (a == null) {
				return fail("账号不存在");
			}
			String code = codes.get(a.phone);
			if (code == null || !code.equals(p.get("code"))) {
				return fail("验证码错误");
			}
			if (p.getOrDefault("password", "").isEmpty()) {
				return fail("请输入新密码");
			}
			a.password = p.get("password");
			codes.remove(a.phone);
			return ok();
		});
		routes.put("/user/phone/bind", p -> {
			Account a = byToken(p.get("token"));
			if (a == null) {
				return fail("请先登录");
			}
			String phone = p.getOrDefault("phone", "");
			String code = codes.get(phone);
			if (code == null || !code.equals(p.get("code"))) {
				return fail("验证码错误");
			}
			a.phone = phone;
			codes.remove(phone);
			return ok();
		});
		routes.put("/user/idcard", p -> {
			String name = p.getOrDefault("name", "");
			String idcard = p.getOrDefault("idcard", "");
			if (!name.matches("[\\u4e00-\\u9fa5·]{2,15}") || !idcard.matches("\\d{17}[\\dXx]")) {
				return fail("姓名或身份证号码不正确");
			}
			Account a = byToken(p.get("token"));
			if (a != null) {
				a.realName = name;
				a.idcard = idcard;
			}
			return ok().put("msg", "实名认证成功");
		});
		// ---- end of routes ----
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", PlatformServer::handle);
			server.start();
			baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
			// account center: its routes and pages (PlatformCenter)
			PlatformCenter.start(server, baseUrl);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		System.out.println("PlatformServer on " + baseUrl);
		return baseUrl;
	}

	/** Marks an order paid (by its number: the game's ex_no); billing then answers paid for it. */
	public static void markPaid(String orderNo) {
		paid.add(orderNo);
	}

	/** Adds a formal account and returns it. */
	public static Account addAccount(String account, String password) {
		Account a = new Account();
		a.account = account;
		a.password = password;
		return addAccount(a);
	}

	public static synchronized Account addAccount(Account a) {
		a.uid = Integer.toString(nextUid++);
		accounts.add(a);
		return a;
	}

	/** The formal account with this name, null when there is none. */
	public static Account byName(String account) {
		if (account == null || account.isEmpty()) {
			return null;
		}
		for (Account a : snapshot()) {
			if (account.equals(a.account)) {
				return a;
			}
		}
		return null;
	}

	/** The account signed in with this token, null when there is none. */
	public static Account byToken(String token) {
		if (token == null || token.isEmpty()) {
			return null;
		}
		for (Account a : snapshot()) {
			if (token.equals(a.token)) {
				return a;
			}
		}
		return null;
	}

	/** "Sends" a new six-digit code to the phone: keeps it in {@link #codes} and prints it. */
	public static String sendCode(String phone) {
		String code = Integer.toString(100000 + random.nextInt(900000));
		codes.put(phone, code);
		System.out.println("PlatformServer code for " + phone + ": " + code);
		return code;
	}

	public static JSONObject ok() {
		return json("status", 1);
	}

	public static JSONObject fail(String msg) {
		try {
			return json("status", 0).put("msg", msg);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Gives the account a new token and answers with what the paysdk keeps of a sign-in. */
	private static JSONObject signIn(Account a) throws Exception {
		a.token = UUID.randomUUID().toString().replace("-", "");
		return ok().put("uid", a.uid).put("token", a.token).put("account", a.account)
				.put("sysid", a.sysid).put("syspwd", a.syspwd).put("nickname", a.nickname)
				.put("phone", a.phone);
	}

	private static JSONObject json(String key, Object value) {
		try {
			return new JSONObject().put(key, value);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static List<Account> snapshot() {
		synchronized (accounts) {
			return new ArrayList<Account>(accounts);
		}
	}

	private static void handle(HttpExchange ex) {
		try {
			Map<String, String> params = new HashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), params);
			InputStream in = ex.getRequestBody();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) != -1) {
				buf.write(b, 0, n);
			}
			parse(buf.toString("UTF-8"), params);
			Route route = routes.get(ex.getRequestURI().getPath());
			JSONObject answer;
			int code = 200;
			if (route == null) {
				code = 404;
				answer = fail("no such path");
			} else {
				synchronized (PlatformServer.class) {
					answer = route.answer(params);
				}
			}
			byte[] out = answer.toString().getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			ex.sendResponseHeaders(code, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	private static void parse(String form, Map<String, String> into) throws Exception {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
	}
}
