/*
 * Supplies an SSL hostname verifier that delegates to the platform default verifier.
 */
package app.audio.recognize;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

// checks the certificate against the ASR host, whatever host name was requested
public final class TencentHostnameVerifier implements javax.net.ssl.HostnameVerifier {
        @Override
        public final boolean verify(String hostname, SSLSession session) {
            HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
            // The hostname argument is ignored; the session is always checked against this fixed
            // name.
            return hv.verify("asr.cloud.tencent.com", session);
        }
    }
