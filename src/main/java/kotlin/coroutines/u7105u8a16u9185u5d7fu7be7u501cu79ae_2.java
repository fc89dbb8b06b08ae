package kotlin.coroutines;

/** Marks a value that can be kept in a coroutine context. */
public interface u7105u8a16u9185u5d7fu7be7u501cu79ae_2 {
}
