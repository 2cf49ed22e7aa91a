/* Stand-in server operations of one part of the app (see StandInServer). */
package standin;

class DdjhOps {
    static void register(StandInServer s) {
    }
}
