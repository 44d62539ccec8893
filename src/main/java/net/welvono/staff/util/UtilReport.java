/*
 * Holds one player report: the reporter and reported UUIDs stay fixed, while the description text
 * grows through addLine.
 */
package net.welvono.staff.util;

import java.util.UUID;

public class UtilReport {
    private final UUID reportingUUID, reportedUUID;
    private String description;

    public UtilReport(UUID reportingUUID, UUID reportedUUID, String description) {
        this.reportingUUID = reportingUUID;
        this.reportedUUID = reportedUUID;
        this.description = description;
    }

    public UUID getReportingUUID() {
        return reportingUUID;
    }

    public UUID getReportedUUID() {
        return reportedUUID;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Appends after a newline, so from the empty description UtilStaff starts with, the first call
     * gives "\nfirst".
     */
    public void addLine(String message) {
        description += "\n" + message;
    }
}
