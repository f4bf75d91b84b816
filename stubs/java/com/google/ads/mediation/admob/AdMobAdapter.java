// Stand-in for the mobile ads SDK's AdMob adapter: its class only names the ad network whose
// extras (such as "npa" for non-personalised ads) a request carries.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
