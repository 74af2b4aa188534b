/*
 * A Kotlin Function0 that, on every invoke, returns what SketchFragmentNew.provideState yields for
 * the captured fragment. This class stores no result between calls.
 */
package app.notes.core.feature.editor.sketch;

import kotlin.jvm.functions.Function0;

import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;

public class SketchStateProvider implements Function0 {
    private final SketchFragmentNew fragment;

    public SketchStateProvider(SketchFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        return SketchFragmentNew.provideState(fragment);
    }
}
