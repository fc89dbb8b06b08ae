// Stand-in for Mobile-FFmpeg's ExecuteCallback: told the return code of an asynchronous run.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
