package stubs.server;

/** Stand-in server part: the FT SDK's calls (init, device init, login, orders, role reports, errors, events). */
final class FtCalls {
    private FtCalls() {
    }

    static void register() {
    }
}
