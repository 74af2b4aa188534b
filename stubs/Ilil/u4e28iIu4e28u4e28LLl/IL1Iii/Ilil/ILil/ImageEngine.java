package Ilil.u4e28iIu4e28u4e28LLl.IL1Iii.Ilil.ILil;

/** Stand-in: how a picker loads its thumbnails. */
public interface ImageEngine {
}
