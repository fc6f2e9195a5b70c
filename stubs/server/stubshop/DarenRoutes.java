/* Stand-in (stubs/): the shop server's routes of one area of the app; see ShopServer. */
package stubshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Daren: categories of people (daren_classify, each row with its humen), articles (the newest
 * first, "top" = featured), likes (article_id, user_id) and comments (article_id, the Comment
 * keys, reply_user_id).
 */
class DarenRoutes {
	static void register(ShopServer server) {
		server.route("/appapi/daren", (req, reply) -> reply.put("classify", server.table("daren_classify")));
		server.route("/appapi/topsecedit", (req, reply) ->
				ShopServer.page(reply, "article", articles(server, "top", "1"), req.page()));
		server.route("/appapi/useredit", (req, reply) ->
				ShopServer.page(reply, "article", articles(server, "user_id", req.need("user_id")), req.page()));
		server.route("/appapi/editdetail", (req, reply) -> {
			Map<String, Object> article = article(server, req.need("article_id"));
			for (String key : new String[] { "name", "photo", "user_name", "time", "content" }) {
				reply.put(key, article.get(key));
			}
			String id = (String) article.get("article_id");
			reply.put("poin_number", String.valueOf(server.findAll("likes", "article_id", id).size()));
			Map<String, Object> user = server.find("users", "user_id", req.get("user_id"));
			boolean poin = user != null && req.get("user_key").equals(user.get("user_key"))
					&& like(server, id, req.get("user_id")) != null;
			reply.put("is_poin", poin ? "1" : "0");
			reply.put("review", server.findAll("comments", "article_id", id));
		});
		server.route("/appapi/poinnumber", (req, reply) -> {
			String user_id = (String) req.user().get("user_id");
			String id = (String) article(server, req.need("article_id")).get("article_id");
			if (like(server, id, user_id) == null) {
				Map<String, Object> like = new LinkedHashMap<String, Object>();
				like.put("article_id", id);
				like.put("user_id", user_id);
				server.table("likes").add(like);
			}
		});
		server.route("/appapi/removepoinnumber", (req, reply) -> {
			String user_id = (String) req.user().get("user_id");
			server.table("likes").remove(like(server, req.need("article_id"), user_id));
		});
		server.route("/appapi/addreview", (req, reply) -> {
			Map<String, Object> user = req.user();
			Map<String, Object> comment = new LinkedHashMap<String, Object>();
			comment.put("article_id", article(server, req.need("article_id")).get("article_id"));
			comment.put("review_user_id", user.get("user_id"));
			comment.put("review_name", user.get("nick_name"));
			comment.put("review_photo", user.get("photo"));
			comment.put("review_time", now());
			comment.put("review_content", req.need("content"));
			comment.put("reply_user_id", req.get("reply_user_id"));
			server.table("comments").add(comment);
		});
		server.route("/appapi/deleteedit", (req, reply) -> {
			Map<String, Object> user = req.user();
			Map<String, Object> article = article(server, req.need("article_id"));
			if (!article.get("user_id").equals(user.get("user_id"))) {
				throw new ShopServer.Refused("1003", "只能删除自己的文章");
			}
			server.table("articles").remove(article);
		});
		server.route("/appapi/addedit", (req, reply) -> {
			Map<String, Object> user = req.user();
			String id = server.newId();
			Map<String, Object> article = new LinkedHashMap<String, Object>();
			article.put("article_id", id);
			article.put("user_id", user.get("user_id"));
			article.put("user_name", user.get("nick_name"));
			article.put("photo", user.get("photo"));
			article.put("name", req.need("name"));
			article.put("image_url", "http://shop.example/img/ar" + id + ".png");
			article.put("time", now());
			article.put("content", req.need("content"));
			article.put("top", "0");
			server.table("articles").add(article);
			server.log("article " + id + " by user " + user.get("user_id"));
		});
	}

	/** The articles whose key has this value, the newest first, each with its like count. */
	private static List<Map<String, Object>> articles(ShopServer server, String key, String value) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : server.findAll("articles", key, value)) {
			Map<String, Object> copy = new LinkedHashMap<String, Object>(row);
			copy.put("poin_number", String.valueOf(server.findAll("likes", "article_id", row.get("article_id")).size()));
			rows.add(copy);
		}
		Collections.reverse(rows);
		return rows;
	}

	private static Map<String, Object> article(ShopServer server, String id) {
		Map<String, Object> article = server.find("articles", "article_id", id);
		if (article == null) {
			throw new ShopServer.Refused("1004", "文章不存在");
		}
		return article;
	}

	private static Map<String, Object> like(ShopServer server, String article_id, String user_id) {
		for (Map<String, Object> like : server.findAll("likes", "article_id", article_id)) {
			if (user_id.equals(like.get("user_id"))) {
				return like;
			}
		}
		return null;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}
}
