// Stand-in for the SSLCommerz payment SDK (billing, not served by any registry here): what a
// purchase is started with.
package com.sslwireless.sslcommerzlibrary.model.initializer;

public class SSLCommerzInitialization {
  final String storeId;
  final String storePassword;
  final double amount;
  final String currency;
  final String transactionId;
  final String productCategory;
  final String sdkType;

  public SSLCommerzInitialization(String storeId, String storePassword, double amount,
      String currency, String transactionId, String productCategory, String sdkType) {
    this.storeId = storeId;
    this.storePassword = storePassword;
    this.amount = amount;
    this.currency = currency;
    this.transactionId = transactionId;
    this.productCategory = productCategory;
    this.sdkType = sdkType;
  }

  public String getStoreId() {
    return storeId;
  }

  public String getStorePassword() {
    return storePassword;
  }

  public double getAmount() {
    return amount;
  }

  public String getTransactionId() {
    return transactionId;
  }
}
