package action;

/** Java side of kotlin.Result; see results.ActionClickListener2. */
public class ActionClickListener2 extends results.ActionClickListener2 {
}
