/*
 * Runs one of three jobs against a shared RecognizerClient, chosen by taskType. Type 0 drains
 * incoming frames until readNext returns false, type 1 forwards to onClose, and any other value
 * performs a keep-alive ping check. Ping state in the client (closed, awaitingPong, writeSourceNr)
 * is read and updated under the client's lock, while the write or failure report happens outside
 * it.
 */
package net.melvilin;

import com.velbedor.duck.baseutils.utils.AudioItemKey;

import java.io.IOException;
import java.net.SocketTimeoutException;

import app.io.AttemptKey;

public final class ConnectionTask implements Runnable {
    public final int taskType;
    public final RecognizerClient owner;
    public ConnectionTask(RecognizerClient owner, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0: {
                // Read frames until there are none left
                RecognizerClient client = owner;
                try {
                    while (client.readNext()) {
                    }
                } catch (IOException e) {
                    // A read error ends the loop and is reported once through onFailure.
                    client.onFailure(e, null);
                }
                return;
            }
            case 1: {
                owner.onClose();
                return;
            }
            default: {
                // Send a ping, failing if the previous one was not answered
                AudioItemKey frameListener;
                int sentPingCount;
                synchronized (owner) {
                    if (owner.closed) {
                        return;
                    }

                    // The writer is captured under the lock so the ping can be written after the
                    // lock is released.
                    frameListener = owner.writer;
                    if (owner.awaitingPong) {
                        // An unanswered previous ping is recorded here. With writeSourceNr at 4,
                        // the timeout message reports 3 successful ping/pongs.
                        sentPingCount = owner.writeSourceNr;
                    } else {
                        sentPingCount = -1;
                    }
                    // The counter advances and awaitingPong is set on both the ping path and the
                    // failure path.
                    ++owner.writeSourceNr;
                    owner.awaitingPong = true;
                }

                if (sentPingCount != -1) {
                    owner.onFailure(new SocketTimeoutException("sent ping but didn't receive pong within " + owner.FrameListener + "ms (after " + (sentPingCount - 1) + " successful ping/pongs)"), null);
                } else {
                    try {
                        // 9: ping control frame
                        frameListener.writeControl(AttemptKey.EMPTY, 9);
                    } catch (IOException e) {
                        owner.onFailure(e, null);
                    }
                }

                return;
            }
        }

    }


}
