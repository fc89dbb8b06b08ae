/*
 * Holds the current RTT session: its record, lifecycle state, a starting flag and the next id to
 * hand out. The synchronized methods all lock the instance monitor. startSession replaces any
 * earlier record without checking it, and failSession acts only when the id still matches that
 * record.
 */
package app.asr.sync;

/**
 * RTT 任务生命周期的会话状态。
 *
 * 新会话强制覆盖旧会话（无拒绝逻辑）
 * nextSessionId单调递增
 */
public final class RttSession {
    /**
     * Null until startSession accepts a session; matchesId compares ids against its timestampMs.
     */
    public TimestampedFlag record;
    public RttSessionState state = RttSessionState.IDLE;
    public boolean starting;
    public long nextSessionId = 1L;

    public synchronized boolean matchesId(long sessionId) {
        return record != null && record.timestampMs == sessionId;
    }

    public synchronized TimestampedFlag getRecord() { return record; }

    /** 外部启动会话的入口，直接分配sessionId和初始状态 */
    public synchronized void startSession(long sessionId, boolean asrWithText, RttSessionState initialState) {
        // Invalid input is ignored silently: a non-positive id, a null state, or IDLE, RECORDING
        // or FAILED as the starting state.
        if (sessionId <= 0 || initialState == null
                || initialState == RttSessionState.IDLE
                || initialState == RttSessionState.RECORDING
                || initialState == RttSessionState.FAILED) return;
        this.record = new TimestampedFlag(sessionId, asrWithText);
        this.state = initialState;
        this.starting = (initialState == RttSessionState.STARTING);
        // Example: with nextSessionId 1, starting id 5 sets it to 6; a later start with id 3
        // leaves it at 6.
        nextSessionId = Math.max(nextSessionId, sessionId + 1);
    }

    public synchronized boolean isActive() {
        // False with no record, or once the state is IDLE, RECORDING or FAILED.
        return record != null && state != RttSessionState.IDLE
                && state != RttSessionState.RECORDING && state != RttSessionState.FAILED;
    }

    public synchronized void setState(RttSessionState state) {
        // Without a record the call is ignored; any non-null state is accepted, including IDLE.
        if (record == null) return;
        if (state == null) return;
        this.state = state;
    }
    public synchronized RttSessionState getState() { return state; }
    public synchronized void failSession(long sessionId) {
        // Calling matchesId while already holding the monitor is allowed because Java monitors are
        // reentrant; a stale id changes nothing.
        if (matchesId(sessionId)) {
            state = RttSessionState.FAILED;
        }
    }
}
