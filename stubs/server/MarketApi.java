/*
 * Part of the backend stand-in (see CanteenServer): the supermarket: goods, goods orders and their payment.
 */
package server;

class MarketApi {

    static void register(final CanteenServer s) {
    }
}
