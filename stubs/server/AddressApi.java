/*
 * Part of the backend stand-in (see CanteenServer): delivery addresses and the region list.
 */
package server;

class AddressApi {

    static void register(final CanteenServer s) {
    }
}
