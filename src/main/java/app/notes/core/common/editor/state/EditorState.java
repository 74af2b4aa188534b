package app.notes.core.common.editor.state;

/** Held by DetailFragment; no member of it is used yet. */
public class EditorState {
}
