package stubs.server;

/** Stand-in server part: the Quick channel's two calls to 007 (login and pay). */
final class QuickCalls {
    private QuickCalls() {
    }

    static void register() {
    }
}
