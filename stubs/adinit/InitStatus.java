// Stand-in for the Google Mobile Ads SDK (an ad service; no network, no real ads).
package adinit;

/** What the SDK reports when it has started; the stand-in has nothing to report. */
public class InitStatus {
}
