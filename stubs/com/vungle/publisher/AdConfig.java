// Stand-in for the Vungle SDK, which no registry here serves: the global ad settings.
package com.vungle.publisher;

public class AdConfig {

    private boolean soundEnabled;

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }
}
