/* Stand-in for com.firebase.jobdispatcher (not served). */
package com.firebase.jobdispatcher;

public final class Lifetime {
    public static final int FOREVER = 2;
}
