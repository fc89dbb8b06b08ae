package okhttp3;

/** A live recognition connection that can be cancelled and released. */
public interface u5748u7600u4e4bu7d42u6c4e_2 {
}
