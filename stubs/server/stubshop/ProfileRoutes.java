/* Stand-in (stubs/): the shop server's routes of one area of the app; see ShopServer. */
package stubshop;

class ProfileRoutes {
	static void register(ShopServer server) {
	}
}
