// Stand-in for a Kochava SDK internal (not served): called members only; does nothing.
package jobhost;

public class JobHostTask implements jobcontrol.JobController {
    public void onCallback() {}
}
