// Stand-in for the Vungle SDK's orientation (ad services are not rebuilt).
package com.vungle.publisher;

public enum Orientation {
	autoRotate, matchVideo
}
