package app.ai.model;

/** Progress and end of a file download; see com.my.mylib.bizinterface.http.DownloadListener. */
public interface DownloadListener extends com.my.mylib.bizinterface.http.DownloadListener {
}
