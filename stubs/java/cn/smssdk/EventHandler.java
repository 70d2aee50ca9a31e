// Stand-in for EventHandler (cn.smssdk SMS verification SDK), written for this project from its callers; not the vendor's code.
package cn.smssdk;

public abstract class EventHandler {

    /** event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_*; data: a Throwable when result is an error. */
    public abstract void afterEvent(int event, int result, Object data);
}
