package app.common.core.base.photo.editor;

/** What a touch does on the photo being edited. */
public enum DrawMode {
    NONE, DOODLE, MARKPEN, MOSAIC, CLIP
}
