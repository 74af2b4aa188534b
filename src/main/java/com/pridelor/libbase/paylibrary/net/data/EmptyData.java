package com.pridelor.libbase.paylibrary.net.data;

/**
 * The data of a pay API answer that carries none.
 */
public class EmptyData {
}
