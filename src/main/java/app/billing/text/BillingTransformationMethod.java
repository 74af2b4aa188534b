/*
 * Declares an interface that extends TransformationMethod without adding any methods.
 */
package app.billing.text;

import android.text.method.TransformationMethod;

public interface BillingTransformationMethod extends TransformationMethod
{}
