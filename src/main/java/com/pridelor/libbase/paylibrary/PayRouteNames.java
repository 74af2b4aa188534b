/*
 * Holds string keys naming the browse, execute and success pay screens.
 */
package com.pridelor.libbase.paylibrary;

public interface PayRouteNames {

    String payBrowseActivity = "qnet_pay_activity_browse";
    String payExecuteActivity = "qnet_activity_pay_execute";
    String paySuccessActivity = "qnet_activity_pay_success";

}
