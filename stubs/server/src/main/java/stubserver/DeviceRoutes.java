/* Part of the back-end stand-in (see StubServer): the endpoints of payment terminals and device services. */
package stubserver;

class DeviceRoutes implements StubServer.Routes {
    /**
     * Empty body: this stub registers no endpoints.
     */
    @Override
    public void register(StubServer s) {
    }
}
