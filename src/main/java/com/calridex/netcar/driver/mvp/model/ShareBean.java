/*
 * Four invitation counters, each an int that is 0 when absent. The two pairs are separate fields,
 * and none is derived from another here.
 */
package com.calridex.netcar.driver.mvp.model;

/** Invitation counts for the share screens. */
public class ShareBean {

    private int invitedNum;
    private int completedNum;
    private int inviteCount;
    private int inviteSuccessCount;

    public int getInvitedNum() {
        return invitedNum;
    }

    public int getCompletedNum() {
        return completedNum;
    }

    public int getInviteCount() {
        return inviteCount;
    }

    public int getInviteSuccessCount() {
        return inviteSuccessCount;
    }
}
