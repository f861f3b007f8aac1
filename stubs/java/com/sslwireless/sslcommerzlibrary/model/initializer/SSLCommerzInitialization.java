// Stand-in for the SSLCommerz payment SDK (billing, not served by any registry here): what a
// purchase is started with.
package com.sslwireless.sslcommerzlibrary.model.initializer;

public class SSLCommerzInitialization {
  private final String storeId;
  private final String storePassword;
  private final double amount;
  private final String transactionId;

  public SSLCommerzInitialization(String storeId, String storePassword, double amount,
      String currency, String transactionId, String productCategory, String sdkType) {
    // Currency, category and SDK type are dropped, unlike SSLCommerz, which keeps them.
    this.storeId = storeId;
    this.storePassword = storePassword;
    this.amount = amount;
    this.transactionId = transactionId;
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
