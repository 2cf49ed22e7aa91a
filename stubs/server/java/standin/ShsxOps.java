/* Stand-in server operations of one part of the app (see StandInServer). */
package standin;

class ShsxOps {
    static void register(StandInServer s) {
    }
}
