package app.audio.recognize;

/**
 * The recognition account of one client: app id, project id and secret id (signed into each
 * request URL), and the temporary token sent as X-TC-Token when one is set.
 */
public final class Credential {
    public final int appId;
    public final int projectId;
    public final String secretId;
    public String token;

    public Credential(int appId, int projectId, String secretId) {
        this.appId = appId;
        this.projectId = projectId;
        this.secretId = secretId;
    }
}
