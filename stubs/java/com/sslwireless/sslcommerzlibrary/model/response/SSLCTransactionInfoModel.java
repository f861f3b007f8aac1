// Stand-in for the SSLCommerz payment SDK (billing): a completed transaction.
package com.sslwireless.sslcommerzlibrary.model.response;

public class SSLCTransactionInfoModel {
  private final String tranId;
  private final String currencyAmount;

  public SSLCTransactionInfoModel(String tranId, String currencyAmount) {
    this.tranId = tranId;
    this.currencyAmount = currencyAmount;
  }

  public String getTranId() {
    return tranId;
  }

  public String getCurrencyAmount() {
    return currencyAmount;
  }
}
