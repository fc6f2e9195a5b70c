/* Stand-in (stubs/): the shop server's routes of one area of the app; see ShopServer. */
package stubshop;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * Login, verification codes (printed to the log as the SMS gateway would send them, kept in the
 * table "codes" per phone, used once), register, find and change password, the user's info.
 */
class AccountRoutes {
	private static final Random RANDOM = new Random();

	static void register(ShopServer server) {
		server.route("/appapi/login", (req, reply) -> {
			String name = req.need("username");
			Map<String, Object> user = server.find("users", "user_name", name);
			if (user == null) {
				user = server.find("users", "mobile", name);
			}
			if (user == null || !req.get("password").equals(user.get("password"))) {
				throw new ShopServer.Refused("1003", "用户名或密码错误");
			}
			fields(user, reply);
		});
		server.route("/appapi/userinfo", (req, reply) -> fields(req.user(), reply));
		// Register codes go to a new phone, or to the logged-in user's own phone (password change).
		server.route("/appapi/yzm", (req, reply) -> {
			Map<String, Object> user = server.find("users", "mobile", req.need("phone"));
			if (user != null && (req.get("user_id").isEmpty() || req.user() != user)) {
				throw new ShopServer.Refused("1004", "该手机号已注册");
			}
			send(server, req.get("phone"));
		});
		server.route("/appapi/findpwdyzm", (req, reply) -> {
			known(server, req.need("phone"));
			send(server, req.get("phone"));
		});
		server.route("/appapi/register", (req, reply) -> {
			String phone = req.need("phone");
			if (server.find("users", "mobile", phone) != null
					|| server.find("users", "user_name", req.need("name")) != null) {
				throw new ShopServer.Refused("1004", "该手机号已注册");
			}
			Map<String, Object> inviter = null;
			if (!req.get("key").isEmpty()) {
				inviter = server.find("users", "invite_code", req.get("key"));
				if (inviter == null) {
					throw new ShopServer.Refused("1007", "邀请码不存在");
				}
			}
			check(server, phone, req.get("code"));
			String id = server.newId();
			Map<String, Object> user = new LinkedHashMap<String, Object>();
			user.put("user_id", id);
			user.put("user_key", "k" + Integer.toHexString(RANDOM.nextInt()));
			user.put("user_name", req.get("name"));
			user.put("password", req.need("password"));
			user.put("nick_name", req.get("name"));
			user.put("mobile", phone);
			user.put("sex", "3");
			user.put("photo", "");
			user.put("integral", "0");
			user.put("useful_money", "0.00");
			user.put("invite_code", "YQ" + id);
			user.put("inviter_id", inviter == null ? "" : inviter.get("user_id"));
			server.table("users").add(user);
		});
		server.route("/appapi/findpwd", (req, reply) -> {
			Map<String, Object> user = known(server, req.need("username"));
			check(server, req.get("username"), req.get("code"));
			user.put("password", req.need("newp"));
		});
		server.route("/appapi/edipwd", (req, reply) -> {
			Map<String, Object> user = req.user();
			if (!req.get("username").equals(user.get("mobile"))) {
				throw new ShopServer.Refused("1008", "手机号与当前账户不符");
			}
			check(server, req.get("username"), req.get("code"));
			user.put("password", req.need("newp"));
		});
	}

	/** The user's fields as the app reads them: all but the password. */
	private static void fields(Map<String, Object> user, Map<String, Object> reply) {
		reply.putAll(user);
		reply.remove("password");
		reply.remove("inviter_id");
	}

	private static Map<String, Object> known(ShopServer server, String phone) {
		Map<String, Object> user = server.find("users", "mobile", phone);
		if (user == null) {
			throw new ShopServer.Refused("1005", "该手机号未注册");
		}
		return user;
	}

	private static void send(ShopServer server, String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		server.table("codes").removeIf(row -> phone.equals(row.get("phone")));
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("phone", phone);
		row.put("code", code);
		server.table("codes").add(row);
		server.log("SMS to " + phone + ": 验证码 " + code);
	}

	/** Refused unless code is the one last sent to phone; a right code is used up. */
	private static void check(ShopServer server, String phone, String code) {
		Map<String, Object> row = server.find("codes", "phone", phone);
		if (row == null || !row.get("code").equals(code)) {
			throw new ShopServer.Refused("1006", "验证码错误");
		}
		server.table("codes").remove(row);
	}
}
