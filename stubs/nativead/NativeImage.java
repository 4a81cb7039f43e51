// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package nativead;

public class NativeImage {
}
