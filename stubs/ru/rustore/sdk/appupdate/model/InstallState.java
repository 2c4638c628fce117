// Stand-in for the RuStore SDK (not served by any registry): the install status of a flexible update.
package ru.rustore.sdk.appupdate.model;

public final class InstallState {

    private final int installStatus;

    public InstallState(int installStatus) {
        this.installStatus = installStatus;
    }

    public int getInstallStatus() {
        return installStatus;
    }
}
