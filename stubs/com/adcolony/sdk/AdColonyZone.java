// Stand-in for the AdColony SDK's zone (ad services are not rebuilt).
package com.adcolony.sdk;

public class AdColonyZone {
}
