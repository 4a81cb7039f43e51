// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package adinit;

/** Told when the SDK has started. */
public interface InitListener {
    void onInitialized(InitStatus status);
}
