/* Stand-in (stubs/): the shop server's routes of one area of the app; see ShopServer. */
package stubshop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Home: ads, the product lists (home feed, 7.7包邮, 顺风抢购, 特卖) and a brand's products. */
class ShopRoutes {
	static void register(ShopServer server) {
		server.route("/appapi/ad", (req, reply) -> reply.put("banner", server.table("ads")));
		for (String list : new String[] { "index", "jiu", "ershi", "temailist" }) {
			String name = list.equals("temailist") ? "temai" : list;
			server.route("/appapi/" + list, (req, reply) -> {
				List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
				for (Map<String, Object> row : server.table("products")) {
					if (Arrays.asList(String.valueOf(row.get("lists")).split(",")).contains(name)) {
						rows.add(row);
					}
				}
				if (req.get("b_new").equals("true")) {
					rows.sort(Comparator.comparing((Map<String, Object> r) -> (String) r.get("created")).reversed());
				} else if (req.get("b_hot").equals("true")) {
					rows.sort(Comparator.comparing((Map<String, Object> r) -> Integer.parseInt((String) r.get("sale_number_view"))).reversed());
				}
				ShopServer.page(reply, "product", rows, req.page());
			});
		}
		server.route("/appapi/branddetails", (req, reply) -> {
			Map<String, Object> brand = server.find("brands", "brand_id", req.need("brand_id"));
			if (brand == null) {
				throw new ShopServer.Refused("1003", "品牌不存在");
			}
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (String id : String.valueOf(brand.get("product_ids")).split(",")) {
				rows.add(server.find("products", "product_id", id));
			}
			ShopServer.page(reply, "product", rows, req.page());
		});
	}
}
