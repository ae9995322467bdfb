/* Part of the back-end stand-in (see StubServer): the endpoints of check car, maintenance, shop set-up, appointments and finance (issue 9). */
package stubserver;

class ShopSetupRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer s) {
    }
}
