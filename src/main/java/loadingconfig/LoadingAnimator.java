package loadingconfig;

/** Animation state of a loading spinner; progressScale scales the animation's size. */
public class LoadingAnimator {
    public double progressScale = 1.0;
}
