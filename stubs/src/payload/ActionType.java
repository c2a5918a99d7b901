// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package payload;

public enum ActionType {
    Click, Smartlink, GetAttribution, Install, Update
}
