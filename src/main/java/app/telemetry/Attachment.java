/*
 * Describes one event attachment built from either a view-hierarchy object or screenshot bytes.
 * Each constructor sets exactly one of payload and bytes, leaves the other null, and fixes a
 * matching filename, MIME type and attachment type. Neither kind is added to transactions.
 */
package app.telemetry;

public final class Attachment {
    public final String filename;
    public final String contentType;
    public String attachmentType;
    public final boolean addToTransactions;
    /**
     * Null for view-hierarchy attachments, so readers must use payload in that case.
     */
    public byte[] bytes;
    public final v0_2 payload;

    /**
     * Creates a new attachment referencing a view hierarchy.
     */
    public Attachment(final io.sentry.protocol.a0_2 viewHierarchy) {
        bytes = null;
        payload = viewHierarchy;
        filename = "view-hierarchy.json";
        contentType = "application/json";
        attachmentType = "event.view_hierarchy";
        addToTransactions = false;
    }

    /**
     * Creates a new attachment referencing a screenshot.
     */
    public Attachment(final byte[] bytes) {
        this.bytes = bytes;
        payload = null;
        filename = "screenshot.png";
        contentType = "image/png";
        attachmentType = "event.attachment";
        addToTransactions = false;
    }
}
