package qcom.common.data;

/**
 * The data of a vendor API answer that carries none.
 */
public class EmptyData {
}
