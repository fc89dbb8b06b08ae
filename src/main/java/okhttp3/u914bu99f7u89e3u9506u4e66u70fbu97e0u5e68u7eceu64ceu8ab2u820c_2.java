package okhttp3;

/** A request body holding text of a media type. */
public final class u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2 {
    final RequestBody body;

    private u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2(RequestBody body) {
        this.body = body;
    }

    public static u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2 create(MediaType type, String content) {
        return new u914bu99f7u89e3u9506u4e66u70fbu97e0u5e68u7eceu64ceu8ab2u820c_2(RequestBody.create(type, content));
    }
}
