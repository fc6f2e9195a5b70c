/* Stand-in (stubs/): the shop server's routes of one area of the app; see ShopServer. */
package stubshop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The points mall (prizes, their detail, exchange for points, the user's prizes and their
 * receipt), categories, and the product lists of upcoming sales, favourites ("collects"), sale
 * alerts ("reminders"), a category and a search.
 */
class PointsRoutes {
	static void register(ShopServer server) {
		server.route("/appapi/prizelist", (req, reply) -> ShopServer.page(reply, "product", server.table("prizes"), req.page()));
		server.route("/appapi/prizedetail", (req, reply) -> {
			Map<String, Object> prize = prize(server, req.need("product_id"));
			reply.putAll(prize);
			// The prize ends end_in seconds from now; end_time is that moment in epoch seconds.
			reply.put("end_time", String.valueOf(System.currentTimeMillis() / 1000 + Long.parseLong((String) prize.get("end_in"))));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			if (!req.get("user_id").isEmpty()) {
				for (Map<String, Object> address : server.findAll("addresses", "user_id", req.user().get("user_id"))) {
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put("delivery_address_id", address.get("delivery_address_id"));
					row.put("combination", address.get("city") + "" + address.get("street") + "(" + address.get("receiver") + "收)" + address.get("mobile"));
					rows.add(row);
				}
			}
			reply.put("addressRow", rows);
		});
		server.route("/appapi/prizechange", (req, reply) -> {
			Map<String, Object> user = req.user();
			Map<String, Object> prize = prize(server, req.need("product_id"));
			req.need("address_id");
			int points = Integer.parseInt((String) user.get("integral"));
			int cost = Integer.parseInt((String) prize.get("jifen"));
			if (points < cost) {
				throw new ShopServer.Refused("1303", "积分不足");
			}
			user.put("integral", String.valueOf(points - cost));
			prize.put("kucun_number", String.valueOf(Integer.parseInt((String) prize.get("kucun_number")) - 1));
			prize.put("duihuan_number", String.valueOf(Integer.parseInt((String) prize.get("duihuan_number")) + 1));
			Map<String, Object> order = new LinkedHashMap<String, Object>();
			order.put("order_id", server.newId());
			order.put("user_id", user.get("user_id"));
			for (String key : new String[] { "product_id", "name", "product_img", "jifen", "price" }) {
				order.put(key, prize.get(key));
			}
			order.put("number", "1");
			order.put("status", "1");
			order.put("sku_id", req.get("sku_id"));
			order.put("address_id", req.get("address_id"));
			server.table("prize_orders").add(order);
			server.log("prize " + prize.get("product_id") + " exchanged by user " + user.get("user_id"));
		});
		server.route("/appapi/myprize", (req, reply) -> {
			List<Map<String, Object>> rows = server.findAll("prize_orders", "user_id", req.user().get("user_id"));
			Collections.reverse(rows);
			ShopServer.page(reply, "order", rows, req.page());
		});
		server.route("/appapi/prizereceive", (req, reply) -> {
			Map<String, Object> order = server.find("prize_orders", "order_id", req.need("order_id"));
			if (order == null || !order.get("user_id").equals(req.user().get("user_id"))) {
				throw new ShopServer.Refused("1304", "订单不存在");
			}
			order.put("status", "3");
		});
		server.route("/appapi/classify", (req, reply) -> reply.put("all_classify", server.table("types")));
		server.route("/appapi/yugao", (req, reply) -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> product : server.table("products")) {
				if (("," + product.get("lists") + ",").contains(",yugao,")) {
					Map<String, Object> row = new LinkedHashMap<String, Object>(product);
					row.put("is_interest", marked(server, "reminders", req.get("user_id"), product) ? "1" : "0");
					rows.add(row);
				}
			}
			ShopServer.page(reply, "product", rows, req.page());
		});
		server.route("/appapi/collect", (req, reply) -> marks(server, "collects", req, reply));
		server.route("/appapi/guanzhu", (req, reply) -> marks(server, "reminders", req, reply));
		server.route("/appapi/addguanzhu", (req, reply) -> mark(server, "reminders", req, true));
		server.route("/appapi/removeguanzhu", (req, reply) -> mark(server, "reminders", req, false));
		server.route("/appapi/delcollect", (req, reply) -> mark(server, "collects", req, false));
		server.route("/appapi/classifypro", (req, reply) -> ShopServer.page(reply, "product",
				server.findAll("products", "classify_id", req.need("id")), req.page()));
		server.route("/appapi/search", (req, reply) -> {
			String words = req.need("search");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> product : server.table("products")) {
				if (((String) product.get("name")).contains(words)) {
					rows.add(product);
				}
			}
			ShopServer.page(reply, "product", rows, req.page());
		});
	}

	private static Map<String, Object> prize(ShopServer server, String id) {
		Map<String, Object> prize = server.find("prizes", "product_id", id);
		if (prize == null) {
			throw new ShopServer.Refused("1301", "礼品不存在");
		}
		return prize;
	}

	private static boolean marked(ShopServer server, String table, Object userId, Map<String, Object> product) {
		for (Map<String, Object> row : server.findAll(table, "user_id", userId)) {
			if (row.get("product_id").equals(product.get("product_id"))) {
				return true;
			}
		}
		return false;
	}

	/** One page of the products the user has in this table (favourites or sale alerts). */
	private static void marks(ShopServer server, String table, ShopServer.Req req, Map<String, Object> reply) {
		Object userId = req.user().get("user_id");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : server.findAll(table, "user_id", userId)) {
			rows.add(server.find("products", "product_id", row.get("product_id")));
		}
		ShopServer.page(reply, "product", rows, req.page());
	}

	/** Adds or removes the user's row of this product in this table. */
	private static void mark(ShopServer server, String table, ShopServer.Req req, boolean add) {
		Object userId = req.user().get("user_id");
		Map<String, Object> product = server.find("products", "product_id", req.need("product_id"));
		if (product == null) {
			throw new ShopServer.Refused("1305", "商品不存在");
		}
		server.table(table).removeIf(row -> row.get("user_id").equals(userId) && row.get("product_id").equals(product.get("product_id")));
		if (add) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("user_id", userId);
			row.put("product_id", product.get("product_id"));
			server.table(table).add(row);
		}
	}
}
