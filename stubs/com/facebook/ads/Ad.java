// Stand-in for the ad SDK, which is not served and whose ad services are not rebuilt: it never fills.
package com.facebook.ads;

/**
 * Declares no methods, unlike the SDK's Ad interface.
 */
public interface Ad {
}
