package stubs.server;

/** Stand-in server part: the 007 plug-in's calls (appInit, user/*, order/*, pay). */
final class Calls007 {
    private Calls007() {
    }

    static void register() {
    }
}
