/*
 * Builds one ViewTreeWalker and a RootViewTraverser that wraps that same instance, so visits from
 * the roots descend through the walker that this holder also exposes.
 */
package app.thirdparty.measurement.sdk.library.processor;

public class TraverserHolder
{
    private final ViewTreeWalker treeWalker;
    private final RootViewTraverser rootTraverser;

    public TraverserHolder() {
        this.treeWalker = new ViewTreeWalker();
        this.rootTraverser = new RootViewTraverser(this.treeWalker);
    }

    public ViewTraverser getRootTraverser() {
        return this.rootTraverser;
    }

    public ViewTraverser getTreeWalker() {
        return this.treeWalker;
    }
}
