/* Stand-in server operations of one part of the app (see StandInServer). */
package standin;

class FuHeOps {
    static void register(StandInServer s) {
    }
}
