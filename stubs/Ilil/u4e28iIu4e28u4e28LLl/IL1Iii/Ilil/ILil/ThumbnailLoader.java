package Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Ilil.ILil;

/** Stand-in: the picker's thumbnail loader; the system picker draws its own. */
public class ThumbnailLoader implements ImageEngine {
}
