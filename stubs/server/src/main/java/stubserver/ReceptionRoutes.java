/* Part of the back-end stand-in (see StubServer): the endpoints of reception, consumption, quick order and settlement (issue 8). */
package stubserver;

class ReceptionRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer s) {
    }
}
