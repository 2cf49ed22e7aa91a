/* Stand-in server operations of one part of the app (see StandInServer). */
package standin;

class NewDdjhOps {
    static void register(StandInServer s) {
    }
}
