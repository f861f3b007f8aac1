// Stand-in for the SSLCommerz payment SDK (billing): the purchase outcome callbacks.
package com.sslwireless.sslcommerzlibrary.viewmodel.listener;

import com.sslwireless.sslcommerzlibrary.model.response.SSLCTransactionInfoModel;

public interface SSLCTransactionResponseListener {
  void transactionSuccess(SSLCTransactionInfoModel transactionInfo);

  void transactionFail(String error);

  void merchantValidationError(String error);
}
