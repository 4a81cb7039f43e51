/*
 * Lets a full-screen ad tell its owner it loaded or closed.
 */
package adresult;

/**
 * Events of a full-screen ad that its owner acts on.
 */
public interface AdCallback
{
    void onAdLoaded();

    void onAdDismissed();
}
