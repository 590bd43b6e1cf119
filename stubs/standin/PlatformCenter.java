/*
 * Adds the account center's form routes to PlatformServer.routes, where PlatformServer.handle runs
 * each one under the PlatformServer class lock, and serves /page/ through its own context. start
 * must run before any route or page is used, since base stays null until then and every link built
 * from it would begin with "null". The shared lists are read through copy, so building JSON never
 * walks a list while a test changes it.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The account-center part of the platform stand-in ({@link PlatformServer}): user info with the
 * center's tile switches, config (real-name status, public switch, agreement page, image and download
 * lists), guest-to-formal registration, nickname update, the gift list, and the links to the pages
 * it serves itself as plain HTML under /page/ (consume record, service, game, strategy, agreement).
 * State in memory, in the maps and lists below.
 */
public class PlatformCenter {

	/** The account center's tiles, "1" shown: spends, gifts, books, games, service, setting. */
	public static final Map<String, String> switches = Collections.synchronizedMap(new LinkedHashMap<String, String>());
	/** Platform config: idcard_status ("1": real-name check after registration), public_switch. */
	public static final Map<String, String> config = Collections.synchronizedMap(new HashMap<String, String>());
	public static final List<String> images = Collections.synchronizedList(new ArrayList<String>());
	public static final List<String> downloads = Collections.synchronizedList(new ArrayList<String>());
	/** Gifts: name and content. */
	public static final List<String[]> gifts = Collections.synchronizedList(new ArrayList<String[]>());
	/** Lines of the plain pages by name: service, game, strategy, agreement. */
	public static final Map<String, List<String>> pages = Collections.synchronizedMap(new HashMap<String, List<String>>());

	private static String base;

	static {
		for (String tile : new String[] {"spends", "gifts", "books", "games", "service", "setting"}) {
			switches.put(tile, "1");
		}
		config.put("idcard_status", "0");
		config.put("public_switch", "0");
		gifts.add(new String[] {"新手礼包", "金币x1000，体力x50"});
		gifts.add(new String[] {"公测礼包", "钻石x100"});
		pages.put("service", new ArrayList<String>(Arrays.asList("客服QQ：800000000", "客服时间：9:00-22:00")));
		pages.put("game", new ArrayList<String>(Arrays.asList("抢玩")));
		pages.put("strategy", new ArrayList<String>(Arrays.asList("新手攻略：先完成主线任务，再领取礼包。")));
		pages.put("agreement", new ArrayList<String>(Arrays.asList("用户注册协议：请妥善保管账号和密码。")));
	}

	/** Adds the routes to PlatformServer's table and serves the pages; called by PlatformServer.start. */
	static void start(HttpServer server, String baseUrl) {
		base = baseUrl;
		server.createContext("/page/", PlatformCenter::page);
		Map<String, PlatformServer.Route> routes = PlatformServer.routes;
		routes.put("/user/info", p -> {
			PlatformServer.Account a = PlatformServer.byToken(p.get("token"));
			if (a == null) {
				return PlatformServer.fail("请重新登录");
			}
			JSONObject answer = PlatformServer.ok().put("nickname", a.nickname).put("balance", a.coins)
					.put("phone", a.phone).put("account", a.account).put("icon", a.icon);
			synchronized (switches) {
				for (Map.Entry<String, String> e : switches.entrySet()) {
					answer.put(e.getKey(), e.getValue());
				}
			}
			return answer;
		});
		routes.put("/config", p -> PlatformServer.ok().put("idcard_status", config.get("idcard_status"))
				.put("public_switch", config.get("public_switch"))
				.put("agreement_url", base + "/page/agreement")
				.put("img", new JSONArray(copy(images))).put("down", new JSONArray(copy(downloads))));
		routes.put("/user/youke_register", p -> {
			String account = p.getOrDefault("account", "");
			String password = p.getOrDefault("password", "");
			if (account.isEmpty() || password.isEmpty()) {
				return PlatformServer.fail("用户名和密码不能为空");
			}
			// The signed-in guest (the account center clears its syspwd once it has sent a request).
			PlatformServer.Account guest = PlatformServer.byToken(p.get("token"));
			if (guest == null || !guest.guest || !guest.sysid.equals(p.get("sysid"))) {
				return PlatformServer.fail("游客账号不存在");
			}
			if (PlatformServer.byName(account) != null) {
				return PlatformServer.fail("账号已被注册");
			}
			guest.account = account;
			guest.password = password;
			guest.guest = false;
			return PlatformServer.ok().put("account", account);
		});
		routes.put("/user/consume_url", p -> {
			if (PlatformServer.byToken(p.get("token")) == null) {
				return PlatformServer.fail("请重新登录");
			}
			return PlatformServer.ok().put("url", base + "/page/consume?token=" + p.get("token"));
		});
		routes.put("/user/service_url", p -> PlatformServer.ok().put("url", base + "/page/service"));
		routes.put("/user/update", p -> {
			PlatformServer.Account a = PlatformServer.byToken(p.get("token"));
			if (a == null) {
				return PlatformServer.fail("请重新登录");
			}
			if (!"nickname".equals(p.get("type"))) {
				return PlatformServer.fail("无法修改");
			}
			a.nickname = p.getOrDefault("value", "");
			return PlatformServer.ok();
		});
		routes.put("/gift/list", p -> {
			JSONArray list = new JSONArray();
			for (String[] g : copy(gifts)) {
				list.put(new JSONObject().put("name", g[0]).put("desc", g[1]));
			}
			return PlatformServer.ok().put("list", list);
		});
	}

	/** GET /page/NAME: the consume record of the account signed in with ?token=, or a page's lines. */
	private static void page(HttpExchange ex) {
		try {
			String name = ex.getRequestURI().getPath().substring("/page/".length());
			List<String> lines = new ArrayList<String>();
			if (name.equals("consume")) {
				String query = ex.getRequestURI().getRawQuery();
				String token = query != null && query.startsWith("token=")
						? URLDecoder.decode(query.substring(6), "UTF-8") : "";
				PlatformServer.Account a = PlatformServer.byToken(token);
				synchronized (PlatformServer.orders) {
					for (PlatformServer.Order o : PlatformServer.orders.values()) {
						if (a != null && a.uid.equals(o.uid)) {
							lines.add(o.orderNo + "  " + o.productName + "  " + o.amount + "元");
						}
					}
				}
				if (lines.isEmpty()) {
					lines.add("暂无消费记录");
				}
			} else if (pages.containsKey(name)) {
				lines.addAll(pages.get(name));
			}
			StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
			for (String line : lines) {
				html.append("<p>").append(line.replace("&", "&amp;").replace("<", "&lt;")).append("</p>");
			}
			html.append("</body></html>");
			byte[] out = html.toString().getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			ex.sendResponseHeaders(pages.containsKey(name) || name.equals("consume") ? 200 : 404, out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	private static <T> List<T> copy(List<T> list) {
		synchronized (list) {
			return new ArrayList<T>(list);
		}
	}
}
