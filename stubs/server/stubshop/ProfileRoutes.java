/* Stand-in (stubs/): the shop server's routes of one area of the app; see ShopServer. */
package stubshop;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Profile edits (the avatar upload kept in "photos"), the user's addresses, feedback, and the
 * about, help, agreement and version pages (tables "pages" and "version").
 */
class ProfileRoutes {
	static void register(ShopServer server) {
		server.route("/appapi/updateinfo", (req, reply) -> {
			Map<String, Object> user = req.user();
			String type = req.need("type");
			if (type.equals("name")) {
				user.put("nick_name", req.need("name"));
			} else if (type.equals("sex")) {
				String sex = req.need("sex");
				if (!sex.matches("[123]")) {
					throw new ShopServer.Refused("1003", "性别不正确");
				}
				user.put("sex", sex);
			} else {
				byte[] png = req.files.get("photoFile");
				if (png == null || png.length == 0) {
					throw new ShopServer.Refused("1002", "缺少参数photoFile");
				}
				// The picture is kept; the user's photo becomes a new image URL.
				String photo = "http://shop.example/img/u" + user.get("user_id") + "-" + server.newId() + ".png";
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("user_id", user.get("user_id"));
				row.put("photo", photo);
				row.put("png", png);
				server.table("photos").add(row);
				user.put("photo", photo);
				server.log("photo of user " + user.get("user_id") + ": " + png.length + " bytes, " + photo);
			}
		});
		server.route("/appapi/address", (req, reply) -> {
			// The default address first: the order screen shows the first one.
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : server.findAll("addresses", "user_id", req.user().get("user_id"))) {
				rows.add("1".equals(row.get("is_default")) ? 0 : rows.size(), row);
			}
			reply.put("address", rows);
		});
		server.route("/appapi/addaddress", (req, reply) -> {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("delivery_address_id", server.newId());
			row.put("user_id", req.user().get("user_id"));
			fill(server, req, row);
			server.table("addresses").add(row);
			if ("1".equals(row.get("is_default"))) {
				setDefault(server, row);
			}
		});
		server.route("/appapi/editaddress", (req, reply) -> fill(server, req, own(server, req, req.get("delivery_address_id"))));
		server.route("/appapi/setaddress", (req, reply) -> setDefault(server, own(server, req, req.get("address_id"))));
		server.route("/appapi/deladdress", (req, reply) -> server.table("addresses").remove(own(server, req, req.get("address_id"))));
		server.route("/appapi/feedback", (req, reply) -> {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("user_id", req.user().get("user_id"));
			row.put("phone", req.need("phone"));
			row.put("content", req.need("content"));
			server.table("feedbacks").add(row);
		});
		for (String page : new String[] { "about", "helpquestion", "server" }) {
			server.route("/appapi/" + page, (req, reply) -> {
				Map<String, Object> row = server.find("pages", "page", page);
				reply.put("title", row.get("title"));
				reply.put("content", row.get("content"));
			});
		}
		server.route("/appapi/version", (req, reply) -> reply.putAll(server.table("version").get(0)));
	}

	/** The address of this id if it is the user's; refused otherwise. */
	static Map<String, Object> own(ShopServer server, ShopServer.Req req, String id) {
		Map<String, Object> row = server.find("addresses", "delivery_address_id", id);
		if (row == null || !row.get("user_id").equals(req.user().get("user_id"))) {
			throw new ShopServer.Refused("1004", "地址不存在");
		}
		return row;
	}

	/** Sets the address's fields; empty area ids keep its area, else the area's name is looked up. */
	static void fill(ShopServer server, ShopServer.Req req, Map<String, Object> row) {
		String receiver = req.need("receiver"), mobile = req.need("mobile");
		String street = req.need("street"), code = req.need("code");
		if (!mobile.matches("\\d{11}")) {
			throw new ShopServer.Refused("1003", "手机号不正确");
		}
		if (!req.get("country_id").isEmpty() || !row.containsKey("city")) {
			row.put("city", area(server, req.need("province_id"), req.need("city_id"), req.need("country_id")));
			row.put("province_id", req.get("province_id"));
			row.put("city_id", req.get("city_id"));
			row.put("country_id", req.get("country_id"));
		}
		row.put("receiver", receiver);
		row.put("mobile", mobile);
		row.put("street", street);
		row.put("code", code);
		row.put("is_default", "1".equals(req.get("is_default")) ? "1" : "0");
	}

	/** The province, city and county names joined, from the provinces table. */
	@SuppressWarnings("unchecked")
	static String area(ShopServer server, String provinceId, String cityId, String countryId) {
		Map<String, Object> province = server.find("provinces", "province_id", provinceId);
		if (province != null) {
			for (Map<String, Object> city : (List<Map<String, Object>>) province.get("citys")) {
				for (Map<String, Object> country : (List<Map<String, Object>>) city.get("countrys")) {
					if (cityId.equals(city.get("city_id")) && countryId.equals(country.get("country_id"))) {
						return "" + province.get("province_name") + city.get("city_name") + country.get("country_name");
					}
				}
			}
		}
		throw new ShopServer.Refused("1003", "地区不正确");
	}

	static void setDefault(ShopServer server, Map<String, Object> address) {
		for (Map<String, Object> row : server.findAll("addresses", "user_id", address.get("user_id"))) {
			row.put("is_default", row == address ? "1" : "0");
		}
	}
}
