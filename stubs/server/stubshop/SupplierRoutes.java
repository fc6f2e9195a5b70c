/* Stand-in (stubs/): the shop server's routes of one area of the app; see ShopServer. */
package stubshop;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Suppliers: the list (type, area, sort, search, pages), their types, the regions, a detail. */
class SupplierRoutes {
	static void register(ShopServer server) {
		server.route("/appapi/supplier", (req, reply) -> {
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> row : server.table("suppliers")) {
				if (match(req.get("classify_id"), row.get("classify_id"))
						&& match(req.get("city_id"), row.get("city_id"))
						&& match(req.get("country_id"), row.get("country_id"))
						&& String.valueOf(row.get("title")).contains(req.get("search"))) {
					rows.add(row);
				}
			}
			if (req.get("sort").equals("hotset")) {
				rows.sort(Comparator.comparing((Map<String, Object> row) -> Integer.parseInt((String) row.get("hot"))).reversed());
			} else if (req.get("sort").equals("newset")) {
				rows.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("created")).reversed());
			}
			ShopServer.page(reply, "supplier_message", rows, req.page());
		});
		server.route("/appapi/supplierclassify", (req, reply) -> reply.put("all_classify", server.table("supplier_classify")));
		server.route("/appapi/area", (req, reply) -> reply.put("provinces", server.table("provinces")));
		server.route("/appapi/supplierdetail", (req, reply) -> {
			Map<String, Object> row = server.find("suppliers", "message_id", req.need("message_id"));
			if (row == null) {
				throw new ShopServer.Refused("1003", "供应商不存在");
			}
			reply.putAll(row);
		});
	}

	/** An empty filter matches every row. */
	private static boolean match(String filter, Object value) {
		return filter.isEmpty() || filter.equals(value);
	}
}
