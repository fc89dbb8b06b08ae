package okhttp3;

/** Makes the event listener for each call. */
public interface u863au55bcu5f63u4f6du5ca0_2 {
    u5cbdu7255u7ed9u678du9164_2 create(u5657u8db1u657cu640du54f3_2 call);
}
