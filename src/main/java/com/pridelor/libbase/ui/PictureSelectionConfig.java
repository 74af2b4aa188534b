package com.pridelor.libbase.ui;

/**
 * The image picker's shared settings: the folder that picked or taken pictures are written to.
 */
public class PictureSelectionConfig {
    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    public String outputDir;

    public static PictureSelectionConfig getInstance() {
        return INSTANCE;
    }
}
