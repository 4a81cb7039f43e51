/*
 * A single-method interface that exposes a VideoControllerClient through getVideoController.
 */
package mediation;

import adclient.VideoControllerClient;

public interface VideoControllerProvider
{
  VideoControllerClient getVideoController();
}
