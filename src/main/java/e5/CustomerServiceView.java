/*
 * Callback the customer-service screen implements to receive loaded CustomerData.
 */
package e5;

import com.dortanor.base.bean.CustomerData;

import mvp.BaseView;

/**
 * 客服页回调
 */
public interface CustomerServiceView extends BaseView {

    void showCustomerData(CustomerData data);
}
