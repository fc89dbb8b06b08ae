/*
 * Runs one background job against an RttSessionRepository, chosen by the action code: load the
 * session, flush metadata, delete all session files, or delete only the events file. Each job
 * first compares its sessionId with the repository's generation and drops the work if they differ.
 * All jobs except Delete also drop it once the repository is closed. Loading parses the legacy
 * session file, installs a copied state under repo.lock and marks the repository ready. It then
 * writes the data back through writeMeta and writeEvents before removing the legacy file. Flushing
 * copies the state under the lock, writes it outside the lock, and repeats while further writes
 * were requested.
 */
package app.asr.sync;

import android.text.TextUtils;
import android.util.Log;

import app.task.RttDispatchTask;
import com.velbedor.duck.baseutils.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * 会话相关的异步执行器
 *
 */
public final class RttSessionTask implements Runnable {
    public final int action; // 0=LoadSession, 1=FlushMeta, 2=Delete, 其他=DeleteEvents
    public final RttSessionRepository repository;
    /**
     * Compared with repository.generation in every branch, not with a session record's id.
     */
    public final long sessionId;

    public RttSessionTask(RttSessionRepository repository, long sessionId, int action) {
        this.action = action;
        this.repository = repository;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: // LoadSession
                RttSessionRepository repo0 = repository;
                long sid0 = sessionId;
                // Exits before any file I/O if this load has been superseded or the repository is
                // closed.
                if (sid0 != repo0.generation || repo0.closed) return;

                // 从Session文件加载
                RecordingSnapshot snapshot = null;
                // A missing or zero-length file leaves snapshot null, so the state starts from a
                // new RecordingSnapshot and no migration runs.
                if (repo0.sessionFile.isFile() && repo0.sessionFile.length() != 0) {
                    try {
                        String json = JsonUtils.readFileAsString(repo0.sessionFile.getAbsolutePath());
                        if (!TextUtils.isEmpty(json)) {
                            snapshot = (RecordingSnapshot) JsonUtils.fromJson(RecordingSnapshot.class, json);

                            // 根据数据重建finished标志
                            if (snapshot != null) {
                                // True if a current or draft segment exists or segments is
                                // non-empty.
                                boolean hasData = (snapshot.currentSegment != null
                                        || snapshot.draftSegment != null)
                                        || (snapshot.segments != null && !snapshot.segments.isEmpty());
                                snapshot.finished = hasData;

                                // 从segments末尾重建draftSegment
                                if (snapshot.segments != null && !snapshot.segments.isEmpty()) {
                                    // Scans backward so the last FINAL, FINAL_WITH_TIME or
                                    // RIGHTS_WARNING segment replaces the stored draft. Example:
                                    // for kinds [FINAL, PARTIAL, STATUS], index 0 is chosen. If
                                    // there is no match, the stored draft is kept.
                                    for (int di = snapshot.segments.size() - 1; di >= 0; di--) {
                                        SessionInfo li = (SessionInfo) snapshot.segments.get(di);
                                        if (li.session == ResultKind.FINAL
                                                || li.session == ResultKind.FINAL_WITH_TIME
                                                || li.session == ResultKind.RIGHTS_WARNING) {
                                            snapshot.draftSegment = li;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (RuntimeException e) {
                        Log.e("RttSessionRepository", "load legacy failed", e);
                        snapshot = null;
                    }
                }

                RecordingSnapshot s0;
                synchronized (repo0.lock) {
                    // Checked again under the lock because the generation may have changed during
                    // the file read.
                    if (sid0 != repo0.generation || repo0.closed) return;
                    repo0.state = snapshot != null ? RttSessionRepository.copyState(snapshot) : new RecordingSnapshot();
                    // The installed state starts with no segments; loaded segments go only to the
                    // events file below.
                    repo0.state.segments = new ArrayList<SessionInfo>();
                    s0 = repo0.state;
                    // Recomputed from current and draft alone, since the segments list is now
                    // empty.
                    s0.finished = s0.currentSegment != null
                            || s0.draftSegment != null;
                    repo0.ready = true;
                }

                // 迁移旧数据：先写新格式，再删旧文件
                if (snapshot != null) {
                    // Meta is written, then events, then the legacy file is deleted. If either
                    // write throws, the legacy file stays.
                    repo0.writeMeta(s0);
                    repo0.writeEvents(snapshot.segments);
                    // 删除旧文件
                    RttSessionRepository.deleteQuietly(repo0.sessionFile);
                }

                // Posted whether or not legacy data existed, but only when a listener is set.
                if (repo0.listener != null)
                    repo0.handler.post(new RttDispatchTask(2, repo0));
                break;

            case 1: // FlushMeta
                RttSessionRepository repo1 = repository;

                // The loop leaves only by return, so this case needs no break and never falls into
                // Delete.
                while (true) {
                    // 1. 快照+置false
                    RecordingSnapshot snap1;
                    synchronized (repo1.lock) {
                        snap1 = RttSessionRepository.copyState(repo1.state);
                        // The copy and the reset happen together, so a write requested after the
                        // copy sets pendingWrite again and is seen at the check below.
                        repo1.pendingWrite = false;
                    }
                    if (sessionId != repo1.generation || repo1.closed) {
                        // flushScheduled is cleared on every exit path.
                        repo1.flushScheduled.set(false); return;
                    }

                    // 2. 写文件（临界区外）
                    repo1.writeMeta(snap1);

                    // 3. 检查重启标记
                    boolean retry;
                    synchronized (repo1.lock) {
                        if (sessionId != repo1.generation || repo1.closed) {
                            repo1.flushScheduled.set(false); return;
                        }
                        // If state changed during writeMeta, pendingWrite is true again and the
                        // loop copies and writes the newer state.
                        retry = repo1.pendingWrite;
                        if (!retry) repo1.flushScheduled.set(false);
                    }
                    if (!retry) return;
                }

            case 2: // Delete
                RttSessionRepository repo2 = repository;

                // 检查 generation
                if (sessionId != repo2.generation) return;
                RttSessionRepository.deleteQuietly(repo2.metaFile);
                RttSessionRepository.deleteQuietly(repo2.eventsFile);
                RttSessionRepository.deleteQuietly(repo2.sessionFile);
                // Removes the leftover name-plus-".tmp" siblings of the meta and events files in
                // repo2.dir.
                RttSessionRepository.deleteQuietly(new File(repo2.dir, repo2.metaFile.getName() + ".tmp"));
                RttSessionRepository.deleteQuietly(new File(repo2.dir, repo2.eventsFile.getName() + ".tmp"));
                break;
            default: // DeleteEvents
                RttSessionRepository repo3 = repository;

                if (sessionId != repo3.generation || repo3.closed) return;
                // The result of delete is ignored; a failed delete leaves the file in place.
                if (repo3.eventsFile.exists()) repo3.eventsFile.delete();
                break;
        }
    }
}
