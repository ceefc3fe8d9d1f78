// Stand-in for the Facebook Audience Network ad SDK: no network, a load completes at once.
package com.facebook.ads;

/** Native ad listener: a() is called once the ad has loaded. */
public interface c {
    void a();
}
