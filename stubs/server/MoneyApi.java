/*
 * Part of the backend stand-in (see CanteenServer): bills, subsidies, withdrawals, accounts, recharges and raffle records.
 */
package server;

class MoneyApi {

    static void register(final CanteenServer s) {
    }
}
