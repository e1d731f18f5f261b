/*
 * Part of the backend stand-in (see CanteenServer): my orders: the ordering and supermarket tabs.
 */
package server;

class OrdersApi {

    static void register(final CanteenServer s) {
    }
}
