package app.util3;

import java.io.Serializable;

/**
 * Public mutable fields with no validation, made Serializable for Java object serialization.
 */
public class CurrencyFormat implements Serializable {
	/**
	 * Number format
	 */
	public int numFormat;
	/**
	 * Number of digits after the decimal point
	 */
	public int fractionDigits;
	/**
	 * Currency symbol
	 */
	public String currencySymbol;
	/**
	 * Currency code
	 */
	public String currencyCode;
}
