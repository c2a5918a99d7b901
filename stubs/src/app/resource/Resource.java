// Stand-in for a Kochava SDK core resource type (not served) that app/cache/ExpiringResource names.
package app.resource;

public interface Resource {
}
