// Stand-in for the Vungle SDK, which no registry here serves: the callbacks that VungleAdChannel overrides.
package com.vungle.publisher;

public interface EventListener {

    @Deprecated
    void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis);

    void onAdUnavailable(String reason);

    void onAdStart();

    void onAdPlayableChanged(boolean isAdPlayable);

    void onAdEnd(boolean wasSuccessfulView, boolean wasCallToActionClicked);
}
