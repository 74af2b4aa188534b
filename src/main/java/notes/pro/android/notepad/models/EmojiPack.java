/*
 * Describes an emoji pack: its name, cover icon name, premium and new flags, and a list of emoji
 * entries. Scalar values arrive through setters, while the list starts empty and is filled through
 * the reference that getEmojiList returns.
 */
package notes.pro.android.notepad.models;

import app.theme.model.LinkText;

import java.util.ArrayList;
import java.util.List;

public class EmojiPack {
    private String coverIconName;
    private List<LinkText> emojiList = new ArrayList();
    private boolean newPack;
    private String packName;
    private boolean packPremium;

    /**
     * Returns the field itself, not a copy, so adding to the result changes this pack.
     */
    public List<LinkText> getEmojiList() {
        return this.emojiList;
    }

    public boolean isPackPremium() {
        return this.packPremium;
    }

    public void setCoverIconName(String coverIconName) {
        this.coverIconName = coverIconName;
    }

    public void setNewPack(boolean newPack) {
        this.newPack = newPack;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public void setPackPremium(boolean packPremium) {
        this.packPremium = packPremium;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, so the output grows with the number of
        // emojis in the pack.
        return "EmojiPack{packName='" + this.packName + '\'' + ", coverIconName='" + this.coverIconName + '\'' + ", packPremium=" + this.packPremium + ", newPack=" + this.newPack + ", emojiList=" + this.emojiList + '}';
    }
}
