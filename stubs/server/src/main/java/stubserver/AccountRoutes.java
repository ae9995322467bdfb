/* Part of the back-end stand-in (see StubServer): the endpoints of account, main screen, scan, mall and shop screens (issue 5). */
package stubserver;

class AccountRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer s) {
    }
}
