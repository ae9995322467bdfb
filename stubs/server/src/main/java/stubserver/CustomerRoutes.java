/* Part of the back-end stand-in (see StubServer): the endpoints of customers, cars and member cards (issue 7). */
package stubserver;

class CustomerRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer s) {
    }
}
