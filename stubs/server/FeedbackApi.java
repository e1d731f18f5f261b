/*
 * Part of the backend stand-in (see CanteenServer): feedback with photos.
 */
package server;

class FeedbackApi {

    static void register(final CanteenServer s) {
    }
}
