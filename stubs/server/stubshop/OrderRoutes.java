/*
 * Stand-in (stubs/): the shop server's routes of one area of the app; see ShopServer.
 * Product detail, favourites, cart (table carts), shipping fees, orders (table orders) and the
 * online payment page, which stands in for the billing service: it answers "unpaid" and leaves
 * the order waiting for payment.
 */
package stubshop;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class OrderRoutes {
	static final String PAID = "2", WAIT_PAY = "1", DONE = "4";

	static void register(final ShopServer s) {
		s.route("/appapi/productdetail", (req, reply) -> reply.putAll(product(s, req.need("product_id"))));
		s.route("/appapi/carnumber", (req, reply) -> reply.put("number", s.findAll("carts", "user_id", req.user().get("user_id")).size()));
		s.route("/appapi/addcollect", (req, reply) -> {
			Object userId = req.user().get("user_id");
			String productId = (String) product(s, req.need("product_id")).get("product_id");
			for (Map<String, Object> row : s.findAll("collects", "user_id", userId)) {
				if (productId.equals(row.get("product_id"))) {
					throw new ShopServer.Refused("1004", "已收藏过该商品");
				}
			}
			s.table("collects").add(row("user_id", userId, "product_id", productId));
		});
		s.route("/appapi/addcar", (req, reply) -> {
			Object userId = req.user().get("user_id");
			Map<String, Object> product = product(s, req.need("product_id"));
			int number = count(req.need("number"));
			List<Object> chosen = Arrays.asList(new Gson().fromJson(req.need("sku_id"), String[].class));
			List<Object> sku = new ArrayList<Object>();
			for (Object group : (List<?>) product.get("sku")) {
				for (Object child : (List<?>) ((Map<?, ?>) group).get("children")) {
					Map<?, ?> option = (Map<?, ?>) child;
					if (chosen.contains(option.get("product_sku_id"))) {
						sku.add(row("parent_name", option.get("parent_name"), "sku_name", option.get("sku_name")));
					}
				}
			}
			for (Map<String, Object> cart : s.findAll("carts", "user_id", userId)) {
				if (cart.get("product_id").equals(product.get("product_id")) && skuKey(cart.get("sku")).equals(skuKey(sku))) {
					cart.put("number", String.valueOf(count((String) cart.get("number")) + number));
					return;
				}
			}
			Map<String, Object> cart = row("shopping_cart_id", s.newId(), "user_id", userId, "number", String.valueOf(number), "sku", sku);
			for (String key : new String[] { "product_id", "name", "fm_img_url", "money", "is_fee_feed", "business_id", "business_name" }) {
				cart.put(key, product.get(key));
			}
			s.table("carts").add(cart);
		});
		s.route("/appapi/carlist", (req, reply) -> ShopServer.page(reply, "shoppindcar", s.findAll("carts", "user_id", req.user().get("user_id")), req.page()));
		s.route("/appapi/deletecart", (req, reply) -> s.table("carts").remove(own(s, req, "carts", "shopping_cart_id")));
		s.route("/appapi/express", (req, reply) -> {
			address(s, req);
			reply.put("fee", fees(s, list(req, "product_id")));
		});
		s.route("/appapi/orderconfirm", (req, reply) -> {
			Map<String, Object> user = req.user();
			address(s, req);
			List<String> ids = list(req, "product_id");
			List<String> skus = list(req, "sku_id"), numbers = list(req, "number");
			List<Object> lines = new ArrayList<Object>(), carts = new ArrayList<Object>();
			List<String> names = new ArrayList<String>();
			double goods = 0;
			int total = 0;
			for (int i = 0; i < ids.size(); i++) {
				Map<String, Object> product = product(s, ids.get(i));
				int number = count(numbers.get(i));
				if ("true".equals(req.get("car"))) {
					carts.add(cartRow(s, user, ids.get(i), skus.get(i)));
				}
				goods += money(product.get("money")) * number;
				total += number;
				lines.add(row("product_id", product.get("product_id"), "name", product.get("name"), "image_url", product.get("image_url"),
						"price", product.get("money"), "number", String.valueOf(number), "sku_id", skus.get(i)));
				if (!names.contains(product.get("business_name"))) {
					names.add((String) product.get("business_name"));
				}
			}
			s.table("carts").removeAll(carts);
			double express = 0;
			for (Map<String, Object> fee : fees(s, ids)) {
				express += money(fee.get("money"));
			}
			double wallet = Math.min(Math.min(Math.max(0, money(req.get("sale_money"))), money(user.get("useful_money"))), goods + express);
			user.put("useful_money", fmt(money(user.get("useful_money")) - wallet));
			double real = goods + express - wallet;
			String orderNum = "SN" + s.newId();
			s.table("orders").add(row("order_id", s.newId(), "order_num", orderNum, "user_id", user.get("user_id"), "sf_name", String.join(" ", names),
					"status", real < 0.005 ? PAID : WAIT_PAY, "total_money", fmt(goods), "total_number", String.valueOf(total),
					"express_money", fmt(express), "wallet_money", fmt(wallet), "address_id", req.get("address_id"), "product", lines));
			s.log("order " + orderNum + " still to pay " + fmt(real));
			reply.put("realMoney", real < 0.005 ? "0" : fmt(real));
			reply.put("order_num", orderNum);
		});
		s.route("/appapi/orderlist", (req, reply) -> {
			List<Map<String, Object>> rows = s.findAll("orders", "user_id", req.user().get("user_id"));
			rows.sort((a, b) -> Long.compare(Long.parseLong((String) b.get("order_id")), Long.parseLong((String) a.get("order_id"))));
			ShopServer.page(reply, "order", rows, req.page());
		});
		s.route("/appapi/orderdelete", (req, reply) -> {
			Map<String, Object> order = own(s, req, "orders", "order_id");
			if (PAID.equals(order.get("status"))) {
				throw new ShopServer.Refused("1007", "订单已付款，请确认收货");
			}
			s.table("orders").remove(order);
		});
		s.route("/appapi/temaireceiving", (req, reply) -> {
			Map<String, Object> order = own(s, req, "orders", "order_id");
			if (!PAID.equals(order.get("status"))) {
				throw new ShopServer.Refused("1007", "订单不是等待收货状态");
			}
			order.put("status", DONE);
		});
		s.route("/appapi/wappay", (req, reply) -> {
			Map<String, Object> order = s.find("orders", "order_num", req.need("sn"));
			if (order == null) {
				throw new ShopServer.Refused("1005", "订单不存在");
			}
			s.log("pay page of " + order.get("order_num") + ": unpaid");
			reply.put("message", "未支付");
			reply.put("order_num", order.get("order_num"));
			reply.put("status", "unpaid");
		});
	}

	static Map<String, Object> product(ShopServer s, String id) {
		Map<String, Object> product = s.find("products", "product_id", id);
		if (product == null) {
			throw new ShopServer.Refused("1003", "商品不存在");
		}
		return product;
	}

	/** The row of the table named by the request's key that belongs to the requesting user. */
	static Map<String, Object> own(ShopServer s, ShopServer.Req req, String table, String key) {
		Map<String, Object> row = s.find(table, key, req.need(key));
		if (row == null || !row.get("user_id").equals(req.user().get("user_id"))) {
			throw new ShopServer.Refused("1005", "记录不存在");
		}
		return row;
	}

	static void address(ShopServer s, ShopServer.Req req) {
		Map<String, Object> address = s.find("addresses", "delivery_address_id", req.need("address_id"));
		if (address == null || !address.get("user_id").equals(req.user().get("user_id"))) {
			throw new ShopServer.Refused("1005", "收货地址不存在");
		}
	}

	/** The request's values of key: one, or a JSON array of them when car is true. */
	static List<String> list(ShopServer.Req req, String key) {
		String value = req.get(key);
		return "true".equals(req.get("car")) ? Arrays.asList(new Gson().fromJson(value, String[].class)) : Arrays.asList(value);
	}

	/** Per business: 0 when all its products ship free (is_fee_feed "1"), else 8.00. */
	static List<Map<String, Object>> fees(ShopServer s, List<String> ids) {
		Map<Object, Map<String, Object>> fees = new LinkedHashMap<Object, Map<String, Object>>();
		for (String id : ids) {
			Map<String, Object> product = product(s, id);
			Map<String, Object> fee = fees.computeIfAbsent(product.get("business_id"), k -> row("business_id", k, "money", "0.00"));
			if (!"1".equals(product.get("is_fee_feed"))) {
				fee.put("money", "8.00");
			}
		}
		return new ArrayList<Map<String, Object>>(fees.values());
	}

	static Map<String, Object> cartRow(ShopServer s, Map<String, Object> user, String productId, String sku) {
		for (Map<String, Object> cart : s.findAll("carts", "user_id", user.get("user_id"))) {
			if (productId.equals(cart.get("product_id")) && sku.equals(skuKey(cart.get("sku")))) {
				return cart;
			}
		}
		throw new ShopServer.Refused("1006", "购物车中没有该商品");
	}

	/** A cart row's options as the app sends them: "颜色|||红色###尺码|||L###". */
	static String skuKey(Object sku) {
		StringBuilder key = new StringBuilder();
		for (Object option : (List<?>) sku) {
			key.append(((Map<?, ?>) option).get("parent_name")).append("|||").append(((Map<?, ?>) option).get("sku_name")).append("###");
		}
		return key.toString();
	}

	static int count(String number) {
		try {
			int n = Integer.parseInt(number);
			if (n > 0) {
				return n;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new ShopServer.Refused("1002", "数量不正确");
	}

	static double money(Object value) {
		try {
			return Double.parseDouble(String.valueOf(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String fmt(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	static Map<String, Object> row(Object... pairs) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			row.put((String) pairs[i], pairs[i + 1]);
		}
		return row;
	}
}
