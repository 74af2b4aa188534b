package Ilil.u4e28iIu4e28u4e28LLl.IL1Iii;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.Set;

import Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Ilil.ILil.ImageEngine;
import Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Iu4e28iL.PickListener;

/**
 * Stand-in for the image picker library the editor calls (not served by any registry): it opens the
 * system's picker for the chosen kinds of file; the picked addresses come back in the fragment's
 * onActivityResult, read with lib.picker.MediaPicker.getUris. Only the members the editor calls.
 */
public final class ImagePicker {

    private final Fragment fragment;

    private ImagePicker(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Picks for this fragment. */
    public static ImagePicker forFragment(Fragment fragment) {
        return new ImagePicker(fragment);
    }

    /** The kinds of file to offer, as from MimeTypes.ofImage(). */
    public Request offer(Set<String> mimeTypes, boolean exclusive) {
        return new Request(fragment, mimeTypes);
    }

    /** One pick: how many files, then openForResult. Display settings are taken and not used. */
    public static final class Request {
        private final Fragment fragment;
        private final Set<String> mimeTypes;
        private int maxSelectable = 1;

        Request(Fragment fragment, Set<String> mimeTypes) {
            this.fragment = fragment;
            this.mimeTypes = mimeTypes;
        }

        /** Counts the picks on the thumbnails. */
        public Request countPicks(boolean countable) {
            return this;
        }

        /** How many files may be picked. */
        public Request maxSelectable(int max) {
            this.maxSelectable = max;
            return this;
        }

        /** Thumbnail size. */
        public Request thumbnailSize(int size) {
            return this;
        }

        /** Thumbnail scale. */
        public Request thumbnailScale(float scale) {
            return this;
        }

        /** How thumbnails are loaded. */
        public Request imageEngine(ImageEngine engine) {
            return this;
        }

        /** Told as picks change. */
        public Request setPickListener(PickListener listener) {
            return this;
        }

        /** Offers the original size. */
        public Request offerOriginalSize(boolean enable) {
            return this;
        }

        /** Hides the toolbar on a single tap. */
        public Request hideToolbarOnSingleTap(boolean hide) {
            return this;
        }

        /** Shows the camera entry. */
        public Request showCamera(boolean capture) {
            return this;
        }

        /** Opens the picker; the result comes to the fragment under requestCode. */
        public void openForResult(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(mimeTypes.size() == 1 ? mimeTypes.iterator().next() : "*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
