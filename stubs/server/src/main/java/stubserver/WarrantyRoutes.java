/* Part of the back-end stand-in (see StubServer): the endpoints of warranty, orders, return goods, inspection, registration and vouchers (issue 6). */
package stubserver;

class WarrantyRoutes implements StubServer.Routes {
    @Override
    public void register(StubServer s) {
    }
}
