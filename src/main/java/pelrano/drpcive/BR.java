/*
 * Holds two fixed int ids: _all as 0 and request as 1.
 */
package pelrano.drpcive;

public class BR {

    public static final int _all = 0;
    public static final int request = 1;
}
