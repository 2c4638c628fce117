// Stand-in for the RuStore SDK (not served by any registry): what the store knows of an update.
package ru.rustore.sdk.appupdate.model;

public final class AppUpdateInfo {

    /** This stand-in's availability values. */
    public static final int UPDATE_NOT_AVAILABLE = 1;
    public static final int UPDATE_AVAILABLE = 2;

    private final int updateAvailability;
    private final boolean immediateAllowed;

    public AppUpdateInfo(int updateAvailability, boolean immediateAllowed) {
        this.updateAvailability = updateAvailability;
        this.immediateAllowed = immediateAllowed;
    }

    public int getUpdateAvailability() {
        return updateAvailability;
    }

    /**
     * Type 1 is the immediate flow, type 2 the flexible one; none is allowed without an update.
     */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == UPDATE_AVAILABLE && (appUpdateType != 1 || immediateAllowed);
    }
}
