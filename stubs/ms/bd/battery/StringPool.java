// Stand-in for the code protection tool's hidden-string runtime: the tool is not here. The strings stay
// hidden: nothing is decoded, and each call hands back the fallback text it was given.
package ms.bd.battery;

class StringPool {
    static Object get(int id, int index, long key, String fallback, byte[] data) {
        return fallback;
    }
}
