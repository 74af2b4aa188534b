/*
 * Maps each animation name to a BaseAnimator subclass, and getAnimator creates a fresh instance of
 * that class by reflection on every call.
 */
package app.widget.home.animation;

public enum AnimationType {
    Bounce(BounceAnimator.class),
    BounceInUp(BounceInUpAnimator.class),
    FadeInUp(FadeInUpAnimator.class),
    FadeInDown(FadeInDownAnimator.class),
    FadeShowInDown(FadeShowInDownAnimator.class),
    FadeInDownLow(FadeInDownLowAnimator.class),
    FadeInRight(FadeInRightAnimator.class),
    FadeOutLeft(FadeOutLeftAnimator.class);
    
    private Class animatorClass;

    private AnimationType(Class cls) {
        this.animatorClass = cls;
    }

    public BaseAnimator getAnimator() {
        try {
            // newInstance needs an accessible no-argument constructor, which each listed subclass
            // gets by default.
            return (BaseAnimator) this.animatorClass.newInstance();
        } catch (Exception unused) {
            // Any reflection failure is rethrown as an Error, which ordinary Exception handlers do
            // not catch.
            throw new Error("Can not init animatorClazz instance");
        }
    }
}
